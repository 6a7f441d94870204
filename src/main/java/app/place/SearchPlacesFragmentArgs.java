/*
 * Reads the search-places screen arguments from a Bundle into a map and exposes them through typed
 * getters, along with value equality, hashing and a readable string. fromBundle requires
 * requestKey to be present and non-null. It fills in position as -1 and showDeviceLocation as
 * false when they are absent, so any instance it returns holds all three keys.
 */
package app.place;

import android.os.Bundle;

import java.util.HashMap;

import app.listeners.BundleUtils;

public class SearchPlacesFragmentArgs {
    /**
     * Raw map keyed by argument name. The getters cast and unbox, so a missing position or
     * showDeviceLocation entry would throw NullPointerException.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static SearchPlacesFragmentArgs fromBundle(Bundle bundle) {
        SearchPlacesFragmentArgs result = new SearchPlacesFragmentArgs();
        // requestKey is mandatory: a missing key and a null string both raise
        // IllegalArgumentException.
        if (BundleUtils.containsArgument(SearchPlacesFragmentArgs.class, bundle, "requestKey")) {
            String requestKey;
            requestKey = bundle.getString("requestKey");
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            result.values.put("requestKey", requestKey);
        } else {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        }
        // Optional arguments get defaults when absent; for example, a bundle holding only
        // requestKey yields position -1 and showDeviceLocation false.
        if (bundle.containsKey("position")) {
            int position;
            position = bundle.getInt("position");
            result.values.put("position", position);
        } else {
            result.values.put("position", -1);
        }
        if (bundle.containsKey("showDeviceLocation")) {
            boolean showDeviceLocation;
            showDeviceLocation = bundle.getBoolean("showDeviceLocation");
            result.values.put("showDeviceLocation", showDeviceLocation);
        } else {
            result.values.put("showDeviceLocation", false);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
        return (int) values.get("position");
    }

    @SuppressWarnings("unchecked")
    public String getRequestKey() {
        return (String) values.get("requestKey");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowDeviceLocation() {
        return (boolean) values.get("showDeviceLocation");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SearchPlacesFragmentArgs.class != object.getClass()) {
            return false;
        }
        SearchPlacesFragmentArgs that = (SearchPlacesFragmentArgs) object;
        // Each argument is compared first by whether it is present in the map and then by value;
        // requestKey uses a null-safe equals.
        if (values.containsKey("requestKey") != that.values.containsKey("requestKey")) {
            return false;
        }
        if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
            return false;
        }
        if (values.containsKey("position") != that.values.containsKey("position")) {
            return false;
        }
        if (getPosition() != that.getPosition()) {
            return false;
        }
        if (values.containsKey("showDeviceLocation") != that.values.containsKey("showDeviceLocation")) {
            return false;
        }
        return getShowDeviceLocation() == that.getShowDeviceLocation();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the fields with multiplier 31. For example, requestKey "a" (hash 97), position
        // -1 and showDeviceLocation false give 31*1+97=128, then 31*128-1=3967, then
        // 31*3967+0=122977.
        result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
        result = 31 * result + getPosition();
        result = 31 * result + (getShowDeviceLocation() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchPlacesFragmentArgs{"
                + "requestKey=" + getRequestKey()
                + ", position=" + getPosition()
                + ", showDeviceLocation=" + getShowDeviceLocation()
                + "}";
    }


}
