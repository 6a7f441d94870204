/*
 * Holds the coordinate lists that ShapeOptions.build produces and turns them into line geometry
 * through the converter's factory.
 */
package geometry;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

import java.util.ArrayList;
import java.util.List;

import shape.GeoConverter;
import shape.GeoResult;

/**
 * The coordinates of a way, in one part, or in several where the way was split at missing nodes.
 */
public class WayParts {

    public final List<List<Coordinate>> parts;

    public WayParts(List<List<Coordinate>> parts) {
        this.parts = parts;
    }

    /**
     * The parts of two or more coordinates as lines.
     */
    public List<LineString> toLines(GeoConverter converter) {
        List<LineString> lines = new ArrayList<>();
        for (List<Coordinate> part : parts) {
            // A part with fewer than two coordinates cannot form a line and is dropped. For
            // example, parts [A] and [B, C] give one line, B to C.
            if (part.size() >= 2) {
                lines.add(converter.factory.createLineString(part.toArray(new Coordinate[0])));
            }
        }
        return lines;
    }

    /**
     * A line, several lines where the way was split, or an empty line when no part has two
     * coordinates.
     */
    public GeoResult toGeometry(GeoConverter converter) {
        List<LineString> lines = toLines(converter);
        Geometry geometry;
        // If every part was dropped, including the empty result of BUILD_EMPTY, the result is
        // still a geometry rather than null.
        if (lines.isEmpty()) {
            geometry = converter.factory.createLineString();
        } else if (lines.size() == 1) {
            geometry = lines.get(0);
        } else {
            geometry = converter.factory.createMultiLineString(lines.toArray(new LineString[0]));
        }
        return converter.create(geometry);
    }
}
