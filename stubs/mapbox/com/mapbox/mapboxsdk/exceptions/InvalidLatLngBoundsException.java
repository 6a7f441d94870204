// Stand-in for com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException (Mapbox Maps SDK for
// Android 9.x): thrown when bounds are built from fewer than two points. The Mapbox map draws
// through native code that cannot load on a JVM, so its classes are stand-ins here.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {

    public InvalidLatLngBoundsException(int latLngsListSize) {
        super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
    }
}
