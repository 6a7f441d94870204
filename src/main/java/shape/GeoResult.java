/*
 * Wraps a JTS geometry and reports its bounds as a degree Envelope.
 */
package shape;

import org.locationtech.jts.geom.Geometry;

/**
 * A built shape (longitude as x, latitude as y).
 */
public class GeoResult {

    public final Geometry geometry;

    public GeoResult(Geometry geometry) {
        this.geometry = geometry;
    }

    /**
     * The bounds of the shape; all zero for an empty shape.
     */
    public Envelope getEnvelope() {
        org.locationtech.jts.geom.Envelope e = geometry.getEnvelopeInternal();
        if (e.isNull()) {
            return new Envelope(0, 0, 0, 0);
        }
        // Y is latitude and X is longitude, so maxY is north and minX is west; a point at
        // longitude 20, latitude 49 gives north = south = 49 and east = west = 20.
        return new Envelope(e.getMaxY(), e.getMinY(), e.getMaxX(), e.getMinX());
    }
}
