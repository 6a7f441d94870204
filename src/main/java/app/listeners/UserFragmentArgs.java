/*
 * Navigation arguments for the user screen. uid is required and must be non-null, while
 * notificationId is optional and may be null. Values live in one map, and equals and hashCode
 * compare both fields null-safely.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class UserFragmentArgs {
    /**
     * The map is raw and public. Each getter casts its stored entry back to String.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static UserFragmentArgs fromBundle(Bundle bundle) {
        UserFragmentArgs __result = new UserFragmentArgs();
        // A missing uid makes the bundle invalid. An IllegalArgumentException is thrown instead of
        // returning partial arguments.
        if (BundleUtils.containsArgument(UserFragmentArgs.class, bundle, "uid")) {
            String uid;
            uid = bundle.getString("uid");
            // A key that is present but holds null is rejected too, so getUid() is never null for
            // arguments built here.
            if (uid == null) {
                throw new IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("uid", uid);
        } else {
            throw new IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue");
        }
        // This presence check is made directly on the bundle, unlike the uid check above.
        if (bundle.containsKey("notificationId")) {
            String notificationId;
            notificationId = bundle.getString("notificationId");
            __result.values.put("notificationId", notificationId);
        } else {
            // An absent notificationId is stored as an explicit null. After fromBundle the key is
            // therefore always present, and getNotificationId returns null.
            __result.values.put("notificationId", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getNotificationId() {
        return (String) values.get("notificationId");
    }

    @SuppressWarnings("unchecked")
    public String getUid() {
        return (String) values.get("uid");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserFragmentArgs that = (UserFragmentArgs) object;
        // Key presence is compared before values, so an instance built outside fromBundle without
        // a key is not equal to one holding null.
        if (values.containsKey("uid") != that.values.containsKey("uid")) {
            return false;
        }
        // Null-safe comparison: two null uids are equal, and null against a value is unequal.
        if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
            return false;
        }
        if (values.containsKey("notificationId") != that.values.containsKey("notificationId")) {
            return false;
        }
        if (getNotificationId() != null ? !getNotificationId().equals(that.getNotificationId()) : that.getNotificationId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For uid "a" and no notificationId: 31 * 1 + 97 = 128, then 31 * 128 + 0 = 3968.
        result = 31 * result + (getUid() != null ? getUid().hashCode() : 0);
        result = 31 * result + (getNotificationId() != null ? getNotificationId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserFragmentArgs{"
            + "uid=" + getUid()
            + ", notificationId=" + getNotificationId()
            + "}";
    }
}
