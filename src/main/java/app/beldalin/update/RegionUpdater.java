/*
 * Loads one region extract into the local database and then derives route and place data from it.
 * addNode, addWay and addRelation turn each entity into rows in the write buffers, skipping ids
 * already handled in this run or already stored for this snapshot and region key. The buffers go
 * to the executor in batches, and each flush waits for the previous write before it submits the
 * next one. startOptimisePhase runs after all entities have been added. It writes what is left in
 * the buffers, then works out length, elevation, bounds and GeoJSON for the buffered ways and
 * relations, marks junction nodes, and writes the route and place spatial indexes. initialise must
 * run before any add call, and no add call may follow startOptimisePhase, because that method sets
 * the id sets to null.
 */
package app.beldalin.update;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.dao.CachingOsmDao;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.RouteSimplifier;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.OsmNodeAltitude;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.RouteInfo;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers;
import com.milevio.garlera.model.beldalin.BeldaLinTag;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayProcessed;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmNodeGeometry;
import com.milevio.garlera.model.beldalin.OsmRelationWrapper;
import com.milevio.garlera.model.beldalin.OsmSimplifiedWay;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import app.maps.PlaceUtils;
import app.maps.RunnableTask;

import app.map.MountainRegion;

import timber.log.Timber;

import builders.PayloadSink;

import osm.elevation.ElevationParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.wololo.geojson.Feature;
import org.wololo.geojson.Geometry;

import handler.BaseUpdater;

import osm.OsmNode;
import osm.OsmRelation;
import osm.OsmWay;
import osm.RelationMember;
import osm.Tag;

import osmentity.RawCoordinateNode;
import osmentity.RawEntity;

import osm.EntityNotFoundException;

import geometry.GeometryFactory;
import geometry.LineOptions;
import geometry.ShapeOptions;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

import shape.GeoConverter;
import shape.GeoResult;
import shape.GeoShape;
import shape.Envelope;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tagging.TagUtils;
import tags.TagMaps;

import geojson.GeoJsonWriter;

import entries.Pair;

import collectors.Collector;

import bounds.DoubleBounds;

/**
 * Class to update the local database using region extracts.
 */
public class RegionUpdater extends BaseUpdater {

    public final BeldaLin database;
    public final OsmDatabaseDao dao;
    public final MountainRegion region;
    /**
     * Receives every UpdateStatus through postValue, so progress can be reported from the worker
     * thread that runs the update.
     */
    public final MutableLiveData<UpdateStatus> progress;
    /**
     * Denominator for publishProgress during extraction; the optimise phase reports its own totals
     * through publishCounts.
     */
    public final int totalCount;
    /**
     * Stored as the timestamp of every new row, and used in initialise to find the ids already
     * stored for this snapshot.
     */
    public final long snapshotId;
    public final Context context;
    /**
     * Runs the buffered inserts and the batched way updates; pendingWrite holds the most recently
     * submitted task.
     */
    public final ExecutorService executor;

    // write buffers, flushed to the database in batches
    public final List<BeldaLinNodeTag> nodeTags = new ArrayList<>(1000);
    /**
     * nodes and nodeTags are flushed together once their combined size reaches 1000, which matches
     * the initial capacity of these lists.
     */
    public final List<BeldaLinNode> nodes = new ArrayList<>(1000);
    /**
     * ways, wayTags and wayNodes share one flush threshold, as do relations, relationTags and
     * relationMembers.
     */
    public final List<BeldaLinWay> ways = new ArrayList<>(1000);
    public final List<BeldaLinWayTag> wayTags = new ArrayList<>(1000);
    public final List<BeldaLinWayNode> wayNodes = new ArrayList<>(1000);
    /**
     * Reused during the optimise phase as the batch of relation rows passed to
     * dao.updateRelations, after flushRelations has emptied it.
     */
    public final List<BeldaLinRelation> relations = new ArrayList<>(1000);
    public final List<BeldaLinRelationTag> relationTags = new ArrayList<>(1000);
    public final List<BeldaLinRelationMember> relationMembers = new ArrayList<>(1000);

    // ids of nodes already handled, used to detect duplicates
    public Set<Long> insertedNodeIds = new HashSet<>();
    // collected only to manage database during optimisation phase
    public Set<Long> pendingWayIds = new HashSet<>();
    /**
     * Ids of relations buffered in this run; addRelation uses them to detect duplicates, and
     * startOptimisePhase processes each of them.
     */
    public final Set<Long> relationIds = new HashSet<>();
    /**
     * Filled in the optimise phase with the first and last node ids of highway and route ways,
     * then drained in batches when junctions are marked.
     */
    public final Set<Long> junctionNodeIds = new HashSet<>();

    /**
     * Filled in initialise with ids already stored for this snapshot and region; entities with
     * these ids are counted but never buffered again.
     */
    public Set<Long> upToDateNodeIds = new HashSet<>();
    public Set<Long> upToDateWayIds = new HashSet<>();
    public Set<Long> upToDateRelationIds = new HashSet<>();

    /**
     * Only written to the log at the end of the optimise phase.
     */
    public long duplicateNodes, duplicateWays, duplicateRelations;

    // inserted entity counts
    public int nodeCount = 0;
    /**
     * All three counts include duplicates and up-to-date entities, because the add methods
     * increment them before returning early; their sum is the progress value in publishProgress.
     */
    public int wayCount = 0;
    public int relationCount = 0;
    public UpdateStatus.Phase phase = UpdateStatus.Phase.EXTRACTING;
    /**
     * flushNodes, flushWays and flushRelations wait on this future before submitting, so their
     * writes complete one after another.
     */
    public Future<?> pendingWrite;
    /**
     * Assigned in initialise; it supplies the two collectors and receives the finished indexes.
     */
    public SpatialIndex spatialIndex;
    /**
     * Seeded by addNode with non-place nodes and read in the optimise phase to load way, relation
     * and junction nodes with their altitudes.
     */
    public CachingOsmDao altitudeCache;
    public FirebaseCrashlytics errorReporter = FirebaseCrashlytics.getInstance();
    /**
     * Collects bounds and way ids for highways, routes and pistes.
     */
    public Collector<Long> routeIndex;
    /**
     * Collects bounds and PlaceIds for place nodes, place ways, place relations and junction
     * nodes.
     */
    public Collector<PlaceId> placeIndex;
    public final GeoJsonWriter geoJsonWriter;
    public final GeometryFactory geometryFactory;

    /**
     * Only creates helpers and the cache; the id sets and collectors are filled later by
     * initialise.
     */
    public RegionUpdater(final Context context, final MountainRegion region, final ExecutorService executor, final MutableLiveData<UpdateStatus> progress, final int totalCount, final long snapshotId) {
        this.context = context;
        this.database = BeldaLin.getInstance(context);
        this.region = region;
        this.executor = executor;
        this.progress = progress;
        this.totalCount = totalCount;
        this.snapshotId = snapshotId;
        this.dao = this.database.getDao();
        this.geoJsonWriter = new GeoJsonWriter();

        this.geometryFactory = new GeometryFactory();
        // The same value is set on the factory and on each nested options object, including the
        // shapeOptions inside lineOptions. This makes every builder used later handle missing
        // entities and missing way nodes in the same way; changing one without the others would
        // make ways, areas and relations behave differently.
        this.geometryFactory.missingEntitiesStrategy = 2;

        final ShapeOptions polygonOptions = this.geometryFactory.shapeOptions;
        polygonOptions.missingEntitiesStrategy = 2;
        final LineOptions lineOptions = this.geometryFactory.lineOptions;
        lineOptions.missingEntitiesStrategy = 2;
        final ShapeOptions nestedPolygonOptions = lineOptions.shapeOptions;
        nestedPolygonOptions.missingEntitiesStrategy = 2;

        this.geometryFactory.missingWayNodesStrategy = 2;
        polygonOptions.missingWayNodesStrategy = 2;
        lineOptions.missingWayNodesStrategy = 2;
        nestedPolygonOptions.missingWayNodesStrategy = 2;

        this.altitudeCache = new CachingOsmDao(dao, 100000, 5000, 1000);
    }

    /**
     * Must run before the first add call, since addNode writes to placeIndex and the up-to-date
     * sets would otherwise be empty, which would cause every entity to be rewritten.
     */
    public void initialise() {
        final long start = System.currentTimeMillis();

        // load the IDs that are already up to date for this snapshot
        final OsmDatabaseDao dao = database.getDao();
        final String regionKey = region.key;
        upToDateNodeIds.addAll(dao.findNodeIds(snapshotId, regionKey));
        upToDateWayIds.addAll(dao.findWayIds(snapshotId, regionKey));
        upToDateRelationIds.addAll(dao.findRelationIds(snapshotId, regionKey));

        // New collectors are taken from the database's index, so entries collected during this
        // update replace the stored indexes only when they are written at the end of
        // startOptimisePhase.
        this.spatialIndex = database.getIndex();
        this.routeIndex = this.spatialIndex.newRouteCollector();
        this.placeIndex = this.spatialIndex.newPlaceCollector();

        Timber.d("Initializing took %d ms. up-to-date nodes %d, ways %d, relations %d",
                System.currentTimeMillis() - start, upToDateNodeIds.size(), upToDateWayIds.size(), upToDateRelationIds.size());
    }

    /**
     * Runs the steps in a fixed order: flush, ways, relations, junctions, indexes. Progress in
     * this phase counts the buffered ways and relations; ways and relations skipped for having no
     * nodes or members are not counted, so the final value can stay below the total.
     */
    @Override
    public void startOptimisePhase() throws IOException {
        // Nodes are flushed before ways and ways before relations, the same order that flushWays
        // and flushRelations enforce.
        if (!nodes.isEmpty()) {
            flushNodes();
        }
        if (!ways.isEmpty()) {
            flushWays();
        }
        if (!relations.isEmpty()) {
            flushRelations();
        }

        // Every row must be stored before getWayWithNodes and getRelationWithMembers read the rows
        // back below.
        awaitPendingWrite();
        // From here on the up-to-date sets are null, so an add call after this point would fail.
        upToDateNodeIds = null;
        upToDateWayIds = null;
        upToDateRelationIds = null;
        dao.updateRegionName(region.key, UpdateStatus.Phase.OPTIMISING.name());
        publishProgress(UpdateStatus.Phase.OPTIMISING, true);
        int total = pendingWayIds.size() + relationIds.size();

        int processed = 0;
        publishCounts(UpdateStatus.Phase.OPTIMISING, false, total, processed);
        // addNode reads this set, so nodes can no longer be added after this line.
        this.insertedNodeIds = null;

        List<BeldaLinWayProcessed> pListTemp = new ArrayList<>();
        Timber.i("Optimising %d ways...", pendingWayIds.size());
        publishProgress(UpdateStatus.Phase.OPTIMISING, true);
        for (Long wayId : pendingWayIds) {
            BeldaLinWayWithTagsNodes wtn = dao.getWayWithNodes(wayId);
            // A way with fewer than two stored nodes gets no processed row and no index entry, and
            // it is not counted in processed.
            if (wtn.nodes == null || wtn.nodes.size() < 2) {
                continue;
            }
            BeldaLinWay way = wtn.way;
            BeldaLinWayProcessed beldaLinWayProcessed = new BeldaLinWayProcessed(way);
            List<BeldaLinWayNode> nodes = wtn.getNodes();
            List<OsmNodeAltitude> overpassNodes = new ArrayList<>();
            // Loads the coordinates and altitudes of the way's nodes through the cache; getNode
            // throws for any node that could not be loaded.
            CachingOsmDao.LoadedData loadedData = altitudeCache.loadWayNodes(wtn, false);
            final List<LatLng> points = new ArrayList<>();
            GeoPointNode lastNode = null;
            double length = 0;
            Double lastAltitude = null;
            // If no node has an altitude, these start values remain, and the mean computed below
            // becomes (MAX_VALUE + -MAX_VALUE) / 2 = 0.
            double minAltitude = Double.MAX_VALUE;
            double maxAltitude = -Double.MAX_VALUE;

            beldaLinWayProcessed.elevationLoss = 0;
            beldaLinWayProcessed.elevationGain = 0;

            BeldaLinWayNode firstNode = nodes.get(0);
            BeldaLinWayNode lastOsmNode = nodes.get(nodes.size() - 1);
            // The end nodes of highways and routes become junction candidates even if the way is
            // skipped later for having too few resolved points.
            if (way.isHighway() || way.isRoute()) {
                junctionNodeIds.add(firstNode.nodeId);
                junctionNodeIds.add(lastOsmNode.nodeId);
            }

            for (BeldaLinWayNode node : nodes) {
                OsmNodeAltitude rawNode;
                try {
                    // A missing node is left out of the points, the distance and the altitude
                    // sums; the next node that resolves is measured from the last one that did.
                    rawNode = loadedData.getNode(node.nodeId);
                } catch (EntityNotFoundException ex) {
                    Timber.d(ex);
                    continue;
                }
                overpassNodes.add(rawNode);
                GeoPointNode geoPointNode;
                if (rawNode.hasAltitude()) {
                    minAltitude = Math.min(minAltitude, rawNode.getAltitude());
                    maxAltitude = Math.max(maxAltitude, rawNode.getAltitude());
                    // Nodes without an altitude leave lastAltitude unchanged, so altitudes 100,
                    // none, 120, 110 give a gain of 20 and a loss of 10.
                    if (lastAltitude != null) {
                        final double deltaAltitude = rawNode.getAltitude() - lastAltitude;
                        if (deltaAltitude > 0) {
                            beldaLinWayProcessed.elevationGain += deltaAltitude;
                        } else if (deltaAltitude < 0) {
                            beldaLinWayProcessed.elevationLoss += Math.abs(deltaAltitude);
                        }
                    }
                    lastAltitude = rawNode.getAltitude();
                    geoPointNode = new GeoPointNode(rawNode.getLatitude(), rawNode.getLongitude(), rawNode.getAltitude(), rawNode.getId());
                } else {
                    geoPointNode = new GeoPointNode(rawNode.getLatitude(), rawNode.getLongitude(), rawNode.getId());
                }
                if (lastNode != null) {
                    length += lastNode.distanceToAsDouble(geoPointNode);
                }
                // Each way node stores the cumulative gain, loss and distance from the start of
                // the way up to itself; nodes that failed to load keep whatever values they
                // already had.
                node.elevationGain = beldaLinWayProcessed.elevationGain;
                node.elevationLoss = beldaLinWayProcessed.elevationLoss;
                node.distance = length;
                points.add(new LatLng(rawNode.getLatitude(), rawNode.getLongitude()));
                lastNode = geoPointNode;
            }
            beldaLinWayProcessed.totalLength = length;
            // This runs before the point-count check, so the running totals are saved even when
            // fewer than two nodes resolve and the way is skipped below.
            dao.updateWayNodes(nodes);
            if (points.size() < 2) {
                // Only this way is skipped; it gets no processed row and is not indexed.
                continue;
            }

            // Latitudes lie between -90 and 90, so these start values are replaced by the first
            // point, and the two-point check above guarantees that one exists.
            double minLat = 90;
            double maxLat = -90;
            double minLng = Double.MAX_VALUE;
            double maxLng = -Double.MAX_VALUE;
            for (final LatLng latLng : points) {
                final double lat = latLng.getLatitude();
                final double lng = latLng.getLongitude();
                minLat = Math.min(minLat, lat);
                minLng = Math.min(minLng, lng);
                maxLat = Math.max(maxLat, lat);
                maxLng = Math.max(maxLng, lng);
            }

            // The argument order is north, east, south, west, which is why the maxima come first.
            LatLngBounds bounds = new LatLngBounds(maxLat, maxLng, minLat, minLng);
            beldaLinWayProcessed.north = bounds.getLatNorth();
            beldaLinWayProcessed.east = bounds.getLonEast();
            beldaLinWayProcessed.south = bounds.getLatSouth();
            beldaLinWayProcessed.west = bounds.getLonWest();

            beldaLinWayProcessed.minAltitude = minAltitude;
            beldaLinWayProcessed.maxAltitude = maxAltitude;

            Double altitude = ElevationParser.elevationFromTags(wtn.getTags());
            // A tagged elevation wins over the midpoint; without one, a way whose nodes lie
            // between 1200 and 1800 gets 1500.
            beldaLinWayProcessed.altitude = altitude != null ? altitude : (minAltitude + maxAltitude) / 2;
            Map<String, String> tags = TagMaps.toMap(wtn);
            // Only places, highways and routes get GeoJSON; other ways keep only their statistics
            // and bounds.
            if (way.placeType != null || way.isHighway() || way.isRoute()) {
                // filter and simplify nodes along the route
                try {
                    // The simplified node list is used only for geoJsonSimplified; geoJson is
                    // always built from the full way.
                    List<OsmNode> simplified = RouteSimplifier.simplifyNodes(overpassNodes, 100);

                    GeoResult geoJsonAreas;
                    GeoResult geoJsonSimplified;
                    // Area ways are wrapped as a relation and built by the factory; other ways go
                    // through shapeOptions and the factory's converter. In both branches the full
                    // and the simplified geometry are built the same way, from the same loaded
                    // data.
                    if (TagUtils.isArea(wtn)) {
                        geoJsonAreas = geometryFactory.build(new OsmRelationWrapper(wtn), loadedData);
                        geoJsonSimplified = geometryFactory.build(new OsmRelationWrapper(new OsmSimplifiedWay(wtn, simplified)), loadedData);
                    } else {
                        geoJsonAreas = geometryFactory.shapeOptions.build(wtn, loadedData).toGeometry((GeoConverter) geometryFactory.factory);
                        OsmSimplifiedWay simplifiedWay = new OsmSimplifiedWay(wtn, simplified);
                        geoJsonSimplified = geometryFactory.shapeOptions.build(simplifiedWay, loadedData).toGeometry((GeoConverter) geometryFactory.factory);
                    }
                    Map<String, Object> geoProperties = new HashMap<>();
                    String placeName = PlaceUtils.getLocalizedValue("name", tags);
                    if (placeName != null) {
                        geoProperties.put("localizedName", placeName);
                    }

                    Geometry geoJsonGeometry = geoJsonWriter.write(geoJsonAreas);
                    // The feature id is the way's PlaceId string, and both features share the same
                    // properties map.
                    Feature geoFeature = new Feature(new PlaceId('w', wayId).toString(), geoJsonGeometry, geoProperties);

                    beldaLinWayProcessed.geoJson = geoFeature.toString();
                    // geoJsonSimplified stays unset when the simplified build returns null.
                    if (geoJsonSimplified != null) {

                        Geometry geoJsonGeometrySimplified = geoJsonWriter.write(geoJsonSimplified);
                        geoFeature = new Feature(new PlaceId('w', wayId).toString(), geoJsonGeometrySimplified, geoProperties);
                        beldaLinWayProcessed.geoJsonSimplified = geoFeature.toString();
                    }

                    // A geoJsonSimplified that is too long is only logged; it is still stored.
                    if (beldaLinWayProcessed.geoJsonSimplified != null && beldaLinWayProcessed.geoJsonSimplified.length() > OsmDisplayPlace.GEOJSON_MAX_LENGTH) {
                        Timber.w("geoJsonSimplified for place: %s (%s) too long: %d", placeName, geoFeature.getId(), beldaLinWayProcessed.geoJsonSimplified.length());
                    }

                } catch (EntityNotFoundException ex) {
                    // A missing entity leaves geoJson unset, but the way still gets its statistics
                    // saved and its index entries added below.
                    Timber.e(ex);
                }
            }

            pListTemp.add(beldaLinWayProcessed);
            processed++;

            // write processed ways in batches
            if (pListTemp.size() >= 400) {
                // A new list takes the place of pListTemp because the submitted task keeps the old
                // one; this submit replaces pendingWrite without waiting on the earlier task.
                pendingWrite = executor.submit(new RunnableTask(this, pListTemp));
                pListTemp = new ArrayList<>();
                publishCounts(UpdateStatus.Phase.OPTIMISING, false, total, processed);
            }

            // Pistes enter the route index through either isPiste or a piste:type tag.
            if (way.isHighway() || way.isRoute() || way.isPiste() || tags.containsKey("piste:type")) {
                // DoubleBounds takes west, east, south, north.
                routeIndex.add(new Pair<>(new DoubleBounds(beldaLinWayProcessed.west, beldaLinWayProcessed.east, beldaLinWayProcessed.south, beldaLinWayProcessed.north), beldaLinWayProcessed.id));
            }

            if (way.placeType != null) {
                placeIndex.add(new Pair<>(new DoubleBounds(beldaLinWayProcessed.west, beldaLinWayProcessed.east, beldaLinWayProcessed.south, beldaLinWayProcessed.north), new PlaceId('w', beldaLinWayProcessed.id)));
            }
        }
        // addWay reads this set, so ways can no longer be added after this line.
        pendingWayIds = null;

        // flush the pending way updates
        if (!pListTemp.isEmpty()) {
            pendingWrite = executor.submit(new RunnableTask(this, pListTemp));
        }
        publishCounts(UpdateStatus.Phase.OPTIMISING, false, total, processed);

        Timber.i("Optimising %d relations...", relationIds.size());
        for (Long relationId : relationIds) {

            // A relation without members gets no update and no index entry, and it is not counted
            // in processed.
            BeldaLinRelationWithTagsMembers rwm = dao.getRelationWithMembers(relationId);
            if (rwm.members == null || rwm.members.isEmpty()) {
                continue;
            }
            BeldaLinRelation relation = rwm.relation;

            CachingOsmDao.LoadedData loadResult = altitudeCache.loadRelation(rwm, false);
            double minAltitude = Double.MAX_VALUE;
            double maxAltitude = -Double.MAX_VALUE;

            // altitude range over all member nodes
            for (OsmNodeAltitude point : loadResult.getNodes()) {
                if (point.hasAltitude()) {
                    minAltitude = Math.min(minAltitude, point.getAltitude());
                    maxAltitude = Math.max(maxAltitude, point.getAltitude());
                }
            }
            relation.minAltitude = minAltitude;
            relation.maxAltitude = maxAltitude;
            Map<String, String> tags = TagMaps.toMap(rwm);
            Double altitude = ElevationParser.elevationFromTags(tags);
            if (altitude != null) {
                relation.altitude = altitude;
            } else {
                relation.altitude = (minAltitude + maxAltitude) / 2;
            }

            // Only route relations take their total length from the loaded data.
            if (relation.route != null) {
                relation.totalLength = loadResult.totalLength;
            }

            if (relation.placeType != null) {
                try {
                    GeoResult geoJsonAreas = geometryFactory.build(rwm, loadResult);
                    Map<String, Object> geoProperties = new HashMap<>();
                    String placeName = PlaceUtils.getLocalizedValue("name", tags);
                    if (placeName != null) {
                        geoProperties.put("localizedName", placeName);
                    }
                    Geometry geoJsonGeometry = geoJsonWriter.write(geoJsonAreas);
                    Feature geoFeature = new Feature(new PlaceId('r', relationId).toString(), geoJsonGeometry, geoProperties);
                    relation.geoJson = geoFeature.toString();

                    // geoJson is built first, from the data as it was loaded; the second build
                    // reads the same rwm and loadResult after simplifyRelationWays has run on
                    // them.
                    RouteSimplifier.simplifyRelationWays(rwm, loadResult, 100);
                    GeoResult geoJsonSimplified = geometryFactory.build(rwm, loadResult);

                    Geometry geoJsonGeometrySimplified = geoJsonWriter.write(geoJsonSimplified);
                    geoFeature = new Feature(new PlaceId('r', relationId).toString(), geoJsonGeometrySimplified, geoProperties);
                    relation.geoJsonSimplified = geoFeature.toString();
                    if (relation.geoJsonSimplified.length() > OsmDisplayPlace.GEOJSON_MAX_LENGTH) {
                        Timber.w("geoJsonSimplified for relation: %s (%s) too long: %d", placeName, geoFeature.getId(), relation.geoJsonSimplified.length());
                    }

                    // The bounds come from the full geometry, not the simplified one, and they are
                    // set only for place relations.
                    Envelope envelope = geoJsonAreas.getEnvelope();
                    relation.north = envelope.north;
                    relation.south = envelope.south;
                    relation.east = envelope.east;
                    relation.west = envelope.west;

                } catch (EntityNotFoundException ex) {
                    // A place relation with a missing entity is counted as processed but gets no
                    // update row and no place index entry.
                    Timber.e(ex);
                    processed++;
                    continue;
                }
            }

            // flush if reached limit.
            relations.add(relation);
            processed++;
            // Relation updates go straight to the dao on this thread in batches of 400, unlike the
            // way updates, which use the executor.
            if (relations.size() >= 400) {
                dao.updateRelations(relations);
                relations.clear();
                publishCounts(UpdateStatus.Phase.OPTIMISING, false, total, processed);
            }

            // Only place relations have bounds from the envelope above, so only they are indexed.
            if (relation.placeType != null) {
                placeIndex.add(new Pair<>(new DoubleBounds(relation.west, relation.east, relation.south, relation.north), new PlaceId('r', relation.id)));
            }
        }

        // flush the remaining relation updates
        dao.updateRelations(relations);
        // Leaves the buffer empty after the last update batch.
        relations.clear();

        publishCounts(UpdateStatus.Phase.OPTIMISING, false, total, processed);

        Timber.i("Marking junctions...");

        // The ids are handled in batches of 200. The limited view is copied into an ImmutableSet
        // first, because that view is backed by junctionNodeIds, which removeAll changes. For
        // example, 450 ids go through as 200, then 200, and the remaining 50 are handled after the
        // loop.
        while (junctionNodeIds.size() > 200) {
            ImmutableSet<Long> batch = ImmutableSet.copyOf(Iterables.limit(junctionNodeIds, 200));
            CachingOsmDao.LoadedData loadResult = altitudeCache.loadNodes(batch);
            for (OsmNodeAltitude point : loadResult.getNodes()) {
                // Each junction is indexed as a zero-size box, using its longitude as both west
                // and east and its latitude as both south and north.
                placeIndex.add(new Pair<>(new DoubleBounds(point.getLongitude(), point.getLongitude(), point.getLatitude(), point.getLatitude()), new PlaceId('n', point.getId())));
            }
            dao.markNodesPlaceType(PlaceType.JUNCTION.name(), batch);
            junctionNodeIds.removeAll(batch);
        }
        // flush remaining junction nodes
        dao.markNodesPlaceType(PlaceType.JUNCTION.name(), junctionNodeIds);
        // Handles the at most 200 ids left after the loop, which may be none.
        CachingOsmDao.LoadedData loadResult = altitudeCache.loadNodes(junctionNodeIds);
        for (OsmNodeAltitude point : loadResult.getNodes()) {
            placeIndex.add(new Pair<>(new DoubleBounds(point.getLongitude(), point.getLongitude(), point.getLatitude(), point.getLatitude()), new PlaceId('n', point.getId())));
        }
        junctionNodeIds.clear();

        dao.markJunctionNodes(PlaceType.JUNCTION.name());
        Timber.i("Marking junctions FINISHED");

        Timber.i("Total inserted for map region %s: %d nodes, %d ways, %d relations", region.key, nodeCount, wayCount, relationCount);
        Timber.i("Duplicates for %s : %d nodes, %d ways, %d relations.", region.key, duplicateNodes, duplicateWays, duplicateRelations);

        // The region row records the phase name before the indexes are written.
        dao.updateRegionName(region.key, UpdateStatus.Phase.INDEXING.name());
        publishProgress(UpdateStatus.Phase.INDEXING, true);
        // Each index is written on its own: a failure is logged, reported and followed by a reset,
        // and the place index is still attempted afterwards. The in-memory index is replaced only
        // after a successful write.
        try {
            spatialIndex.writeIndex(routeIndex, spatialIndex.openRouteIndex(context));
            spatialIndex.routeIndex = routeIndex.index;
        } catch (Throwable e) {
            Timber.e(e);
            errorReporter.recordException(e);
            spatialIndex.reset(context);
        }

        try {
            spatialIndex.writeIndex(placeIndex, spatialIndex.openPlaceIndex(context));
            spatialIndex.placeIndex = placeIndex.index;
        } catch (Throwable e) {
            Timber.e(e);
            errorReporter.recordException(e);
            spatialIndex.reset(context);
        }

        Timber.i("hits %d, misses %d", altitudeCache.cacheHits, altitudeCache.cacheMisses);
    }

    /**
     * The task works on copies, so the buffers can be cleared and refilled while the insert runs;
     * nodes are inserted before their tags.
     */
    public final void flushNodes() {
        final List<BeldaLinNode> localNodeCopy = new ArrayList<>(nodes);
        final List<BeldaLinNodeTag> localNodeTags = new ArrayList<>(nodeTags);
        nodeCount += localNodeCopy.size();
        awaitPendingWrite();
        pendingWrite = executor.submit(() -> {
            dao.insertNodes(localNodeCopy);
            dao.insertNodeTags(localNodeTags);
        });
        nodeTags.clear();
        nodes.clear();

    }

    /**
     * Flushes nodes and ways first, so that the rows a relation's members point to are submitted
     * before the relation.
     */
    public final void flushRelations() {
        if (!nodes.isEmpty()) {
            flushNodes();
        }
        if (!ways.isEmpty()) {
            flushWays();
        }
        final List<BeldaLinRelation> localNodeCopy = new ArrayList<>(relations);
        final List<BeldaLinRelationMember> localNodeMembers = new ArrayList<>(relationMembers);
        final List<BeldaLinRelationTag> localNodeTags = new ArrayList<>(relationTags);
        // Counts relations only, not their tags or members.
        relationCount += relations.size();
        awaitPendingWrite();
        final Runnable task = new WriteTask(this, localNodeCopy, localNodeMembers, localNodeTags, 1);
        pendingWrite = executor.submit(task);
        relations.clear();
        relationTags.clear();
        relationMembers.clear();
    }

    /**
     * Flushes pending nodes first, so that way-node rows are submitted after the nodes they refer
     * to.
     */
    public final void flushWays() {
        if (!nodes.isEmpty()) {
            flushNodes();
        }
        final List<BeldaLinWay> localNodeCopy = new ArrayList<>(ways);
        final List<BeldaLinWayNode> localNodeMembers = new ArrayList<>(wayNodes);
        final List<BeldaLinWayTag> localNodeTags = new ArrayList<>(wayTags);
        wayCount += ways.size();
        awaitPendingWrite();
        final Runnable task = new WriteTask(this, localNodeCopy, localNodeMembers, localNodeTags, 0);
        pendingWrite = executor.submit(task);
        ways.clear();
        wayNodes.clear();
        wayTags.clear();
    }

    public final void publishProgress(final UpdateStatus.Phase phase, final boolean indeterminate) {
        // For example, 5000 nodes, 300 ways and 20 relations handled so far give 5320 out of
        // totalCount.
        final int progress = nodeCount + wayCount + relationCount;
        this.progress.postValue(new UpdateStatus(region, phase, totalCount, progress, indeterminate));
    }

    /**
     * Takes explicit totals, which the optimise phase uses for its own way and relation counts.
     */
    public final void publishCounts(final UpdateStatus.Phase phase, final boolean indeterminate, final int countTotal, final int countCurrent) {
        this.progress.postValue(new UpdateStatus(region, phase, countTotal, countCurrent, indeterminate));
    }

    /**
     * Blocks until the last submitted write finishes. It returns false if that write threw or the
     * wait was interrupted, and true if it succeeded or nothing was submitted. The future is kept,
     * so a later call returns at once.
     */
    public final boolean awaitPendingWrite() {
        if (pendingWrite != null) {
            try {
                pendingWrite.get();
            } catch (final ExecutionException | InterruptedException e) {
                Timber.e(e);
                return false;
            }
        }
        return true;
    }

    @Override
    public void addNode(OsmNode node) throws IOException {
        // The place type is checked and indexed before the duplicate and up-to-date checks, so
        // place nodes already stored for this snapshot are still added to the place index.
        PlaceType placeType = PlaceType.forTags(TagMaps.toMap(node));
        if (placeType != null) {
            // Nodes must be both RawCoordinateNode and RawEntity; any other implementation fails
            // these casts.
            RawCoordinateNode coordinates = (RawCoordinateNode) node;
            placeIndex.add(new Pair<>(new DoubleBounds(coordinates.longitude, coordinates.longitude, coordinates.latitude, coordinates.latitude), new PlaceId('n', ((RawEntity) node).id)));
        }
        final RawEntity entity = (RawEntity) node;
        // check for dups and up to date geometries
        if (insertedNodeIds.contains(entity.id)) {
            duplicateNodes++;
            nodeCount++;
            return;
        } else if (upToDateNodeIds.contains(entity.id)) {
            // no need to update, still up to date.
            nodeCount++;
            insertedNodeIds.add(entity.id);
            return;
        }
        long id = entity.id;
        long timestamp = snapshotId;
        String regionKey = this.region.key;
        RawCoordinateNode coordinateNode = (RawCoordinateNode) node;
        double latitude = coordinateNode.latitude;
        double longitude = coordinateNode.longitude;
        BeldaLinNode beldaLinNode = new BeldaLinNode(id, timestamp, regionKey, latitude, longitude);
        final int numTags = entity.getNumberOfTags();
        // tagsCount includes an ele:srtm1 tag, even though no tag row is written for it.
        beldaLinNode.tagsCount = numTags;
        final List<BeldaLinTag> tags = new ArrayList<>();

        for (int i = 0; i < numTags; i++) {
            final Tag tag = entity.getTag(i);
            // ele:srtm1 becomes srtmAltitude instead of a tag row; a value that cannot be parsed
            // is logged and dropped.
            if ("ele:srtm1".equals(tag.getKey())) {
                try {
                    beldaLinNode.srtmAltitude = Double.parseDouble(tag.getValue());
                } catch (NumberFormatException ex) {
                    Timber.e(ex);
                }
            } else {
                BeldaLinNodeTag beldaLinNodeTag = new BeldaLinNodeTag(entity.id, tag.getKey(), tag.getValue());
                nodeTags.add(beldaLinNodeTag);
                tags.add(beldaLinNodeTag);
            }
        }
        final Map<String, String> tagMap = BeldaLinTag.tagsAsMap(tags);

        // An elevation found in the remaining tags overrides the srtm value.
        Double altitude = ElevationParser.elevationFromTags(tagMap);
        if (altitude != null) {
            beldaLinNode.srtmAltitude = altitude;
        }
        if (placeType != null) {
            beldaLinNode.placeType = placeType.name();
        }
        PayloadSink nodeBuilder = geometryFactory.nodeBuilder;
        GeoShape geoJsonAreas = ((GeoConverter) nodeBuilder.factory).createPoint(nodeBuilder.getCoordinate(node));
        Map<String, Object> geoProperties = new HashMap<>();
        String name = PlaceUtils.getLocalizedValue("name", tagMap);
        if (name != null) {
            geoProperties.put("localizedName", name);
        }
        beldaLinNode.name = name;
        beldaLinNode.wikipedia = PlaceUtils.getLocalizedValue("wikipedia", tagMap);

        Geometry geoJsonGeometry = geoJsonWriter.write(geoJsonAreas);
        Feature geoFeature = new Feature(new PlaceId('n', beldaLinNode.id).toString(), geoJsonGeometry, geoProperties);
        beldaLinNode.geoJson = geoFeature.toString();

        this.nodes.add(beldaLinNode);
        insertedNodeIds.add(entity.id);

        // Only non-place nodes are seeded into the cache, and a node with no altitude is cached
        // with 0.0.
        if (placeType == null) {
            // seed the altitude cache with this node
            OsmNodeAltitude nodeAltitude = new OsmNodeGeometry(beldaLinNode.latitude, beldaLinNode.longitude, beldaLinNode.srtmAltitude != null ? beldaLinNode.srtmAltitude : 0.0, beldaLinNode.id);
            altitudeCache.nodeCache.put(nodeAltitude.getId(), nodeAltitude);
        }

        // Nodes and tags count together, so 400 nodes carrying 600 tags trigger a flush.
        if (this.nodes.size() + this.nodeTags.size() >= 1000) {
            flushNodes();
        }
    }

    /**
     * Ways are buffered like nodes, with their tags and their nodes in order; geometry, length and
     * altitudes follow in the optimise phase from the stored nodes. A repeated or up-to-date way
     * only counts.
     */
    @Override
    public void addWay(OsmWay way) throws IOException {
        final long id = way.getId();
        // Up-to-date ways are not added to pendingWayIds, so a second copy of one is counted again
        // without increasing duplicateWays.
        if (pendingWayIds.contains(id)) {
            duplicateWays++;
            wayCount++;
            return;
        } else if (upToDateWayIds.contains(id)) {
            wayCount++;
            return;
        }
        BeldaLinWay beldaLinWay = new BeldaLinWay(id, snapshotId, region.key);
        final int numTags = way.getNumberOfTags();
        beldaLinWay.tagsCount = numTags;
        final List<BeldaLinTag> tags = new ArrayList<>();
        for (int i = 0; i < numTags; i++) {
            final Tag tag = way.getTag(i);
            BeldaLinWayTag beldaLinWayTag = new BeldaLinWayTag(id, tag.getKey(), tag.getValue());
            wayTags.add(beldaLinWayTag);
            tags.add(beldaLinWayTag);
        }
        final Map<String, String> tagMap = BeldaLinTag.tagsAsMap(tags);
        PlaceType placeType = PlaceType.forTags(tagMap);
        if (placeType != null) {
            beldaLinWay.placeType = placeType.name();
        }
        beldaLinWay.name = PlaceUtils.getLocalizedValue("name", tagMap);
        beldaLinWay.wikipedia = PlaceUtils.getLocalizedValue("wikipedia", tagMap);
        beldaLinWay.highway = tagMap.get("highway");
        beldaLinWay.route = tagMap.get("route");
        // Highways may be walked and ridden unless tagged foot=no or bicycle=no; pistes are for
        // skiing, and downhill pistes run one way.
        String pisteType = tagMap.get("piste:type");
        beldaLinWay.hikeAllowed = beldaLinWay.highway != null && !"no".equals(tagMap.get("foot"));
        beldaLinWay.bicycleAllowed = beldaLinWay.highway != null && !"no".equals(tagMap.get("bicycle"));
        beldaLinWay.skiAllowed = pisteType != null || beldaLinWay.isPiste();
        // Only the exact value yes sets these flags; other values give false.
        beldaLinWay.oneWay = "yes".equals(tagMap.get("oneway"));
        beldaLinWay.oneWayHike = "yes".equals(tagMap.get("oneway:foot"));
        beldaLinWay.oneWayPiste = "downhill".equals(pisteType);
        beldaLinWay.mtbScale = tagMap.get("mtb:scale");
        beldaLinWay.pisteDifficulty = tagMap.get("piste:difficulty");
        beldaLinWay.sacScale = tagMap.get("sac_scale");
        // Each way-node row keeps its position i, which preserves the order of nodes along the
        // way.
        for (int i = 0; i < way.getNumberOfNodes(); i++) {
            wayNodes.add(new BeldaLinWayNode(id, way.getNodeId(i), i));
        }
        ways.add(beldaLinWay);
        // Only ways added here are processed in the optimise phase.
        pendingWayIds.add(id);

        if (ways.size() + wayNodes.size() + wayTags.size() >= 1000) {
            flushWays();
        }
    }

    /**
     * Relations are buffered with their tags and members; route relations take their colour,
     * symbol, operator, network and activity from the route tags. A repeated or up-to-date
     * relation only counts.
     */
    @Override
    public void addRelation(OsmRelation osmRelation) throws IOException {
        final long id = osmRelation.getId();
        // As with ways, up-to-date relations are not added to relationIds, so a repeated one is
        // not counted as a duplicate.
        if (relationIds.contains(id)) {
            duplicateRelations++;
            relationCount++;
            return;
        } else if (upToDateRelationIds.contains(id)) {
            relationCount++;
            return;
        }
        BeldaLinRelation relation = new BeldaLinRelation(id, snapshotId, region.key);
        final int numTags = osmRelation.getNumberOfTags();
        relation.tagsCount = numTags;
        final List<BeldaLinTag> tags = new ArrayList<>();
        for (int i = 0; i < numTags; i++) {
            final Tag tag = osmRelation.getTag(i);
            BeldaLinRelationTag beldaLinRelationTag = new BeldaLinRelationTag(id, tag.getKey(), tag.getValue());
            relationTags.add(beldaLinRelationTag);
            tags.add(beldaLinRelationTag);
        }
        final Map<String, String> tagMap = BeldaLinTag.tagsAsMap(tags);
        PlaceType placeType = PlaceType.forTags(tagMap);
        if (placeType != null) {
            relation.placeType = placeType.name();
        }
        relation.name = PlaceUtils.getLocalizedValue("name", tagMap);
        relation.wikipedia = PlaceUtils.getLocalizedValue("wikipedia", tagMap);
        relation.route = tagMap.get("route");
        if (relation.route != null) {
            // For routes, the name from RouteInfo replaces the localized name set just above.
            RouteInfo routeInfo = new RouteInfo(id, tagMap);
            relation.name = routeInfo.getName();
            // The colour is set only when a colour or osmc:symbol tag exists; otherwise it keeps
            // its default.
            if (tagMap.containsKey("colour") || tagMap.containsKey("osmc:symbol")) {
                relation.color = routeInfo.getColor();
            }
            relation.osmcSymbol = routeInfo.osmcSymbol;
            relation.operator = routeInfo.getOperator();
            relation.network = routeInfo.getNetworkTag();
            relation.activityType = routeInfo.getActivityType().name();
        }
        for (int i = 0; i < osmRelation.getNumberOfMembers(); i++) {
            RelationMember member = osmRelation.getMember(i);
            // The member type is stored as its enum ordinal, so stored rows depend on the order of
            // that enum's constants.
            relationMembers.add(new BeldaLinRelationMember(id, member.getId(), i, member.getType().ordinal(), member.getRole()));
        }
        relations.add(relation);
        relationIds.add(id);

        // Relations, members and tags share one threshold; a single relation with 1000 members
        // triggers a flush on its own.
        if (relations.size() + relationMembers.size() + relationTags.size() >= 1000) {
            flushRelations();
        }
    }
}
