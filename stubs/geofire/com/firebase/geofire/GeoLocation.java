// Stand-in for com.firebase.geofire.GeoLocation (geofire-android-common 3.x, not served by Maven
// Central): the coordinate check only, with the library's rule.
package com.firebase.geofire;

public final class GeoLocation {

    private GeoLocation() {
    }

    /**
     * True for latitude in [-90, 90] and longitude in [-180, 180].
     */
    public static boolean coordinatesValid(double latitude, double longitude) {
        return (latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180);
    }
}
