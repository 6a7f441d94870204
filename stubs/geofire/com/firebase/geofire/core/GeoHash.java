// Stand-in for com.firebase.geofire.core.GeoHash (geofire-android-common 3.x, not served by Maven
// Central): a small working replacement that encodes a point as a standard base-32 geohash.
package com.firebase.geofire.core;

import com.firebase.geofire.GeoLocation;

import java.util.Locale;

/**
 * Unlike the library's GeoHash, this stub has only this constructor and defines no equals or
 * hashCode, so two hashes of the same point compare by identity unless their strings are compared.
 */
public class GeoHash {

    public static final int MAX_PRECISION = 22;

    private static final String BASE32_CHARS = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int BITS_PER_BASE32_CHAR = 5;

    private final String geoHash;

    /**
     * Bits alternate longitude, latitude, starting with longitude; each character holds five.
     */
    public GeoHash(double latitude, double longitude, int precision) {
        if (precision < 1) {
            throw new IllegalArgumentException("Precision of GeoHash must be larger than zero!");
        }
        if (precision > MAX_PRECISION) {
            throw new IllegalArgumentException("Precision of a GeoHash must be less than " + (MAX_PRECISION + 1) + "!");
        }
        if (!GeoLocation.coordinatesValid(latitude, longitude)) {
            throw new IllegalArgumentException(String.format(Locale.US, "Not valid location coordinates: [%f, %f]", latitude, longitude));
        }
        double[] longitudeRange = {-180, 180};
        double[] latitudeRange = {-90, 90};
        char[] buffer = new char[precision];
        for (int i = 0; i < precision; i++) {
            int hashValue = 0;
            for (int j = 0; j < BITS_PER_BASE32_CHAR; j++) {
                boolean even = (((i * BITS_PER_BASE32_CHAR) + j) % 2) == 0;
                double val = even ? longitude : latitude;
                double[] range = even ? longitudeRange : latitudeRange;
                double mid = (range[0] + range[1]) / 2;
                if (val > mid) {
                    hashValue = (hashValue << 1) + 1;
                    range[0] = mid;
                } else {
                    hashValue = hashValue << 1;
                    range[1] = mid;
                }
            }
            buffer[i] = BASE32_CHARS.charAt(hashValue);
        }
        this.geoHash = new String(buffer);
    }

    public String getGeoHashString() {
        return geoHash;
    }
}
