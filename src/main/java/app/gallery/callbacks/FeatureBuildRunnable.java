/*
 * Builds GeoJSON features from a list on the calling thread and hands the result to a handler.
 * Kind 0 treats the list as places and turns them into start, waypoint and finish markers. Every
 * other kind treats the list as routes and turns them into line features for alternative routes.
 * Marker features are posted wrapped in a BoundsUtils. Route features are stored in the fragment's
 * routeFeatures before showRouteFeatures is posted, so that method sees the new list.
 */
package app.gallery.callbacks;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.milevio.garlera.R;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import org.osmdroid.util.GeoPoint;
import app.maps.GeoJsonParser;

public final class FeatureBuildRunnable implements Runnable {

    public final MapboxFragment fragment;
    /**
     * Raw list whose element type depends on kind: places for kind 0, routes otherwise.
     */
    public final List places;
    public final Handler handler;
    public final int kind;

    public FeatureBuildRunnable(MapboxFragment fragment, List places, Handler handler, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.places = places;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                MapboxFragment instance = fragment;
                List<Place> places = this.places;
                Handler handler = this.handler;

                Objects.requireNonNull(instance);

                ArrayList<LatLng> bounds = new ArrayList<>();
                ArrayList<Feature> newMarkers = new ArrayList<>();

                // One-based position of the current place, used both for the icon choice and for
                // the number in the label.
                int i = 1;

                for (Place p : places) {
                    bounds.add(new LatLng(p.getLatitude(), p.getLongitude()));

                    String icon = i == 1 ? "MARKER_START" : "MARKER_WAYPOINT";

                    // A single place keeps the start icon, so a one-place list yields no finish
                    // marker.
                    if (i == places.size() && places.size() > 1) {
                        icon = "MARKER_FINISH";
                    }

                    JsonObject properties = GeoJsonParser.placeProperties(p, instance.requireContext());
                    properties.addProperty("icon", icon);

                    // localized text
                    properties.addProperty("wayPointName",
                            p.hasName() ? String.format(Locale.getDefault(), "%d. %s", i, p.getDisplayName(instance.requireContext()))
                                    : String.format(Locale.getDefault(), "%d.", i));

                    Feature f = Feature.fromGeometry(Point.fromLngLat(p.getLongitude(), p.getLatitude()), properties);

                    // the finish marker goes right after the start marker
                    if ("MARKER_FINISH".equals(icon)) {
                        // Index 1 always exists here, because the finish case needs at least two
                        // places and the start marker was added first. For three places the list
                        // ends up start, finish, waypoint.
                        newMarkers.add(1, f);
                    } else {
                        newMarkers.add(f);
                    }

                    i++;
                }

                // An empty place list still posts, with an empty marker list.
                handler.post(new BoundsUtils(instance, newMarkers));

            } break;

            default: {
                MapboxFragment instance = fragment;
                List<Route> routeList = places;
                Handler handler = this.handler;

                Objects.requireNonNull(instance);

                LinkedList<Feature> features = new LinkedList<>();

                final GeoJsonParser parser = new GeoJsonParser(instance.requireContext());

                int routeIndex = 0;

                for (Route r : routeList) {
                    JsonObject e = new JsonObject();

                    r.getTags();
                    // localized
                    if (r.hasTag("name")) {
                        e.addProperty("localizedName", r.getName());
                    }
                    // line color
                    e.addProperty("color", String.format("#%06X", (0xFFFFFF & r.getColor())));
                    // SAC scale color
                    e.addProperty("sac_color", String.format("#%06X",
                            (0xFFFFFF & ContextCompat.getColor(parser.context, r.getMaxSacScale().getColorRes()))));

                    ArrayList<Point> points = new ArrayList<>();

                    // Nodes of all ways are appended in order into one line, and altitude is kept
                    // as the third coordinate.
                    for (Way l : r.getWays()) {
                        for (GeoPoint p : l.getNodes()) {
                            points.add(Point.fromLngLat(p.getLongitude(), p.getLatitude(), p.getAltitude()));
                        }
                    }

                    LineString line = LineString.fromLngLats(points);

                    // all alternative routes share one color
                    int alternativeRouteColor = ContextCompat.getColor(instance.requireContext(), R.color.alternative_route_color);
                    // addProperty on an existing key replaces the value, so color and sac_color
                    // set above are overwritten with the alternative route color.
                    e.addProperty("color", String.format("#%06X", (0xFFFFFF & alternativeRouteColor)));
                    e.addProperty("sac_color", String.format("#%06X", (0xFFFFFF & alternativeRouteColor)));

                    e.addProperty("difficulty_color", String.format("#%06X", (0xFFFFFF & alternativeRouteColor)));
                    e.addProperty("incline_color", String.format("#%06X", (0xFFFFFF & alternativeRouteColor)));

                    e.addProperty("opacity", 0.5F);
                    // Index in the original list order, counted from 0.
                    e.addProperty("alternativeRouteIndex", routeIndex);
                    e.addProperty("routeDistance", r.getTotalLength());
                    e.addProperty("routeDuration", r.getDuration());


                    Feature f = Feature.fromGeometry(line, e);

                    features.add(f);

                    // at most 10 alternative routes
                    if (++routeIndex >= 10) {
                        // The tenth route raises routeIndex to 10 and ends the loop, so indices
                        // run from 0 to 9.
                        break;
                    }
                }

                // Reversing puts the first route last in the list, so the feature with
                // alternativeRouteIndex 0 comes last.
                Collections.reverse(features);

                // Stored before posting, so showRouteFeatures reads this list when it runs on the
                // handler's thread.
                instance.routeFeatures = features;

                handler.post(instance::showRouteFeatures);

            } break;
        }
    }
}
