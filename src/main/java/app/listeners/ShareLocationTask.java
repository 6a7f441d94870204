/*
 * Builds a shareable text description of a location on a background thread, then opens a share
 * chooser. onPreExecute disables the trigger view and shows the progress indicator. doInBackground
 * writes the time, coordinates, accuracy and a geo URI, then adds the distance along any named
 * trail the point lies on and named places within 1000 m, taken from the local map database.
 * onPostExecute undoes the UI changes and sends the text as plain text. A failure in the trail or
 * place lookup is logged, and the text built up to that point is still shared.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.mapbox.geojson.Feature;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.CachingOsmDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.beldalin.Converter;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmNodeWithWayIndex;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.wololo.geojson.GeoJSON;
import org.wololo.geojson.GeoJSONFactory;

import org.locationtech.jts.algorithm.InteriorPointArea;
import org.locationtech.jts.algorithm.InteriorPointLine;
import org.locationtech.jts.algorithm.InteriorPointPoint;
import app.maps.GeoUtils;
import app.maps.OsmTags;
import app.routing.DistanceItem;
import org.wololo.jts2geojson.GeoJSONReader;
import entities.EntityUtils;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.impl.CoordinateArraySequenceFactory;
import timber.log.Timber;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public class ShareLocationTask extends AsyncTask<Location, Void, String> {
    public final View view;
    public Fragment fragment;
    public Context context;
    public final BaseProgressIndicator listener;
    /**
     * One reader is reused by every geoJsonToNode call; all of those calls run on the task's
     * single background thread.
     */
    public final GeoJSONReader geoJsonReader = new GeoJSONReader();

    public ShareLocationTask(Fragment fragment, View view, BaseProgressIndicator listener) {
        // The context is captured at construction; requireContext throws if the fragment is not
        // attached at that moment.
        this.context = fragment.requireContext();
        this.fragment = fragment;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (view != null)
            view.setEnabled(false);
        if (listener != null)
            listener.show();
    }

    @Override
    public String doInBackground(Location... params) {
        // Only the first Location is used, so execute must be given at least one.
        Location location = params[0];
        // Medium date and short time in the default locale, taken from the fix time.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        StringBuilder stringBuilder = new StringBuilder();
        String formattedCoords = GeoUtils.formatCoordinates(location.getLatitude(), location.getLongitude());
        stringBuilder.append(context.getString(R.string.my_position_at,
                dateFormat.format(new Date(location.getTime())),
                formattedCoords
        ));
        stringBuilder.append("\n\n");
        if (location.hasAccuracy()) {
            stringBuilder.append(context.getString(R.string.label_location_accuracy));
            stringBuilder.append(": ");
            // Accuracy is rounded to whole metres, for example 12.6 becomes "13 m".
            stringBuilder.append(String.format(Locale.getDefault(), "%.0f m", location.getAccuracy()));
            stringBuilder.append("\n\n");
        }
        stringBuilder.append(GeoUtils.formatGeoUri(location.getLatitude(), location.getLongitude()));
        stringBuilder.append("\n\n");
        // Trail info runs first. If it throws, findNearbyPlaces is skipped, but the text already
        // appended is kept.
        try {
            appendTrailInfo(location, stringBuilder);
            findNearbyPlaces(location, stringBuilder);
        } catch (Throwable t) {
            Timber.e(t);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onPostExecute(String text) {
        super.onPostExecute(text);
        // Returns without re-enabling the view or notifying the listener when the task is
        // cancelled or the fragment is no longer added.
        if (!fragment.isAdded() || isCancelled())
            return;
        if (view != null)
            view.setEnabled(true);
        if (listener != null)
            listener.hide();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.my_position));
        sendIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(sendIntent, context.getString(R.string.action_send_position));
        fragment.startActivity(chooser);
    }

    /**
     * Appends a line for each named route whose way passes the highway segment nearest the
     * location, giving the distance from the route's start to that segment's first node. The same
     * tolerance value sizes the search square and caps the distance to the segment.
     */
    public final void appendTrailInfo(Location location, StringBuilder stringBuilder) {
        GeoPointNode pointNode = new GeoPointNode(location);
        // Read from preferences on each call, with a default of 25.
        double tolerance = PreferenceManager.getDefaultSharedPreferences(context).getInt("TRACKING_ON_TRAIL_TOLERANCE", 25);
        final BoundingBox bbox = GeoUtils.boundingSquare(pointNode, tolerance);
        BeldaLin db = BeldaLin.getInstance(context);
        List<Long> ids = db.findHighwayIds(bbox.getLonWest(), bbox.getLatSouth(), bbox.getLonEast(), bbox.getLatNorth());
        List<OsmNodeWithWayIndex> highways = db.getDao().getNodesWithWayIndex(ids);
        // Picks the node nearest the point among the candidate highway nodes. That node and the
        // next node in the list form the segment that is measured.
        final OsmNodeWithWayIndex nearestNode = LocationTracker.findNearestIndex(pointNode, highways);
        if (nearestNode != null) {
            int index = highways.indexOf(nearestNode);
            final GeoPointNode closestNode = nearestNode.getGeoPointNode();
            // When the nearest node is the last entry, get(index + 1) throws
            // IndexOutOfBoundsException; doInBackground catches and logs it.
            final GeoPointNode nextNode = highways.get(index + 1).getGeoPointNode();

            double distanceToSegment = LocationTracker.distanceToSegment(pointNode, closestNode, nextNode);
            // A point farther from the segment than the tolerance counts as off the trail, and
            // nothing is appended.
            if (distanceToSegment > tolerance) {
                return;
            }
            // Fetches relations that contain the nearest node's way, limited to every known
            // activity type.
            List<BeldaLinRelationWithTagsMembers> trails = db.getDao().getRelationsWithMembers(Collections.singletonList(nearestNode.wayId), ActivityType.allTypesString());
            CachingOsmDao caching = new CachingOsmDao(db.getDao());
            for (BeldaLinRelationWithTagsMembers relation : trails) {
                String name = new OsmTags(EntityUtils.getTags(relation)).getLocalized("name");
                // Relations with no localized name are skipped, so every appended line has a route
                // name.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // The caches are cleared before each relation so that each route is loaded from
                // fresh state.
                caching.clearCaches();
                caching.loadRelation(relation, false);
                Route route = Converter.relationToRoute(relation, caching);
                // Relations that cannot be converted into a route are skipped silently.
                if (route == null)
                    continue;
                double distance = route.distanceFromStartToNode(closestNode);
                stringBuilder.append("\n\n");
                stringBuilder.append(context.getString(R.string.distance_of_trail, DisplayFormat.formatDistance(1, distance), route.getName()));
            }
        }
    }

    /**
     * Appends direction lines for named places within 1000 m, nearest first, and returns every
     * match sorted by distance. A place is kept only when it lies inside the 1000 m square and
     * within 1000 m in straight-line distance, so places in the square's corners (up to about 1414
     * m away) are dropped.
     */
    public final List<DistanceItem<OsmDisplayPlace>> findNearbyPlaces(Location location, StringBuilder stringBuilder) {
        List<DistanceItem<OsmDisplayPlace>> result = new LinkedList<>();
        GeoPoint geoPoint = new GeoPoint(location);
        BoundingBox bbox = GeoUtils.boundingSquare(geoPoint, 1000);
        // This lookup uses fragment.getContext() rather than the stored context. It returns an empty list
        // when that is null.
        Context context = fragment.getContext();
        if (context == null)
            return result;
        BeldaLin db = BeldaLin.getInstance(context);
        db.getDao();
        List<OsmDisplayPlace> points = db.findPlacesInBox(bbox.getLonWest(), bbox.getLatSouth(), bbox.getLonEast(), bbox.getLatNorth(), PlaceType.allPlaceTypes());
        for (OsmDisplayPlace endPoint : points) {
            try {
                // The Mapbox Feature is parsed only to read "localizedName"; places without a name
                // are skipped.
                Feature feature = Feature.fromJson(endPoint.geoJson);
                String name = feature.getStringProperty("localizedName");
                if (TextUtils.isEmpty(name))
                    continue;
                GeoPoint point = geoJsonToNode(endPoint.geoJson);
                // The representative point can fall outside the search square for large shapes,
                // and such places are dropped.
                if (!bbox.contains(point))
                    continue;
                final double distance = point.distanceToAsDouble(geoPoint);
                if (distance <= 1000.0) {
                    result.add(new DistanceItem<>(distance, null, endPoint));
                }
            } catch (Throwable t) {
                Timber.e(t, "Failed to process point: %s", endPoint.placeId.toString());
            }
        }
        // Sorted with DistanceItem.DistanceComparator so that the lines are written in ascending
        // order of distance.
        Collections.sort(result, new DistanceItem.DistanceComparator());
        int index = 0;
        for (DistanceItem<OsmDisplayPlace> match : result) {
            OsmDisplayPlace place = match.value;
            Feature feature = Feature.fromJson(place.geoJson);
            String name = feature.getStringProperty("localizedName");
            stringBuilder.append("\n");
            // Uses the context saved by the constructor. The bearing from the location to the
            // place is truncated to whole degrees.
            stringBuilder.append(this.context.getString(R.string.directions_to_point,
                    DisplayFormat.formatDistance(1, match.distance),
                    name,
                    (int) geoPoint.bearingTo(geoJsonToNode(place.geoJson))
            ));
            // index is incremented after each line is appended and checked afterwards, so at most
            // six places are written: the sixth line raises index to 6, which exceeds 5.
            if (++index > 5)
                break;
        }
        return result;
    }

    /**
     * Reduces a GeoJSON Feature string to one representative point. Point and line shapes use
     * InteriorPointPoint / InteriorPointLine and areas use InteriorPointArea. A string that is not a Feature fails
     * the cast with ClassCastException.
     */
    public final GeoPointNode geoJsonToNode(String end) {
        final GeoJSON geoJSON = GeoJSONFactory.create(end);
        final org.wololo.geojson.Feature feature = (org.wololo.geojson.Feature) geoJSON;
        final Geometry shape = geoJsonReader.read(feature.getGeometry(), null);
        final GeometryFactory factory = shape.getFactory();
        final Point point;
        if (shape.isEmpty()) {
            // An empty geometry becomes an empty Point, which makes the null-coordinate check
            // below throw IllegalStateException. The cast requires the factory to use
            // CoordinateArraySequenceFactory.
            CoordinateSequence sequence = ((CoordinateArraySequenceFactory) factory.getCoordinateSequenceFactory()).create(new Coordinate[0]);
            point = new Point(sequence, factory);
        } else {
            // Pick a point inside the shape with the finder that fits its dimension
            int dimension = shape.getDimension();
            Coordinate interior;
            if (dimension == 0) {
                InteriorPointPoint finder = new InteriorPointPoint(shape);
                interior = finder.getInteriorPoint();
            } else if (dimension == 1) {
                InteriorPointLine finder = new InteriorPointLine(shape);
                interior = finder.getInteriorPoint();
            } else {
                interior = new InteriorPointArea(shape).getInteriorPoint();
            }
            // Rounds the interior coordinate in place to the factory's precision model before the
            // point is built.
            factory.getPrecisionModel().makePrecise(interior);
            point = factory.createPoint(interior);
        }
        if (point.getCoordinate() == null) {
            throw new IllegalStateException("getY called on empty Point");
        }
        // JTS stores latitude in y and longitude in x.
        double latitude = point.getCoordinate().y;
        if (point.getCoordinate() == null) {
            throw new IllegalStateException("getX called on empty Point");
        }
        double longitude = point.getCoordinate().x;
        return new GeoPointNode(latitude, longitude);
    }
}
