// Stand-in for com.mapbox.mapboxsdk.maps.Projection (Mapbox Maps SDK for Android 9.x): the Mapbox
// map draws through native code that cannot load on a JVM, so the map classes are plain stand-ins.
// This one projects with plain Web Mercator (512 px tiles) around the camera target and the view's
// size, ignoring bearing and tilt.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {

    static final double TILE_SIZE = 512.0;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    private final MapboxMap mapboxMap;

    Projection(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double lat = Math.max(-85.0511287798, Math.min(85.0511287798, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitudeOf(double y) {
        double n = Math.PI - 2.0 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2.0, Math.max(0.0, mapboxMap.getCameraPosition().zoom));
    }

    private LatLng center() {
        LatLng target = mapboxMap.getCameraPosition().target;
        return target != null ? target : new LatLng();
    }

    public PointF toScreenLocation(LatLng location) {
        double world = worldSize();
        LatLng center = center();
        double x = (mercatorX(location.getLongitude()) - mercatorX(center.getLongitude())) * world
                + mapboxMap.getWidth() / 2.0;
        double y = (mercatorY(location.getLatitude()) - mercatorY(center.getLatitude())) * world
                + mapboxMap.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        double world = worldSize();
        LatLng center = center();
        double x = mercatorX(center.getLongitude()) + (point.x - mapboxMap.getWidth() / 2.0) / world;
        double y = mercatorY(center.getLatitude()) + (point.y - mapboxMap.getHeight() / 2.0) / world;
        y = Math.max(0.0, Math.min(1.0, y));
        return new LatLng(latitudeOf(y), longitudeOf(x));
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize();
    }

    /** The corners of the view (of the area inside the camera padding unless ignorePadding). */
    public VisibleRegion getVisibleRegion(boolean ignorePadding) {
        double[] padding = mapboxMap.getCameraPosition().padding;
        if (ignorePadding || padding == null || padding.length < 4) {
            padding = new double[] {0, 0, 0, 0};
        }
        float left = (float) padding[0];
        float top = (float) padding[1];
        float width = mapboxMap.getWidth() - (float) padding[2];
        float height = mapboxMap.getHeight() - (float) padding[3];
        LatLng farLeft = fromScreenLocation(new PointF(left, top));
        LatLng farRight = fromScreenLocation(new PointF(width, top));
        LatLng nearLeft = fromScreenLocation(new PointF(left, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight,
                new LatLngBounds(farLeft.getLatitude(), farRight.getLongitude(),
                        nearLeft.getLatitude(), nearLeft.getLongitude()));
    }

    CameraPosition cameraFor(LatLngBounds bounds, int[] padding) {
        double west = mercatorX(bounds.getLonWest());
        double east = mercatorX(bounds.getLonEast());
        double north = mercatorY(bounds.getLatNorth());
        double south = mercatorY(bounds.getLatSouth());
        double width = mapboxMap.getWidth() - padding[0] - padding[2];
        double height = mapboxMap.getHeight() - padding[1] - padding[3];
        if (width <= 0 || height <= 0) {
            width = TILE_SIZE;
            height = TILE_SIZE;
        }
        double spanX = Math.max(east - west, 1e-12);
        double spanY = Math.max(south - north, 1e-12);
        double zoom = Math.log(Math.min(width / (spanX * TILE_SIZE), height / (spanY * TILE_SIZE))) / Math.log(2);
        zoom = Math.max(mapboxMap.getMinZoomLevel(), Math.min(mapboxMap.getMaxZoomLevel(), zoom));
        LatLng target = new LatLng(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2));
        CameraPosition current = mapboxMap.getCameraPosition();
        return new CameraPosition(target, zoom, 0, 0, current.padding);
    }
}
