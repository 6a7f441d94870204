/*
 * Reads the single required remarkId argument from a Bundle into a map and exposes it through
 * getRemarkId. fromBundle throws IllegalArgumentException when the argument is missing or null, so
 * a returned instance always holds a non-null remarkId; equals, hashCode and toString depend only
 * on that entry.
 */
package garlera.remarks.nav;

import android.os.Bundle;

import app.listeners.BundleUtils;

import java.util.HashMap;

public class RemarkFragmentArgs {
    public final HashMap values = new HashMap();

    public static RemarkFragmentArgs fromBundle(Bundle bundle) {
        RemarkFragmentArgs remarkFragmentArgs = new RemarkFragmentArgs();
        if (BundleUtils.containsArgument(RemarkFragmentArgs.class, bundle, "remarkId")) {
            String string = bundle.getString("remarkId");
            if (string != null) {
                remarkFragmentArgs.values.put("remarkId", string);
                return remarkFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"remarkId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"remarkId\" is missing and does not have an android:defaultValue");
    }

    public String getRemarkId() {
        return (String) this.values.get("remarkId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RemarkFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RemarkFragmentArgs remarkFragmentArgs = (RemarkFragmentArgs) obj;
        // Key presence is checked first, then the values, with null on both sides counting as
        // equal.
        if (this.values.containsKey("remarkId") != remarkFragmentArgs.values.containsKey("remarkId")) {
            return false;
        }
        if (getRemarkId() == null ? remarkFragmentArgs.getRemarkId() == null : getRemarkId().equals(remarkFragmentArgs.getRemarkId())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: remarkId "a" has hashCode 97, giving 31 + 97 = 128; a null id would give 31.
        return 31 + (getRemarkId() != null ? getRemarkId().hashCode() : 0);
    }

    public String toString() {
        return "RemarkFragmentArgs{remarkId=" + getRemarkId() + "}";
    }
}
