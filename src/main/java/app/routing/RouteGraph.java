/*
 * Builds a directed routing graph from the ways and way nodes stored in the BeldaLin database for
 * a set of map regions, then answers path and proximity queries over it. The constructor fills
 * ways with RoutableWay objects and nodeWays with the ways through each node. shortestPath,
 * segmentBetween, connectedSegments and outgoingSegments all read these two maps and let each
 * RoutableWay sort its nodes on first use. shortestPath returns a ShortestPathTree whose pathTo
 * rebuilds a RouteDescriptor from predecessor edges. findNearestSegments is a separate static
 * lookup that queries the spatial index directly, and nearestSegments caches its results per
 * point.
 */
package app.routing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.MultimapBuilder;
import com.google.common.collect.SetMultimap;

import com.milevio.garlera.dao.CachingOsmDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Segment;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.beldalin.Converter;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.maps.GeoUtils;
import app.maps.OsmTags;
import app.maps.RouteStats;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import app.map.MountainRegion;

import app.core2.LookupCache;

/**
 * Uses data from BeldaLinWayNode index table to create a directed graph of the landscape.
 *
 * The main method is shortestPath that runs Dijkstra search from given starting point to a collection of ending points.
 */
public class RouteGraph {
    // Caches way descriptor for given pair of nodes (both directions)
    public final Map<EdgeKey, WayDescriptor> segmentCache = new HashMap<>();

    // Maps way ids to full way descriptor
    public Map<Long, RoutableWay> ways = new HashMap<>();

    public final BeldaLin db;
    /**
     * Maps each node id to the ids of every loaded way that contains it; a node shared by several
     * ways is where the graph branches.
     */
    public final SetMultimap<Long, Long> nodeWays;
    public final Set<Long> junctionIds;
    public final ActivityType activityType;

    /**
     * Maps a way id to its parsed conditional access rule; this stays empty when conditionalAccess
     * is false.
     */
    public final Map<Long, OsmTags.AccessRule> timeRestrictions;
    public final boolean conditionalAccess;

    /**
     * These node and way id sets only switch on extra debug logging in segmentBetween,
     * shortestPath and the constructor.
     */
    public Set<Long> debugNodes = new HashSet<>();
    public Set<Long> debugWayIds = new HashSet<>();
    /**
     * Set when the constructor finishes, and used by shortestPath as the departure moment when
     * checking time restrictions.
     */
    public long loadTime;
    public int trailTolerance = 25;
    /**
     * Backs nearestSegments: its value map is used as query point to result, and its key queue as
     * a FIFO of inserted points.
     */
    public LookupCache nearestCache = new LookupCache(16);

    /** Indexes all ways in given bounding box and for each way creates RoutableWay object */
    public RouteGraph(final Context context,
                      final Set<MountainRegion> regions,
                      final ActivityType activityType,
                      final Collection<Long> excludedIds,
                      final int altRoute,
                      final boolean conditionalAccess
    ) {
        nodeWays = MultimapBuilder.hashKeys(8).hashSetValues(2).build();
        timeRestrictions = new HashMap<>();
        this.conditionalAccess = conditionalAccess;
        db = BeldaLin.getInstance(context);
        this.activityType = activityType;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        trailTolerance = preferences.getInt("TRACKING_ON_TRAIL_TOLERANCE", 25);
        final long startTime = System.currentTimeMillis();
        final List<OsmDisplayWay> hwls = new ArrayList<>();
        for (final MountainRegion region : regions) {
            final List<String> activityTypes = new ArrayList<>();
            activityTypes.add(activityType.name());
            // Extra activity types are added only when altRoute is -1; any other value limits each
            // region to the requested type.
            if (altRoute == -1) {
                if (region.active && activityType == ActivityType.SKITOUR) {
                    // Allow hiking trails in ski tour profile
                    activityTypes.add(ActivityType.HIKE.name());
                }
                if (region.showsAvalancheRisk && activityType == ActivityType.BICYCLE) {
                    // Allow hiking trails in bicycle profile
                    activityTypes.add(ActivityType.HIKE.name());
                }
            }
            // Regions may overlap, so the same way can be returned more than once; the loop below
            // keeps only the first copy.
            hwls.addAll(db.findHighways(region.maxLat, region.maxLng, region.minLat, region.minLng, activityTypes));
        }
        final long loadedTime = System.currentTimeMillis();
        timber.log.Timber.d("%d ways loaded in %s ms", hwls.size(), loadedTime - startTime);

        final Set<Long> wayIds = new HashSet<>();

        for (OsmDisplayWay wy : hwls) {
            // Excluded ways never enter ways or wayIds, so their nodes are never loaded, and such
            // a node can join the graph only through another loaded way.
            if (!excludedIds.contains(wy.id) && !wayIds.contains(wy.id)) {
                wayIds.add(wy.id);
                this.ways.put(wy.id, new RoutableWay(wy));
            }
        }
        // Tags are fetched even when conditionalAccess is off, but are parsed into
        // timeRestrictions only when it is on; a rule that fails to parse is dropped.
        List<BeldaLinWayTag> tags = db.getWayTags(wayIds, "access:conditional");
        if (conditionalAccess) {
            for (BeldaLinWayTag tag : tags) {
                OsmTags.AccessRule ar = OsmTags.parseConditional(tag.getValue());
                if (ar != null) {
                    timeRestrictions.put(tag.entityId, ar);
                }
            }
        }
        List<BeldaLinWayNode> junctions = new ArrayList<>();
        // Loads way nodes in batches of 200 ways
        while (!wayIds.isEmpty()) {
            // Copying the first 200 ids into an ImmutableSet detaches the batch from wayIds, so
            // removing them does not alter the batch being queried; e.g. 450 ids take three passes
            // of 200, 200 and 50.
            ImmutableSet<Long> batch = ImmutableSet.copyOf(Iterables.limit(wayIds, 200));
            junctions.addAll(db.getDao().getWayNodes(batch));
            wayIds.removeAll(batch);
        }
        final long junctionsTime = System.currentTimeMillis();
        timber.log.Timber.d("%d junctions loaded in %s ms", junctions.size(), junctionsTime - startTime);

        // 1. Make nodeId -> wayId index for get neighbours quickly
        // 2. Connect way objects with nodes in this way
        for (final BeldaLinWayNode junction : junctions) {
            final RoutableWay way = this.ways.get(junction.wayId);
            // Nodes arrive in database order, so each RoutableWay stays unsorted until its first
            // ensureSorted call, which is why all nodes are attached here before any query.
            way.nodes.add(junction);
            way.nodeIds.add(junction.nodeId);
            nodeWays.put(junction.nodeId, junction.wayId);
        }

        // Guava's keySet is a view of nodeWays, so it holds every node on any loaded way.
        junctionIds = nodeWays.keySet();

        // Debug only
        for (Long wayId : debugWayIds) {
            final RoutableWay wy = ways.get(wayId);
            if (wy != null) {
                wy.ensureSorted();
                for (final BeldaLinWayNode node : wy.nodes) {
                    timber.log.Timber.d("%s", node);
                }
            }
        }
        this.loadTime = System.currentTimeMillis();
    }

    /** Dijkstra search from given node. Stops once all destinations are reached. */
    public ShortestPathTree shortestPath(long originId, Collection<Long> destinationIds, CostFunction cost, Set<Long> excludedWayIds) {
        // Holds the destinations still to be reached; the search ends early once every one of them
        // is settled.
        HashSet<Long> unvisited = new HashSet<>(destinationIds);
        ShortestPathTree tree = new ShortestPathTree(originId);
        tree.distances.put(originId, 0.);
        // Collects settled node ids and starts with the contents of excludedWayIds; any id in this
        // set is never relaxed again.
        HashSet<Long> visitedWays = new HashSet<>(excludedWayIds);
        // Holds the frontier of reached but unsettled nodes, starting with the origin at cost 0.
        Set<Long> visited = new HashSet<>();
        visited.add(originId);

        while (visited.size() != 0) {
            // Start from closest node
            Long nearestId = null;
            double nearestDistance = Double.MAX_VALUE;
            // A linear scan picks the cheapest frontier node, so each step costs time proportional
            // to the frontier size; among equal costs, whichever the HashSet yields first wins.
            for (Long v : visited) {
                double distance = tree.distanceTo(v);
                if (distance < nearestDistance) {
                    nearestId = v;
                    nearestDistance = distance;
                }
            }
            visited.remove(nearestId);
            // Settling the node here keeps it from being relaxed again when a neighbour points
            // back at it.
            visitedWays.add(nearestId);
            Set<Long> neighbours = new HashSet<>();
            for (final Long wayId : (Set<Long>) nodeWays.get(nearestId)) {
                final RoutableWay ww = ways.get(wayId);
                if (ww == null) {
                    timber.log.Timber.e("Way id: %d not found", wayId);
                    continue;
                }
                // A time-restricted way is checked at the estimated arrival time: loadTime plus
                // the duration in seconds of the best path so far. E.g. a 600 s path checks the
                // rule 600000 ms after loadTime in the device's time zone, and a way closed at
                // that moment adds no neighbours from this node.
                if (conditionalAccess && timeRestrictions.containsKey(wayId)) {
                    OsmTags.AccessRule accessRule = timeRestrictions.get(wayId);

                    if (accessRule != null && !accessRule.isAllowedAt(
                            Instant.ofEpochMilli(loadTime + tree.pathTo(nearestId).getDuration(activityType) * 1000L)
                                    .atZone(ZoneId.systemDefault()).toLocalDateTime()
                    )) {
                        continue;
                    }
                }
                // Each way contributes the next node along it and, unless it is one-way for
                // activityType, the previous one.
                neighbours.addAll(ww.neighborNodeIds(nearestId, activityType));
            }
            neighbours.isEmpty();
            neighbours.removeAll(visitedWays);
            if (debugNodes.contains(nearestId)) {
                timber.log.Timber.d("Adjacent nodes for %d are: %s", nearestId, neighbours);
            }
            for (final Long n : neighbours) {
                if (!visitedWays.contains(n)) {
                    final double distance = tree.distanceTo(nearestId);
                    double edgeCost;
                    // An edge from a node to itself is free and needs no segment lookup.
                    if (nearestId.longValue() == n.longValue()) {
                        edgeCost = 0.0;
                    } else {
                        final WayDescriptor segment = segmentBetween(nearestId, n);
                        // When no segment is found the cost is Double.MAX_VALUE, so alt can never
                        // drop below distanceTo(n), which is at most MAX_VALUE, and the edge is
                        // never used.
                        edgeCost = segment == null ? Double.MAX_VALUE : cost.cost(segment);
                    }
                    final double alt = edgeCost + distance;
                    // The strict comparison keeps the first predecessor found among equal-cost
                    // paths; a node already in the frontier simply gets its lower cost.
                    if (alt < tree.distanceTo(n)) {
                        tree.distances.put(n, alt);
                        // pathTo later walks back through this edge's startNodeId to reach
                        // nearestId.
                        tree.predecessors.put(n, segmentBetween(nearestId, n));
                        visited.add(n);
                    }
                }

            }
            // With an empty destination set this check never fires, and the search settles every
            // reachable node.
            if (!unvisited.isEmpty() && visitedWays.containsAll(unvisited)) {
                // All destinations visited. Break search
                timber.log.Timber.d("All destinations reached. Breaking Dijkstra algorithm");
                break;
            }
        }

        // Nodes never reached have no entry, so distanceTo reports MAX_VALUE and pathTo returns
        // null for them.
        return tree;
    }

    public List<NearestSegment<Segment>> nearestSegments(final GeoPoint center, final double distance, final boolean sorted) {
        // Hits are keyed by GeoPoint equality, so only the exact same point is served from cache;
        // the cached list object itself is returned, and on a hit the distance and sorted
        // arguments are ignored.
        if (((Map) nearestCache.valueMap).containsKey(center)) {
            return (List<NearestSegment<Segment>>) ((Map) nearestCache.valueMap).get(center);
        }
        // Only the graph's own activityType is searched here.
        final List<NearestSegment<Segment>> segments = findNearestSegments(center, distance, sorted, db, Collections.singletonList(activityType));
        // Caching up to 1000 points
        if (((ConcurrentLinkedQueue) nearestCache.keyQueue).size() >= 1000) {
            GeoPoint first = (GeoPoint) ((ConcurrentLinkedQueue) nearestCache.keyQueue).poll();
            if (first != null) ((Map) nearestCache.valueMap).remove(first); // Maybe unsync issue because queue and map are separate objects
        }
        ((ConcurrentLinkedQueue) nearestCache.keyQueue).add(center);
        ((Map) nearestCache.valueMap).put(center, segments);
        return segments;
    }

    /** Return a list of WayDescriptors leading to given node */
    public Set<WayDescriptor> connectedSegments(final GeoPointNode node) {
        // Check if node belongs to the graph.
        // Nodes that don't belong don't have a way to calculate segmentBetween
        Set<WayDescriptor> descriptors = new HashSet<>();
        // A node outside the graph gives an empty set rather than null.
        if (!junctionIds.contains(node.getId())) return descriptors;

        for (final Long wayId : (Set<Long>) nodeWays.get(node.getId())) {
            final RoutableWay ww = ways.get(wayId);
            if (ww == null) {
                timber.log.Timber.e("Can't find way id: %d", wayId);
                continue;
            }
            Set<Long> neighbours = new HashSet<>();
            ww.ensureSorted();
            int index = ww.nodeIds.indexOf(node.getId());
            // Picks incoming neighbours: the previous node always, and the next node only when
            // travel against node order is allowed. Each segment then runs from that neighbour to
            // the node, so on a way a-b-c, querying b yields a→b, plus c→b when the way is not
            // one-way.
            if (index - 1 >= 0) {
                neighbours.add(ww.nodeIds.get(index - 1));
            }
            if (!ww.way.isOneWay(activityType) && index + 1 < ww.nodeIds.size()) {
                neighbours.add(ww.nodeIds.get(index + 1));
            }
            for (Long neighbour : neighbours) {
                WayDescriptor segment = ww.segmentBetween(neighbour, node.getId(), activityType);
                descriptors.add(segment);
            }
        }
        return descriptors;
    }

    /** Finds outgoing (must/can be used) segments starting from given node. */
    public Set<WayDescriptor> outgoingSegments(final GeoPointNode node) {
        // Check if node belongs to the graph.
        // Nodes that don't belong don't have a way to calculate segmentBetween
        Set<WayDescriptor> descriptors = new HashSet<>();
        if (!junctionIds.contains(node.getId())) {
            return descriptors;
        }

        for (final Long wayId : (Set<Long>) nodeWays.get(node.getId())) {
            final RoutableWay ww = ways.get(wayId);
            if (ww == null) {
                timber.log.Timber.e("Can't find way id: %d", wayId);
                continue;
            }
            // Uses the same neighbour rule as shortestPath, so these segments match the edges the
            // search can take from this node.
            Set<Long> neighbours = ww.neighborNodeIds(node.getId(), activityType);
            for (Long neighbour : neighbours) {
                WayDescriptor segment = ww.segmentBetween(node.getId(), neighbour, activityType);
                descriptors.add(segment);
            }
        }
        return descriptors;
    }

    public final WayDescriptor segmentBetween(Long nodeId1, Long nodeId2) {
        final EdgeKey key = new EdgeKey(nodeId1, nodeId2);
        // A cached descriptor is returned without looking at the ways.
        if (segmentCache.containsKey(key)) {
            return segmentCache.get(key);
        }
        Set<Long> ways1 = nodeWays.get(nodeId1);
        Set<Long> ways2 = nodeWays.get(nodeId2);
        // Only ways containing both nodes can join them; unknown ids give empty sets and so a null
        // result. With several shared ways, the first that accepts the direction wins, so the
        // result depends on set iteration order.
        final List<Long> commonWays = new ArrayList<>(ways1);
        commonWays.retainAll(ways2);
        for (Long wayId : commonWays) {
            final RoutableWay ww = ways.get(wayId);
            if (ww == null) {
                timber.log.Timber.e("Can't find way id: %d", wayId);
                continue;
            }
            // Returns null for a reversed pair on a one-way way, which lets the loop try the next
            // shared way.
            final WayDescriptor way = ww.segmentBetween(nodeId1, nodeId2, activityType);
            if (way != null) {
                if (debugNodes.contains(nodeId1) || debugNodes.contains(nodeId2) || debugWayIds.contains(wayId)) {
                    timber.log.Timber.d("Way descriptor for nodes: %d, %d, %s", nodeId1, nodeId2, way.toString());
                }
                return way;
            }
        }
        timber.log.Timber.e("Way not found for nodes: %d, %d", nodeId1, nodeId2);
        return null;
    }

    /**
     * Maps an edge's or a route's metrics to a cost; shortestPath adds these costs along paths, so
     * its results are exact only for non-negative costs.
     */
    public interface CostFunction {
        double cost(EdgeMetrics metrics);
    }

    /** Search for segments in close proximity to given point */
    public static List<NearestSegment<Segment>> findNearestSegments(
            final GeoPoint center,
            final double distanceLimit,
            final boolean sorted,
            final BeldaLin db,
            final Collection<ActivityType> activityTypes
    ) {
        final long startTime = System.currentTimeMillis();
        final List<NearestSegment<Segment>> distanceList = new ArrayList<>();
        // This square from GeoUtils around center supplies both the bounds for the index query and
        // the box for the overlap filter below.
        BoundingBox sq = GeoUtils.boundingSquare(center, distanceLimit);
        double t = sq.getLatNorth();
        double v = sq.getLonEast();
        double u = sq.getLatSouth();
        double w = sq.getLonWest();
        final List<Way> ways = new ArrayList<>();
        List<String> activityTypesStrings = new ArrayList<>();
        for (ActivityType ac : activityTypes) {
            activityTypesStrings.addAll(Arrays.asList(RouteStats.getActivityTags(ac)));
        }
        long indexT1 = System.currentTimeMillis();
        List<Long> chunks = Collections.emptyList();
        try {
            // An index read error is logged and treated as no candidates, which gives an empty
            // result.
            chunks = db.getIndex().findWayIds(w, u, v, t);
        } catch (java.io.IOException e) {
            timber.log.Timber.e(e);
        }
        long indexT2 = System.currentTimeMillis();
        timber.log.Timber.d("Index search took %d ms and returned %d items", indexT2 - indexT1, chunks.size());
        CachingOsmDao cachingOsmDao = new CachingOsmDao(db.getDao());
        List<BeldaLinWayWithTagsNodes> ids = db.getDao().getWaysWithNodesByIds(chunks);
        for (BeldaLinWayWithTagsNodes wayWithTagsNodes : ids) {
            // Ways that allow none of the requested activity types are skipped before their nodes
            // are loaded.
            boolean activityTypesMatch = false;
            for (ActivityType at : activityTypes) {
                if (wayWithTagsNodes.way.isActivityAllowed(at)) {
                    activityTypesMatch = true;
                    break;
                }
            }
            if (!activityTypesMatch) continue; // skip
            cachingOsmDao.clearCaches();
            cachingOsmDao.loadWayNodes(wayWithTagsNodes, false);
            Way way = Converter.highwayToWay(
                    wayWithTagsNodes,
                    cachingOsmDao
            );
            if (way != null) {
                ways.add(way);
                // Converted ways are also stored in db.wayCache under their id.
                db.wayCache.put(way.getId(), way);
            }

        }

        long indexT3 = System.currentTimeMillis();
        timber.log.Timber.d("Query for ways took %d ms (%d ms for index) and returned %d ways", indexT3 - indexT1, indexT2 - indexT1, ways.size());

        NearestSegment<Segment> nearest = null;
        for (Way way : ways) {
            boolean isIntersection = false;
            BoundingBox bbox = way.getBoundingBox();
            double zz = bbox.getLatSouth();
            int isBetweenLng = 0;
            // isBetweenLng is set when the way's southern latitude lies inside the square's
            // latitude range.
            if (zz <= sq.getLatNorth() && zz >= sq.getLatSouth()) {
                isBetweenLng = 1;
            }
            double fj = sq.getLonWest();
            double fi = bbox.getLonWest();
            int isBetweenLatFrom = 0;
            // isBetweenLatFrom is set when the longitude ranges overlap; e.g. a square spanning
            // 10.0 to 10.2 and a way spanning 10.1 to 10.3 pass the second test, since 10.2 ≥ 10.1
            // and 10.0 ≤ 10.3.
            if (fj >= fi && fj <= bbox.getLonEast()) {
                isBetweenLatFrom = 1;
            }
            double latTo = sq.getLonEast();
            double toLat = bbox.getLonWest();
            if (latTo >= toLat && fj <= bbox.getLonEast()) {
                isBetweenLatFrom = 1;
            }
            // A way whose box lies wholly inside the square is kept regardless of the two flags.
            if (fj <= fi && latTo >= bbox.getLonEast() && sq.getLatNorth() >= bbox.getLatNorth() && sq.getLatSouth() <= zz) {
                isIntersection = true; // When fromLat, toLat, fromLng and toLng are between
            } else {
                if (sq.getLatNorth() >= zz && sq.getLatNorth() <= sq.getLatSouth()) {
                    isBetweenLng = 1;
                }
                if (sq.getLatSouth() >= zz && sq.getLatSouth() <= sq.getLatSouth()) {
                    isBetweenLng = 1;
                }
                // These extra longitude tests run only when the square's west longitude exceeds
                // its east longitude.
                if (fj > latTo) {
                    if (latTo <= bbox.getLonEast() && toLat >= fj) {
                        isBetweenLatFrom = 1;
                    }
                    if (fj >= bbox.getLonEast() && latTo <= bbox.getLonEast()) {
                        isBetweenLatFrom = bbox.getLonEast() > latTo && toLat > latTo
                                ? 0 : (bbox.getLonEast() < fj && toLat < fj
                                ? 0 : 1);
                    }
                    if (fj >= bbox.getLonEast() && latTo >= bbox.getLonEast()) {
                        isBetweenLatFrom = 1;
                    }
                }
            }
            // Only ways kept by the filter go on to the costlier per-segment distance search.
            if (!isIntersection && (isBetweenLng == 0 || isBetweenLatFrom == 0)) {
                continue;
            }
            final NearestSegment<Segment> locationOnWay = way.findNearestSegment(center, distanceLimit);
            // Null results are dropped, so the list holds at most one entry per accepted way.
            if (locationOnWay != null) {
                if (nearest == null || locationOnWay.distance < nearest.distance) {
                    nearest = locationOnWay;
                }
                distanceList.add(locationOnWay);
            }
        }
        timber.log.Timber.d("findNearestWays took %d ms", System.currentTimeMillis() - startTime);
        // Sorting is ascending by distance; unsorted output keeps the order in which the database
        // returned the ways.
        if (sorted) {
            Collections.sort(distanceList, new Comparator<NearestSegment<Segment>>() {
                @Override
                public int compare(NearestSegment<Segment> sd, NearestSegment<Segment> sd2) {
                    return Double.compare(sd.distance, sd2.distance);
                }
            });
        }
        return distanceList;
    }

    public interface EdgeMetrics {
        double getDistance();

        int getDuration(ActivityType profile);

        double getElevationGain();
    }

    /**
     * Orders metrics by ascending cost under the given function, recomputing the cost on every
     * comparison.
     */
    public static class CostComparator implements Comparator<EdgeMetrics> {
        public final CostFunction costFunction;

        public CostComparator(CostFunction costFunction) {
            this.costFunction = costFunction;
        }

        @Override
        public int compare(EdgeMetrics edgeMetrics1, EdgeMetrics edgeMetrics2) {
            return Double.compare(
                    costFunction.cost(edgeMetrics1),
                    costFunction.cost(edgeMetrics2)
            );
        }
    }

    /**
     * Holds the result of shortestPath: distances keeps the best cost found for each reached node,
     * and predecessors the last edge on that best path. The source has a distance but no
     * predecessor.
     */
    public static class ShortestPathTree {
        public final Long sourceId;
        // Maps node to the edge leading to it
        public final Map<Long, WayDescriptor> predecessors = new HashMap<>();
        // Maps node to the cost to get there
        public final Map<Long, Double> distances = new HashMap<>();

        public ShortestPathTree(final long sourceId) {
            this.sourceId = sourceId;
        }

        /**
         * Walks predecessors from the destination back to sourceId, inserting each edge at the
         * front so the segments run from source to destination; the source itself yields an empty
         * route.
         */
        public RouteDescriptor pathTo(long destinationId) {
            if (!distances.containsKey(destinationId)) {
                return null;
            }
            Long target = destinationId;
            RouteDescriptor path = new RouteDescriptor();
            while (!target.equals(this.sourceId)) {
                WayDescriptor predecessor = predecessors.get(target);
                path.segments.add(0, predecessor);
                target = predecessor.startNodeId;
            }
            return path;
        }

        /**
         * Unreached nodes report Double.MAX_VALUE, which shortestPath treats as unreachable.
         */
        public double distanceTo(Long destinationId) {
            if (!distances.containsKey(destinationId)) return Double.MAX_VALUE;
            return distances.get(destinationId);
        }
    }

    /**
     * An ordered node pair: (a, b) and (b, a) are different keys, so each direction is cached
     * separately.
     */
    public static class EdgeKey {
        public long fromNode;
        public long toNode;

        public EdgeKey(long fromNode, long toNode) {
            this.fromNode = fromNode;
            this.toNode = toNode;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EdgeKey edgeKey = (EdgeKey) o;
            return fromNode == edgeKey.fromNode && toNode == edgeKey.toNode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(fromNode, toNode);
        }
    }
}
