// Stand-in for com.mapbox.mapboxsdk.geometry.LatLngBounds (Mapbox Maps SDK for Android 9.x): the
// Mapbox map draws through native code that cannot load on a JVM, so the map classes are plain
// stand-ins.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {

    final double latitudeNorth;
    final double latitudeSouth;
    final double longitudeEast;
    final double longitudeWest;

    public LatLngBounds(double northLatitude, double eastLongitude, double southLatitude,
                        double westLongitude) {
        this.latitudeNorth = northLatitude;
        this.longitudeEast = eastLongitude;
        this.latitudeSouth = southLatitude;
        this.longitudeWest = westLongitude;
    }

    /**
     * Only NaN and north below south are rejected here. The SDK also throws
     * IllegalArgumentException for latitudes outside -90 to 90 and for infinite longitudes, so
     * from(95, 10, 0, 0) succeeds in this stub but not in the SDK.
     */
    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        if (Double.isNaN(latNorth) || Double.isNaN(latSouth) || Double.isNaN(lonEast) || Double.isNaN(lonWest)) {
            throw new IllegalArgumentException("latitude and longitude must not be NaN");
        }
        if (latNorth < latSouth) {
            throw new IllegalArgumentException("latNorth cannot be less than latSouth");
        }
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public LatLng getCenter() {
        double latCenter = (latitudeNorth + latitudeSouth) / 2.0;
        double longCenter = (longitudeEast + longitudeWest) / 2.0;
        return new LatLng(latCenter, longCenter);
    }

    public double getLatNorth() {
        return latitudeNorth;
    }

    public double getLatSouth() {
        return latitudeSouth;
    }

    public double getLonEast() {
        return longitudeEast;
    }

    public double getLonWest() {
        return longitudeWest;
    }

    public LatLng getSouthWest() {
        return new LatLng(latitudeSouth, longitudeWest);
    }

    public LatLng getNorthEast() {
        return new LatLng(latitudeNorth, longitudeEast);
    }

    public LatLng getSouthEast() {
        return new LatLng(latitudeSouth, longitudeEast);
    }

    public LatLng getNorthWest() {
        return new LatLng(latitudeNorth, longitudeWest);
    }

    public double getLatitudeSpan() {
        return Math.abs(latitudeNorth - latitudeSouth);
    }

    public double getLongitudeSpan() {
        return Math.abs(longitudeEast - longitudeWest);
    }

    public boolean contains(final LatLng latLng) {
        final double latitude = latLng.getLatitude();
        final double longitude = latLng.getLongitude();
        return latitude <= latitudeNorth && latitude >= latitudeSouth
                && longitude <= longitudeEast && longitude >= longitudeWest;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof LatLngBounds) {
            LatLngBounds other = (LatLngBounds) o;
            return latitudeNorth == other.latitudeNorth && latitudeSouth == other.latitudeSouth
                    && longitudeEast == other.longitudeEast && longitudeWest == other.longitudeWest;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) ((latitudeNorth + 90) + ((latitudeSouth + 90) * 1000)
                + ((longitudeEast + 180) * 1000000) + ((longitudeWest + 180) * 1000000000));
    }

    @Override
    public String toString() {
        return "N:" + this.latitudeNorth + "; E:" + this.longitudeEast + "; S:" + this.latitudeSouth
                + "; W:" + this.longitudeWest;
    }
}
