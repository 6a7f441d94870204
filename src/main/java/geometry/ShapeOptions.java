/*
 * Turns a way's node ids into coordinate lists. It looks up each node in the provider, in way
 * order. The two public strategy fields both default to THROW_EXCEPTION and must be set before
 * build. For each missing node they decide whether to rethrow, return no parts, drop the node or
 * start a new part.
 */
package geometry;

import org.locationtech.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import osm.EntityNotFoundException;
import osm.OsmEntityProvider;
import osm.OsmNode;
import osm.OsmWay;
import shape.GeoConverter;

/**
 * Builds the coordinates of single ways. The strategies say what happens when a node of the way is
 * not in the provider (see GeometryFactory).
 */
public class ShapeOptions {

    public final GeoConverter factory;
    public int missingEntitiesStrategy = GeometryFactory.THROW_EXCEPTION;
    public int missingWayNodesStrategy = GeometryFactory.THROW_EXCEPTION;

    public ShapeOptions(GeoConverter factory) {
        this.factory = factory;
    }

    /**
     * The list always starts with one open part, so a way with no missing nodes yields exactly one
     * part, which is empty if the way has no nodes.
     */
    public WayParts build(OsmWay way, OsmEntityProvider provider) throws EntityNotFoundException {
        List<List<Coordinate>> parts = new ArrayList<>();
        List<Coordinate> part = new ArrayList<>();
        parts.add(part);
        for (int i = 0; i < way.getNumberOfNodes(); i++) {
            OsmNode node;
            try {
                node = provider.getNode(way.getNodeId(i));
            } catch (EntityNotFoundException e) {
                if (missingEntitiesStrategy == GeometryFactory.BUILD_EMPTY) {
                    return new WayParts(Collections.emptyList());
                }
                // Partial building needs both strategies: any entity strategy other than
                // BUILD_PARTIAL, or a way-node strategy of THROW_EXCEPTION, rethrows the lookup
                // failure.
                if (missingEntitiesStrategy != GeometryFactory.BUILD_PARTIAL
                        || missingWayNodesStrategy == GeometryFactory.THROW_EXCEPTION) {
                    throw e;
                }
                // With SPLIT_LINE a gap ends the current part, so nodes A, missing, B, C give
                // parts [A] and [B, C]; any other way-node strategy just drops the node.
                if (missingWayNodesStrategy == GeometryFactory.SPLIT_LINE) {
                    part = new ArrayList<>();
                    parts.add(part);
                }
                continue;
            }
            // Longitude goes first because Coordinate takes x then y.
            part.add(new Coordinate(node.getLongitude(), node.getLatitude()));
        }
        return new WayParts(parts);
    }
}
