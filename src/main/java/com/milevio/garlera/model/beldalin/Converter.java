/*
 * Turns stored map rows and routing descriptors into app models: relations become Route, RouteInfo
 * or Place objects, and ways and nodes become Way or Place objects. relationToRoute loads each way
 * member through CachingOsmDao and builds it with highwayToWay. It then orders the ways into
 * connected chains with RouteSimplifier and derives waypoints from running distance and duration.
 * routeDescriptorToRoute rebuilds a planned route from a RouteDescriptor, turning each segment
 * into a trimmed copy of a stored way through wayDescriptorToWay. Several methods return null
 * rather than throw when the result would have no ways, too few nodes or no GeoJSON.
 */
package com.milevio.garlera.model.beldalin;

import android.content.Context;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.dao.CachingOsmDao;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.RouteSimplifier;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.OsmNodeAltitude;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.RouteInfo;
import com.milevio.garlera.model.Way;

import osm.elevation.ElevationParser;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import timber.log.Timber;

import app.maps.ColorUtils;
import app.maps.PlaceUtils;

import osm.ElementType;
import osm.OsmRelation;
import osm.OsmWay;
import osm.RelationMember;

import app.map.MountainRegion;

import app.routing.RouteDescriptor;
import app.routing.WayDescriptor;

import osm.EntityNotFoundException;

import tags.TagMaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Converter {

    /**
     * Returns null when no way member could be loaded and built. Only members of type Way are
     * used; other member types are ignored.
     */
    public static Route relationToRoute(OsmRelation relation, CachingOsmDao dao) {
        Map<String, String> tags = TagMaps.toMap(relation);
        Route route = new Route(relation.getId(), tags);
        for (int i = 0; i < relation.getNumberOfMembers(); i++) {
            RelationMember member = relation.getMember(i);
            if (member.getType() == ElementType.Way) {
                Way way;
                // A way that is missing from the DAO, or that highwayToWay rejects, is skipped, so
                // the route may cover only part of the relation.
                try {
                    OsmWay highway = dao.getWay(member.getId());
                    way = highwayToWay(highway, dao);
                    if (way == null) {
                        continue;
                    }
                } catch (EntityNotFoundException e) {
                    Timber.e("Can't find way with id: " + member.getId());
                    continue;
                }
                route.addWay(way);
            }
        }
        if (route.getWays().isEmpty()) {
            Timber.w("Empty ways for route: %d", route.getId());
            return null;
        }

        // Snapshot of the ways in member order. Its size decides whether reordering runs, so a
        // route with a single way keeps it as loaded.
        List<Way> initWays = new ArrayList<>(route.getWays());

        // chain is the connected sequence, grown at both ends. allNodes collects finished chains
        // in the order they were completed.
        LinkedList<Way> chain = new LinkedList<>();
        List<Way> allNodes = new ArrayList<>();

        // Working set of ways not yet placed, with repeats dropped by Way.equals. The route's own
        // list keeps any repeats until reordering replaces it.
        LinkedList<Way> list = new LinkedList<>();
        for (Way way : route.getWays()) {
            if (!list.contains(way)) {
                list.add(way);
            }
        }

        if (initWays.size() >= 2) {
            RouteSimplifier.minFinishToStartDistance(initWays);

            Way firstWay;

            //choose the first way
            firstWay = RouteSimplifier.chooseOrientedWay(list);
            // The seed way is removed from the working set so that it cannot be placed twice.
            list.remove(firstWay);
            chain.add(firstWay);

            while (!list.isEmpty()) {

                Way firstWayInTheChain = chain.getFirst();
                Way lastWayInTheChain = chain.getLast();

                Way next = null;
                Way previous = null;
                // Fast path: if the first unplaced way follows the chain's tail, it is taken
                // without a search, so ways already listed in sequence keep their member order.
                Way lastProcessedWay = list.getFirst();
                if (lastProcessedWay.follows(lastWayInTheChain)) {
                    next = lastProcessedWay;
                } else {
                    //check for next way
                    next = RouteSimplifier.findNextWay(lastWayInTheChain, list, 0.0);
                    if (next == null) {
                        //check for previous way
                        previous = RouteSimplifier.findPreviousWay(firstWayInTheChain, list, 0.0);
                    }
                }

                // No exact neighbour: retry in looser rounds, first within the smallest
                // finish-to-start gap among the unplaced ways and then with -1.0. Each round tries
                // the tail before the head.
                if (next == null && previous == null) {
                    double minDistance = RouteSimplifier.minFinishToStartDistance(list);

                    if (previous == null && next == null) {
                        //check for next way
                        next = RouteSimplifier.findNextWay(lastWayInTheChain, list, minDistance);
                        if (next != null) {
                            chain.add(next);
                            lastProcessedWay = next;
                        } else {
                            //check for previous way within the minimal distance
                            previous = RouteSimplifier.findPreviousWay(firstWayInTheChain, list, minDistance);
                            if (previous != null) {
                                chain.add(0, previous);
                                lastProcessedWay = previous;
                            }
                        }
                    }

                    if (previous == null && next == null) {
                        //check for next way ignoring distance
                        next = RouteSimplifier.findNextWay(lastWayInTheChain, list, -1.0);
                        if (next != null) {
                            chain.add(next);
                            // This branch removes the way itself and continues, skipping the
                            // shared removal at the end of the loop.
                            list.remove(next);
                            continue;
                        } else {
                            //check for previous ways ignoring distance
                            previous = RouteSimplifier.findPreviousWay(firstWayInTheChain, list, -1.0);
                            if (previous != null) {
                                chain.add(0, previous);
                                lastProcessedWay = previous;
                            }
                        }
                    }

                    // Nothing connects to either end, so the current chain moves to allNodes and a
                    // new chain is seeded from the remaining ways. A relation with gaps therefore
                    // yields several chains laid end to end in the order they were finished.
                    if (previous == null && next == null) {
                        Timber.w("Could not find successor or predecessor to route id: %d (%s). Restarting algorithm.", route.getId(), route.getName());
                        allNodes.addAll(chain);
                        chain.clear();
                        firstWay = RouteSimplifier.chooseOrientedWay(list);
                        chain.add(firstWay);
                        list.remove(firstWay);
                        continue;
                    }

                } else if (next != null) {
                    // We have next way
                    chain.add(next);
                    lastProcessedWay = next;
                } else {
                    // We have previous way
                    chain.add(0, previous);
                    lastProcessedWay = previous;
                }

                list.remove(lastProcessedWay);
            }
            // The last chain is appended after the loop, and setWays replaces the member-ordered
            // list with the chained order.
            allNodes.addAll(chain);
            route.setWays(allNodes);
        }

        List<Route.Waypoint> waypoints = new ArrayList<>();
        // The first waypoint is the start node of the reordered route, with zero distance and zero
        // time.
        waypoints.add(new Route.Waypoint(new PlaceId('n', route.getStart().getId()), route.getStart().getId(), 0, 0));

        double distFromStart = 0;
        long timeFromStart = 0;
        // Each way adds its distance, and its duration for the route's activity type, to running
        // totals. It then ends with a waypoint at its finish node that carries those totals. For
        // example, ways of distance 1000, 500 (a junction) and 200 give waypoints at 0, 1000 and
        // 1700.
        for (Iterator<Way> iterator = route.getWays().iterator(); iterator.hasNext(); ) {
            Way way = iterator.next();
            distFromStart += way.getDistance();
            timeFromStart += way.getDuration(route.getActivityType());
            // A junction way adds to the totals but gets a waypoint only when it is the last way.
            if (way.isJunction()) {
                //check if it is not terminal
                if (iterator.hasNext()) {
                    continue;
                }
            }

            GeoPointNode finish = way.getFinish();
            waypoints.add(new Route.Waypoint(new PlaceId('n', finish.getId()), finish.getId(), distFromStart, timeFromStart));
        }
        route.setWaypoints(waypoints);
        return route;
    }

    /**
     * Builds route info without loading any ways. Ids come from every member, whatever its type,
     * in index order because getMembers sorts them. The total length comes from the stored
     * relation row.
     */
    public static RouteInfo relationToRouteInfo(BeldaLinRelationWithTagsMembers relation) {
        Map<String, String> tags = TagMaps.toMap(relation);
        RouteInfo routeInfo = new RouteInfo(relation.getId(), tags);
        List<BeldaLinRelationMember> members = relation.getMembers();
        List<Long> waysIds = members.stream()
            .map(member -> member.getId())
            .collect(Collectors.toCollection(ArrayList::new));
        routeInfo.setWaysIds(waysIds);
        routeInfo.setTotalLength(relation.relation.totalLength);
        return routeInfo;
    }

    /**
     * With a routeId, the tags come from the stored relation; without one, the route is built from
     * the descriptor's name. Segments whose way is not stored are skipped, but the waypoints are
     * taken from the descriptor as given and are not recomputed from the ways kept.
     */
    public static Route routeDescriptorToRoute(RouteDescriptor rd, BeldaLin beldaLin, Context context) {
        Route route;
        if (rd.routeId != null) {
            BeldaLinRelationWithTags dbRelation = beldaLin.getDao().getRelationWithTags(rd.routeId);
            Map<String, String> tags = TagMaps.toMap(dbRelation);
            route = new Route(rd.routeId, tags);
        } else {
            route = new Route(rd.routeId, rd.name);
        }

        // The color is applied before any way is added.
        ColorUtils.applyTrailBlazerColor(route, context);
        for (WayDescriptor wd : rd.segments) {
            Way way = wayDescriptorToWay(wd, beldaLin);
            if (way != null) {
                route.addWay(way);
            }
        }

        // unmodifiableList wraps rd.routeInfos as a read-only view, so later changes to that list
        // still show through, whereas the waypoints are copied into a new list.
        route.setComplementaryRoutes(Collections.unmodifiableList(rd.routeInfos));
        route.setWaypoints(new ArrayList<>(rd.waypoints));
        return route;
    }

    /**
     * Returns null when the way is not in beldaLin. Reversing and trimming are done on a new Way
     * built from the loaded one, not on the instance beldaLin returned.
     */
    public static Way wayDescriptorToWay(WayDescriptor wayDescriptor, BeldaLin beldaLin) {
        Way way = beldaLin.getWay(wayDescriptor.wayId);
        if (way == null) {
            return null;
        }

        way = new Way(way);
        // Reversal happens before trimming, so startNodeId and finishNodeId are matched against
        // the reversed node order.
        if (wayDescriptor.reverse) {
            way.reverse();
        }

        Long startId = wayDescriptor.startNodeId;
        GeoPoint startNode = wayDescriptor.startNode;
        boolean customNode = startNode != null;
        // customNode is true exactly when a custom start point is prepended below; the same holds
        // for the finish point.
        way.removeNodesBefore(startId, customNode);

        Long finishId = wayDescriptor.finishNodeId;
        GeoPoint finishNode = wayDescriptor.finishNode;
        customNode = finishNode != null;
        way.removeNodesAfter(finishId, customNode);

        // Custom points are inserted only after trimming, so trimming by node id cannot remove
        // them.
        if (startNode != null) {
            way.addNode(new GeoPointNode(startNode), 0);
        }

        if (finishNode != null) {
            way.addNode(new GeoPointNode(finishNode));
        }
        // analyzeNodes runs last so that it sees the final node list, custom endpoints included.
        way.analyzeNodes();
        return way;
    }

    /**
     * Nodes missing from the DAO are logged and skipped, so the way keeps the order of the nodes
     * it found but can have gaps. It returns null when fewer than two nodes are found, including
     * when none are.
     */
    public static Way highwayToWay(OsmWay highway, CachingOsmDao dao) {
        Map<String, String> tags = TagMaps.toMap(highway);
        Way way = new Way(highway.getId());
        way.setTags(tags);
        for (int i = 0; i < highway.getNumberOfNodes(); i++) {
            OsmNodeAltitude osmNode;
            try {
                osmNode = dao.getNode(highway.getNodeId(i));
            } catch (EntityNotFoundException e) {
                Timber.e("Can't find node with id: %s", highway.getNodeId(i));
                continue;
            }
            GeoPointNode node = new GeoPointNode(osmNode.getLatitude(), osmNode.getLongitude(), osmNode.getId());

            Map<String, String> nodeTags = TagMaps.toMap(osmNode);
            node.setTags(nodeTags);
            // A stored altitude comes first. Otherwise an elevation parsed from the node's tags is
            // used, and the node is left without an altitude when neither exists.
            if (osmNode.hasAltitude()) {
                double altitude = osmNode.getAltitude();
                node.setAltitude(altitude);
            } else {
                Double altitude = ElevationParser.elevationFromTags(nodeTags);
                if (altitude != null) {
                    node.setAltitude(altitude);
                }
            }
            way.addNode(node);
        }

        if (way.getNodes().size() < 2) {
            Timber.w("Way id: %d has  less than 2", highway.getId());
            return null;
        }
        way.analyzeNodes(false);
        return way;
    }

    /**
     * Never returns null. The place type falls back to OTHER. A stored srtmAltitude becomes the
     * altitude and is added as an ele:srtm1 tag only when the place has no ele tag, so an existing
     * ele value is kept.
     */
    public static Place nodeToPlace(BeldaLinNodeWithTags node) {
        Place place = new Place(node);
        place.setPlaceType(PlaceType.forName(node.node.placeType, PlaceType.OTHER));
        if (node.node.srtmAltitude != null) {
            place.setAltitude(node.node.srtmAltitude);
            if (!place.hasTag("ele")) {
                place.addTag("ele:srtm1", node.node.srtmAltitude.toString());
            }
        }

        String mapRegion = node.node.mapRegion;
        if (mapRegion != null) {
            // findByKeyOr is passed null as its fallback, so a key with no match leaves the region
            // null.
            place.setMapRegion(MountainRegion.findByKeyOr(mapRegion, null));
        }

        return place;
    }

    /**
     * Returns null when the stored GeoJSON is null or empty, since TextUtils.isEmpty covers both
     * cases; the place built up to that point is dropped. Bounds are passed as north, east, south
     * and west to both the Mapbox LatLngBounds and the osmdroid BoundingBox, which take them in
     * that order.
     */
    public static Place relationToPlace(BeldaLinRelationWithTags pr, OsmDatabaseDao dbDao) {
        BeldaLinRelation beldaLinRelation = pr.relation;
        Map<String, String> tags = TagMaps.toMap(pr);
        Place place = new Place(pr.getId(), PlaceUtils.getLocalizedValue("name", tags));

        PlaceType placeType = PlaceType.forName(beldaLinRelation.placeType, PlaceType.OTHER);
        place.setPlaceType(placeType);

        String mapRegion = beldaLinRelation.mapRegion;
        if (mapRegion != null) {
            place.setMapRegion(MountainRegion.findByKeyOr(mapRegion, null));
        }

        place.setPolygon(true);
        // This is the char overload of setPlaceType, separate from the PlaceType call above, so
        // both calls are needed.
        place.setPlaceType('r');
        place.setTags(tags);

        if (TextUtils.isEmpty(beldaLinRelation.geoJson)) {
            Timber.w("Empty geoJson for place: %s", place.getPlaceId());
            return null;
        }

        place.setGeoJson(beldaLinRelation.geoJson);
        place.setBounds(LatLngBounds.from(beldaLinRelation.north, beldaLinRelation.east, beldaLinRelation.south, beldaLinRelation.west));
        place.setBbox(new BoundingBox(beldaLinRelation.north, beldaLinRelation.east, beldaLinRelation.south, beldaLinRelation.west));
        place.setAltitude(beldaLinRelation.altitude);
        place.setMinAltitude(beldaLinRelation.minAltitude);
        place.setMaxAltitude(beldaLinRelation.maxAltitude);
        return place;
    }

    /**
     * Works like relationToPlace for a stored way, using 'w' and also copying totalLength as the
     * place length; it returns null on empty GeoJSON.
     */
    public static Place wayToPlace(BeldaLinWayWithTags pw) {
        Map<String, String> tags = TagMaps.toMap(pw);
        BeldaLinWay beldaLinWay = pw.way;
        Place place = new Place(pw.getId(), PlaceUtils.getLocalizedValue("name", tags));

        PlaceType placeType = PlaceType.forName(beldaLinWay.placeType, PlaceType.OTHER);
        place.setPlaceType(placeType);

        String mapRegion = pw.way.mapRegion;
        if (mapRegion != null) {
            place.setMapRegion(MountainRegion.findByKeyOr(mapRegion, null));
        }

        place.setPolygon(true);
        place.setPlaceType('w');
        place.setTags(tags);

        if (TextUtils.isEmpty(beldaLinWay.geoJson)) {
            Timber.w("Empty geoJson for place: %s (%s)", PlaceUtils.getLocalizedValue("name", tags), place.getPlaceId());
            return null;
        }

        place.setGeoJson(beldaLinWay.geoJson);
        place.setBounds(LatLngBounds.from(beldaLinWay.north, beldaLinWay.east, beldaLinWay.south, beldaLinWay.west));
        place.setBbox(new BoundingBox(beldaLinWay.north, beldaLinWay.east, beldaLinWay.south, beldaLinWay.west));
        place.setAltitude(beldaLinWay.altitude);
        place.setMinAltitude(beldaLinWay.minAltitude);
        place.setMaxAltitude(beldaLinWay.maxAltitude);
        place.setLength(beldaLinWay.totalLength);
        return place;
    }
}
