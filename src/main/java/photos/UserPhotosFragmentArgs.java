/*
 * Holds an optional uid string and an optional addPhotos string array, read from an Android Bundle
 * into a string-keyed map. Absent entries are stored as explicit nulls, so after fromBundle both
 * keys exist and each getter returns null rather than failing. equals, hashCode and toString are
 * built from the two values.
 */
package photos;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

import app.listeners.BundleUtils;

public class UserPhotosFragmentArgs {
    public final HashMap arguments;

    public UserPhotosFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static UserPhotosFragmentArgs fromBundle(Bundle bundle) {
        UserPhotosFragmentArgs userPhotosFragmentArgs = new UserPhotosFragmentArgs();
        if (BundleUtils.containsArgument(UserPhotosFragmentArgs.class, bundle, "uid")) {
            userPhotosFragmentArgs.arguments.put("uid", bundle.getString("uid"));
        } else {
            // A missing uid becomes a null entry, so containsKey still reports the key and equals
            // treats it like any null value.
            userPhotosFragmentArgs.arguments.put("uid", null);
        }
        if (bundle.containsKey("addPhotos")) {
            userPhotosFragmentArgs.arguments.put("addPhotos", bundle.getStringArray("addPhotos"));
        } else {
            userPhotosFragmentArgs.arguments.put("addPhotos", null);
        }
        return userPhotosFragmentArgs;
    }

    public String[] getAddPhotos() {
        return (String[]) this.arguments.get("addPhotos");
    }

    public String getUid() {
        return (String) this.arguments.get("uid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UserPhotosFragmentArgs.class != obj.getClass()) {
            return false;
        }
        UserPhotosFragmentArgs userPhotosFragmentArgs = (UserPhotosFragmentArgs) obj;
        if (this.arguments.containsKey("uid") != userPhotosFragmentArgs.arguments.containsKey("uid")) {
            return false;
        }
        if (getUid() == null ? userPhotosFragmentArgs.getUid() != null : !getUid().equals(userPhotosFragmentArgs.getUid())) {
            return false;
        }
        if (this.arguments.containsKey("addPhotos") != userPhotosFragmentArgs.arguments.containsKey("addPhotos")) {
            return false;
        }
        // The arrays are compared with their own equals method, which is Object.equals for Java
        // arrays.
        if (getAddPhotos() == null ? userPhotosFragmentArgs.getAddPhotos() != null : !getAddPhotos().equals(userPhotosFragmentArgs.getAddPhotos())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * (31 + uid hash) + Arrays.hashCode of the array, using 0 for a null uid or
        // a null array. Example: a null uid and a null array give 961.
        return Arrays.hashCode(getAddPhotos()) + (((getUid() != null ? getUid().hashCode() : 0) + 31) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserPhotosFragmentArgs{uid=");
        sb.append(getUid());
        sb.append(", addPhotos=");
        // Appending the array directly prints its type and identity hash, not its elements.
        sb.append(getAddPhotos());
        sb.append("}");
        return sb.toString();
    }
}
