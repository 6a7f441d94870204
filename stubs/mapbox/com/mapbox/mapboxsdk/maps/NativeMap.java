// Stand-in for com.mapbox.mapboxsdk.maps.NativeMap (Mapbox Maps SDK for Android 9.x), the map's
// view of its native renderer. The real one is package-private and drawn by native code that cannot
// load on a JVM; here it is public so the projection code that names it compiles.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public interface NativeMap {

    CameraPosition getCameraPosition();

    double getMetersPerPixelAtLatitude(double lat);

    PointF pixelForLatLng(LatLng latLng);

    LatLng latLngForPixel(PointF pixel);
}
