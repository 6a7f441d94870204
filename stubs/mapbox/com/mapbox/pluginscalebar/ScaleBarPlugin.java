// Stand-in for com.mapbox.pluginscalebar.ScaleBarPlugin (Mapbox scale bar plugin): the Mapbox map
// draws through native code that cannot load on a JVM; this plugin puts its widget on the map view
// and keeps its distance per pixel in step with the camera, as the real one does.
package com.mapbox.pluginscalebar;

import android.view.View;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class ScaleBarPlugin {

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private boolean enabled = true;
    private ScaleBarWidget scaleBarWidget;

    private final MapboxMap.OnCameraMoveListener cameraMoveListener = new MapboxMap.OnCameraMoveListener() {
        @Override
        public void onCameraMove() {
            invalidateScaleBar();
        }
    };

    private final MapboxMap.OnCameraIdleListener cameraIdleListener = new MapboxMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            invalidateScaleBar();
        }
    };

    public ScaleBarPlugin(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public ScaleBarWidget create(ScaleBarOptions option) {
        if (scaleBarWidget != null) {
            mapView.removeView(scaleBarWidget);
        }
        scaleBarWidget = option.build();
        scaleBarWidget.setMapViewWidth(mapView.getWidth());
        mapView.addView(scaleBarWidget);
        scaleBarWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mapboxMap.addOnCameraMoveListener(cameraMoveListener);
        mapboxMap.addOnCameraIdleListener(cameraIdleListener);
        invalidateScaleBar();
        return scaleBarWidget;
    }

    private void invalidateScaleBar() {
        double latitude = mapboxMap.getCameraPosition().target == null ? 0
                : mapboxMap.getCameraPosition().target.getLatitude();
        // Metres per pixel reach the widget unchanged, whereas the plugin divides them by the map
        // view's pixel ratio. A camera with no target counts as latitude 0 here.
        scaleBarWidget.setDistancePerPixel(mapboxMap.getProjection().getMetersPerPixelAtLatitude(latitude));
    }
}
