// Stand-in for com.mapbox.mapboxsdk.location.OnLocationCameraTransitionListener (Mapbox Maps SDK
// for Android 9.x): hears when a camera-mode change has finished or was canceled.
package com.mapbox.mapboxsdk.location;

public interface OnLocationCameraTransitionListener {

    void onLocationCameraTransitionFinished(int cameraMode);

    void onLocationCameraTransitionCanceled(int cameraMode);
}
