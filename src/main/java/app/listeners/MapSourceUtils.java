/*
 * Empties a GeoJSON map source by replacing its data with a feature collection that has no
 * features, which removes everything the source was drawing.
 */
package app.listeners;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.Collections;

public final class MapSourceUtils {
    public static void clearSource(GeoJsonSource source) {
        source.setGeoJson(FeatureCollection.fromFeatures(Collections.emptyList()));
    }
}
