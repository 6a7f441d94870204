/*
 * Builds JTS geometries and wraps them: a single point becomes a GeoShape, and any other geometry
 * becomes a GeoResult.
 */
package shape;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

/**
 * Makes shapes from coordinates, with floating precision.
 */
public class GeoConverter {

    /**
     * FLOATING precision keeps coordinates at full double precision instead of snapping them to a
     * grid; every shape made here shares this factory.
     */
    public final GeometryFactory factory = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING));

    public GeoShape createPoint(Coordinate coordinate) {
        return new GeoShape(factory.createPoint(coordinate));
    }

    public GeoResult create(Geometry geometry) {
        return new GeoResult(geometry);
    }
}
