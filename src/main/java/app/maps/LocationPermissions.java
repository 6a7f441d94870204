/*
 * Wraps a fragment to check and request coarse and fine location permissions together. The request
 * code stored by requestLocationPermission is later matched in onPermissionResult, so the request
 * must be made before results are checked.
 */
package app.maps;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class LocationPermissions {
    public final Fragment fragment;
    public int requestCode;

    public LocationPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The value 0 is the granted result, and both permissions must be granted; holding only coarse
     * location returns false.
     */
    public boolean hasLocationPermission() {
        Context context = fragment.requireContext();
        boolean coarse = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        boolean fine = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        return coarse && fine;
    }

    /**
     * The rationale flag is read before the request is sent and is queried only while the fragment
     * has a host; otherwise false is returned. The code is saved so that onPermissionResult can
     * ignore results that belong to other requests.
     */
    public boolean requestLocationPermission(int code) {
        this.requestCode = code;
        boolean shouldShow = false;
        if (fragment.getHost() != null) {
            shouldShow = fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
        }
        fragment.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, code);
        return shouldShow;
    }

    /**
     * A result array with fewer than two entries yields false instead of failing on an index.
     */
    public boolean onPermissionResult(int requestCode, int[] grantResults) {
        // Both results are checked: coarse then fine location, given the request order.
        return requestCode == this.requestCode && grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0;
    }
}
