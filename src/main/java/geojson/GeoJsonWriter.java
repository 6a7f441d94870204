/*
 * Converts the JTS geometry inside a GeoResult to a GeoJSON Geometry through one shared
 * jts2geojson writer; no properties or features are produced.
 */
package geojson;

import org.wololo.geojson.Geometry;
import org.wololo.jts2geojson.GeoJSONWriter;

import shape.GeoResult;

/**
 * Writes built shapes as GeoJSON geometries.
 */
public class GeoJsonWriter {

    private final GeoJSONWriter writer = new GeoJSONWriter();

    public Geometry write(GeoResult shape) {
        return writer.write(shape.geometry);
    }
}
