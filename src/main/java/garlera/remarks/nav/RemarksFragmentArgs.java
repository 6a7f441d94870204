/*
 * Reads the required remarks argument from a Bundle as a Remarks object into a map and exposes it
 * through getRemarks. fromBundle first checks that Remarks is Parcelable or Serializable, then
 * requires a present, non-null value, throwing otherwise; equals, hashCode and toString use only
 * that one entry.
 */
package garlera.remarks.nav;

import android.os.Bundle;
import android.os.Parcelable;

import app.listeners.BundleUtils;
import com.milevio.garlera.model.firestore.Remarks;

import java.io.Serializable;
import java.util.HashMap;

public class RemarksFragmentArgs {
    public final HashMap values = new HashMap();

    public static RemarksFragmentArgs fromBundle(Bundle bundle) {
        RemarksFragmentArgs remarksFragmentArgs = new RemarksFragmentArgs();
        if (BundleUtils.containsArgument(RemarksFragmentArgs.class, bundle, "remarks")) {
            // Reflective check on the class, not on the stored value; it throws
            // UnsupportedOperationException only if Remarks implements neither interface.
            if (Parcelable.class.isAssignableFrom(Remarks.class) || Serializable.class.isAssignableFrom(Remarks.class)) {
                // Bundle.get returns the stored object untyped, so it is cast; a value of another
                // type would raise ClassCastException.
                Remarks remarks = (Remarks) bundle.get("remarks");
                if (remarks != null) {
                    remarksFragmentArgs.values.put("remarks", remarks);
                    return remarksFragmentArgs;
                } else {
                    throw new IllegalArgumentException("Argument \"remarks\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Remarks.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"remarks\" is missing and does not have an android:defaultValue");
        }
    }

    public Remarks getRemarks() {
        return (Remarks) this.values.get("remarks");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RemarksFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RemarksFragmentArgs remarksFragmentArgs = (RemarksFragmentArgs) obj;
        if (this.values.containsKey("remarks") != remarksFragmentArgs.values.containsKey("remarks")) {
            return false;
        }
        if (getRemarks() == null ? remarksFragmentArgs.getRemarks() == null : getRemarks().equals(remarksFragmentArgs.getRemarks())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 31 plus the remarks hash, or exactly 31 when it is null.
        return 31 + (getRemarks() != null ? getRemarks().hashCode() : 0);
    }

    public String toString() {
        return "RemarksFragmentArgs{remarks=" + getRemarks() + "}";
    }
}
