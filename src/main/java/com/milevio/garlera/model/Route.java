/*
 * Keeps a route as an ordered list of Way objects, plus a flat copy of all their nodes in way
 * order and a parallel list giving the way index of each node. Every change to the ways rebuilds
 * or extends those two lists and then refreshes the inherited waysIds, so node-index queries and
 * way-id lookups stay consistent. Totals such as distance, duration, elevation and calories are
 * summed over the ways on each call. Node-level queries walk the flat node list. Access
 * restrictions are checked at a simulated arrival time starting from the planned departure, or
 * from now if none is set. Complementary routes are other routes sharing ways with this one, kept
 * sorted by how much distance they share.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceId;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.maps.GeoUtils;
import app.maps.MetCalculator;
import app.maps.OsmTags;
import app.maps.RouteDistanceComparator;

import app.routing.NodeDistance;
import app.routing.RouteGraph;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * Nothing is cached at route level, so getDistance, getDuration and getTotalLength recompute from
 * the ways on every call.
 */
public class Route extends RouteInfo implements RouteGraph.EdgeMetrics {

    private List<Way> ways = new ArrayList<>();
    /**
     * All nodes of all ways, concatenated in way order; position i here matches position i in
     * mergedNodesWayIndex, and both lists are final so their getters hand out the live lists.
     */
    private final List<GeoPointNode> mergedNodes = new ArrayList<>();
    /**
     * Way index of each merged node; for example, ways of 3 and 2 nodes give [0, 0, 0, 1, 1].
     */
    private final List<Integer> mergedNodesWayIndex = new ArrayList<>();

    /**
     * String forms of PlaceId values, rebuilt in waypoint order whenever setWaypoints is called.
     */
    private List<String> placesIds = new ArrayList<>();
    private List<Waypoint> waypoints = new ArrayList<>();
    private List<RouteInfo> complementaryRoutes = new ArrayList<>();
    /**
     * When null, access checks use the current time as the departure.
     */
    private Date plannedDeparture;

    public Route() {

    }

    public Route(RouteInfo ri) {
        super(ri);
    }

    /**
     * Gets new lists, but addAll copies references, so Way, Waypoint and RouteInfo objects are
     * shared with the source route.
     */
    public Route(Route route) {
        super(route);

        this.plannedDeparture = route.plannedDeparture;
        this.ways.addAll(route.ways);
        this.mergedNodes.addAll(route.mergedNodes);
        this.mergedNodesWayIndex.addAll(route.mergedNodesWayIndex);
        this.placesIds.addAll(route.placesIds);
        this.waypoints.addAll(route.waypoints);
        this.complementaryRoutes.addAll(route.complementaryRoutes);

    }

    /**
     * Sets only id and name; every other inherited field keeps its RouteInfo default.
     */
    public Route(Long id, String name){
        this.id = id;
        this.name = name;
    }

    public Route(Long id, Map<String,String> tags){
        super(id, tags);
    }

    /**
     * A place reached along the route, with its node id and the distance and duration accumulated
     * from the route start.
     */
    public static class Waypoint implements Serializable {

        private PlaceId placeId;
        private long nodeId;
        private double distanceFromStart;
        private long durationFromStart;

        public Waypoint(PlaceId placeId, long nodeId, double distanceFromStart, long durationFromStart) {
            this.placeId = placeId;
            this.nodeId = nodeId;
            this.distanceFromStart = distanceFromStart;
            this.durationFromStart = durationFromStart;
        }


        public double getDistanceFromStart() {
            return distanceFromStart;
        }

        public long getDurationFromStart() {
            return durationFromStart;
        }

        public long getNodeId() {
            return nodeId;
        }

        public PlaceId getPlaceId() {
            return placeId;
        }
    }

    /**
     * Adds the given routes to the complementary routes.
     * @param routes routes to add
     */
    public void addComplementaryRoutes(Collection<? extends RouteInfo> routes){
        // The HashSet deduplicates through RouteInfo.equals, which matches on id and never matches
        // a null-id route with another instance, so distinct dynamic routes are all kept;
        // setComplementaryRoutes then re-sorts the result.
        Set<RouteInfo> set = new HashSet<>(getComplementaryRoutes());
        set.addAll(routes);
        setComplementaryRoutes(set);
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    /**
     * Stores the caller's list itself rather than a copy, and rebuilds placesIds from each
     * waypoint's PlaceId in the same order.
     */
    public void setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
        List<String> ids = new ArrayList<>();
        for (Waypoint w :
                waypoints) {
            ids.add(w.getPlaceId().toString());
        }
        this.setPlaceIds(ids);
    }

    /**
     * Inserting shifts the way indices of every later node, so the merged lists are rebuilt in
     * full.
     */
    public void addWay(int index, Way way){
        ways.add(index, way);
        prepareMergedNodes();
    }

    /**
     * Appends a way, as the stream consumers of the tree call it.
     */
    public static void addWayId(Route route, Way way) {
        route.addWay(way);
    }

    /**
     * Appending leaves existing way indices valid, so only the new way's nodes are added, each
     * tagged with the new last index.
     */
    public void addWay(Way way){
        ways.add(way);
        final int wayIdx = ways.size() -1;
        way.getNodes().forEach(
                (n)-> {
                    mergedNodes.add(n);
                    mergedNodesWayIndex.add(wayIdx);
                }
        );
        updateWayIds();
    }

    /**
     * Advancing index keeps lst in order: inserting [A, B] at 1 into [X, Y] gives [X, A, B, Y].
     */
    public void addWays(int index, List<Way> lst){
        for(Way way: lst){
            ways.add(index++, way);
        }
        prepareMergedNodes();
    }

    /**
     * Sums straight-line gaps between consecutive merged nodes after index; the last index gives
     * 0, and repeated consecutive nodes add nothing.
     */
    public double distanceFromNodeToFinish(int index){
        List<GeoPointNode> nodes = getMergedNodes();
        double distance = 0.0;
        for(int i= index+1 ; i < nodes.size() ; i++ ){
            GeoPoint currentPoint = nodes.get(i-1);
            GeoPoint nextPoint = nodes.get(i);
            double currentDistance = currentPoint.distanceToAsDouble(nextPoint);
            distance+=currentDistance;
        }
        return distance;
    }

    /**
     * Index 0 gives 0; each step adds the gap from node i-1 to node i, up to and including index.
     */
    public double distanceFromStartToNode(int index){
        List<GeoPointNode> nodes = getMergedNodes();
        double totalDistance = 0;
        for(int i = 1 ; i <= index ; i++ ){
            GeoPoint currentPoint = nodes.get(i-1);
            GeoPoint nextPoint = nodes.get(i);
            double currentDistance = currentPoint.distanceToAsDouble(nextPoint);
            totalDistance+=currentDistance;

        }
        return totalDistance;
    }

    /**
     * Finds the first way holding the node, adds the full lengths of the ways before it, then the
     * offset inside that way. A node on no way falls back to its straight-line distance from the
     * route start. The stop test uses identity, so a Way object appearing twice counts from its
     * first occurrence.
     */
    public double distanceFromStartToNode(GeoPointNode node){
        Way waySourceNode = null;
        for(Way w :getWays()){
            if(w.hasNode(node)){
                waySourceNode = w;
                break;
            }
        }
        if(waySourceNode == null) return getStart().distanceToAsDouble(node);
        double distance = 0;
        for(Way w :getWays()){
            if(w == waySourceNode) break;
            distance +=w.getDistance();
        }
        return distance+waySourceNode.distanceFromStartToNode(node);
    }

    /**
     * The way is copied so trimming nodes before the start node does not change the route's own
     * way; analyzeNodes recomputes the copy's metrics before its duration is read, and full
     * durations of all later ways are then added.
     */
    public int durationFromNodeToFinish(int index){
        List<GeoPointNode> nodes = getMergedNodes();
        int wayIndex = getMergedNodesWayIndex().get(index);
        GeoPointNode startNode = nodes.get(index);
        Way way = new Way(ways.get(wayIndex));
        way.removeNodesBefore(startNode);
        way.analyzeNodes();
        int duration = way.getDuration(activityType);

        for(int i = wayIndex +1; i < ways.size() ; i++){
            duration += ways.get(i).getDuration(activityType);
        }

        return duration;
    }



    /**
     * Only rises count; altitudes 100, 120, 110, 130 from index 0 give 20 + 20 = 40.
     */
    public double elevationGainFromNodeToFinish(int index){
        List<GeoPointNode> nodes = getMergedNodes();
        double gain = 0.0;
        for(int i= index+1 ; i < nodes.size() ; i++ ){
            GeoPointNode currentPoint = nodes.get(i-1);
            GeoPointNode nextPoint = nodes.get(i);
            double altitudeDiff = nextPoint.getAltitude() - currentPoint.getAltitude();
            if(altitudeDiff > 0.0){
                gain+=altitudeDiff;
            }
        }

        return gain;
    }


    public List<OsmTags.AccessRule> getAccessRestrictions() {

        List<OsmTags.AccessRule> result = new ArrayList<>();

        Date atTime = plannedDeparture != null ? plannedDeparture : new Date();
        long currentSimulatedTime = 0;
        // Each way is checked at the moment the traveller reaches its start. Way durations are
        // treated as seconds and scaled by 1000 before being added to epoch milliseconds.
        for (Way way : ways) {

            // Rule checks take a local wall-clock time, so the instant is converted in the
            // device's default zone.
            LocalDateTime ldTime = Instant.ofEpochMilli(
                    atTime.getTime() + currentSimulatedTime).atZone(ZoneId.systemDefault()).toLocalDateTime();

            if (way.hasAccessRestrictions()) {
                OsmTags.AccessRule accessRestrictions = way.getAccessRestrictions();
                if (accessRestrictions != null && !accessRestrictions.isAllowedAt(ldTime)) {
                    result.add(accessRestrictions);
                }
            }

            //advance time
            currentSimulatedTime += way.getDuration(activityType) * 1000L;
        }
        return result;
    }

    /**
     * The argument is used as an index into ways: durations of ways 0 to nodeId-1 give the arrival
     * time at way nodeId. That way's rule is returned only if it forbids travel at that time;
     * otherwise the result is null.
     */
    public OsmTags.AccessRule getAccessRestrictions(int nodeId) {
        Date atTime = plannedDeparture != null ? plannedDeparture : new Date();
        long currentTime = 0;
        for (int i = 0; i < nodeId; i++) {
            currentTime += ways.get(i).getDuration(activityType) * 1000L;
        }

        LocalDateTime ldTime = Instant.ofEpochMilli(
                atTime.getTime() + currentTime).atZone(ZoneId.systemDefault()).toLocalDateTime();

        Way w = this.ways.get(nodeId);

        if (w.hasAccessRestrictions()) {
            OsmTags.AccessRule accessRestrictions = w.getAccessRestrictions();
            if (accessRestrictions != null && !accessRestrictions.isAllowedAt(ldTime)) {
                return accessRestrictions;
            }
        }

        return null;
    }

    /**
     * For each way, average speed is length over duration and incline is turned into a percentage.
     * The MET comes from activity, speed, incline and bike weight, and calories use rider plus
     * bike weight. The sum is truncated to int.
     */
    public int getCalories(double userWeight, double bikeWeight){
        double totalCal = 0.0;
        for (Way w : getWays()){
            int duration = w.getDuration(getActivityType());
            double speedm_s =  w.getDistance() / duration;
            double inclination = w.getIncline()*100.0;
            double met = MetCalculator.estimateMet(getActivityType(), speedm_s, inclination, bikeWeight);
            totalCal+= DisplayFormat.calculateCalories(userWeight+bikeWeight, duration, met);

        }
        return (int)totalCal;
    }

    public List<RouteInfo> getComplementaryRoutes() {
        return Collections.unmodifiableList(complementaryRoutes);
    }

    @Override
    public double getDistance() {
        double totalLength = 0.0;
        for (Way w : getWays()) {
            totalLength += w.getDistance();
        }
        return totalLength;
    }

    public int getDuration() {
        return getDuration(activityType);
    }

    @Override
    public int getDuration(ActivityType at) {
        int totalDuration = 0;
        for (Way w : getWays()) {
            totalDuration += w.getDuration(at);
        }
        return totalDuration;
    }

    @Override
    public double getElevationGain(){
        double elevationGain = 0.0;
        for (Way w : getWays()) {
            elevationGain += w.getElevationGain();
        }
        return elevationGain;
    }

    public double getElevationLoss(){
        double elevationLoss = 0.0;
        for (Way w : getWays()) {
            elevationLoss += w.getElevationLoss();
        }
        return elevationLoss;
    }

    public GeoPointNode getFinish() {
        return getLastWay().getFinish();
    }

    public Way getFirstWay() {
        return ways.get(0);
    }

    /**
     * Adds the gaps between merged nodes, skipping a node equal to the one before it, and returns
     * the first node whose truncated running distance reaches the target. With cumulative
     * distances 0, 40 and 90 and a target of 50, the third node is returned; a target of 0 gives
     * the first node, and a target beyond the end gives null.
     */
    public GeoPoint getGeoPointForDistance(int distanceMeters){
        double distance = 0;
        GeoPoint last = null;
        for(GeoPointNode node : getMergedNodes()){
            if(last != null && !node.equals(last)){
               distance+=last.distanceToAsDouble(node);
            }

            if( (int)distance >= distanceMeters){
                return node;
            }
            last = node;
        }
        return null;
    }

    /**
     * Gain and loss are added together, so the ratio reflects all climbing and descending over the
     * route length.
     */
    public double getIncline(){
        double length = getDistance();
        double elevationGain = getElevationGain();
        double elevationLoss = getElevationLoss();
        return DisplayFormat.slopeRatio(length, elevationGain + elevationLoss);
    }

    public Way getLastWay() {
        return ways.get(ways.size() - 1);
    }

    /**
     * Picks the highest-ordinal scale among ways with a known scale, which depends on the enum's
     * declaration order; UNKNOWN is returned only when no way has a known scale.
     */
    public SacScale getMaxSacScale() {
        SacScale result = SacScale.UNKNOWN;
        for (Way w : getWays()) {
            SacScale wscale = w.getSacScale();
            if (wscale != SacScale.UNKNOWN) {
                if (result == SacScale.UNKNOWN || wscale.ordinal() > result.ordinal()) {
                    result = wscale;
                }
            }
        }
        return result;
    }

    public List<GeoPointNode> getMergedNodes() {
        return mergedNodes;
    }

    public List<Integer> getMergedNodesWayIndex() {
        return mergedNodesWayIndex;
    }

    /**
     * Because the test is <=, a later node wins a tie; an empty node list gives null.
     */
    public GeoPointNode getNearestNode(GeoPoint point) {

        GeoPointNode result = null;
        double min = Double.MAX_VALUE;

        for (GeoPointNode n : getMergedNodes()) {
            if(n.equals(result)) continue;
            double distance = point.distanceToAsDouble(n);
            if (distance <= min) {
                min = distance;
                result = n;
            }
        }
        return result;

    }

    public GeoPointNode getNodeById(long id) {
        for (GeoPointNode n : getMergedNodes()) {
            if (n.getId() == id) {
                return n;
            }
        }
        return null;
    }

    public List<GeoPointNode> getNodes(){
        return getMergedNodes();
    }

    public List<String> getPlacesIds() {
        return Collections.unmodifiableList(placesIds);
    }

    public Date getPlannedDeparture() {
        return plannedDeparture;
    }

    public SacScale getSacScale() {
        return getMaxSacScale();
    }

    public GeoPointNode getStart() {
        return getFirstWay().getStart();
    }

    @Override
    public double getTotalLength() {
        return getDistance();
    }

    public Way getWayById(long id) {
        for (Way w : ways) {
            if (w.getId() == id) {
                return w;
            }
        }
        return null;
    }

    /**
     * The argument is a position in the merged node list, mapped to its way through
     * mergedNodesWayIndex.
     */
    public Way getWayBySegmentIndex(int nodeId) {
        int wayIndex = getMergedNodesWayIndex().get(nodeId);
        return getWays().get(wayIndex);
    }

    /**
     * Complementary routes are sorted by shared distance, so the first route containing the way
     * wins, unless a later one matches this route's activity type and the current pick does not.
     * With no match at all, the route itself is returned.
     */
    public RouteInfo getWayMainRoute(long wayId) {

        RouteInfo match = null;

        for (RouteInfo r : getComplementaryRoutes()) {
            if (r.getWaysIds().contains(wayId)) {
                if (match == null
                        || (match.getActivityType() != activityType &&
                        r.getActivityType() == activityType)) {
                    match = r;
                }
            }
        }
        return match != null ? match : this;
    }

    public List<RouteInfo> getWayRoutes(long wayId){
        List<RouteInfo> res = new ArrayList<>();
        for (RouteInfo r : getComplementaryRoutes()) {
            if (r.getWaysIds().contains(wayId)) {
                res.add(r);
            }
        }
        return res;
    }

    public List<Way> getWays() {
        return Collections.unmodifiableList(ways);
    }

    //items not exact the size of ways (consecutive duplicates are removed)
    public List<Long> getWaysSequence(){
        Way lastWay = null;
        List<Long> result = new ArrayList<>();
        for(Way w : ways){
            // Way ids [5, 5, 7, 5] give [5, 7, 5]; only adjacent repeats are dropped.
            if(lastWay == null || w.getId() != lastWay.getId()){
                result.add(w.getId());
            }
            lastWay = w;
        }
        return result;
    }

    /**
     * List.equals compares element by element with GeoPointNode.equals, after the cheaper size
     * check.
     */
    public boolean hasEqualNodes(Route other){
        if(mergedNodes.size() != other.mergedNodes.size()) return false;
        return mergedNodes.equals(other.mergedNodes);
    }

    public boolean hasFord() {
        return getWays().stream().anyMatch(Way::hasFord);
    }

    public boolean hasSafetySections() {
        return getWays().stream().anyMatch(Way::hasSafetySections);
    }

    /**
     * Only an explicit FALSE from a way denies the activity; a null (undetermined) answer counts
     * as allowed, as does a route with no ways.
     */
    public Boolean isActivityAllowed(ActivityType at) {
        for (Way w : getWays()) {
            if (Boolean.FALSE.equals(w.isActivityAllowed(at))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one way's bounding box contains the point.
     */
    public boolean isPointInBoundingBox(GeoPoint geoPoint, double bufferSize) {
        for (Way w : getWays()) {
            if (w.getBoundingBox().contains(geoPoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The combined route no longer matches any stored route, so its id is cleared, which makes it
     * unequal to every other route; the other route's complementary routes are then merged in and
     * re-sorted.
     */
    public void mergeWith(Route r) {
        ways.addAll(r.ways);
        prepareMergedNodes();
        setDynamic();
        addComplementaryRoutes(r.getComplementaryRoutes());
    }

    /**
     * The AtomicInteger serves as a counter the lambdas can change, since captured locals must be
     * effectively final. Nodes are added in way order, and updateWayIds runs last so waysIds
     * matches the ways.
     */
    public void prepareMergedNodes() {
        mergedNodes.clear();
        mergedNodesWayIndex.clear();
        final AtomicInteger index = new AtomicInteger();
        getWays().forEach(way -> {
            way.getNodes().forEach((n) -> {
                mergedNodes.add(n);
                mergedNodesWayIndex.add(index.get());
            });
            index.incrementAndGet();
        });
        updateWayIds();
    }

    public void removeWay(int index) {
        ways.remove(index);
        prepareMergedNodes();
    }

    public void removeWay(Way way) {
        ways.remove(way);
        prepareMergedNodes();
    }

    /**
     * Each complementary route is credited with the length of every way of this route whose id it
     * contains, and the list is sorted from most to least shared distance. For example, A sharing
     * 300 m and 200 m (500 m in total) comes after B sharing 800 m. Routes sharing nothing score 0
     * and go last, a way repeated in ways is counted each time, and List.sort is stable, so ties
     * keep their insertion order.
     */
    public void setComplementaryRoutes(Collection<? extends RouteInfo> routes) {
        complementaryRoutes.clear();
        complementaryRoutes.addAll(routes);
        //sort by shared distance desc, so the first route shares the most distance with this route
        Map<RouteInfo, Double> distances = new HashMap<>();
        ways.forEach(way -> {
            complementaryRoutes.forEach( routeInfo -> {
                if(routeInfo.getWaysIds().contains(way.getId())){
                    double currentDistance = distances.getOrDefault(routeInfo, 0.0);
                    currentDistance+=way.getDistance();
                    distances.put(routeInfo, currentDistance);
                }
            });
        });
        complementaryRoutes.sort(new RouteInfo.DistanceComparator(distances));


    }

    public void setPlaceIds(List<String> places) {
        this.placesIds.clear();
        this.placesIds.addAll(places);
    }

    public void setPlaces(List<Place> places) {
        this.placesIds.clear();
        for (Place p : places) {
            this.placesIds.add(p.getPlaceId().toString());
        }
    }

    public void setPlannedDeparture(Date plannedDeparture) {
        this.plannedDeparture = plannedDeparture;
    }


    /**
     * Copies the list so later changes to the caller's list do not affect the route.
     */
    public void setWays(List<Way> ways) {
        this.ways = new ArrayList<>(ways);
        prepareMergedNodes();
    }

    @Override
    public String toString() {
        // getStart and getFinish index into ways, so this needs at least one way.
        return "Route{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", color=" + color +
                ", start=" + getStart() +
                ", finish=" + getFinish() +
                '}';
    }

    /**
     * update waysIds of superclass to keep consistent
     */
    public void updateWayIds() {
        // Rewritten in place in way order, repeats included, so RouteInfo users see the current
        // way ids.
        waysIds.clear();
        getWays().forEach(way -> waysIds.add(way.id));

    }

    /**
     * Ascending by the given cost function, which is evaluated afresh for both routes on every
     * comparison.
     */
    public static class WeightComparator implements Comparator<Route> {

        private final RouteGraph.CostFunction weight;

        public WeightComparator(RouteGraph.CostFunction weight) {
            this.weight = weight;
        }

        @Override
        public int compare(Route o1, Route o2) {
            return Double.compare(weight.cost(o1),weight.cost(o2) );
        }
    }

    /**
     * Ascending by total length, recomputed from the ways on each comparison.
     */
    public static class DistanceComparator implements Comparator<Route> {
        @Override
        public int compare(Route o1, Route o2) {
            return Double.compare(o1.getDistance(), o2.getDistance());
        }
    }


    /**
     * Helper function for computing NodeDistance among
     * Route nodes in a bounding box with given coordinate and distance
     * @param node Center node
     * @param distance Circle radius
     * @param numRes Maximal number of node results
     * @return nodes within the distance, sorted by distance
     */
    public List<NodeDistance> findNearestNodes(GeoPointNode node, double distance, int numRes){

        List<GeoPointNode> nodes = getMergedNodes();
        float maxLookupSpeedMs = LocationTracker.SKITOUR_SPEED_MS;

        final List<NodeDistance> result = new ArrayList<>();

        // The square bounding box is a cheap prefilter; the exact distance test below still
        // applies the circular radius.
        BoundingBox bbox = GeoUtils.boundingSquare(node, distance);
        for( GeoPointNode n : nodes){
            if(!bbox.contains(n)) continue;

            double directDistance = n.distanceToAsDouble(node);

            if(directDistance <= distance){
                result.add(new NodeDistance(n, directDistance));
            }
        }
        Collections.sort(result, new RouteDistanceComparator());
        // A numRes of 0 or less means no limit, and a trimmed result is a subList view backed by
        // the sorted list.
        return numRes > 0 && numRes < result.size() ? result.subList(0, numRes) : result;
    }


}
