/*
 * Reads the navigation arguments of an activity-details screen from a Bundle into a map keyed by
 * argument name, and exposes them through typed getters. fromBundle always fills all five keys: -1
 * for a missing activity id and null for each missing string. As a result, every key is present in
 * instances built that way. equals, hashCode and toString all read through the getters, so they
 * agree on which values count.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class ActivityDetailsFragmentArgs {
    /**
     * Raw map from argument name to value: a Long under "activityId", and a String or null under
     * each of the other four keys.
     */
    public final HashMap arguments = new HashMap();

    public static ActivityDetailsFragmentArgs fromBundle(Bundle bundle) {
        ActivityDetailsFragmentArgs __result = new ActivityDetailsFragmentArgs();
        // Only this first check goes through containsArgument, which also sets the bundle's class
        // loader; the later checks use containsKey directly on the same bundle.
        if (BundleUtils.containsArgument(ActivityDetailsFragmentArgs.class, bundle, "activityId")) {
            // getLong reads the value stored under the key, so a present key yields that id
            // unchanged.
            long activityId = bundle.getLong("activityId");
            __result.arguments.put("activityId", activityId);
        } else {
            // Default when the key is absent, so a bundle without "activityId" gives
            // getActivityId() == -1.
            __result.arguments.put("activityId", -1L);
        }
        if (bundle.containsKey("uid")) {
            String uid;
            uid = bundle.getString("uid");
            __result.arguments.put("uid", uid);
        } else {
            // null is stored explicitly so that the key exists; equals compares key presence
            // before values, and this keeps presence the same across instances built by
            // fromBundle.
            __result.arguments.put("uid", null);
        }
        if (bundle.containsKey("externalId")) {
            String externalId;
            externalId = bundle.getString("externalId");
            __result.arguments.put("externalId", externalId);
        } else {
            __result.arguments.put("externalId", null);
        }
        if (bundle.containsKey("commentId")) {
            String commentId;
            commentId = bundle.getString("commentId");
            __result.arguments.put("commentId", commentId);
        } else {
            __result.arguments.put("commentId", null);
        }
        if (bundle.containsKey("notificationId")) {
            String notificationId;
            notificationId = bundle.getString("notificationId");
            __result.arguments.put("notificationId", notificationId);
        } else {
            __result.arguments.put("notificationId", null);
        }
        return __result;
    }

    public long getActivityId() {
        // The cast unboxes the stored Long, so the key must be present; fromBundle guarantees
        // this, but an instance made with new has an empty map and unboxing null throws
        // NullPointerException.
        return (long) arguments.get("activityId");
    }

    public String getUid() {
        return (String) arguments.get("uid");
    }

    public String getExternalId() {
        return (String) arguments.get("externalId");
    }

    public String getCommentId() {
        return (String) arguments.get("commentId");
    }

    public String getNotificationId() {
        return (String) arguments.get("notificationId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActivityDetailsFragmentArgs.class != object.getClass()) {
            return false;
        }
        ActivityDetailsFragmentArgs that = (ActivityDetailsFragmentArgs) object;
        // Key presence is compared before the value. Two instances whose getters return the same
        // values are still unequal if only one of them holds the key.
        if (arguments.containsKey("activityId") != that.arguments.containsKey("activityId")) {
            return false;
        }
        if (getActivityId() != that.getActivityId()) {
            return false;
        }
        if (arguments.containsKey("uid") != that.arguments.containsKey("uid")) {
            return false;
        }
        // Null-safe comparison: two nulls are equal, and one null against a non-null value is not.
        if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
            return false;
        }
        if (arguments.containsKey("externalId") != that.arguments.containsKey("externalId")) {
            return false;
        }
        if (getExternalId() != null ? !getExternalId().equals(that.getExternalId()) : that.getExternalId() != null) {
            return false;
        }
        if (arguments.containsKey("commentId") != that.arguments.containsKey("commentId")) {
            return false;
        }
        if (getCommentId() != null ? !getCommentId().equals(that.getCommentId()) : that.getCommentId() != null) {
            return false;
        }
        if (arguments.containsKey("notificationId") != that.arguments.containsKey("notificationId")) {
            return false;
        }
        // The last field's comparison is returned directly instead of being negated and followed
        // by return true.
        return getNotificationId() != null ? getNotificationId().equals(that.getNotificationId()) : that.getNotificationId() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. For the default -1,
        // 0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF = 0xFFFFFFFF00000000, which casts to 0.
        result = 31 * result + (int) (getActivityId() ^ (getActivityId() >>> 32));
        // Each string adds its hashCode, or 0 when null, after the running result is multiplied by
        // 31, so field order affects the hash.
        result = 31 * result + (getUid() != null ? getUid().hashCode() : 0);
        result = 31 * result + (getExternalId() != null ? getExternalId().hashCode() : 0);
        result = 31 * result + (getCommentId() != null ? getCommentId().hashCode() : 0);
        result = 31 * result + (getNotificationId() != null ? getNotificationId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Absent or null strings print as "null", and a missing activity id prints as -1.
        return "ActivityDetailsFragmentArgs{"
                + "activityId=" + getActivityId()
                + ", uid=" + getUid()
                + ", externalId=" + getExternalId()
                + ", commentId=" + getCommentId()
                + ", notificationId=" + getNotificationId()
                + "}";
    }
}
