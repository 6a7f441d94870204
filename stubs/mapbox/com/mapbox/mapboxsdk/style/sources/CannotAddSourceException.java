// Stand-in for com.mapbox.mapboxsdk.style.sources.CannotAddSourceException (Mapbox Maps SDK for
// Android 9.x): thrown when a style already has a source with the id being added.
package com.mapbox.mapboxsdk.style.sources;

public class CannotAddSourceException extends RuntimeException {

    public CannotAddSourceException(String message) {
        super(message);
    }
}
