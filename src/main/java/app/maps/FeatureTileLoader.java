/*
 * Wraps one of two snapshot jobs for the syncStore renderer of a FirestoreSyncHelper as a
 * Runnable, chosen by the kind the constructor sets. Kind 0 only forwards its fields to
 * createSnapshot. Kind 1 reads each activity's stored track and keeps the activities that have
 * points inside the requested viewbox, turning them into colored line features. It then computes
 * padded bounds matching the image shape and queries the local map database for highways and
 * places in those bounds. Those results are pruned, simplified and ranked, and everything goes to
 * postSnapshotRequest. If no activity touches the viewbox, the listener is instead reached through
 * a RunnableTask posted to the renderer's handler.
 */
package app.maps;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.PlaceComparator;
import com.milevio.garlera.helpers.RouteSimplifier;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import org.osmdroid.util.GeoPoint;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import androidx.core.content.ContextCompat;
import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FeatureTileLoader implements Runnable {
    public final FirestoreSyncHelper owner;
    public final List items;
    public final String label;
    /**
     * In kind 1, size less 180 gives the map height and zoom serves as the width in pixels, both
     * halved when posted.
     */
    public final int size;
    /**
     * source and payload are typed by kind: kind 0 holds a Collection and a RecordedActivity,
     * while kind 1 holds a request id String and a LatLngBounds viewbox.
     */
    public final Object source;
    public final ActivityShareRenderer.SnapshotCallback listener;
    public final int zoom;
    public final Object payload;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.syncStore.createSnapshot((RecordedActivity) payload, items, (Collection) source, label, zoom, size, listener);
                return;
            default: {
                ActivityShareRenderer renderer = owner.syncStore;
                // For example, size 1080 gives a height of 900, and postSnapshotRequest later
                // receives 450.
                int height = size - 180;
                LatLngBounds viewbox = (LatLngBounds) payload;
                String requestId = (String) source;
                Context context = renderer.context;
                BeldaLin db = BeldaLin.getInstance(context);
                AppDatabase.getInstance(context);
                GeoJsonParser geoJsonParser = new GeoJsonParser(context);
                HashSet<String> placeIds = new HashSet<>();
                List<Feature> ways = new ArrayList<>();
                List<Feature> userLocations = new ArrayList<>();
                List<RecordedActivity> genuineActivities = new ArrayList<>();
                List<LatLng> places = new ArrayList<>();

                for (RecordedActivity ra : (List<RecordedActivity>) items) {
                    // Each track file is read in full; an IOException skips only that activity
                    // after a warning and does not abort the job.
                    File activityFile = LocationTracker.getActivityFile(context, ra);
                    List<HistoricalLocation> locations;
                    try {
                        InputStream in = Files.newInputStream(activityFile.toPath());
                        BufferedInputStream bis = new BufferedInputStream(in);
                        locations = LocationTracker.readLocations(bis);
                        bis.close();
                    } catch (IOException exception) {
                        Timber.w(exception);
                        continue;
                    }
                    // ok turns true once any point lies in the viewbox. Every in-box point also
                    // adds its place ids and its LatLng, so the later bounds cover only in-box
                    // points, not whole tracks.
                    boolean ok = false;
                    for (HistoricalLocation hloc : locations) {
                        LatLng latLng = new LatLng(hloc.getLatitude(), hloc.getLongitude());
                        if (viewbox.contains(latLng)) {
                            placeIds.addAll(hloc.getPlaceIds());
                            places.add(latLng);
                            ok = true;
                        }
                    }

                    if (ok) {
                        // The whole track, not just its in-box part, is simplified with tolerance
                        // 100.0. Each GeoPoint is then rebuilt in GeoJSON's longitude-latitude
                        // order.
                        List<GeoPoint> simplifiedLocations = RouteSimplifier.simplifyHistoricalLocations(locations, 100.0);
                        List<Point> points = new ArrayList<>();
                        for (GeoPoint geoPx : simplifiedLocations) {
                            points.add(Point.fromLngLat(geoPx.getLongitude(), geoPx.getLatitude()));
                        }

                        genuineActivities.add(ra);
                        LineString lineStr = LineString.fromLngLats(points);
                        JsonObject properties = new JsonObject();
                        // The line color is the activity type's color resource written as #RRGGBB
                        // hex in the feature's "color" property.
                        properties.addProperty("color", ColorUtils.toHexString(ContextCompat.getColor(context, ra.getActivityType().colorRes)));
                        ways.add(Feature.fromGeometry(lineStr, properties));
                    }
                }

                // When no activity intersects the viewbox, the original items go back through the
                // handler and all database work is skipped.
                if (genuineActivities.isEmpty()) {
                    renderer.handler.post(new RunnableTask(listener, items));
                    return;
                }

                // With exactly one in-box point across all activities, this throws out of run,
                // since a box needs at least two points.
                if (places.size() < 2) {
                    throw new InvalidLatLngBoundsException(places.size());
                }

                // The extreme seeds make the first point set all four limits; longitude starts at
                // plus and minus Double.MAX_VALUE.
                double minLatitude = 90.0D;
                double maxLatitude = -90.0D;
                double minLongitude = Double.MAX_VALUE;
                double maxLongitude = -1.7976931348623157E308D;
                for (LatLng latLng : places) {
                    double latitude = latLng.getLatitude();
                    double longitude = latLng.getLongitude();
                    minLatitude = Math.min(minLatitude, latitude);
                    minLongitude = Math.min(minLongitude, longitude);
                    maxLatitude = Math.max(maxLatitude, latitude);
                    maxLongitude = Math.max(maxLongitude, longitude);
                }

                // The tight box is passed to expandBounds with 0.2 and then reshaped to width over
                // height. For example, zoom 1200 and height 900 give a ratio of 1.333, so the
                // queried area matches the image shape.
                LatLngBounds bounds = GeoUtils.expandBounds(new LatLngBounds(maxLatitude, maxLongitude, minLatitude, minLongitude), 0.2D);
                double width = zoom;
                double heightPx = height;
                bounds = GeoUtils.expandBoundsToRatio(bounds, width / heightPx);
                List<Feature> featuresWays = new ArrayList<>();
                // Highways are fetched for all activity types. The list is reversed before
                // deduplication, so for a repeated id the entry that came last from the query is
                // the one kept.
                List<OsmDisplayWay> osmWay = db.findHighways(bounds.getLatNorth(), bounds.getLonEast(), bounds.getLatSouth(), bounds.getLonWest(), ActivityType.allTypesString());
                Collections.reverse(osmWay);
                // span of a single pixel, used as the minimal visible size
                double lngTolerance = bounds.getLongitudeSpan() / width;
                // For example, a longitude span of 0.12 over a width of 1200 gives 0.0001 degrees
                // per pixel.
                double latTolerance = bounds.getLatitudeSpan() / heightPx;
                // The smaller per-pixel span becomes the PolylineUtils.simplify tolerance for line
                // geometry below.
                double minLength = Math.min(lngTolerance, latTolerance);
                HashSet<Object> allWayIds = new HashSet<>();

                for (OsmDisplayWay way : osmWay) {
                    // A way is dropped if its id was already added, if it spans less than a pixel
                    // in either latitude or longitude, or if it has no geoJson. Only added ways
                    // record their id, so a skipped way does not block a later entry with the same
                    // id.
                    if (!allWayIds.contains(way.id)) {
                        if (way.getLatitudeSpan() < latTolerance) {
                            Timber.v("Ignoring way %d due to latitude span tolerance %f", way.id, latTolerance);
                        } else if (way.getLongitudeSpan() < lngTolerance) {
                            Timber.v("Ignoring way %d due to longitude span tolerance %f", way.id, lngTolerance);
                        } else if (way.geoJson == null) {
                            Timber.w("Empty geoJson for way %d", way.id);
                        } else {
                            Integer color = way.color;
                            if (color != null) {
                                // The color is remapped on the way before toProperties reads it,
                                // so the feature's properties carry the trail color.
                                way.color = ColorUtils.toTrailBlazerColor(color, context);
                            }

                            JsonObject properties = geoJsonParser.toProperties(way);
                            // The geometry comes from the pre-simplified geoJson, and the
                            // toProperties entries are then copied onto it one by one.
                            Feature wayFeature = Feature.fromJson(way.getGeoJsonSimplified());
                            for (Map.Entry<String, JsonElement> entry : properties.entrySet()) {
                                wayFeature.addProperty(entry.getKey(), entry.getValue());
                            }

                            // Only LineString geometries get the extra pixel-tolerance pass; the
                            // rebuilt feature keeps the properties already copied.
                            if ("LineString".equalsIgnoreCase(wayFeature.geometry().type())) {
                                List<Point> points = ((LineString) wayFeature.geometry()).coordinates();
                                List<Point> simplifiedPoints = PolylineUtils.simplify(points, minLength);
                                wayFeature = Feature.fromGeometry(LineString.fromLngLats(simplifiedPoints), wayFeature.properties());
                            }

                            featuresWays.add(wayFeature);
                            allWayIds.add(way.id);
                        }
                    }
                }

                Timber.d("Returning %d ways features for %s", featuresWays.size(), requestId);
                List<Feature> featuresPlaces = new ArrayList<>();
                List<OsmDisplayPlace> osmPlace = db.findPlacesInBox(bounds.getLatNorth(), bounds.getLonEast(), bounds.getLatSouth(), bounds.getLonWest(), PlaceType.mapPeriodTypes());
                // An empty touched-id list is passed alongside the visited placeIds gathered from
                // the in-box track points.
                List<PlaceId> touchedIds = Collections.emptyList();
                PlaceComparator comparator = new PlaceComparator(touchedIds, placeIds);
                osmPlace.sort(comparator);

                // After sorting, only the first 200 places become features; for example, 350
                // results keep indexes 0 to 199.
                for (OsmDisplayPlace osmdPlace : osmPlace.size() > 200 ? osmPlace.subList(0, 200) : osmPlace) {
                    Feature featurePlace = GeoJsonParser.toFeature(osmdPlace, context, 14);
                    String localizedName = featurePlace.getStringProperty("localizedName");
                    // A place with no localizedName is never drawn.
                    if (TextUtils.isEmpty(localizedName)) {
                        continue;
                    }
                    // Altitude is appended on a new line in whole meters; for example, name "X"
                    // with altitude 2345.6 becomes "X\n2346 m".
                    if (osmdPlace.getPlaceType().isRenderWithAltitude()) {
                        if (TextUtils.isEmpty(localizedName)) {
                            localizedName = String.format(Locale.getDefault(), "%.0f m", osmdPlace.altitude);
                        } else {
                            localizedName = String.format(Locale.getDefault(), "%s\n%.0f m", localizedName, osmdPlace.altitude);
                        }

                        featurePlace.addStringProperty("localizedName", localizedName);
                    }

                    // The comparator score is stored negated in the "score" property.
                    featurePlace.addNumberProperty("score", -comparator.score(osmdPlace));
                    // Places visited by a shown activity draw fully opaque; all others draw at
                    // 0.7.
                    double opacity = 0.7D;
                    if (placeIds.contains(osmdPlace.placeId.toString())) {
                        opacity = 1.0D;
                    }

                    featurePlace.addNumberProperty("icon_opacity", opacity);
                    featurePlace.addNumberProperty("zoomLevelMin", osmdPlace.getPlaceType().minZoomLevel);
                    featurePlace.addNumberProperty("zoomLevelMax", osmdPlace.getPlaceType().maxZoomLevel);
                    featuresPlaces.add(featurePlace);
                }

                // Width and height are halved here; for example, zoom 1200 and size 1080 post 600
                // by 450.
                renderer.postSnapshotRequest(label, zoom / 2, height / 2, listener, genuineActivities, bounds, placeIds, featuresWays, featuresPlaces, userLocations, ways);
                return;
            }
        }
    }

    /**
     * Sets up kind 0, which forwards to createSnapshot.
     */
    public FeatureTileLoader(FirestoreSyncHelper owner, RecordedActivity payload, List items, Collection source, String label, int zoom, int size, ActivityShareRenderer.SnapshotCallback listener) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.items = items;
        this.source = source;
        this.label = label;
        this.zoom = zoom;
        this.size = size;
        this.listener = listener;
    }

    /**
     * Sets up kind 1, which builds the viewbox snapshot; source is the request id used in logs.
     */
    public FeatureTileLoader(FirestoreSyncHelper owner, List items, String label, int zoom, int size, LatLngBounds payload, ActivityShareRenderer.SnapshotCallback listener, String source) {
        this.kind = 1;
        this.owner = owner;
        this.items = items;
        this.label = label;
        this.zoom = zoom;
        this.size = size;
        this.payload = payload;
        this.listener = listener;
        this.source = source;
    }
}
