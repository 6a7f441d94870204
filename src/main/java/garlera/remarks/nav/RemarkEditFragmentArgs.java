/*
 * Reads the edit screen's navigation arguments out of a Bundle into a name-to-value map and
 * exposes them through typed getters. fromBundle stores remarkId, wayIds and placeIds as null when
 * they are absent, but demands a non-null mapRegion, so every instance it returns holds all four
 * keys. equals and hashCode compare the four entries one by one, null-aware, and toString prints
 * them in the same order.
 */
package garlera.remarks.nav;

import android.os.Bundle;

import app.listeners.BundleUtils;

import java.util.Arrays;
import java.util.HashMap;

public class RemarkEditFragmentArgs {
    /**
     * Keys are the argument names; values are a String, a long[] or a String[], and may be null
     * for the three optional arguments.
     */
    public final HashMap values = new HashMap();

    public static RemarkEditFragmentArgs fromBundle(Bundle bundle) {
        RemarkEditFragmentArgs remarkEditFragmentArgs = new RemarkEditFragmentArgs();
        // remarkId presence is decided by BundleUtils.containsArgument, while the two arrays are
        // checked with Bundle.containsKey directly.
        if (BundleUtils.containsArgument(RemarkEditFragmentArgs.class, bundle, "remarkId")) {
            String string = bundle.getString("remarkId");
            remarkEditFragmentArgs.values.put("remarkId", string);
        } else {
            // An absent optional argument is still put as a null entry, so the containsKey checks
            // in equals see the key on both sides.
            remarkEditFragmentArgs.values.put("remarkId", null);
        }
        if (bundle.containsKey("wayIds")) {
            long[] longArray = bundle.getLongArray("wayIds");
            remarkEditFragmentArgs.values.put("wayIds", longArray);
        } else {
            remarkEditFragmentArgs.values.put("wayIds", null);
        }
        if (bundle.containsKey("placeIds")) {
            String[] stringArray = bundle.getStringArray("placeIds");
            remarkEditFragmentArgs.values.put("placeIds", stringArray);
        } else {
            remarkEditFragmentArgs.values.put("placeIds", null);
        }
        // mapRegion is read last; a missing key or a null value throws IllegalArgumentException,
        // and the partly filled object is discarded.
        if (bundle.containsKey("mapRegion")) {
            String string2 = bundle.getString("mapRegion");
            if (string2 != null) {
                remarkEditFragmentArgs.values.put("mapRegion", string2);
                return remarkEditFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"mapRegion\" is marked as non-null but was passed a null value.");
        } else {
            throw new IllegalArgumentException("Required argument \"mapRegion\" is missing and does not have an android:defaultValue");
        }
    }

    public String getMapRegion() {
        return (String) this.values.get("mapRegion");
    }

    public String[] getPlaceIds() {
        return (String[]) this.values.get("placeIds");
    }

    public String getRemarkId() {
        return (String) this.values.get("remarkId");
    }

    public long[] getWayIds() {
        return (long[]) this.values.get("wayIds");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RemarkEditFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RemarkEditFragmentArgs remarkEditFragmentArgs = (RemarkEditFragmentArgs) obj;
        // Key presence is compared before the values, so a stored null and an absent key are told
        // apart.
        if (this.values.containsKey("remarkId") != remarkEditFragmentArgs.values.containsKey("remarkId")) {
            return false;
        }
        if (getRemarkId() == null ? remarkEditFragmentArgs.getRemarkId() != null : !getRemarkId().equals(remarkEditFragmentArgs.getRemarkId())) {
            return false;
        }
        if (this.values.containsKey("wayIds") != remarkEditFragmentArgs.values.containsKey("wayIds")) {
            return false;
        }
        if (getWayIds() == null ? remarkEditFragmentArgs.getWayIds() != null : !getWayIds().equals(remarkEditFragmentArgs.getWayIds())) {
            return false;
        }
        if (this.values.containsKey("placeIds") != remarkEditFragmentArgs.values.containsKey("placeIds")) {
            return false;
        }
        if (getPlaceIds() == null ? remarkEditFragmentArgs.getPlaceIds() != null : !getPlaceIds().equals(remarkEditFragmentArgs.getPlaceIds())) {
            return false;
        }
        if (this.values.containsKey("mapRegion") != remarkEditFragmentArgs.values.containsKey("mapRegion")) {
            return false;
        }
        if (getMapRegion() == null ? remarkEditFragmentArgs.getMapRegion() == null : getMapRegion().equals(remarkEditFragmentArgs.getMapRegion())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Folds the four hashes with multiplier 31, using 0 for a null string; Arrays.hashCode
        // also gives 0 for a null array. With only mapRegion set: 31^4 = 923521, plus
        // mapRegion.hashCode().
        return (Arrays.hashCode(getPlaceIds()) + (Arrays.hashCode(getWayIds()) + ((getRemarkId() != null ? getRemarkId().hashCode() : 0) + 31) * 31) * 31) * 31 + (getMapRegion() != null ? getMapRegion().hashCode() : 0);
    }

    public String toString() {
        return "RemarkEditFragmentArgs{remarkId=" + getRemarkId() + ", wayIds=" + getWayIds() + ", placeIds=" + getPlaceIds() + ", mapRegion=" + getMapRegion() + "}";
    }
}
