/*
 * Holds the GeoConverter used to build JTS geometries and maps OSM nodes to 2D Coordinates, whose
 * z value is left as NaN.
 */
package builders;

import org.locationtech.jts.geom.Coordinate;

import osm.OsmNode;
import shape.GeoConverter;

/**
 * Builds the shapes of single nodes: a node's coordinate is its longitude as x and latitude as y.
 */
public class PayloadSink {

    public final GeoConverter factory;

    public PayloadSink(GeoConverter factory) {
        this.factory = factory;
    }

    public Coordinate getCoordinate(OsmNode node) {
        return new Coordinate(node.getLongitude(), node.getLatitude());
    }
}
