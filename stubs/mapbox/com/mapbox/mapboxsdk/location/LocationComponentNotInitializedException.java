// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentNotInitializedException (Mapbox Maps
// SDK for Android 9.x): thrown when the location component is used before it is activated.
package com.mapbox.mapboxsdk.location;

public final class LocationComponentNotInitializedException extends RuntimeException {

    public LocationComponentNotInitializedException() {
        super("The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent"
                + " overloads before any other methods are invoked.");
    }
}
