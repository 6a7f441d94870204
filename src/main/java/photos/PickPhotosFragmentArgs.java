/*
 * Holds two long bounds, minDateTaken and maxDateTaken, in a string-keyed map filled from an
 * Android Bundle. Either value missing from the bundle becomes 0, so after fromBundle both keys
 * are present and the getters can unbox without a null check. equals compares key presence and
 * values, while hashCode and toString use the two values only.
 */
package photos;

import android.os.Bundle;

import java.util.HashMap;

import app.listeners.BundleUtils;

public class PickPhotosFragmentArgs {
    public final HashMap arguments;

    public PickPhotosFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static PickPhotosFragmentArgs fromBundle(Bundle bundle) {
        PickPhotosFragmentArgs pickPhotosFragmentArgs = new PickPhotosFragmentArgs();
        // minDateTaken is checked through BundleUtils and maxDateTaken through bundle.containsKey;
        // both fall back to 0.
        if (BundleUtils.containsArgument(PickPhotosFragmentArgs.class, bundle, "minDateTaken")) {
            pickPhotosFragmentArgs.arguments.put("minDateTaken", Long.valueOf(bundle.getLong("minDateTaken")));
        } else {
            pickPhotosFragmentArgs.arguments.put("minDateTaken", 0L);
        }
        if (bundle.containsKey("maxDateTaken")) {
            pickPhotosFragmentArgs.arguments.put("maxDateTaken", Long.valueOf(bundle.getLong("maxDateTaken")));
        } else {
            pickPhotosFragmentArgs.arguments.put("maxDateTaken", 0L);
        }
        return pickPhotosFragmentArgs;
    }

    public long getMaxDateTaken() {
        return ((Long) this.arguments.get("maxDateTaken")).longValue();
    }

    public long getMinDateTaken() {
        return ((Long) this.arguments.get("minDateTaken")).longValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PickPhotosFragmentArgs.class != obj.getClass()) {
            return false;
        }
        PickPhotosFragmentArgs pickPhotosFragmentArgs = (PickPhotosFragmentArgs) obj;
        // A value is compared only after the key presence on both sides matches; the getters unbox
        // the stored Long, so both keys must be set, as fromBundle ensures.
        if (this.arguments.containsKey("minDateTaken") != pickPhotosFragmentArgs.arguments.containsKey("minDateTaken") || getMinDateTaken() != pickPhotosFragmentArgs.getMinDateTaken() || this.arguments.containsKey("maxDateTaken") != pickPhotosFragmentArgs.arguments.containsKey("maxDateTaken") || getMaxDateTaken() != pickPhotosFragmentArgs.getMaxDateTaken()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each value is folded to an int the way Long.hashCode does, then combined as 31 * (31 +
        // min) + max. Example: min 0 and max 5 give 31 * 31 + 5 = 966.
        return ((((int) (getMinDateTaken() ^ (getMinDateTaken() >>> 32))) + 31) * 31) + ((int) (getMaxDateTaken() ^ (getMaxDateTaken() >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PickPhotosFragmentArgs{minDateTaken=");
        sb.append(getMinDateTaken());
        sb.append(", maxDateTaken=");
        sb.append(getMaxDateTaken());
        sb.append("}");
        return sb.toString();
    }
}
