/*
 * A GeoResult whose geometry is always a single JTS Point.
 */
package shape;

import org.locationtech.jts.geom.Point;

/**
 * The shape of a single node.
 */
public class GeoShape extends GeoResult {

    public GeoShape(Point point) {
        super(point);
    }
}
