/*
 * Thins point lists and links ways into routes. Three PointExtractor adapters give the Simplify
 * library x = longitude and y = latitude in microdegrees, so maxDeviation is measured in those
 * units. Each simplify method returns lists of six points or fewer unchanged. The way-linking
 * helpers orient a first way and then find its neighbours by end-point distance.
 * simplifyRelationWays writes its results back into the shared LoadedData way map.
 */
package com.milevio.garlera.helpers;

import com.goebl.simplify.PointExtractor;
import com.goebl.simplify.Simplify;
import com.milevio.garlera.dao.CachingOsmDao;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.beldalin.OsmSimplifiedWay;

import osm.ElementType;
import osm.OsmNode;
import osm.OsmRelation;
import osm.RelationMember;
import osm.OsmWay;
import osm.EntityNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import timber.log.Timber;

public class RouteSimplifier {

    public static PointExtractor<GeoPointNode> geoPointAccessor = new PointExtractor<GeoPointNode>() {

        @Override
        public double getX(GeoPointNode node) {
            return node.getLongitudeE6();
        }

        @Override
        public double getY(GeoPointNode node) {
            return node.getLatitudeE6();
        }
    };

    public static PointExtractor<OsmNode> osmNodeAccessor = new PointExtractor<OsmNode>() {

        @Override
        public double getX(OsmNode node) {
            // Degrees are scaled by 1E6 to match the E6 integers used by the other two extractors.
            return node.getLongitude() * 1E6;
        }

        @Override
        public double getY(OsmNode node) {
            return node.getLatitude() * 1E6;
        }
    };

    public static PointExtractor<GeoPoint> historicalPointAccessor = new PointExtractor<GeoPoint>() {

        @Override
        public double getX(GeoPoint point) {
            return point.getLongitudeE6();
        }

        @Override
        public double getY(GeoPoint point) {
            return point.getLatitudeE6();
        }
    };

    /**
     * The endpoints are added around the simplified middle slice, so the first and last nodes
     * always survive. The result goes into the way's simplified list, and its original node list
     * is left as is.
     */
    public static void simplifyWayNodes(Way way, double maxDeviation) {
        List<GeoPointNode> nodes = way.getNodes();
        List<GeoPointNode> simplifiedNodes = new ArrayList<>();

        if (nodes.size() <= 6) {
            simplifiedNodes.addAll(nodes);
        } else {
            // The empty array only supplies the element type the library needs to build result
            // arrays.
            Simplify<GeoPointNode> simplifier = new Simplify<>(new GeoPointNode[]{}, geoPointAccessor);

            GeoPointNode[] wayNodes = nodes.subList(1, nodes.size() - 2).toArray(new GeoPointNode[]{});
            GeoPointNode[] wayNodesSimplified = simplifier.simplify(wayNodes, maxDeviation, false);

            simplifiedNodes.add(nodes.get(0));
            simplifiedNodes.addAll(Arrays.asList(wayNodesSimplified));
            simplifiedNodes.add(nodes.get(nodes.size() - 1));
        }
        way.setSimplifiedNodes(simplifiedNodes);
        Timber.d("Original nodes: %d, simplifiedNodes: %d", nodes.size(), way.getSimplifiedNodes().size());
    }

    public static List<OsmNode> simplifyNodes(List<? extends OsmNode> nodes, double maxDeviation) {
        List<OsmNode> simplifiedNodes = new ArrayList<>();

        if (nodes.size() <= 6) {
            simplifiedNodes.addAll(nodes);
        } else {
            Simplify<OsmNode> simplifier = new Simplify<>(new OsmNode[]{}, osmNodeAccessor);

            // Unlike the Way and history variants, the whole list, endpoints included, is handed
            // to the simplifier.
            OsmNode[] wayNodes = nodes.toArray(new OsmNode[]{});
            OsmNode[] wayNodesSimplified = simplifier.simplify(wayNodes, maxDeviation, false);

            simplifiedNodes.addAll(Arrays.asList(wayNodesSimplified));
        }
        Timber.d("Original nodes: %d, simplifiedNodes: %d", nodes.size(), simplifiedNodes.size());

        return simplifiedNodes;
    }

    /**
     * HistoricalLocation elements are added straight into a GeoPoint list, so they are stored as
     * the same objects, not converted.
     */
    public static List<GeoPoint> simplifyHistoricalLocations(List<HistoricalLocation> locations, double maxDeviation) {
        List<GeoPoint> simplifiedNodes = new ArrayList<>();

        if (locations.size() <= 6) {
            simplifiedNodes.addAll(locations);
        } else {
            Simplify<GeoPoint> simplifier = new Simplify<>(new GeoPoint[]{},
                    historicalPointAccessor);

            GeoPoint[] points = locations.subList(1, locations.size() - 2).toArray(new GeoPoint[]{});
            GeoPoint[] wayNodesSimplified = simplifier.simplify(points, maxDeviation, false);

            simplifiedNodes.add(locations.get(0));
            simplifiedNodes.addAll(Arrays.asList(wayNodesSimplified));
            simplifiedNodes.add(locations.get(locations.size() - 1));
        }
        Timber.d("Original historical locations nodes: %d, simplifiedNodes: %d", locations.size(), simplifiedNodes.size());

        return simplifiedNodes;
    }

    /**
     * Only Way members are processed; node and relation members are skipped. Each way's nodes are
     * fetched in order from data, and a missing way or node raises EntityNotFoundException. The
     * simplified way replaces the entry stored under its id in data.ways, so later lookups get the
     * thinned version.
     */
    public static void simplifyRelationWays(OsmRelation relation, CachingOsmDao.LoadedData data, double maxDeviation) throws EntityNotFoundException {
        for (int i = 0; i < relation.getNumberOfMembers(); i++) {
            RelationMember relationMember = relation.getMember(i);

            if (relationMember.getType() == ElementType.Way) {
                OsmWay way = data.getWay(relationMember.getId());
                List<OsmNode> nodes = new ArrayList<>();

                for (int j = 0; j < way.getNumberOfNodes(); j++) {
                    long nodeId = way.getNodeId(j);
                    OsmNode node = data.getNode(nodeId);
                    nodes.add(node);
                }
                List<OsmNode> simplifiedNodes = simplifyNodes(nodes, maxDeviation);
                OsmWay simplifiedWay = new OsmSimplifiedWay(way, simplifiedNodes);
                data.ways.put(simplifiedWay.getId(), simplifiedWay);
            }
        }
    }

    /**
     * Returns the smallest finish-to-start gap among the ways, capped at 25. Gaps of 40 and 12
     * give 12, while an empty collection or all gaps above 25 give 25.
     */
    public static double minFinishToStartDistance(Collection<Way> ways) {
        double minDistance = Double.MAX_VALUE;

        for (Way way : ways) {
            minDistance = Math.min(minDistance, way.getShortestDistanceFinishToStart());
        }
        // limit the distance to at most 25 meters
        minDistance = Math.min(minDistance, 25);
        return minDistance;
    }

    /**
     * An empty collection makes iterator.next() throw NoSuchElementException. A single way is
     * returned as is, and otherwise the first one-way in iteration order wins. Failing that, the
     * first way is reversed when its start touches either end of the second way, so its finish
     * leads into the second.
     */
    public static Way chooseOrientedWay(Collection<Way> ways) {
        if (ways.size() == 1) {
            return ways.iterator().next();
        }
        // always prefer ways with one-way property
        for (Way way : ways) {
            if (way.isOneWay()) {
                return way;
            }
        }
        Iterator<Way> iterator = ways.iterator();
        Way way = iterator.next();
        GeoPointNode ref = way.getStart();
        Way nextWay = iterator.next();

        if (ref.equals(nextWay.getStart()) || ref.equals(nextWay.getFinish())) {
            way = way.getReversedCopy();
        }
        return way;
    }

    /**
     * With minDistance zero or more, the first way in iteration order whose start lies within
     * minDistance of this way's finish is returned. A two-way whose finish lies that close is
     * returned as a reversed copy. If neither is found, null is returned. A negative minDistance
     * instead picks the nearest start, or nearest finish for two-ways, with no limit, and returns
     * null only for an empty collection.
     */
    public static Way findNextWay(Way way, Collection<Way> nextWays, double minDistance) {
        GeoPointNode finish = way.getFinish();
        double minFoundDistance = Double.MAX_VALUE;
        Way closestWay = null;

        for (Way nextWay : nextWays) {
            GeoPointNode start = nextWay.getStart();
            GeoPointNode finish2 = nextWay.getFinish();

            if (minDistance >= 0) {
                if (start.distanceToPointInRange(finish, minDistance)) {
                    return nextWay;
                } else if (!nextWay.isOneWay() && finish2.distanceToPointInRange(finish, minDistance)) {
                    Way newWay = new Way(nextWay);
                    newWay.reverse();
                    return newWay;
                }
                // Skips the nearest-distance bookkeeping entirely in threshold mode.
                continue;
            }
            double startDistance = start.distanceToAsDouble(finish);

            if (startDistance < minFoundDistance) {
                closestWay = nextWay;
                minFoundDistance = startDistance;
            }
            if (!nextWay.isOneWay()) {
                double finishDistance = finish2.distanceToAsDouble(finish);

                if (finishDistance < minFoundDistance) {
                    // A reversed copy is returned so the caller's collection keeps its original
                    // orientation.
                    closestWay = nextWay.getReversedCopy();
                    minFoundDistance = finishDistance;
                }
            }
        }
        return closestWay;
    }

    /**
     * Mirror of findNextWay: it matches a candidate's finish to this way's start, and a two-way
     * candidate whose start matches is returned reversed. The same threshold and nearest-match
     * modes apply, chosen by the sign of minDistance.
     */
    public static Way findPreviousWay(Way way, Collection<Way> previousWays, double minDistance) {
        GeoPointNode start = way.getStart();
        double minFoundDistance = Double.MAX_VALUE;
        Way closestWay = null;

        for (Way previousWay : previousWays) {
            GeoPointNode start2 = previousWay.getStart();
            GeoPointNode finish = previousWay.getFinish();

            if (minDistance >= 0) {
                if (finish.distanceToPointInRange(start, minDistance)) {
                    return previousWay;
                } else if (!previousWay.isOneWay() && start2.distanceToPointInRange(start, minDistance)) {
                    Way newWay = new Way(previousWay);
                    newWay.reverse();
                    return newWay;
                }
                // In threshold mode a candidate with no end in range is skipped, so the method
                // returns null when none qualifies.
                continue;
            }
            double finishDistance = finish.distanceToAsDouble(start);

            if (finishDistance < minFoundDistance) {
                closestWay = previousWay;
                minFoundDistance = finishDistance;
            }
            if (!previousWay.isOneWay()) {
                double startDistance = start2.distanceToAsDouble(start);

                if (startDistance < minFoundDistance) {
                    // The reversed copy makes the candidate's original start become its finish, so
                    // it ends where this way begins.
                    closestWay = previousWay.getReversedCopy();
                    minFoundDistance = startDistance;
                }
            }
        }
        return closestWay;
    }
}
