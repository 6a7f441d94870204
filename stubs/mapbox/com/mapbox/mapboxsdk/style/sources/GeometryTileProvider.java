// Stand-in for com.mapbox.mapboxsdk.style.sources.GeometryTileProvider (Mapbox Maps SDK for Android
// 9.x): what a CustomGeometrySource asks for the features of a tile.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public interface GeometryTileProvider {

    FeatureCollection getFeaturesForBounds(LatLngBounds bounds, int zoomLevel);
}
