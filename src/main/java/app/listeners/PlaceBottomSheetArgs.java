/*
 * Reads the navigation arguments of a place bottom sheet: a required, non-null placeId and an
 * optional regionName. fromBundle throws IllegalArgumentException when placeId is absent or null,
 * so every instance it returns has a place id. regionName defaults to null, and equals, hashCode
 * and toString read both values through the getters.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class PlaceBottomSheetArgs {
    public final HashMap arguments = new HashMap();

    public static PlaceBottomSheetArgs fromBundle(Bundle bundle) {
        PlaceBottomSheetArgs __result = new PlaceBottomSheetArgs();
        if (BundleUtils.containsArgument(PlaceBottomSheetArgs.class, bundle, "placeId")) {
            String placeId;
            placeId = bundle.getString("placeId");
            // A key that is present but holds null is also rejected, so "placeId" cannot be
            // cleared by putting null in the bundle.
            if (placeId == null) {
                throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("placeId", placeId);
        } else {
            throw new IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("regionName")) {
            String regionName;
            regionName = bundle.getString("regionName");
            __result.arguments.put("regionName", regionName);
        } else {
            // null is stored explicitly so the "regionName" key is always present in instances
            // built by fromBundle.
            __result.arguments.put("regionName", null);
        }
        return __result;
    }

    public String getPlaceId() {
        return (String) arguments.get("placeId");
    }

    public String getRegionName() {
        return (String) arguments.get("regionName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || PlaceBottomSheetArgs.class != object.getClass()) {
            return false;
        }
        PlaceBottomSheetArgs that = (PlaceBottomSheetArgs) object;
        // Key presence is compared before the value, as with every field here.
        if (arguments.containsKey("placeId") != that.arguments.containsKey("placeId")) {
            return false;
        }
        if (getPlaceId() != null ? !getPlaceId().equals(that.getPlaceId()) : that.getPlaceId() != null) {
            return false;
        }
        if (arguments.containsKey("regionName") != that.arguments.containsKey("regionName")) {
            return false;
        }
        // Null-safe: two null region names are equal.
        return getRegionName() != null ? getRegionName().equals(that.getRegionName()) : that.getRegionName() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With regionName null, the result is 31 * (31 + placeId.hashCode()) + 0.
        result = 31 * result + (getPlaceId() != null ? getPlaceId().hashCode() : 0);
        result = 31 * result + (getRegionName() != null ? getRegionName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlaceBottomSheetArgs{"
                + "placeId=" + getPlaceId()
                + ", regionName=" + getRegionName()
                + "}";
    }
}
