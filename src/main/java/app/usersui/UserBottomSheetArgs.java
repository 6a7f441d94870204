/*
 * Parses the user bottom sheet's arguments from a Bundle into a map keyed by name. uid is required
 * and must not be null, location is optional and defaults to null, and live defaults to true.
 * Equality compares all three, and hashCode combines them in the same order.
 */
package app.usersui;

import android.os.Bundle;
import android.os.Parcelable;

import app.listeners.BundleUtils;

import com.milevio.garlera.model.firestore.UserLocation;

import java.io.Serializable;
import java.util.HashMap;

public class UserBottomSheetArgs {
    public final HashMap arguments = new HashMap();

    public static UserBottomSheetArgs fromBundle(Bundle bundle) {
        UserBottomSheetArgs userBottomSheetArgs = new UserBottomSheetArgs();
        // An absent uid throws here. A present but null uid is caught further down and throws
        // then.
        if (!BundleUtils.containsArgument(UserBottomSheetArgs.class, bundle, "uid")) {
            throw new IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("uid");
        if (string != null) {
            userBottomSheetArgs.arguments.put("uid", string);
            // If Bundle.get returns null for a present location, null is stored, the same as when
            // the key is absent.
            if (bundle.containsKey("location")) {
                // If UserLocation is neither Parcelable nor Serializable,
                // UnsupportedOperationException is thrown, but only when a location is present.
                if (Parcelable.class.isAssignableFrom(UserLocation.class) || Serializable.class.isAssignableFrom(UserLocation.class)) {
                    userBottomSheetArgs.arguments.put("location", (UserLocation) bundle.get("location"));
                } else {
                    throw new UnsupportedOperationException(UserLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

            } else {
                // A null entry is still stored, so containsKey("location") is true for every
                // instance built by fromBundle.
                userBottomSheetArgs.arguments.put("location", null);
            }
            if (bundle.containsKey("live")) {
                // Bundle.getBoolean returns false when the stored value is not a boolean.
                userBottomSheetArgs.arguments.put("live", bundle.getBoolean("live"));
            } else {
                userBottomSheetArgs.arguments.put("live", Boolean.TRUE);
            }
            return userBottomSheetArgs;
        }
        throw new IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.");
    }

    /**
     * This unboxes the stored Boolean. An instance built with new instead of fromBundle has no
     * live entry, so this throws NullPointerException, and so do equals and hashCode, which call
     * it.
     */
    public boolean isLive() {
        return (Boolean) this.arguments.get("live");
    }

    public UserLocation getLocation() {
        return (UserLocation) this.arguments.get("location");
    }

    public String getUid() {
        return (String) this.arguments.get("uid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (UserBottomSheetArgs.class != obj.getClass()) {
                return false;
            }
            UserBottomSheetArgs userBottomSheetArgs = (UserBottomSheetArgs) obj;
            if (this.arguments.containsKey("uid") != userBottomSheetArgs.arguments.containsKey("uid")) {
                return false;
            }
            if (getUid() == null ? userBottomSheetArgs.getUid() != null : !getUid().equals(userBottomSheetArgs.getUid())) {
                return false;
            }
            if (this.arguments.containsKey("location") != userBottomSheetArgs.arguments.containsKey("location")) {
                return false;
            }
            if (getLocation() == null ? userBottomSheetArgs.getLocation() != null : !getLocation().equals(userBottomSheetArgs.getLocation())) {
                return false;
            }
            if (this.arguments.containsKey("live") != userBottomSheetArgs.arguments.containsKey("live")) {
                // Each argument is compared first by presence in the map and then by value, for
                // uid, location and live in turn.
                return false;
            }
            if (isLive() != userBottomSheetArgs.isLive()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, a uid hash of 7, a null location and live true give ((7+31)*31+0)*31+1 =
        // 36519.
        return ((((((getUid() != null ? getUid().hashCode() : 0) + 31) * 31) + (getLocation() != null ? getLocation().hashCode() : 0)) * 31) + (isLive() ? 1 : 0));
    }

    @Override
    public String toString() {
        return new StringBuilder("UserBottomSheetArgs{uid=").append(getUid()).append(", location=").append(getLocation()).append(", live=").append(isLive()).append("}").toString();
    }
}
