/*
 * Records an activity from a stream of location fixes. Each fix is matched against the planned
 * route's merged nodes or, without a route, against way nodes loaded from the local database
 * around the fix. It is then filtered, smoothed and appended to the location history, while
 * distance, ascent, descent, moving time, calories and MET totals accumulate. submitLocation
 * queues a RouteLocationTask so processLocation runs on the executor, and listeners hear of stored
 * fixes on that thread. Phone-signal and step-counter callbacks update shared fields that
 * processLocation stamps onto recent fixes. Stored histories can be replayed with addLocation or
 * read from length-delimited protobuf streams, and stopTracking undoes the constructor's
 * registrations.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;
import androidx.preference.PreferenceManager;

import app.callbacks.SetAddingConsumer;
import app.maps.ExponentialSmoother;
import app.maps.ExtendedLocation;
import app.maps.GeoUtils;
import app.maps.MetCalculator;
import app.routing.NodeDistance;

import timber.log.Timber;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import com.milevio.garlera.R;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.RouteInfo;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.ActivityProgress;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import com.milevio.garlera.model.beldalin.OsmNodeWithWayIndex;

import geoid.GeoidModel;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import proto.HistoricalLocationProto;
import proto.NearbyUserProto;

import org.apache.commons.lang3.EnumUtils;

public class LocationTracker {
    /**
     * 1.388889 m/s is 5 km/h; an uphill ski-tour fix faster than this is marked as in a vehicle.
     */
    public static final float SKITOUR_SPEED_MS = 1.388889F;

    public TelephonyManager telephonyManager;
    public SharedPreferences preferences;
    public PowerManager powerManager;
    public SensorManager sensorManager;
    public Sensor stepSensor;
    public final Context context;
    /**
     * Set to the construction time here, replaced by the departure in restoreFrom and by the first
     * replayed fix's time in addLocation.
     */
    public long startTimeStamp;
    public DateFormat dateFormat;
    /**
     * When the constructor gets null it creates a single-thread executor, which runs the geoid
     * load first and then each submitted fix in submission order.
     */
    public final ExecutorService executor;
    public final Handler mainHandler;
    public GeoidModel geoidModel;

    /**
     * Stays at Double.MAX_VALUE until a fix is matched and returns to it in resetRoute; isOnRoute
     * compares it against the snap distance.
     */
    public double distanceToRoute = Double.MAX_VALUE;
    /**
     * Holds the nearer end of the matched segment, but only when that end lies within the fix
     * accuracy plus 10 m; otherwise the earlier value stays.
     */
    public NodeDistance snappedPoint;
    /**
     * Index of the first node of the matched segment in the route's merged nodes; processLocation
     * prefers occurrences at or after it so a route that repeats a segment does not jump
     * backwards.
     */
    public int currentSegmentIndex;
    public double totalDistance;
    public Route route;
    public boolean routeCompleted = false;
    public List<Place> nearbyPlaces = new ArrayList<>();
    public Collection<Way> ways = Collections.emptyList();
    /**
     * Caches the way matched last time so the database is not queried again while the fix stays on
     * the same way id; null after a fix with no match.
     */
    public OsmDisplayWay lastWay;
    /**
     * Nodes of the highways loaded around cachedBox; consecutive entries with the same wayId form
     * the segments that findNearestIndex searches.
     */
    public List<OsmNodeWithWayIndex> nearbyOsmNodes = Collections.emptyList();
    /**
     * The square around the fix that triggered the last node load; while later fixes stay inside
     * it the loaded nodes are reused.
     */
    public BoundingBox cachedBox = null;
    /**
     * Last raw fix that was stored; isOnRoute adds its accuracy to the snap distance.
     */
    public Location lastLocation;

    public Set<Integer> passedSegments = new HashSet<>();
    public long startTime;
    public long lastMovingTime;
    public long movingDuration;
    /**
     * Stored history written on the executor thread; callers elsewhere should read it through
     * getLocationsCopy.
     */
    public Vector<HistoricalLocation> locations = new Vector<>();
    /**
     * Reference point for ascent and descent; only stored fixes that still have altitude after
     * filtering become it.
     */
    public HistoricalLocation lastAltitudeLocation;
    /**
     * Descent accumulates negative differences, so totalDescent holds a negative sum.
     */
    public double totalAscent, totalDescent;
    public double totalCalories;
    public ActivityType activityType;
    /**
     * Hardest SAC scale seen on matched ways, by ordinal; null until a way with a known scale is
     * matched.
     */
    public SacScale sacScale = null;
    /**
     * MET of the latest step: 1.0 while stationary, reset to 1.0 after a pause, and set to null
     * when calculateCalories lacks a location or activity type.
     */
    public Double met = 1.0, smoothedMet = 0.0;
    /**
     * Smooths the slope percentage that calculateCalories feeds it; the output goes into
     * smoothedMet.
     */
    public ExponentialSmoother metFilter = new ExponentialSmoother(0.3);
    /**
     * Counts consecutive processed fixes that did not move farther than their accuracy from the
     * last stored fix; a move resets it to 0.
     */
    public int outOfRouteCount = 0;
    /**
     * totalMetTime is the sum of step duration in ms times MET, so dividing by movingDuration in
     * fillProgress yields an average MET.
     */
    public double totalMetTime = 0, maxMet = 0;
    /**
     * Minimum time between stored fixes; a fix arriving sooner than 10 s after the last stored one
     * is not stored.
     */
    public long maxGapMs = 10 * 1000L;
    public List<TrackingListener> listeners = new LinkedList<>();
    public SignalStrength signalStrength;
    /**
     * -1 means no step event yet; the first cumulative reading becomes the baseline.
     */
    public int stepsBaseline = -1;
    /**
     * Steps already counted before a restore, added on top of new sensor readings.
     */
    public int stepsOffset = 0;
    public int stepsCount = 0;

    /**
     * When false, every fix is stored once the gap has passed, even without movement or altitude
     * change.
     */
    public boolean filterEnabled = true;
    /**
     * At 0 only a reported speed of exactly 0 counts as standing still.
     */
    public float minMovingSpeed = 0;
    /**
     * Metres within which a fix is matched to a nearby way, and the base of the on-route
     * tolerance.
     */
    public double routeSnapDistance = 25f;

    /**
     * Registers the signal and step listeners that stopTracking removes, and starts the geoid load
     * on the executor before any location task is queued.
     */
    public LocationTracker(Context context, Route route, ExecutorService executor) {
        this.context = context;
        this.route = route;
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        startTimeStamp = System.currentTimeMillis();
        this.executor = executor == null ? Executors.newSingleThreadExecutor() : executor;

        geoidModel = new GeoidModel();
        // The geoid model loads from an asset stream off the main thread; a read failure is only
        // logged.
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    geoidModel.load(context.getAssets().open("egm180.nor"));
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        });
        mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Signal updates arrive through signalListener and only refresh the signalStrength field.
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        // Devices without a step counter leave stepSensor null, and the code then skips every
        // step-related field.
        if (stepSensor != null)
            sensorManager.registerListener(stepSensorListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Result of projectOnSegment: the closest point on a segment and its distance from the
     * projected location in metres.
     */
    public static class RouteProjection {
        public GeoPointNode node;
        public double distance;

        public RouteProjection(GeoPointNode node, double distance) {
            this.node = node;
            this.distance = distance;
        }
    }

    // Projects the location onto the segment and returns the closest point with its distance.
    public static RouteProjection projectOnSegment(GeoPointNode location, GeoPointNode src, GeoPointNode dest) {
        // Longitude and latitude are treated as planar coordinates, which is close enough for
        // short segments; altitude is only interpolated and does not affect u.
        double longDiff = dest.getLongitude() - src.getLongitude();
        double latDiff = dest.getLatitude() - src.getLatitude();
        double altDiff = dest.getAltitude() - src.getAltitude();

        // u is the position of the perpendicular foot along src→dest: 0 at src, 1 at dest.
        // Example: src at lon 0, dest at lon 0.002, both at lat 0, location at lon 0.001 gives u =
        // 0.5. Callers skip equal consecutive nodes, which keeps the denominator nonzero there.
        double u = ((location.getLongitude() - src.getLongitude()) * longDiff + (location.getLatitude() - src.getLatitude()) * latDiff)
                / (longDiff * longDiff + latDiff * latDiff);

        if (u < 0.0f || u > 1.0f) { // closest point does not fall within the line segment, use the closer end point.
            double a = src.distanceToAsDouble(location);
            double b = dest.distanceToAsDouble(location);
            if (a < b) {
                return new RouteProjection(src, a);
            } else {
                return new RouteProjection(dest, b);
            }
        }

        // line/segment intersection point (projection of specified point onto a line)
        double lon = src.getLongitude() + u * longDiff;
        double lat = src.getLatitude() + u * latDiff;
        // Altitude is interpolated with the same u, so the projected point gets an altitude
        // between the two ends.
        double alt = src.getAltitude() + u * altDiff;
        GeoPoint closest = new GeoPoint(lat, lon, alt);

        // The distance itself is geodesic in metres, from the interpolated point to the location.
        double distanceTo = closest.distanceToAsDouble(location);
        return new RouteProjection(new GeoPointNode(closest), distanceTo);
    }

    public static double distanceToSegment(GeoPointNode location, GeoPointNode src, GeoPointNode dest) {
        return projectOnSegment(location, src, dest).distance;
    }

    /**
     * Runs one fix through route or way matching, filtering, altitude smoothing, totals and
     * storage, and returns isOnRoute. It runs on the executor and changes shared fields without
     * locking; only the route-completion step takes the tracker lock. A null fix returns false and
     * changes nothing.
     */
    public boolean processLocation(ExtendedLocation location) {
        if (location == null) return false;

        // Allowed altitude deviation from the matched segment, used only when altitude matching on
        // trails is enabled.
        int maxAltDiff = preferences.getInt("TRACKING_VERTICAL_ACCURACY", context.getResources().getInteger(R.integer.default_vertical_accuracy));
        if (startTime == 0) startTime = location.getTime();

        HistoricalLocation hl = new HistoricalLocation(location);
        // Only fixes at most 30 s old get signal, operator, step and battery values, because those
        // describe the device now rather than when the fix was taken.
        boolean recent = System.currentTimeMillis() - location.getTime() <= 30 * DateUtils.SECOND_IN_MILLIS;
        if (recent) {
            if (signalStrength != null) {
                hl.setMobileSignalStrength(signalStrength.getLevel());
                hl.setNetworkOperatorName(telephonyManager.getNetworkOperatorName());
            }
            if (stepSensor != null)
                hl.setStepsCount(stepsCount);
        }

        GeoPointNode geoPoint = new GeoPointNode(location.getLatitude(), location.getLongitude());
        BoundingBox box = GeoUtils.boundingSquare(geoPoint, 25);
        BeldaLin db = BeldaLin.getInstance(context);

        // Read through the synchronized getter because resetRoute may swap the route from another
        // thread.
        Route route = getRoute();
        OsmDisplayWay newWay = null;
        GeoPointNode p1 = null, p2 = null;
        if (route != null) {
            List<GeoPointNode> nodes = route.getMergedNodes();

            double distance = Double.MAX_VALUE;
            int index = 0;
            // Finds the segment nearest to the fix and keeps the index of its first node; equal
            // consecutive nodes are skipped. A route with fewer than two merged nodes cannot be
            // matched here.
            for (int i = 1; i < nodes.size(); i++) {
                GeoPointNode nodeA = nodes.get(i - 1);
                GeoPointNode nodeB = nodes.get(i);
                if (nodeA.equals(nodeB))
                    continue;

                double dist = distanceToSegment(new GeoPointNode((GeoPoint) geoPoint), nodeA, nodeB);
                if (dist < distance) {
                    distance = dist;
                    index = i - 1;
                }
            }

            p1 = nodes.get(index);
            p2 = nodes.get(index + 1);
            double dist1 = geoPoint.distanceToAsDouble(p1);
            double dist2 = geoPoint.distanceToAsDouble(p2);
            // Snaps to the nearer end that lies within accuracy plus 10 m. Example: accuracy 8 m,
            // dist2 15 m, dist1 30 m gives p2, because 15 < 30 and 15 ≤ 18.
            if (dist2 < dist1 && dist2 <= location.getAccuracy() + 10)
                snappedPoint = new NodeDistance(p2, dist2);
            else if (dist1 <= location.getAccuracy() + 10)
                snappedPoint = new NodeDistance(p1, dist1);

            List<Integer> indices;
            // With a bearing, the fix heads toward p2 when its bearing is within 90° of the
            // bearing to p2, counting wrap-around: bearing to p2 350° and fix bearing 10° give a
            // diff of 340, which is ≥ 270, so the p1→p2 direction is searched. Otherwise only the
            // reverse direction is searched.
            if (location.hasBearing()) {
                double bearingA = p1.bearingTo(p2);
                double bearingB = hl.bearingTo(p1);
                double diff = Math.abs(hl.bearingTo(p2) - location.getBearing());

                if (diff <= 90 || diff >= 270) {
                    indices = findSegmentIndices(p1, p2, nodes, true);
                } else {
                    indices = findSegmentIndices(p2, p1, nodes, true);
                }
            } else {
                // Without a bearing, both directions of the segment are accepted.
                indices = findSegmentIndices(p1, p2, nodes, false);
            }
            // The same segment can occur several times in a route; the first occurrence at or
            // after the current index wins. If there is none, index keeps the nearest-segment
            // index from the loop above.
            for (Integer idx : indices) {
                if (idx >= currentSegmentIndex) {
                    index = idx;
                    break;
                }
            }
            // Moving forward marks the segment just left as passed.
            if (index > currentSegmentIndex && currentSegmentIndex >= 0) {
                passedSegments.add(currentSegmentIndex);
            }
            currentSegmentIndex = index;

            // The distance is measured to the geometrically nearest segment, even when index was
            // moved to a later repeat of it.
            distanceToRoute = distanceToSegment(geoPoint, p1, p2);
            Timber.d("Location distance to route: %1$.1fm", distanceToRoute);

            // Looks up the way that owns the chosen segment and its main route, and reuses lastWay
            // when the id matches to avoid a database query.
            long wayId = route.getWayBySegmentIndex(index).getId();
            RouteInfo ri = route.getWayMainRoute(wayId);
            newWay = lastWay != null && lastWay.id == wayId ? lastWay : db.getDao().selectDisplayWay(wayId, ri.getId());
        } else {
            // Without a route, ways are matched against cached nodes that are reloaded only when
            // the fix leaves the cached square.
            if (cachedBox == null || !cachedBox.contains(geoPoint)) {
                // Load the ways around the location once and reuse them while the location stays inside the box
                BoundingBox nearbyWaysBox = GeoUtils.boundingSquare(geoPoint, 2 * 1000);
                try {
                    List<Long> highways = db.findHighwayIds(nearbyWaysBox.getLatNorth(), nearbyWaysBox.getLonEast(), nearbyWaysBox.getLatSouth(), nearbyWaysBox.getLonWest());
                    nearbyOsmNodes = new ArrayList<>();
                    // Loads node batches of at most 500 highway ids: each pass copies up to 500
                    // ids, loads their nodes and removes those ids from the list. For example,
                    // 1,200 ids take three passes of 500, 500 and 200.
                    while (!highways.isEmpty()) {
                        ImmutableList<Long> ids = ImmutableList.copyOf(Iterables.limit(highways, 500));
                        List<OsmNodeWithWayIndex> nodes = db.getDao().getNodesWithWayIndex(ids);
                        nearbyOsmNodes.addAll(nodes);
                        highways.removeAll(ids);
                    }
                    // cachedBox is set only after a complete load, so a failure is logged and the
                    // next fix tries again.
                    cachedBox = nearbyWaysBox;
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
            OsmNodeWithWayIndex nearestIndex = findNearestIndex(geoPoint, nearbyOsmNodes);
            if (nearestIndex != null) {
                // findNearestIndex returns the first node of the nearest segment, and the entry
                // after it in the list is that segment's other end.
                int iA = nearbyOsmNodes.indexOf(nearestIndex);

                p1 = nearestIndex.getGeoPointNode();
                p2 = nearbyOsmNodes.get(iA + 1).getGeoPointNode();

                distanceToRoute = distanceToSegment(geoPoint, p1, p2);
                // A way is assigned and a node snapped only when the fix is within
                // routeSnapDistance of the nearest way segment.
                if (distanceToRoute <= routeSnapDistance) {
                    newWay = lastWay;
                    // For a new way id the candidate display ways are sorted by the DAO
                    // comparator; the first one matching the current activity type is preferred,
                    // falling back to the first in order.
                    if (newWay == null || newWay.id != nearestIndex.wayId) {
                        newWay = null;
                        List<OsmDisplayWay> ways = db.getDao().getDisplayWaysOfRelation(nearestIndex.wayId);
                        if (!ways.isEmpty()) {
                            ways.sort(OsmDatabaseDao.wayComparator);
                            for (OsmDisplayWay way : ways) {
                                if (way.getActivityType() == activityType) {
                                    newWay = way;
                                    break;
                                }
                            }
                            if (newWay == null)
                                newWay = ways.get(0);
                        }
                    }
                    double distA = geoPoint.distanceToAsDouble(p1);
                    double distB = geoPoint.distanceToAsDouble(p2);
                    if (distB < distA && distB <= location.getAccuracy() + 10)
                        snappedPoint = new NodeDistance(p2, distB);
                    else if (distA <= location.getAccuracy() + 10)
                        snappedPoint = new NodeDistance(p1, distA);
                }
            }
        }

        // Cleared to null when nothing matched, so the next match queries the database again.
        lastWay = newWay;
        if (newWay != null) {
            hl.setWayId(newWay.id);

            SacScale sacScale = newWay.getSacScale();
            // UNKNOWN never replaces the stored value, and a lower difficulty never replaces a
            // higher one.
            if (sacScale != SacScale.UNKNOWN && (this.sacScale == null || sacScale.ordinal() > this.sacScale.ordinal())) {
                this.sacScale = sacScale;
            }

            if (preferences.getBoolean("TRACKING_MATCH_ALTITUDE_ON_TRAIL", context.getResources().getBoolean(R.bool.default_verify_altitude_on_trail))
                    && location.hasAltitude() && p1 != null && p2 != null) {
                double min = Math.min(p1.getAltitude(), p2.getAltitude());
                double max = Math.max(p1.getAltitude(), p2.getAltitude());
                // Rejects the altitude when it lies outside the segment's altitude range widened
                // by maxAltDiff plus vertical accuracy. Example: ends at 1200 and 1250 m,
                // maxAltDiff 30 and vertical accuracy 5 accept 1165 to 1285 m.
                if (location.getAltitude() < (min - maxAltDiff - location.getVerticalAccuracyMeters()) || location.getAltitude() > (max + maxAltDiff + location.getVerticalAccuracyMeters())) {
                    Timber.w("Location's altitude %.1f not in the range of current segment: <%.1f, %.1f>", location.getAltitude(), min, max);
                    hl.setHasAltitude(false);
                }
            }
        }

        // This local variable shadows the field: it is the last stored HistoricalLocation, not the
        // last raw fix.
        HistoricalLocation lastLocation = !locations.isEmpty() ? locations.lastElement() : null;

        double distTmp = 0, accTmp = 0;
        float speedDiff = 0;
        if (lastLocation != null) {
            // Distance is measured from the last stored fix, so skipped fixes do not add distance.
            distTmp = hl.distanceToAsDouble(lastLocation);
            accTmp = hl.getAccuracy();
            if (hl.hasSpeed() && lastLocation.hasSpeed())
                speedDiff = Math.abs(hl.getSpeed() - lastLocation.getSpeed());
        }

        // w1 is the weight of the previous altitude. With vertical accuracy above 0.1 it is
        // gradient/100 + 0.9; for example, gradient 5 gives w1 = 0.95, so the new altitude counts
        // for only 5 %. With accuracy at or below 0.1 it is gradient/10, so gradient 5 gives an
        // even 50/50 blend.
        if (hl.hasAltitude()) {
            double gradient = preferences.getInt("TRACKING_ALTITUDE_FILTER_LEVEL_V2", context.getResources().getInteger(R.integer.default_altitude_filter_level));
            double w1;

            if (hl.getVerticalAccuracy() <= 0.1f)
                w1 = gradient / 10.0;
            else
                w1 = gradient / 100.0 + 0.9;
            double w2 = 1.0 - w1;

            // Find the latest previous location with altitude within 200 m and 5 minutes.
            HistoricalLocation right = null;
            // Scans stored fixes backwards, stops at the first one more than 200 m or 5 minutes
            // away, and takes the newest one that has altitude.
            for (ListIterator<HistoricalLocation> it = locations.listIterator(locations.size());
                 it.hasPrevious(); ) {
                HistoricalLocation prev0 = it.previous();
                if (hl.distanceToAsDouble(prev0) > 200 || hl.getTime() - prev0.getTime() > 5 * DateUtils.MINUTE_IN_MILLIS) {
                    break;
                }
                if (prev0.hasAltitude()) {
                    right = prev0;
                    break;
                }
            }

            if (right != null) {
                /* Reject implausible vertical speed (m/ms). */
                double vel = Math.abs(right.getAltitude() - hl.getAltitude()) / (hl.getTime() - right.getTime());
                if (vel >= 0.01) {
                    Timber.w("Ignoring insane vertical speed: %.0f m/s", vel * 1000.0);
                    hl.setHasAltitude(false);
                } else {
                    /* Smooth the altitude with the previous one. */
                    hl.setAltitude(hl.getAltitude() * w2 + right.getAltitude() * w1);
                }
            }
        }

        double altitude = 0;
        boolean altChanged = false;
        // An altitude change counts only when it exceeds the fix's vertical accuracy; it is
        // measured against the last stored fix with altitude.
        if (hl.hasAltitude() && lastAltitudeLocation != null) {
            altitude = hl.getAltitude() - lastAltitudeLocation.getAltitude();
            double altAcc = hl.getVerticalAccuracy();
            altChanged = Math.abs(altitude) > altAcc;
        }

        // For the first fix both values are 0, so moved is false; that fix is stored anyway
        // because the history is empty.
        boolean moved = Math.abs(distTmp) > accTmp;
        boolean gapExceeded = locations.isEmpty() || location.getTime() - locations.lastElement().getTime() >= maxGapMs;

        // Store a new point only after a real change and once the minimal gap has passed
        boolean addNewLocation = (moved || altChanged || !filterEnabled) && gapExceeded;
        if (locations.isEmpty() || addNewLocation) {
            if (recent) {
                // Registering a null receiver for the sticky battery broadcast returns its current
                // intent; the temperature extra is in tenths of a degree, so 287 becomes 28.7.
                Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                hl.setTemperature(intent != null && intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE) ? intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f : null);
                hl.setBatteryPercentage(getBatteryPercent(intent));
            }

            // Totals change only for stored fixes; distance is the step from the previous stored
            // fix.
            totalDistance += distTmp;
            if (hl.hasAltitude()) {
                lastAltitudeLocation = hl;
                if (altitude > 0) {
                    totalAscent += altitude;
                }
                if (altitude < 0) {
                    totalDescent += altitude;
                }
            }

            // Collects places around the step from the previous stored fix to this one.
            Set<PlaceId> places = new HashSet<>();
            if (lastLocation != null) {
                ArrayList<GeoPoint> loc = new ArrayList<GeoPoint>(2);
                loc.add(lastLocation);
                loc.add(hl);

                BoundingBox nearbyPlaces = BoundingBox.fromGeoPoints(loc);
                // The corner names are swapped: south_west holds the north-east corner and moves
                // 50 m toward 45°, while north_east holds the south-west corner and moves 50 m
                // toward 225°. This grows the box diagonally on every side before it is rebuilt as
                // north, east, south, west.
                GeoPoint south_west = new GeoPoint(nearbyPlaces.getLatNorth(), nearbyPlaces.getLonEast()),
                        north_east = new GeoPoint(nearbyPlaces.getLatSouth(), nearbyPlaces.getLonWest());
                south_west = south_west.destinationPoint(50, 45);
                north_east = north_east.destinationPoint(50, 225);
                nearbyPlaces = new BoundingBox(south_west.getLatitude(), south_west.getLongitude(), north_east.getLatitude(), north_east.getLongitude());

                List<OsmDisplayPlace> diles = BeldaLin.getInstance(context).findPlaces(nearbyPlaces.getLatNorth(), nearbyPlaces.getLonEast(), nearbyPlaces.getLatSouth(), nearbyPlaces.getLonWest(), PlaceType.allPlaceTypes(), true);
                diles.forEach(new SetAddingConsumer(places, 1));

                // When user passed the route, mark the route as passed.
                synchronized (this) {
                    // Completion is checked only on the last segment: the finish must lie in the
                    // grown box and within 10 m of the straight step between the two stored fixes.
                    if (this.route != null && currentSegmentIndex >= getLastNodeIndex() - 1) {

                        GeoPointNode endNode = this.route.getFinish();
                        if (nearbyPlaces.contains(endNode)) {
                            RouteProjection projection = projectOnSegment(endNode, new GeoPointNode(hl), new GeoPointNode(lastLocation));
                            if (projection.distance <= 10) {
                                Timber.i("Route completed");
                                // resetRoute clears routeCompleted, so the flag must be set after
                                // it.
                                resetRoute(null);
                                routeCompleted = true;
                            }
                        }
                    }
                }
            }

            if (!places.isEmpty()) {
                hl.addPlaces(places);
            }

            double bodyWeight = 0, bpWeight = 0;
            try {
                // Weights are stored as strings; on a parse failure any weight not yet parsed
                // stays 0, which turns off calorie output below.
                bodyWeight = Double.parseDouble(preferences.getString("USER_WEIGHT", "0"));
                bpWeight = Double.parseDouble(preferences.getString("USER_BACKPACK_WEIGHT", "0"));
            } catch (Exception e) {
                Timber.w(e);
            }

            // Decides whether the step was travelled in a vehicle; activityType must be set before
            // a second fix is stored, because its base type is read here.
            final boolean inVehicle;
            if (!this.locations.isEmpty()) {
                HistoricalLocation prevLocation = this.locations.lastElement();
                double elev = hl.hasAltitude() && prevLocation.hasAltitude() ? hl.getAltitude() - prevLocation.getAltitude() : 0f;
                int steps = hl.hasStepsCount() && prevLocation.hasStepsCount() ? hl.getStepsCount() - prevLocation.getStepsCount() : 0;
                // Average speed over the step in m/s; insaneVelocity is set when it exceeds twice
                // the base type's maximum speed. For example, with a maximum of 10 km/h, anything
                // above 20 km/h counts.
                float speed = (float) (hl.distanceToAsDouble(prevLocation) / ((hl.getTime() - prevLocation.getTime()) / 1000.0));
                boolean insaneVelocity = speed * 3.6F > activityType.getBaseType().maxSpeedKmh * 2;
                // steps falls back to 0 when either fix lacks a step count, and that also
                // satisfies the no-steps conditions here.
                if (activityType.getBaseType() == ActivityType.SKITOUR && elev > 0 && (hl.hasSpeed() && hl.getSpeed() > SKITOUR_SPEED_MS || steps == 0)) {
                    inVehicle = true; // going uphill fast or without steps
                } else if (activityType.getBaseType() == ActivityType.HIKE && steps == 0) { // hikes should have steps always
                    inVehicle = true;
                } else if (insaneVelocity) {
                    inVehicle = true;
                } else {
                    inVehicle = false;
                }
            } else {
                inVehicle = false;
            }
            hl.setInVehicle(inVehicle);

            // lastMovingTime is above 0 only when the previous stored fix was moving; the elapsed
            // time then counts as moving time and is costed by MET.
            if (lastMovingTime > 0 && !inVehicle) {
                long duration = location.getTime() - lastMovingTime;
                movingDuration += duration;
                if (!locations.isEmpty()) {
                    totalCalories += calculateCalories(locations.lastElement(), hl, duration, bodyWeight, bpWeight);
                    hl.setMet(met);
                }

                // After a gap of more than 5 s the MET state restarts for the next step; the value
                // just computed stays on this fix.
                if (location.getTime() - lastMovingTime > 5 * DateUtils.SECOND_IN_MILLIS) { // a longer gap counts as a pause
                    met = 1.0;
                    smoothedMet = 0.0;
                }
            } else if (!locations.isEmpty()) {
                double calories = DisplayFormat.calculateCalories(bodyWeight, (int) ((hl.getTime() - locations.lastElement().getTime()) / 1000L), 1.0);
                totalCalories += calories;
                met = 1.0;
                hl.setMet(1.0);
                Timber.i("Adding %d stationaryCalories", (int) calories);
            }
            // Cumulative calories are written to the fix only when a body weight is known.
            if (bodyWeight > 0) {
                hl.setCalories((int) totalCalories);
            }

            this.locations.add(hl);

            for (TrackingListener listener : listeners) {
                // Listeners run synchronously on the executor thread, before processLocation
                // returns.
                listener.onLocationAdded(this, hl, location);
            }

            lastMovingTime = location.getTime();
            this.lastLocation = location;
        }
        // A fix without movement pauses the moving time
        if (!altChanged && hl.hasSpeed() && (minMovingSpeed > 0 && hl.getSpeed() < minMovingSpeed || hl.getSpeed() == 0)) {
            Timber.d("No movement. Speed too low %.1f kmh", hl.getSpeed() * 3.6f);
            lastMovingTime = 0;
        }
        // The counter changes on every processed fix, stored or not, and with or without a route.
        if (!moved) {
            outOfRouteCount++;
        } else {
            outOfRouteCount = 0;
        }
        return isOnRoute();
    }

    /**
     * Returns kilocalories for one step and, as a side effect, updates met, smoothedMet,
     * totalMetTime and maxMet even when the weight is 0. It returns 0 without a body weight, when
     * the heart-rate branch meets a gender it does not handle, or when an input is missing; in
     * that last case met and smoothedMet become null.
     */
    public final double calculateCalories(HistoricalLocation prevLocation, HistoricalLocation currLocation, long duration, double bodyWeight, double bpWeight) {
        if (currLocation != null && prevLocation != null && activityType != null) {
            double vo2max = 0;
            try {
                vo2max = Double.parseDouble(preferences.getString("USER_VO2_MAX", "0"));
            } catch (Exception e) {
                Timber.e(e);
            }

            long age = 0;
            String birthdayStr = preferences.getString("USER_BIRTH_DATE", null);
            if (!TextUtils.isEmpty(birthdayStr)) {
                try {
                    Date birthDate = dateFormat.parse(birthdayStr);
                    // Age is in whole years from a birth date in the locale's short date format; a
                    // future date clamps to 0 and a parse failure leaves 0, which selects the
                    // MET-based estimate.
                    age = ChronoUnit.YEARS.between(birthDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
                    if (age < 0) age = 0;
                } catch (ParseException e) {
                    Timber.e(e);
                }
            }

            double distance = currLocation.distanceToAsDouble(prevLocation);
            double speed = distance / (duration / 1000.0);
            // slope * 100 is the grade in percent; speed is in m/s.
            double slope = DisplayFormat.slopeRatio(distance, currLocation.getAltitude() - prevLocation.getAltitude());
            met = MetCalculator.estimateMet(activityType, speed, slope * 100d, bpWeight);
            smoothedMet = metFilter.update(slope * 100d);
            // A NaN or infinite output recreates the smoother and restarts it at the raw slope, so
            // one bad step does not spoil later values.
            if (smoothedMet.isNaN() || smoothedMet.isInfinite()) {
                metFilter = new ExponentialSmoother(0.3);
                smoothedMet = slope * 100d;
            }

            totalMetTime += duration * met;
            maxMet = met > maxMet ? met : maxMet;
            if (bodyWeight > 0) {
                DisplayFormat.Gender gender = EnumUtils.getEnum(DisplayFormat.Gender.class, preferences.getString("USER_GENDER", null), null);

                // Formula results are kJ per minute, multiplied by minutes and divided by 4.184
                // for kcal. Example: male, age 40, 80 kg, 130 bpm, no VO2max gives 8.07 + 15.90 +
                // 82.02 − 55.10 = 50.89 kJ/min, about 12.2 kcal over 60 s.
                if (currLocation.hasHeartRate() && age > 0 && gender != null) { // heart rate based estimate (Keytel formula)
                    int heartRate = currLocation.getHeartRate();
                    Double vo2 = vo2max > 0 ? vo2max : null;
                    int age2 = (int) age;
                    if (vo2 != null) {
                        if (gender == DisplayFormat.Gender.MALE)
                            return ((age2 * 0.271 + (bodyWeight * 0.394 + (vo2 * 0.404 + heartRate * 0.634))) - 95.7735) * (duration / 1000.0 / 60.0) / 4.184;
                        else if (gender == DisplayFormat.Gender.FEMALE)
                            return ((age2 * 0.274 + (bodyWeight * 0.103 + (vo2 * 0.380 + heartRate * 0.450))) - 59.3954) * (duration / 1000.0 / 60.0) / 4.184;
                    } else {
                        if (gender == DisplayFormat.Gender.MALE)
                            return ((age2 * 0.2017 + (bodyWeight * 0.1988 + heartRate * 0.6309)) - 55.0969) * (duration / 1000.0 / 60.0) / 4.184;
                        else if (gender == DisplayFormat.Gender.FEMALE)
                            return ((age2 * 0.074 + (heartRate * 0.4472 - bodyWeight * 0.1263)) - 20.4022) * (duration / 1000.0 / 60.0) / 4.184;
                    }
                } else {
                    // Without heart rate, age or gender, calories come from MET, weight and
                    // duration in seconds.
                    return DisplayFormat.calculateCalories(bodyWeight, duration / 1000.0, met);
                }
            }
        } else {
            met = null;
            smoothedMet = null;
        }
        return 0;
    }

    /**
     * Percentage is level/scale × 100; for example, 45 of 50 gives 90. Missing extras default both
     * to -1, which yields 100.
     */
    public final Float getBatteryPercent(Intent batteryStatus) {
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            return (100 * level / (float) scale);
        }
        return null;
    }

    @Nullable
    public Float getBatteryLevel() {
        // Reads the sticky battery broadcast on demand; returns null when no battery intent is
        // available.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return getBatteryPercent(intent);
    }

    /**
     * Copies the running totals into the given progress object. SAC scale is written only when
     * known, steps only with a step sensor, and MET figures only after some MET time has
     * accumulated.
     */
    public ActivityProgress fillProgress(@NonNull ActivityProgress activityProgress) {
        activityProgress.distance = totalDistance;
        activityProgress.elevationGain = totalAscent;
        activityProgress.elevationLoss = totalDescent;
        activityProgress.duration = movingDuration;
        activityProgress.mobileOperator = telephonyManager.getSimOperatorName();
        activityProgress.calories = (int) totalCalories;
        SacScale sc = this.sacScale;
        if (sc != null) {
            if (sc != SacScale.UNKNOWN)
                activityProgress.sacScale = sc.ordinal();
        }
        if (stepSensor != null) {
            activityProgress.steps = stepsCount;
        }
        if (totalMetTime > 0) {
            // Both values are in milliseconds, so the ratio is the time-weighted average MET; 10
            // minutes at MET 6 gives 3,600,000 / 600,000 = 6.
            activityProgress.metAverage = new Float(movingDuration == 0 ? 0d : totalMetTime / movingDuration);
            activityProgress.metMax = new Float(maxMet);
        }

        // calculate avg heart rate
        long preTime = 0;
        double sum = 0, weights = 0;
        // Each fix with heart rate and sufficient speed is weighted by the time since the fix
        // before it; preTime advances on every fix. Example: fixes at 0, 10 and 30 s with 120 and
        // 140 bpm on the last two give (10·120 + 20·140) / 30 ≈ 133.3.
        for (HistoricalLocation location : getLocationsCopy()) {
            if (location.hasHeartRate() && preTime != 0 && location.hasSpeed() && location.getSpeed() >= minMovingSpeed) {
                long duration = location.getTime() - preTime;
                weights += duration;
                sum += duration * location.getHeartRate();
            }
            preTime = location.getTime();
        }
        activityProgress.hrAverage = weights > 0 ? (float) (sum / weights) : null;

        return activityProgress;
    }

    /**
     * onLocationAdded runs on the thread that stored the fix, with a null raw location during
     * replay; onRouteChanged is posted to the main thread after each processed fix.
     */
    public interface TrackingListener {

        void onLocationAdded(LocationTracker tracker, HistoricalLocation location, android.location.Location rawLocation);

        void onRouteChanged(LocationTracker tracker, android.location.Location location);
    }

    /**
     * Only consecutive entries with the same wayId form a segment; returns the first node of the
     * nearest one, or null for an empty list or one with no valid segment.
     */
    public static OsmNodeWithWayIndex findNearestIndex(GeoPoint location, List<OsmNodeWithWayIndex> nodesWithIndex) {
        if (nodesWithIndex.isEmpty()) {
            return null;
        }

        double distance = Double.MAX_VALUE;
        int index = -1;

        for (int i = 1; i < nodesWithIndex.size(); i++) {
            OsmNodeWithWayIndex nodeA = nodesWithIndex.get(i - 1);
            OsmNodeWithWayIndex nodeB = nodesWithIndex.get(i);

            if (nodeA.equals(nodeB))
                continue;
            if (nodeB.wayId != nodeA.wayId)
                continue;
            double dist = distanceToSegment(new GeoPointNode(location), nodeA.getGeoPointNode(), nodeB.getGeoPointNode());
            if (dist < distance) {
                distance = dist;
                index = i - 1;
            }
        }

        return index != -1 ? nodesWithIndex.get(index) : null;
    }

    /**
     * Returns the location closest in time among those passing the filter; on equal time
     * differences the earlier list element wins. It returns null when nothing qualifies or when
     * the best difference exceeds maxMillisecondsDiff.
     */
    public static HistoricalLocation findNearestLocation(List<HistoricalLocation> locations, long timeStamp,
                                                         Long maxMillisecondsDiff, Predicate<HistoricalLocation> filterFunction) {
        long closestTimeDiff = Long.MAX_VALUE;
        HistoricalLocation nearestLocation = null;

        for (HistoricalLocation loc : locations) {
            if (Math.abs(loc.getTime() - timeStamp) < closestTimeDiff &&
                    (filterFunction == null || filterFunction.test(loc))) {
                closestTimeDiff = Math.abs(loc.getTime() - timeStamp);
                nearestLocation = loc;
            }
        }

        if (maxMillisecondsDiff != null && closestTimeDiff > maxMillisecondsDiff) {
            return null;
        }

        return nearestLocation;
    }

    /**
     * Creates the activities directory under the app files directory on first use; the file is
     * named after the activity id.
     */
    public static File getActivityFile(Context context, RecordedActivity activity) {
        File activityDir = new File(context.getFilesDir(), "activities");
        if (!activityDir.exists())
            activityDir.mkdir();
        return new File(activityDir, activity.activityId + ".pbf");
    }

    public static File getNearbyFile(Context context, RecordedActivity activity) {
        File activityDir = new File(context.getFilesDir(), "activities");
        if (!activityDir.exists())
            activityDir.mkdir();
        return new File(activityDir, activity.activityId + "_nearby.pbf");
    }

    /**
     * Reads length-delimited messages until parseDelimitedFrom returns null at the end of the
     * stream, then closes the stream.
     */
    public static List<HistoricalLocation> readLocations(InputStream input) throws IOException {
        List<HistoricalLocation> locations = new ArrayList<>();
        while (true) {
            HistoricalLocationProto hl = HistoricalLocationProto.parseDelimitedFrom(input);
            if (hl == null) {
                break;
            }
            locations.add(new HistoricalLocation(hl));
        }
        input.close();
        return locations;
    }

    /**
     * Reads length-delimited messages until parseDelimitedFrom returns null at the end of the
     * stream, then closes the stream.
     */
    public static List<NearbyUserRecord> readNearbyUsers(InputStream input) throws IOException {
        List<NearbyUserRecord> records = new ArrayList<>();
        while (true) {
            NearbyUserProto hl = NearbyUserProto.parseDelimitedFrom(input);
            if (hl == null) {
                break;
            }
            records.add(new NearbyUserRecord(hl));
        }
        input.close();
        return records;
    }

    /**
     * Removes the signal and step listeners registered in the constructor.
     */
    public void stopTracking() {
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        sensorManager.unregisterListener(stepSensorListener);
    }


    /**
     * Returns the index of the first node of every segment that runs p1→p2, matched with equals;
     * unless oneWay is set, segments running p2→p1 are returned too.
     */
    public List<Integer> findSegmentIndices(GeoPoint p1, GeoPoint p2, List<GeoPointNode> nodesWithIndex, boolean oneWay) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 1; i < nodesWithIndex.size(); i++) {
            GeoPointNode nodeA = nodesWithIndex.get(i - 1);
            GeoPointNode nodeB = nodesWithIndex.get(i);
            if (nodeA.equals(nodeB))
                continue;
            if (nodeA.equals(p1) && nodeB.equals(p2)) {
                indices.add(i - 1);
            }
            if (oneWay) { continue; }
            if (nodeB.equals(p1) && nodeA.equals(p2)) {
                indices.add(i - 1);
            }
        }
        return indices;
    }

    /**
     * Distance from the last stored fix to the end node of the current segment plus the route's
     * distance from that node to the finish; without a stored fix it counts from the segment's
     * start node, and it returns -1 without a route.
     */
    public double getDistanceToFinish() {
        Route route = this.route;
        if (route != null) {
            int fromNode = currentSegmentIndex;
            if (fromNode >= 0) {
                double distToNode = 0;
                HistoricalLocation loc = getLastLocation();
                if (loc != null && fromNode + 1 < route.getNodes().size()) {
                    distToNode = route.getNodes().get(fromNode + 1).distanceToAsDouble(loc);
                    fromNode++;
                }

                return distToNode + route.distanceFromNodeToFinish(fromNode);
            }
        }
        return -1;
    }

    /**
     * The route's duration estimate from the current segment's start node; -1 without a route.
     */
    public int getDurationToFinish() {
        Route route = this.route;
        if (route != null) {
            int fromNode = currentSegmentIndex;
            if (fromNode >= 0) {
                return route.durationFromNodeToFinish(fromNode);
            }
        }
        return -1;
    }

    @Nullable
    public HistoricalLocation getLastLocation() {
        return locations.isEmpty() ? null : locations.lastElement();
    }

    /**
     * Returns a snapshot, so callers can iterate while the executor keeps appending.
     */
    @NonNull
    public List<HistoricalLocation> getLocationsCopy() {
        return new Vector<>(locations);
    }

    /**
     * Synchronized so that reads pair with the locked swap in resetRoute.
     */
    public synchronized Route getRoute() {
        return route;
    }

    /**
     * Index of the last merged node, which is also the maximum that currentSegmentIndex plus one
     * can reach; 0 without a route.
     */
    public int getLastNodeIndex() {
        return route == null ? 0 : route.getMergedNodes().size() - 1;
    }

    public boolean hasRoute() {
        return route != null;
    }

    /**
     * Restores the totals of a recorded activity so tracking can continue from them; the stored
     * steps become the offset for new counter readings.
     */
    public void restoreFrom(RecordedActivity a) {
        totalDistance = a.distance;
        movingDuration = a.duration;
        totalAscent = a.elevationGain;
        totalDescent = a.elevationLoss;
        totalCalories = a.calories;
        startTimeStamp = a.departure;
        stepsOffset = a.steps == null ? 0 : a.steps;
        activityType = a.getActivityType();
        sacScale = SacScale.valueFor(a.sacScale);
    }

    /**
     * True only with a route, a snapped node and a stored fix within routeSnapDistance plus that
     * fix's accuracy; for example, 25 m plus 12 m accuracy allows 37 m.
     */
    public boolean isOnRoute() {
        if (route != null) {
            if (snappedPoint != null && lastLocation != null) {
                return distanceToRoute <= (routeSnapDistance + lastLocation.getAccuracy());
            }
        }
        return false;
    }

    /**
     * Fixes submitted after the executor has shut down are dropped with a warning.
     */
    public void submitLocation(ExtendedLocation location) {
        if (executor.isShutdown()) {
            Timber.w("Executor already shut-down");
            return;
        }
        executor.execute(new RouteLocationTask(this, location));
    }

    public PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            LocationTracker.this.signalStrength = signalStrength;
        }
    };

    /**
     * The step counter reports a cumulative total, so the first event sets the baseline. Example:
     * baseline 10,000, reading 10,250 and offset 1,200 give 1,450 steps.
     */
    public SensorEventListener stepSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (stepsBaseline < 0)
                stepsBaseline = (int) event.values[0];
            stepsCount = (int) event.values[0] - stepsBaseline + stepsOffset;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Replays a stored location without filtering or route matching. MET state is updated through
     * calculateCalories, but its calorie result is discarded, and totalCalories and stepsCount are
     * taken from the fix when it carries them.
     */
    public void addLocation(HistoricalLocation hl, boolean notfiy) {
        double bodyWeight = 0, bpWeight = 0;
        try {
            bodyWeight = Double.parseDouble(preferences.getString("USER_WEIGHT", "0"));
            bpWeight = Double.parseDouble(preferences.getString("USER_BACKPACK_WEIGHT", "0"));
        } catch (Exception e) {
            Timber.w(e);
        }

        if (!locations.isEmpty()) {
            calculateCalories(locations.lastElement(), hl, hl.getTime() - locations.lastElement().getTime(), bodyWeight, bpWeight);
            totalDistance += locations.lastElement().distanceToAsDouble(hl);
            if (hl.hasAltitude()) {
                // Without an earlier altitude fix the difference is 0, so the first altitude adds
                // no ascent.
                double diff = lastAltitudeLocation != null ? hl.getAltitude() - lastAltitudeLocation.getAltitude() : 0f;
                if (diff > 0) {
                    totalAscent += diff;
                }
                if (diff < 0) {
                    totalDescent += diff;
                }
            }
            // Moving time grows only when the previous replayed fix was moving.
            if (lastMovingTime > 0) {
                movingDuration += hl.getTime() - lastMovingTime;
            }
        } else {
            startTimeStamp = hl.getTime();
        }

        locations.add(hl);

        if (startTime == 0) startTime = hl.getTime();
        boolean maxAltDif = false;
        if (hl.hasAltitude() && lastAltitudeLocation != null) {
            double diff = hl.getAltitude() - lastAltitudeLocation.getAltitude();
            float altAcc = hl.getVerticalAccuracy();
            maxAltDif = Math.abs(diff) > altAcc;
        }
        // Uses the same pause rule as processLocation, so the next replayed fix adds no moving
        // time.
        if (maxAltDif == false && hl.hasSpeed() && (minMovingSpeed > 0 && hl.getSpeed() < minMovingSpeed || hl.getSpeed() == 0)) {
            Timber.d("No movement. Speed too low %.1f kmh", hl.getSpeed() * 3.6f);
            lastMovingTime = 0;
        } else {
            lastMovingTime = hl.getTime();
        }
        if (hl.hasAltitude()) {
            lastAltitudeLocation = hl;
        }
        if (hl.hasCalories()) {
            totalCalories = hl.getCalories();
        }
        if (hl.hasStepsCount()) {
            stepsCount = hl.getStepsCount();
        }
        if (!notfiy)
            return;
        for (TrackingListener listener : this.listeners) {
            listener.onLocationAdded(this, hl, null);
        }
    }

    /**
     * Clears all route-matching state and swaps the route under the tracker lock; route completion
     * calls it with null.
     */
    public void resetRoute(Route route) {
        synchronized (this) {
            distanceToRoute = Double.MAX_VALUE;
            snappedPoint = null;
            currentSegmentIndex = 0;
            passedSegments.clear();
            this.route = route;
            routeCompleted = false;
            final List<Place> places = Collections.emptyList();
            synchronized (this) {
                nearbyPlaces.clear();
                nearbyPlaces.addAll(places);
            }
        }
    }

    /*
     * Names the navigate screen reads, for the members above.
     */

    public List<HistoricalLocation> getLocations() {
        // Returns a copy of the history, not the live list.
        return getLocationsCopy();
    }

    public HistoricalLocation getLatestLocation() {
        return getLastLocation();
    }

    public boolean isFollowingRoute() {
        return isOnRoute();
    }

    /**
     * Estimated seconds to the end of the route, -1 without a route.
     */
    public int getSecondsToFinish() {
        return getDurationToFinish();
    }

    /**
     * Maximum of the route progress bar, whose progress is currentSegmentIndex.
     */
    public int getNodeCount() {
        return getLastNodeIndex();
    }

    public void setRoute(Route route) {
        resetRoute(route);
    }
}
