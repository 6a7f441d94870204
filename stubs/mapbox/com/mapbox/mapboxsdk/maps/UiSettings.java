// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings (Mapbox Maps SDK for Android 9.x): the Mapbox
// map draws through native code that cannot load on a JVM, so these settings are only kept.
package com.mapbox.mapboxsdk.maps;

/**
 * The flags are only stored here; in the real map they switch its gesture handling on and off.
 */
public final class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean doubleTapGesturesEnabled = true;
    private boolean quickZoomGesturesEnabled = true;

    UiSettings() {
    }

    public boolean areAllGesturesEnabled() {
        return rotateGesturesEnabled && tiltGesturesEnabled && zoomGesturesEnabled
                && scrollGesturesEnabled && doubleTapGesturesEnabled && quickZoomGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        tiltGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
        doubleTapGesturesEnabled = enabled;
        quickZoomGesturesEnabled = enabled;
    }
}
