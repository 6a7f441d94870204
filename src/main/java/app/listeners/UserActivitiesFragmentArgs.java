/*
 * Holds the navigation arguments of the user activities screen in a map and rebuilds them from a
 * Bundle. Each key always gets a value, either from the bundle or a default: uid null,
 * activityType -1, sac -1, allUsers false. Equality, hashing and the text form all read the values
 * back through the typed getters.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class UserActivitiesFragmentArgs {
    public final HashMap values = new HashMap();

    public static UserActivitiesFragmentArgs fromBundle(Bundle bundle) {
        UserActivitiesFragmentArgs args = new UserActivitiesFragmentArgs();
        // uid is checked with BundleUtils.containsArgument, while the other three keys use the
        // bundle's own containsKey.
        if (BundleUtils.containsArgument(UserActivitiesFragmentArgs.class, bundle, "uid")) {
            String uid = bundle.getString("uid");
            args.values.put("uid", uid);
        } else {
            args.values.put("uid", null);
        }
        if (bundle.containsKey("activityType")) {
            int activityType = bundle.getInt("activityType");
            args.values.put("activityType", activityType);
        } else {
            args.values.put("activityType", -1);
        }
        if (bundle.containsKey("sac")) {
            int sac = bundle.getInt("sac");
            args.values.put("sac", sac);
        } else {
            args.values.put("sac", -1);
        }
        if (bundle.containsKey("allUsers")) {
            boolean allUsers = bundle.getBoolean("allUsers");
            args.values.put("allUsers", allUsers);
        } else {
            args.values.put("allUsers", Boolean.valueOf(false));
        }
        return args;
    }

    /**
     * The getters cast and unbox map values, so they rely on fromBundle having stored every key;
     * an instance made with the plain constructor has an empty map.
     */
    public String getUid() {
        return (String) this.values.get("uid");
    }

    public int getActivityType() {
        return ((Integer) this.values.get("activityType")).intValue();
    }

    public int getSac() {
        return ((Integer) this.values.get("sac")).intValue();
    }

    public boolean getAllUsers() {
        return ((Boolean) this.values.get("allUsers")).booleanValue();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || UserActivitiesFragmentArgs.class != object.getClass()) {
            return false;
        }
        UserActivitiesFragmentArgs that = (UserActivitiesFragmentArgs) object;
        // After fromBundle every key is present, so these presence checks only differ for
        // instances whose map was filled in another way.
        if (this.values.containsKey("uid") != that.values.containsKey("uid")) {
            return false;
        }
        if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
            return false;
        }
        if (this.values.containsKey("activityType") != that.values.containsKey("activityType") || getActivityType() != that.getActivityType() || this.values.containsKey("sac") != that.values.containsKey("sac") || getSac() != that.getSac() || this.values.containsKey("allUsers") != that.values.containsKey("allUsers") || getAllUsers() != that.getAllUsers()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the 31-multiplier pattern over uid, activityType, sac and allUsers in that order.
        // With the defaults, (0 + 31) * 31 = 961, then 960 * 31 = 29760, then 29759 * 31 = 922529,
        // plus 0 for false, gives 922529.
        return (((((((getUid() != null ? getUid().hashCode() : 0) + 31) * 31) + getActivityType()) * 31) + getSac()) * 31) + (getAllUsers() ? 1 : 0);
    }

    public String toString() {
        return "UserActivitiesFragmentArgs{uid=" + getUid() + ", activityType=" + getActivityType() + ", sac=" + getSac() + ", allUsers=" + getAllUsers() + "}";
    }
}
