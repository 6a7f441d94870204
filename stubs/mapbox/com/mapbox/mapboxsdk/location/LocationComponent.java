// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (Mapbox Maps SDK for Android 9.x):
// the Mapbox map draws through native code that cannot load on a JVM, so the location component
// only keeps its camera mode and tracking tilt; its compass engine reads the device's sensor. It
// starts not activated, like the real one.
package com.mapbox.mapboxsdk.location;

public final class LocationComponent {

    private boolean isComponentInitialized;
    private boolean isEnabled;
    private final CompassEngine compassEngine = new CompassEngine();
    private LocationComponentActivationOptions options;
    private int cameraMode = 8;
    private double tiltWhileTracking = -1;
    private double[] paddingWhileTracking;

    public LocationComponent() {
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
        isComponentInitialized = true;
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivationState();
        this.isEnabled = isEnabled;
        if (isEnabled) {
            compassEngine.start(options.context());
        } else {
            compassEngine.stop();
        }
    }

    public boolean isLocationComponentEnabled() {
        return isEnabled;
    }

    public CompassEngine getCompassEngine() {
        return compassEngine;
    }

    public void onDestroy() {
        compassEngine.stop();
    }

    public boolean isLocationComponentActivated() {
        return isComponentInitialized;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /**
     * This stub ignores the duration, zoom and bearing and calls the transition listener as
     * finished at once, on the caller's thread. The SDK moves the camera and calls back only when
     * that animation ends.
     */
    public void setCameraMode(int cameraMode, long transitionDuration, Double zoom, Double bearing,
                              Double tilt, OnLocationCameraTransitionListener transitionListener) {
        checkActivationState();
        this.cameraMode = cameraMode;
        if (tilt != null) {
            this.tiltWhileTracking = tilt;
        }
        if (transitionListener != null) {
            transitionListener.onLocationCameraTransitionFinished(cameraMode);
        }
    }

    public void tiltWhileTracking(double tilt) {
        checkActivationState();
        this.tiltWhileTracking = tilt;
    }

    public void paddingWhileTracking(double[] padding) {
        checkActivationState();
        this.paddingWhileTracking = padding;
    }

    private void checkActivationState() {
        if (!isComponentInitialized) {
            throw new LocationComponentNotInitializedException();
        }
    }
}
