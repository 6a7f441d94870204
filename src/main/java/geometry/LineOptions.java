/*
 * build copies its two missing-member strategies into shapeOptions, then collect walks the
 * relation's members recursively, filling one shared list of lines and one of points. A set of
 * visited relation ids, seeded with the root, is shared by the whole walk, so a relation met
 * twice, or one that contains itself, is expanded only once. After the walk the lines are merged
 * and the points appended, and the result is wrapped as one geometry by the converter.
 */
package geometry;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.operation.linemerge.LineMerger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import osm.EntityNotFoundException;
import osm.OsmEntityProvider;
import osm.OsmNode;
import osm.OsmRelation;
import osm.RelationMember;
import shape.GeoConverter;
import shape.GeoResult;

/**
 * Builds the linework of a relation: its member ways (through shapeOptions) merged into lines where
 * they meet end to end, its member nodes as points, and the same of member relations.
 */
public class LineOptions {

    public final GeoConverter factory;
    public final ShapeOptions shapeOptions;
    /**
     * Both default to throwing, so a missing member or way node aborts the build with
     * EntityNotFoundException.
     */
    public int missingEntitiesStrategy = GeometryFactory.THROW_EXCEPTION;
    public int missingWayNodesStrategy = GeometryFactory.THROW_EXCEPTION;

    public LineOptions(GeoConverter factory) {
        this.factory = factory;
        this.shapeOptions = new ShapeOptions(factory);
    }

    public GeoResult build(OsmRelation relation, OsmEntityProvider provider) throws EntityNotFoundException {
        // Copied on every build call, so changing these fields affects the next build as well.
        shapeOptions.missingEntitiesStrategy = missingEntitiesStrategy;
        shapeOptions.missingWayNodesStrategy = missingWayNodesStrategy;
        List<LineString> lines = new ArrayList<>();
        List<Geometry> points = new ArrayList<>();
        Set<Long> visited = new HashSet<>();
        visited.add(relation.getId());
        // A false result means a missing member under BUILD_EMPTY, and the whole result becomes an
        // empty collection.
        if (!collect(relation, provider, lines, points, visited)) {
            return factory.create(factory.factory.createGeometryCollection());
        }
        // Lines whose ends meet are joined into longer ones, so ways A-B and B-C become one line
        // A-C; at an end shared by three lines, the lines stay separate.
        LineMerger merger = new LineMerger();
        merger.add(lines);
        List<Geometry> parts = new ArrayList<>();
        for (Object line : merger.getMergedLineStrings()) {
            parts.add((Geometry) line);
        }
        parts.addAll(points);
        return factory.create(factory.factory.buildGeometry(parts));
    }

    /**
     * Returns false when a member is missing and the strategy is to build nothing.
     */
    private boolean collect(OsmRelation relation, OsmEntityProvider provider, List<LineString> lines, List<Geometry> points, Set<Long> visited) throws EntityNotFoundException {
        for (int i = 0; i < relation.getNumberOfMembers(); i++) {
            RelationMember member = relation.getMember(i);
            try {
                switch (member.getType()) {
                    case Node:
                        OsmNode node = provider.getNode(member.getId());
                        // JTS coordinates take x first, so longitude comes before latitude.
                        points.add(factory.createPoint(new Coordinate(node.getLongitude(), node.getLatitude())).geometry);
                        break;
                    case Way:
                        lines.addAll(shapeOptions.build(provider.getWay(member.getId()), provider).toLines(factory));
                        break;
                    case Relation:
                        // add returns false for an id already seen, so a repeated relation is
                        // skipped and cycles end.
                        if (visited.add(member.getId())
                                && !collect(provider.getRelation(member.getId()), provider, lines, points, visited)) {
                            return false;
                        }
                        break;
                }
            } catch (EntityNotFoundException e) {
                // BUILD_EMPTY abandons the whole build, BUILD_PARTIAL skips only this member and
                // goes on, and any other strategy rethrows.
                if (missingEntitiesStrategy == GeometryFactory.BUILD_EMPTY) {
                    return false;
                }
                if (missingEntitiesStrategy != GeometryFactory.BUILD_PARTIAL) {
                    throw e;
                }
            }
        }
        return true;
    }
}
