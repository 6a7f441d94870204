// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap (Mapbox Maps SDK for Android 9.x): the Mapbox
// map draws through native code that cannot load on a JVM, so this is a plain stand-in that keeps
// what it is given: the style with its sources, layers and images, the camera and the listeners.
// Camera changes apply at once; the listeners and callbacks hear of them on the main thread
// afterwards. queryRenderedFeatures answers from the features kept in GeoJSON and custom sources.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private LocationComponent locationComponent;
    private Style style;
    private final List<Style.OnStyleLoaded> awaitingStyleGetters = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(), 0, 0, 0, new double[] {0, 0, 0, 0});
    /**
     * Both zoom limits are fixed here, while the real map lets setMinZoomPreference and
     * setMaxZoomPreference change them.
     */
    private final double minZoom = 0;
    private final double maxZoom = 25.5;
    private LatLngBounds latLngBoundsForCameraTarget;

    private final List<OnMapClickListener> onMapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> onCameraIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> onCameraMoveListeners = new CopyOnWriteArrayList<>();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    int getWidth() {
        return mapView.getWidth();
    }

    int getHeight() {
        return mapView.getHeight();
    }

    // Style

    public Style getStyle() {
        return style == null || !style.isFullyLoaded() ? null : style;
    }

    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null && style.isFullyLoaded()) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            awaitingStyleGetters.add(onStyleLoaded);
        }
    }

    public void setStyle(String style) {
        setStyle(new Style.Builder().fromUri(style), null);
    }

    public void setStyle(String style, Style.OnStyleLoaded callback) {
        setStyle(new Style.Builder().fromUri(style), callback);
    }

    public void setStyle(Style.Builder builder) {
        setStyle(builder, null);
    }

    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        final Style loading = new Style(builder);
        style = loading;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (style != loading) {
                    return;
                }
                // Only the builder's sources, layers and images get added. The uri is never
                // fetched, whereas the real map also adds everything the style document at that
                // uri defines.
                loading.onDidFinishLoadingStyle();
                renderCustomSources();
                if (callback != null) {
                    callback.onStyleLoaded(loading);
                }
                List<Style.OnStyleLoaded> getters = new ArrayList<>(awaitingStyleGetters);
                awaitingStyleGetters.clear();
                for (Style.OnStyleLoaded getter : getters) {
                    getter.onStyleLoaded(loading);
                }
            }
        });
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 300, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 300, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        animateCamera(update, durationMs, null);
    }

    /**
     * durationMs is ignored and the camera is set at once, with onFinish posted to the main thread
     * rather than coming after an animation of that length.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    /**
     * Empty in this stub, so no callback ever gets onCancel; the real map stops a running
     * transition and calls onCancel.
     */
    public void cancelTransitions() {
    }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds latLngBounds, int[] padding) {
        return projection.cameraFor(latLngBounds, padding);
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) {
        this.latLngBoundsForCameraTarget = latLngBounds;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    private void applyCamera(CameraUpdate update, final CancelableCallback callback) {
        CameraPosition next = update.getCameraPosition(this);
        if (next == null) {
            return;
        }
        LatLng target = next.target;
        if (target != null && latLngBoundsForCameraTarget != null && !latLngBoundsForCameraTarget.contains(target)) {
            LatLngBounds limit = latLngBoundsForCameraTarget;
            target = new LatLng(Math.max(limit.getLatSouth(), Math.min(limit.getLatNorth(), target.getLatitude())),
                    Math.max(limit.getLonWest(), Math.min(limit.getLonEast(), target.getLongitude())));
        }
        double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        cameraPosition = new CameraPosition(target, zoom, next.tilt, next.bearing, next.padding);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                renderCustomSources();
                // Each move listener hears once per camera change here, where the real map calls
                // onCameraMove on every animation frame.
                for (OnCameraMoveListener listener : onCameraMoveListeners) {
                    listener.onCameraMove();
                }
                if (callback != null) {
                    callback.onFinish();
                }
                for (OnCameraIdleListener listener : onCameraIdleListeners) {
                    listener.onCameraIdle();
                }
            }
        });
    }

    /** The custom sources are asked for the features of the region the camera now shows. */
    private void renderCustomSources() {
        Style current = getStyle();
        if (current == null) {
            return;
        }
        LatLngBounds shown = projection.getVisibleRegion(false).latLngBounds;
        for (Source source : current.getSources()) {
            if (source instanceof CustomGeometrySource) {
                ((CustomGeometrySource) source).render(shown, (int) cameraPosition.zoom);
            }
        }
    }

    /**
     * The view is destroyed: the custom sources ask for no more tiles, and a style still loading
     * is dropped, as the real map drops it.
     */
    void onDestroy() {
        if (locationComponent != null) {
            locationComponent.onDestroy();
        }
        if (style != null) {
            for (Source source : style.getSources()) {
                if (source instanceof CustomGeometrySource) {
                    ((CustomGeometrySource) source).release();
                }
            }
        }
        style = null;
        awaitingStyleGetters.clear();
    }

    /** A tap on the view: the click listeners hear of it until one of them consumes it. */
    void onTap(PointF point) {
        if (getStyle() == null) {
            return;
        }
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : onMapClickListeners) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    // Listeners

    public void addOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListeners.add(listener);
    }

    // Parts

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        if (locationComponent == null) {
            locationComponent = new LocationComponent();
        }
        return locationComponent;
    }

    // Queries

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(new RectF(coordinates.x - 1, coordinates.y - 1, coordinates.x + 1,
                coordinates.y + 1), null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(PointF coordinates, Expression filter, String... layerIds) {
        return queryRenderedFeatures(new RectF(coordinates.x - 1, coordinates.y - 1, coordinates.x + 1,
                coordinates.y + 1), filter, layerIds);
    }

    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    /**
     * Features of the GeoJSON sources behind visible layers (the named ones, or all) that have a
     * vertex or a segment inside the box, or whose polygon holds the box's centre; topmost layer
     * first, each feature once. Layer filters are not evaluated.
     */
    public List<Feature> queryRenderedFeatures(RectF coordinates, Expression filter, String... layerIds) {
        Style current = getStyle();
        if (current == null) {
            return Collections.emptyList();
        }
        // The filter argument is never read, whereas the real map returns only the features that
        // match it.
        List<String> wanted = layerIds == null || layerIds.length == 0 ? null : Arrays.asList(layerIds);
        List<Layer> layers = new ArrayList<>(current.getLayers());
        Collections.reverse(layers);
        IdentityHashMap<Feature, Boolean> seen = new IdentityHashMap<>();
        List<Feature> result = new ArrayList<>();
        for (Layer layer : layers) {
            if (wanted != null && !wanted.contains(layer.getId())) {
                continue;
            }
            if ("none".equals(layer.getVisibility().value)) {
                continue;
            }
            Source source = layer.getSourceId() == null ? null : current.getSource(layer.getSourceId());
            List<Feature> shown;
            if (source instanceof GeoJsonSource) {
                shown = ((GeoJsonSource) source).querySourceFeatures(null);
            } else if (source instanceof CustomGeometrySource) {
                shown = ((CustomGeometrySource) source).querySourceFeatures(null);
            } else {
                // Features of vector tile sources are never returned here, unlike the real map.
                continue;
            }
            for (Feature feature : shown) {
                if (!seen.containsKey(feature) && feature.geometry() != null && hits(feature.geometry(), coordinates)) {
                    seen.put(feature, Boolean.TRUE);
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private boolean hits(Geometry geometry, RectF box) {
        if (geometry instanceof Point) {
            return inside(screen((Point) geometry), box);
        } else if (geometry instanceof MultiPoint) {
            return hitsPath(((MultiPoint) geometry).coordinates(), box, false);
        } else if (geometry instanceof LineString) {
            return hitsPath(((LineString) geometry).coordinates(), box, true);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (hitsPath(line, box, true)) {
                    return true;
                }
            }
        } else if (geometry instanceof Polygon) {
            return hitsPolygon(((Polygon) geometry).coordinates(), box);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                if (hitsPolygon(polygon, box)) {
                    return true;
                }
            }
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry part : ((GeometryCollection) geometry).geometries()) {
                if (hits(part, box)) {
                    return true;
                }
            }
        }
        return false;
    }

    private PointF screen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    private static boolean inside(PointF p, RectF box) {
        return p.x >= box.left && p.x <= box.right && p.y >= box.top && p.y <= box.bottom;
    }

    private boolean hitsPath(List<Point> points, RectF box, boolean segments) {
        PointF previous = null;
        for (Point point : points) {
            PointF p = screen(point);
            if (inside(p, box)) {
                return true;
            }
            if (segments && previous != null && crosses(previous, p, box)) {
                return true;
            }
            previous = p;
        }
        return false;
    }

    private boolean hitsPolygon(List<List<Point>> rings, RectF box) {
        for (List<Point> ring : rings) {
            if (hitsPath(ring, box, true)) {
                return true;
            }
        }
        if (rings.isEmpty()) {
            return false;
        }
        boolean in = false;
        List<Point> outer = rings.get(0);
        float cx = box.centerX();
        float cy = box.centerY();
        for (int i = 0, j = outer.size() - 1; i < outer.size(); j = i++) {
            PointF a = screen(outer.get(i));
            PointF b = screen(outer.get(j));
            if ((a.y > cy) != (b.y > cy) && cx < (b.x - a.x) * (cy - a.y) / (b.y - a.y) + a.x) {
                in = !in;
            }
        }
        return in;
    }

    private static boolean crosses(PointF a, PointF b, RectF box) {
        return intersects(a, b, new PointF(box.left, box.top), new PointF(box.right, box.top))
                || intersects(a, b, new PointF(box.right, box.top), new PointF(box.right, box.bottom))
                || intersects(a, b, new PointF(box.right, box.bottom), new PointF(box.left, box.bottom))
                || intersects(a, b, new PointF(box.left, box.bottom), new PointF(box.left, box.top));
    }

    private static boolean intersects(PointF p1, PointF p2, PointF p3, PointF p4) {
        double d1 = cross(p3, p4, p1);
        double d2 = cross(p3, p4, p2);
        double d3 = cross(p1, p2, p3);
        double d4 = cross(p1, p2, p4);
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
    }

    private static double cross(PointF a, PointF b, PointF c) {
        return (b.x - a.x) * (double) (c.y - a.y) - (b.y - a.y) * (double) (c.x - a.x);
    }

    // Listener types

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
