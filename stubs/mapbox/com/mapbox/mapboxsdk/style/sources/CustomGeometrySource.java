// Stand-in for com.mapbox.mapboxsdk.style.sources.CustomGeometrySource (Mapbox Maps SDK for Android
// 9.x): the Mapbox map draws through native code that cannot load on a JVM. As the real renderer
// asks the tile provider for the features of the tiles it shows, on a worker thread, the map here
// asks the provider for the shown region (render) and keeps the answer, which queries then read.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomGeometrySource extends Source {

    private static final ExecutorService TILE_WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CustomGeometrySource");
        thread.setDaemon(true);
        return thread;
    });

    private final CustomGeometrySourceOptions options;
    private final GeometryTileProvider provider;
    private volatile List<Feature> features = Collections.emptyList();
    private volatile boolean released;
    private LatLngBounds shownBounds;
    private int shownZoom;

    public CustomGeometrySource(String id, GeometryTileProvider provider) {
        this(id, new CustomGeometrySourceOptions(), provider);
    }

    public CustomGeometrySource(String id, CustomGeometrySourceOptions options, GeometryTileProvider provider) {
        super(id);
        this.options = options;
        this.provider = provider;
    }

    /** The map shows this region at this zoom: the provider is asked for its features off the main thread. */
    public void render(LatLngBounds bounds, int zoom) {
        shownBounds = bounds;
        shownZoom = zoom;
        TILE_WORKER.execute(() -> {
            if (released) {
                return;
            }
            FeatureCollection collection = provider.getFeaturesForBounds(bounds, zoom);
            List<Feature> shown = collection == null ? null : collection.features();
            features = shown == null ? Collections.<Feature>emptyList() : new ArrayList<>(shown);
        });
    }

    /** The map is gone: no more tiles are asked for. */
    public void release() {
        released = true;
    }

    /** Tiles in the region are asked for again when the map shows them. */
    public void invalidateRegion(LatLngBounds bounds) {
        // The bounds argument is ignored, and the whole shown region is asked for again. The SDK
        // invalidates only the tiles that meet the given bounds.
        if (shownBounds != null) {
            render(shownBounds, shownZoom);
        }
    }

    /** The features of the shown region; the filter is not evaluated. */
    public List<Feature> querySourceFeatures(Expression filter) {
        return new ArrayList<>(features);
    }
}
