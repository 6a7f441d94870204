/*
 * Models a way as an ordered list of nodes, start to finish, together with its tags, cached
 * metrics (distance, elevation gain and loss, bounding boxes, straight start-to-finish distance),
 * a simplified node list and the places at each end. The node list and nodeHashSet must hold the
 * same nodes, so every node mutator rebuilds or extends the set. Metrics are not refreshed by
 * those mutators; analyzeNodes recomputes them and should run after the nodes change. The cut
 * methods set the modified flag, which makes equals compare node lists instead of ids. reverse
 * flips the direction-dependent state in one step.
 */
package com.milevio.garlera.model;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.RouteSimplifier;
import com.milevio.garlera.model.tags.Surface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.maps.OsmTags;
import app.maps.PlaceUtils;

import app.routing.NearestSegment;
import app.routing.NodeDistance;
import app.routing.RouteGraph;

import timber.log.Timber;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

public class Way implements Serializable, RouteGraph.EdgeMetrics, GarleRaEntity {
	/**
	 * Id 0 marks a dynamic way, such as one built from two points; isDynamic tests for it, and
	 * equals then compares nodes instead of ids.
	 */
	public static final int INVALID_ID = 0;
	public final long id;
	/**
	 * Index 0 is the start and the last index is the finish, so reverse and the cut methods change
	 * which node each of those is.
	 */
	public List<GeoPointNode> nodes = new ArrayList<>();
	public boolean reverse;
	/** OSM-Tags for this way */
	public java.util.Map<String, String> tags = Collections.emptyMap();
	/**
	 * Built only by setTags and shared by the copy constructor, so getAccessRestrictions and
	 * hasAccessRestrictions need setTags to have run first.
	 */
	private OsmTags tagsHelper;
	/**
	 * Meters summed over consecutive nodes by analyzeNodes; addNode, setNodes and the cut methods
	 * leave it unchanged.
	 */
	public double distance;
	/**
	 * Filled lazily by getSimplifiedNodes when empty, or explicitly through analyzeNodes(true) and
	 * setSimplifiedNodes.
	 */
	public List<GeoPointNode> simplifiedNodes = new ArrayList<>();
	/** Separate Hashset with all nodes for faster contains() searching */
	public HashSet<GeoPointNode> nodeHashSet = new HashSet<>();
	/** Elevation gain in meters */
	public double elevationGain;
	/** Elevation loss in meters */
	public double elevationLoss;
	/**
	 * reverse swaps these two references, and the copy constructor shares the same set instances
	 * with the source way.
	 */
	public Set<Place> startPlaces = new HashSet<>();
	public Set<Place> finishPlaces = new HashSet<>();
	private BoundingBox boundingBox;
	/**
	 * Transient, so it is null after deserialization and getBounds rebuilds it on the next call.
	 */
	private transient LatLngBounds mBounds;
	/**
	 * Straight-line distance between finish and start, set only by analyzeNodes.
	 */
	private double shortestWayDistance;

	/** true means Way was modified with nodes changed or new nodes added */
	private boolean modified;


	public Way(long id) {
		this.id = id;
	}

	/** Build Way with two nodes */
	public Way(GeoPointNode pointA, GeoPointNode pointB) {
		this.id = INVALID_ID;
		this.nodes.add(pointA);
		this.nodes.add(pointB);
		this.nodeHashSet.addAll(this.nodes);
		this.simplifiedNodes.addAll(this.nodes);

		// Some basic values
		this.distance = pointB.distanceToAsDouble(pointA);
		// Example: A at 100 m and B at 130 m gives gain 30; reversed, the delta is -30 and becomes
		// loss 30. A zero delta sets loss to 0.
		double deltaElevation = pointB.getAltitude() - pointA.getAltitude();
		if (deltaElevation > 0) {
			this.elevationGain = deltaElevation;
		} else {
			this.elevationLoss = Math.abs(deltaElevation);
		}
		boundingBox = BoundingBox.fromGeoPoints(this.nodes);
	}

	/** Copy constructor */
	public Way(Way way) {
		this.id = way.id;
		this.nodes.addAll(way.nodes);
		this.nodeHashSet.addAll(way.nodeHashSet);
		this.simplifiedNodes.addAll(way.simplifiedNodes);
		this.reverse = way.reverse;
		this.tags = way.tags;
		this.tagsHelper = way.tagsHelper;
		this.distance = way.distance;
		this.elevationGain = way.elevationGain;
		this.elevationLoss = way.elevationLoss;
		this.startPlaces = way.startPlaces;
		this.finishPlaces = way.finishPlaces;
		this.boundingBox = way.boundingBox;
		this.mBounds = way.mBounds;
		this.shortestWayDistance = way.shortestWayDistance;
		this.modified = way.modified;
	}

	/** Add Waypoint at end of way */
	public void addNode(GeoPointNode geoPoint) {
		nodes.add(geoPoint);
		nodeHashSet.add(geoPoint);
	}

	/**
	 * Shifts later nodes up by one; List.add throws IndexOutOfBoundsException when location is
	 * greater than the node count.
	 */
	public void addNode(GeoPointNode geoPoint, int location) {
		nodes.add(location, geoPoint);
		nodeHashSet.add(geoPoint);
	}

	public void analyzeNodes() {
		analyzeNodes(false);
	}

	/** Calculate total distance and altitude gain/loss */
	public void analyzeNodes(final boolean simplify) {
		double distance = 0.0;
		double climb = 0.0;
		double descend = 0.0;
		GeoPointNode prevNode = null;
		for (GeoPointNode node : nodes) {
			if (prevNode != null) {
				distance += prevNode.distanceToAsDouble(node);
				final double deltaAlt = node.getAltitude() - prevNode.getAltitude();
				if (deltaAlt > 0) {
					climb += deltaAlt;
				} else if (deltaAlt < 0) {
					descend += deltaAlt;
				}
			}
			prevNode = node;
		}
		setDistance(distance);
		setElevationGain(climb);
		setElevationLoss(Math.abs(descend));

		if (simplify) {
			RouteSimplifier.simplifyWayNodes(this, 100.0);
		}

		boundingBox = BoundingBox.fromGeoPoints(nodes);
		// Clearing the cache forces getBounds to rebuild from the current nodes instead of
		// returning stale bounds.
		mBounds = null;
		getBounds(); // Calc bounds
		shortestWayDistance = getFinish().distanceToAsDouble(getStart());
	}

	/**
	 * Sums segment lengths from fromIndex to the last node; passing the last index gives 0.
	 */
	public double distanceFromNodeToFinish(int fromIndex) {
		double dist = 0.0;
		for (int i = fromIndex + 1; i < nodes.size(); i++) {
			dist += nodes.get(i - 1).distanceToAsDouble(nodes.get(i));
		}
		return dist;
	}

	/** Distance from start to given node */
	public double distanceFromStartToNode(final GeoPointNode node) {
		if (!hasNode(node)) {
			return getStart().distanceToAsDouble(node);
		}
		double dist = 0.0;
		boolean first = true;
		GeoPointNode prevNode = null;
		for (GeoPointNode wayNode : nodes) {
			if (!first && prevNode != null) {
				dist += prevNode.distanceToAsDouble(wayNode);
			}
			if (wayNode.equals(node)) {
				return dist;
			}
			first = false;
			prevNode = wayNode;
		}
		return dist;
	}

	/**
	 * Only rising segments count; falls add nothing.
	 */
	public double elevationGainFromNodeToFinish(int fromIndex) {
		double eleGain = 0.0;
		for (int i = fromIndex + 1; i < nodes.size(); i++) {
			GeoPointNode node = nodes.get(i - 1);
			final double deltaAlt = nodes.get(i).getAltitude() - node.getAltitude();
			if (deltaAlt > 0) {
				eleGain += deltaAlt;
			}
		}
		return eleGain;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Way way = (Way) o;
		// Dynamic ways: Check GeoPointNodes
		if (isDynamic() || way.isDynamic() || isModified() || way.isModified()) {
			return nodes.equals(way.nodes);
		}
		// Static ways have ids from OSM:
		return id == way.id;
	}

	/**
	 * True when this way's start is the other way's finish, so this way continues on from it.
	 */
	public boolean follows(Way otherWay) {
		GeoPointNode finish = getStart();
		GeoPointNode otherFinish = otherWay.getFinish();
		if (finish.equals(otherFinish)) {
			return true;
		}
		return false;
	}

	public OsmTags.AccessRule getAccessRestrictions() {
		return tagsHelper.getAccessRule();
	}

	public boolean hasAccessRestrictions() {
		return tagsHelper.tags.containsKey("access:conditional");
	}

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	/** Cached lat/lng bounds of all nodes */
	public LatLngBounds getBounds() {
		if (mBounds != null) {
			return mBounds;
		}
		final List<LatLng> latLngs = new ArrayList<>();
		for (GeoPointNode node : nodes) {
			latLngs.add(new LatLng(node.getLatitude(), node.getLongitude(), node.getAltitude()));
		}
		if (latLngs.size() < 2) {
			throw new InvalidLatLngBoundsException(latLngs.size());
		}
		double minLat = 90.0;
		double minLon = Double.MAX_VALUE;
		double maxLat = -90.0;
		double maxLon = -Double.MAX_VALUE;
		for (LatLng latLng : latLngs) {
			double latitude = latLng.getLatitude();
			double longitude = latLng.getLongitude();
			minLat = Math.min(minLat, latitude);
			minLon = Math.min(minLon, longitude);
			maxLat = Math.max(maxLat, latitude);
			maxLon = Math.max(maxLon, longitude);
		}
		return mBounds = new LatLngBounds(maxLat, maxLon, minLat, minLon);
	}

	/** Kalorienverbrauch */
	public double getCalories(final double netDist, final double netEleUp, ActivityType activityType) {
		// Distance and elevation up are added into one figure, and duration comes from getDuration
		// for the same activity.
		return DisplayFormat.calculateCalories(netDist + netEleUp, getDuration(activityType), activityType.MET);
	}

	/**
	 * Ski tours use piste difficulty, bicycles the MTB scale, and every other base type the SAC
	 * scale.
	 */
	public DifficultyScale getDifficultyScale(ActivityType activityType) {
		switch (activityType.getBaseType()) {
			case SKITOUR:
				return getPisteDifficulty();
			case BICYCLE:
				return getMtbScale();
			default:
				return getSacScale();
		}
	}

	/** Weglaenge */
	@Override
	public double getDistance() {
		return distance;
	}

	/** Geschaetzte Dauer fuer diesen Weg */
	@Override
	public int getDuration(ActivityType activityType) {
		// Passes net elevation, so gain 300 and loss 100 count as 200.
		return DisplayFormat.estimateMunterTime(distance, elevationGain - elevationLoss, activityType);
	}

	/** Hoehenmeter rauf in Metern */
	@Override
	public double getElevationGain() {
		return elevationGain;
	}

	public double getElevationLoss() {
		return elevationLoss;
	}

	public GeoPointNode getFinish() {
		return nodes.get(nodes.size() - 1);
	}

	public Set<Place> getFinishPlaces() {
		return finishPlaces;
	}

	public GeoPointNode getFirstNode() {
		return nodes.get(0);
	}

	public long getId() {
		return id;
	}

	/** Steigung durchschnittlich */
	public double getIncline() {
		// Gain and loss are summed, so descents raise the incline like climbs.
		return DisplayFormat.slopeRatio(distance, elevationGain + elevationLoss);
	}

	public GeoPointNode getLastNode() {
		return nodes.get(nodes.size() - 1);
	}

	public MtbScale getMtbScale() {
		return PlaceUtils.parseMtbScale(getTags());
	}

	public String getName() {
		return tags.get("name");
	}

	/** Get the nearest way node to given point with distance in meters */
	public NodeDistance getNearestNodeToPoint(GeoPoint point) {
		GeoPointNode nearestNode = nodes.get(0);
		double nearestDistance = nearestNode.distanceToAsDouble(point);
		for (GeoPointNode node : nodes) {
			if (node.equals(nearestNode)) {
				continue;
			}
			double distanceToNode = node.distanceToAsDouble(point);
			if (distanceToNode < nearestDistance) {
				nearestDistance = distanceToNode;
				nearestNode = node;
			}
		}
		return new NodeDistance(nearestNode, nearestDistance);
	}

	/**
	 * Returns null when no node has the id.
	 */
	public GeoPointNode getNodeById(long id) {
		for (GeoPointNode node : nodes) {
			if (node.getId() == id) {
				return node;
			}
		}
		return null;
	}

	public GeoPointNode getNodeByIndex(int index) {
		return nodes.get(index);
	}

	public int getNodeIndex(GeoPointNode node) {
		return nodes.indexOf(node);
	}

	/**
	 * The Long is unboxed for comparison, so a null id throws NullPointerException; -1 means not
	 * found.
	 */
	public int getNodeIndex(Long wayNodeId) {
		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i).getId() == wayNodeId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Read-only view backed by nodes, so later changes through this way stay visible.
	 */
	public List<GeoPointNode> getNodes() {
		return Collections.unmodifiableList(nodes);
	}

	public PisteDifficulty getPisteDifficulty() {
		return PlaceUtils.parsePisteDifficulty(getTags());
	}

	public PisteType getPisteType() {
		String pisteType = tags.get("piste:type");
		if (pisteType == null) {
			return PisteType.UNKNOWN;
		}
		return PisteType.forName(pisteType);
	}

	/** Same way but from finish to start */
	public Way getReversedCopy() {
		Way copy = new Way(this);
		copy.reverse();
		return copy;
	}

	/**
	 * Matches the tag case-insensitively against the enum names; a missing tag or unknown value
	 * gives UNKNOWN.
	 */
	public SacScale getSacScale() {
		Map<String, String> tags = getTags();
		if (tags.containsKey("sac_scale")) {
			String value = tags.get("sac_scale");
			for (SacScale scale : SacScale.values()) {
				if (scale.name().equalsIgnoreCase(value)) {
					return scale;
				}
			}
		}
		return SacScale.UNKNOWN;
	}

	public double getShortestDistanceFinishToStart() {
		return shortestWayDistance;
	}

	/**
	 * Simplifies on demand when the list is null or empty, then returns a read-only view.
	 */
	public List<GeoPointNode> getSimplifiedNodes() {
		if (simplifiedNodes == null || simplifiedNodes.isEmpty()) {
			RouteSimplifier.simplifyWayNodes(this, 100.0);
		}
		return Collections.unmodifiableList(simplifiedNodes);
	}

	public GeoPointNode getStart() {
		return nodes.get(0);
	}

	public Set<Place> getStartPlaces() {
		return startPlaces;
	}

	public Surface getSurface() {
		Surface defaultSurface = Surface.unknown;
		if (hasTag("surface")) {
			return Surface.forName(getTags().get("surface"), defaultSurface);
		}
		return defaultSurface;
	}

	public Map<String, String> getTags() {
		return tags;
	}

	public boolean hasEqualNodes(Way otherWay) {
		return nodes.equals(otherWay.nodes);
	}

	/** Check if way is passing a ford by its tags */
	public boolean hasFord() {
		if (tags.containsKey("ford")) {
			return true;
		}
		for (GeoPointNode node : nodes) {
			if (node.getTags().containsKey("ford")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only interior nodes count; endpoints and nodes not on the way return false.
	 */
	public boolean hasMidpoint(GeoPointNode node) {
		if (!nodes.contains(node)) {
			return false;
		}
		int index = nodes.indexOf(node);
		return index != 0 && index != nodes.size() - 1;
	}

	/**
	 * Uses the hash set for constant-time lookup, so it depends on nodeHashSet matching nodes.
	 */
	public boolean hasNode(GeoPointNode node) {
		return nodeHashSet.contains(node);
	}

	public boolean hasSafetyLadder() {
		if (tags.containsKey("ladder")) {
			return true;
		}
		return false;
	}

	/** Check if way has a safety rope by its tags */
	public boolean hasSafetyRope() {
		if (tags.containsKey("safety_rope")) {
			return true;
		}
		return false;
	}

	public boolean hasSafetyRungs() {
		if (tags.containsKey("rungs")) {
			return true;
		}
		return false;
	}

	/**
	 * Empty tags return false before any tag lookup.
	 */
	public boolean hasSafetySections() {
		if (tags.isEmpty()) {
			return false;
		}
		return hasSafetyRope()
				|| hasSafetyLadder()
				|| hasSafetyRungs()
				|| isAssistedTrail();
	}

	public boolean hasSameId(Way otherWay) {
		return id == otherWay.id;
	}

	/**
	 * Matches the pair in travel order, and also reversed when the way is not one-way. On the
	 * first pass prevNode is null, so neither test matches.
	 */
	public boolean hasSegment(GeoPointNode node1, GeoPointNode node2) {
		GeoPointNode prevNode = null;
		for (GeoPointNode curNode : nodes) {
			if (node1.equals(prevNode) && node2.equals(curNode)) {
				return true;
			} else if (!isOneWay() && node1.equals(curNode) && node2.equals(prevNode)) {
				return true;
			}
			prevNode = curNode;
		}
		return false;
	}

	public boolean hasStairs() {
		if ("steps".equalsIgnoreCase(tags.get("highway"))) {
			return true;
		}
		return false;
	}

	public boolean hasTag(String tagname) {
		return tags.containsKey(tagname);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	/**
	 * Returns whether the activity is allowed on this way by its tags, or null if unknown.
	 */
	public Boolean isActivityAllowed(ActivityType type) {
		String tagName;
		Boolean defaultValue = null;
		switch (type) {
			case SKITOUR:
				if (isPiste()) {
					return true;
				}
				tagName = "ski";
				break;
			case BICYCLE:
				tagName = "bicycle";
				break;
			case ANY:
				return true;
			default:
				tagName = "foot";
				if (isPiste() && getPisteType()!=PisteType.NORDIC) {
					defaultValue = false;
				}
				break;
		}
		if (!hasTag(tagName)) {
			return defaultValue;
		}
		String value = getTags().get(tagName);
		if ("no".equalsIgnoreCase(value)) {
			return false;
		} else if ("yes".equalsIgnoreCase(value)) {
			return true;
		}
		else if ("designated".equalsIgnoreCase(value)) {
			return true;
		}
		return defaultValue;
	}

	public boolean isAssistedTrail() {
		if (tags.containsKey("assisted_trail")) {
			return true;
		}
		return false;
	}

	public boolean isBridge() {
		if (tags.containsKey("bridge")) {
			return true;
		}
		return false;
	}

	/**
	 * Any shared endpoint counts, in either orientation.
	 */
	public boolean isConnectedWith(Way otherWay) {
		GeoPointNode start = getStart();
		if (start.equals(otherWay.getFinish()) || start.equals(otherWay.getStart())) {
			return true;
		}
		GeoPointNode finish = getFinish();
		if (finish.equals(otherWay.getStart()) || finish.equals(otherWay.getFinish())) {
			return true;
		}
		return false;
	}

	public boolean isDynamic() {
		return id == INVALID_ID;
	}

	public boolean isJunction() {
		if (tags.containsKey("junction")) {
			return true;
		}
		return false;
	}

	public boolean isModified() {
		return modified;
	}

	public boolean isOneWay() {
		return isOneWayHike() || isOneWayPiste();
	}

	public boolean isOneWay(ActivityType type) {
		switch (type) {
			case SKITOUR:
				return isOneWayPiste();
			case HIKE:
				return isOneWayHike();
			default:
				return isOneWay();
		}
	}

	/**
	 * A oneway=yes tag counts for hiking only on path, footway or track highways.
	 */
	public boolean isOneWayHike() {
		if (tags.containsKey("oneway") && "yes".equalsIgnoreCase(tags.get("oneway"))) {
			String highway = tags.get("highway");
			return "path".equals(highway) || "footway".equals(highway) || "track".equals(highway);
		}
		return false;
	}

	/**
	 * piste:oneway=yes always counts; a plain oneway=yes counts only when the way is a piste.
	 */
	public boolean isOneWayPiste() {
		if (tags.containsKey("piste:oneway") && "yes".equalsIgnoreCase(tags.get("piste:oneway"))) {
			return true;
		}
		return isPiste() && tags.containsKey("oneway") && "yes".equalsIgnoreCase(tags.get("oneway"));
	}

	/** Check if way is a piste/ski trail by its tags */
	public boolean isPiste() {
		// New OSM convention
		if ("piste".equalsIgnoreCase(tags.get("route"))) {
			return true;
		}
		// Old convention:
		String pisteType = tags.get("piste:type");
		// Old-style piste:type values, compared case-insensitively; any other value is not a
		// piste.
		String[] pisteTypes = { "downhill", "nordic", "skitour", "hike" };
		for (String validType : pisteTypes) {
			if (validType.equalsIgnoreCase(pisteType)) {
				return true;
			}
		}
		return false;
	}

	public boolean isReverse() {
		return reverse;
	}

	/** Removes all Waypoints after given node */
	public void removeNodesAfter(GeoPointNode node) {
		final int indexOfNode = nodes.indexOf(node);
		// Don't remove first or last nodes:
		if (indexOfNode > 0 && indexOfNode < nodes.size() - 1) {
			nodes.subList(indexOfNode + 1, nodes.size()).clear();
			nodeHashSet.clear();
			nodeHashSet.addAll(nodes);
			modified = true;
		}
	}

	/** Removes all Waypoints after given node id */
	public void removeNodesAfter(Long wayNodeId) {
		this.removeNodesAfter(wayNodeId, false);
	}

	/**
	 * force skips the interior check, so with force an unknown id (index -1) clears every node.
	 */
	public void removeNodesAfter(Long wayNodeId, boolean force) {
		final int indexOfLastNode = getNodeIndex(wayNodeId);
		// Don't remove first or last nodes:
		boolean canRemoveNodes = indexOfLastNode > 0 && indexOfLastNode < nodes.size() - 1;
		if (canRemoveNodes || force) {
			nodes.subList(indexOfLastNode + 1, nodes.size()).clear();
			nodeHashSet.clear();
			nodeHashSet.addAll(nodes);
			modified = true;
		}
	}

	/** Cuts the way after the projected point, which becomes the new last node */
	public void removeNodesAfter(NearestSegment<Segment> nearest) {
		if (nearest.node.hasId()) {
			removeNodesAfter(nearest.node);
			return;
		}
		nodes.subList(nearest.segment.index + 1, nodes.size()).clear();
		addNode(nearest.node);
		nodeHashSet.clear();
		nodeHashSet.addAll(nodes);
		modified = true;
	}

	/** Removes all Waypoints before given node */
	public void removeNodesBefore(final GeoPointNode node) {
		final int indexOfNode = nodes.indexOf(node);
		// Don't remove first or last nodes:
		if (indexOfNode > 1 && indexOfNode <= nodes.size() - 2) {
			nodes.subList(0, indexOfNode).clear();
			nodeHashSet.clear();
			nodeHashSet.addAll(nodes);
			modified = true;
		} else {
			Timber.w("Can't remove node after %d / %d", indexOfNode, nodes.size());
		}
	}

	public void removeNodesBefore(final Long wayNodeId) {
		this.removeNodesBefore(wayNodeId, false);
	}

	/** Removes all Waypoints before given node id */
	public void removeNodesBefore(final Long wayNodeId, boolean force) {
		final int indexOfLastNode = getNodeIndex(wayNodeId);
		// Don't remove first or last nodes:
		boolean canRemoveNodes = indexOfLastNode > 1 && indexOfLastNode <= nodes.size() - 2;
		if (canRemoveNodes || force) {
			nodes.subList(0, indexOfLastNode).clear();
			nodeHashSet.clear();
			nodeHashSet.addAll(nodes);
			modified = true;
		} else {
			Timber.w("Can't remove node before %d / %d", indexOfLastNode, nodes.size());
		}
	}

	/** Cuts the way before the projected point, which becomes the new first node */
	public void removeNodesBefore(NearestSegment<Segment> nearest) {
		if (nearest.node.hasId()) {
			removeNodesBefore(nearest.node);
			return;
		}
		// Removes nodes up to the segment's from-node and puts the projection in front, e.g.
		// segment index 3 keeps nodes 4.. behind the projection.
		nodes.subList(0, nearest.segment.index + 1).clear();
		addNode(nearest.node, 0);
		nodeHashSet.clear();
		nodeHashSet.addAll(nodes);
		modified = true;
	}

	/**
	 * Toggles the flag rather than setting it, so two calls restore the original state. Gain and
	 * loss swap because climbs become descents.
	 */
	public void reverse() {
		reverse = !reverse;
		Collections.reverse(nodes);
		Collections.reverse(simplifiedNodes);
		Set<Place> placesTmp = startPlaces;
		startPlaces = finishPlaces;
		finishPlaces = placesTmp;
		double tmp = elevationGain;
		elevationGain = elevationLoss;
		elevationLoss = tmp;
	}

	/**
	 * A null radius means no limit. Returns null when there are fewer than two nodes or no segment
	 * is closer than the radius; strict < keeps the earliest segment on ties, and the segment
	 * index is that of its from-node.
	 */
	public NearestSegment<Segment> findNearestSegment(GeoPoint nearPoint, Double searchRadius) {
		double shortestDistance = searchRadius != null ? searchRadius : Double.MAX_VALUE;
		int footprintSegmentIndexInWay = -1;
		LocationTracker.RouteProjection shortestProjection = null;
		for (int segmentIndex = 1; segmentIndex < nodes.size(); segmentIndex++) {
			GeoPointNode from = nodes.get(segmentIndex - 1);
			GeoPointNode to = nodes.get(segmentIndex);
			// Skip zero-length segments
			if (from.equals(to)) {
				continue;
			}
			LocationTracker.RouteProjection projection = LocationTracker.projectOnSegment(new GeoPointNode(nearPoint), from, to);
			double distance = projection.distance;
			if (distance < shortestDistance) {
				shortestDistance = distance;
				shortestProjection = projection;
				footprintSegmentIndexInWay = segmentIndex - 1;
			}
		}
		if (footprintSegmentIndexInWay < 0) {
			return null;
		}
		Segment segment = new Segment(
				nodes.get(footprintSegmentIndexInWay),
				nodes.get(footprintSegmentIndexInWay + 1),
				this, footprintSegmentIndexInWay);
		return new NearestSegment<>(shortestDistance, shortestProjection.node, segment);
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setElevationGain(double elevationGain) {
		this.elevationGain = elevationGain;
	}

	public void setElevationLoss(double elevationLoss) {
		this.elevationLoss = elevationLoss;
	}

	// ==============================================================================================
	// Getter/Setter

	public void setNodes(List<GeoPointNode> geoPoints) {
		nodes.clear();
		nodes.addAll(geoPoints);
		nodeHashSet.clear();
		nodeHashSet.addAll(nodes);
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	/**
	 * Copies into the existing list, so later changes to the argument do not affect this way.
	 */
	public void setSimplifiedNodes(List<GeoPointNode> simplified) {
		simplifiedNodes.clear();
		simplifiedNodes.addAll(simplified);
	}

	/**
	 * Rebuilds tagsHelper so the access methods read the same tags.
	 */
	public void setTags(Map<String,String> tags) {
		this.tags = tags;
		tagsHelper = new OsmTags(tags);
	}

	@Override
	public String toString() {
		return "Way{" +
				"id=" + id +
				", reverse=" + reverse +
				", modified=" + modified +
				'}';
	}
}
