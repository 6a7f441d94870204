// Stand-in for com.mapbox.mapboxsdk.style.sources.CustomGeometrySource (Mapbox Maps SDK for Android
// 9.x): the Mapbox map draws through native code that cannot load on a JVM and no renderer asks for
// tiles here, so this source only keeps its options and tile provider.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class CustomGeometrySource extends Source {

    private final CustomGeometrySourceOptions options;
    private final GeometryTileProvider provider;

    public CustomGeometrySource(String id, GeometryTileProvider provider) {
        this(id, new CustomGeometrySourceOptions(), provider);
    }

    public CustomGeometrySource(String id, CustomGeometrySourceOptions options, GeometryTileProvider provider) {
        super(id);
        this.options = options;
        this.provider = provider;
    }

    /** Tiles in the region would be asked for again by the renderer; there is none here. */
    public void invalidateRegion(LatLngBounds bounds) {
    }
}
