// Stand-in for com.mapbox.mapboxsdk.location.CompassListener (Mapbox Maps SDK for Android 9.x):
// what hears of the compass engine's heading and accuracy.
package com.mapbox.mapboxsdk.location;

public interface CompassListener {

    void onCompassChanged(float userHeading);

    void onCompassAccuracyChange(int compassStatus);
}
