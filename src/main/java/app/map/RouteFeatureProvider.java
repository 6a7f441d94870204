/*
 * Answers the map's tile requests. It queries the BeldaLin database for ways inside the requested
 * box, turns each way's simplified GeoJSON into a feature, and copies the parser's properties onto
 * it. The custom geometry source calls getFeaturesForBounds once per tile, and the zoom level
 * appears only in the log line.
 */
package app.map;

import android.content.Context;

import com.google.gson.JsonElement;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import app.maps.GeoJsonParser;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds GeoJSON line features for the ways (trails) in the visible box, for the routes layer of a
 * CustomGeometrySource. Each feature carries the properties of GeoJsonParser.toProperties, so the
 * layer can colour it by "color".
 */
public class RouteFeatureProvider implements GeometryTileProvider {
    public final GeoJsonParser parser;
    public final Context context;

    public RouteFeatureProvider(GeoJsonParser parser, Context context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public FeatureCollection getFeaturesForBounds(LatLngBounds bounds, int zoomLevel) {
        long start = System.currentTimeMillis();
        BeldaLin db = BeldaLin.getInstance(context);
        // The arguments go north, east, south, west, and allTypesString asks for ways of every
        // activity type.
        List<OsmDisplayWay> ways = db.findHighways(bounds.getLatNorth(), bounds.getLonEast(), bounds.getLatSouth(), bounds.getLonWest(), ActivityType.allTypesString());
        List<Feature> features = new ArrayList<>();
        // A way found twice (it belongs to several routes) is drawn once.
        Set<Long> wayIds = new HashSet<>();
        for (OsmDisplayWay way : ways) {
            String geoJson = way.getGeoJsonSimplified();
            // The null check runs first, so a way with no simplified geometry does not claim its
            // id, and a later copy that has geometry is still drawn.
            if (geoJson == null || !wayIds.add(way.id))
                continue;
            Feature feature = Feature.fromJson(geoJson);
            // Properties are added one at a time, so the parser's value replaces any property with
            // the same key already present in the GeoJSON.
            for (Map.Entry<String, JsonElement> entry : parser.toProperties(way).entrySet()) {
                feature.addProperty(entry.getKey(), entry.getValue());
            }
            features.add(feature);
        }
        // The time shown covers both the database query and the building of the features.
        Timber.d("Returning %d ways for zoom level %d in %d ms", features.size(), zoomLevel, System.currentTimeMillis() - start);
        return FeatureCollection.fromFeatures(features);
    }
}
