// Stand-in for com.mapbox.mapboxsdk.style.layers.CannotAddLayerException (Mapbox Maps SDK for
// Android 9.x): thrown when a style already has a layer with the id being added.
package com.mapbox.mapboxsdk.style.layers;

public class CannotAddLayerException extends RuntimeException {

    public CannotAddLayerException(String message) {
        super(message);
    }
}
