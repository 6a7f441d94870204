/*
 * Builds JTS shapes of OSM relations from entities fetched through a provider. build decides from
 * the type tag or the member roles whether a relation is an area. If it is, buildArea turns each
 * member way into lines through shapeOptions and sorts them into outer and inner by role. It then
 * polygonizes each group and subtracts the inner polygons from the outer ones. A relation that is
 * not an area, or whose area comes out null or empty, gets its linework from lineOptions instead.
 * Every builder shares one GeoConverter, whose JTS factory creates all geometries.
 */
package geometry;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.operation.polygonize.Polygonizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import builders.PayloadSink;
import osm.ElementType;
import osm.EntityNotFoundException;
import osm.OsmEntityProvider;
import osm.OsmRelation;
import osm.RelationMember;
import shape.GeoConverter;
import shape.GeoResult;
import tags.TagMaps;

/**
 * Builds the shapes of OSM elements: nodes through nodeBuilder, single ways through shapeOptions,
 * and relations, as areas or as linework (lineOptions).
 *
 * The strategies say what a builder does when an element it needs is not in the provider:
 * missingEntitiesStrategy THROW_EXCEPTION, BUILD_EMPTY (the shape stays empty) or BUILD_PARTIAL
 * (the missing element is left out); with BUILD_PARTIAL, missingWayNodesStrategy says what a
 * missing node of a way does: THROW_EXCEPTION, SPLIT_LINE (the way's line is split there) or
 * OMIT_NODE (the line goes on to the next node).
 */
public class GeometryFactory {

    /**
     * The two sets of plain int values overlap: BUILD_EMPTY and SPLIT_LINE are both 1,
     * BUILD_PARTIAL and OMIT_NODE both 2, so the field a value is stored in decides its meaning.
     */
    public static final int THROW_EXCEPTION = 0;
    public static final int BUILD_EMPTY = 1;
    public static final int BUILD_PARTIAL = 2;
    public static final int SPLIT_LINE = 1;
    public static final int OMIT_NODE = 2;

    /**
     * One converter serves all builders so their geometries share a JTS factory. lineOptions
     * creates its own ShapeOptions, so settings made on shapeOptions here do not reach the ways of
     * linework.
     */
    public final GeoConverter factory = new GeoConverter();
    public final PayloadSink nodeBuilder = new PayloadSink(factory);
    public final ShapeOptions shapeOptions = new ShapeOptions(factory);
    public final LineOptions lineOptions = new LineOptions(factory);
    /**
     * missingEntitiesStrategy applies to the ways of areas; the nodes of ways follow the
     * strategies of shapeOptions and lineOptions, which callers set alike.
     */
    public int missingEntitiesStrategy = THROW_EXCEPTION;
    public int missingWayNodesStrategy = THROW_EXCEPTION;

    /**
     * A relation tagged type=multipolygon or type=boundary, or one with outer or inner ways (as a
     * closed way presented as a relation has), becomes an area: the polygons that its outer ways
     * enclose, less those of its inner ways. Any other relation, or an area whose ways enclose
     * nothing, becomes linework.
     */
    public GeoResult build(OsmRelation relation, OsmEntityProvider provider) throws EntityNotFoundException {
        // An area that is null under BUILD_EMPTY, or that encloses nothing, falls through to
        // linework, so a multipolygon whose rings do not close still yields its lines.
        if (isArea(relation)) {
            Geometry area = buildArea(relation, provider);
            if (area != null && !area.isEmpty()) {
                return factory.create(area);
            }
        }
        return lineOptions.build(relation, provider);
    }

    private static boolean isArea(OsmRelation relation) {
        // Only the type tag is consulted; no other tag makes a relation an area.
        Map<String, String> tags = TagMaps.toMap(relation);
        String type = tags.get("type");
        if ("multipolygon".equals(type) || "boundary".equals(type)) {
            return true;
        }
        for (int i = 0; i < relation.getNumberOfMembers(); i++) {
            RelationMember member = relation.getMember(i);
            // One member way with role outer or inner is enough; node or relation members with
            // those roles do not count.
            if (member.getType() == ElementType.Way && ("outer".equals(member.getRole()) || "inner".equals(member.getRole()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when a way is missing and the strategy is to build nothing.
     */
    private Geometry buildArea(OsmRelation relation, OsmEntityProvider provider) throws EntityNotFoundException {
        List<LineString> outer = new ArrayList<>();
        List<LineString> inner = new ArrayList<>();
        for (int i = 0; i < relation.getNumberOfMembers(); i++) {
            RelationMember member = relation.getMember(i);
            // Node and relation members add nothing to an area, so nested relations are not
            // followed here.
            if (member.getType() != ElementType.Way) {
                continue;
            }
            try {
                // Every role other than inner, including an empty one, counts as outer, and a
                // single way may give several lines.
                List<LineString> lines = shapeOptions.build(provider.getWay(member.getId()), provider).toLines(factory);
                ("inner".equals(member.getRole()) ? inner : outer).addAll(lines);
            } catch (EntityNotFoundException e) {
                // BUILD_EMPTY abandons the whole area. BUILD_PARTIAL drops the missing way and
                // carries on, which can leave a ring open so that it encloses nothing.
                if (missingEntitiesStrategy == BUILD_EMPTY) {
                    return null;
                }
                if (missingEntitiesStrategy != BUILD_PARTIAL) {
                    throw e;
                }
            }
        }
        // With no outer lines this is an empty geometry, which build then turns into linework.
        Geometry area = polygonize(outer);
        if (!inner.isEmpty()) {
            // Inner rings are polygonized on their own and subtracted, so a hole appears only
            // where an inner polygon overlaps an outer one: a 10×10 outer square less a 2×2 inner
            // one leaves area 96.
            area = area.difference(polygonize(inner));
        }
        return area;
    }

    /**
     * The union of the polygons that the lines enclose; the lines are noded first, so ways that
     * meet end to end close a ring together.
     */
    private Geometry polygonize(List<LineString> lines) {
        Polygonizer polygonizer = new Polygonizer();
        if (!lines.isEmpty()) {
            // Unioning the collection nodes the lines at every crossing and shared point, which
            // Polygonizer needs to find rings; two open ways meeting at both ends form one
            // polygon.
            polygonizer.add(factory.factory.buildGeometry(lines).union());
        }
        // The union merges touching polygons and fills a ring nested in another back in. With no
        // lines the polygon list is empty and the result is an empty geometry.
        return factory.factory.buildGeometry(polygonizer.getPolygons()).union();
    }
}
