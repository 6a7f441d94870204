/*
 * PbfReader builds these with degrees already scaled from the block's granularity and offset. The
 * getters return the stored values, and ShapeOptions uses longitude as x.
 */
package osmentity;

import java.util.List;

import osm.ElementType;
import osm.OsmNode;
import osm.Tag;

/**
 * A node read from a region file, with its position in degrees.
 */
public class RawCoordinateNode extends RawEntity implements OsmNode {

    public final double latitude;
    public final double longitude;

    public RawCoordinateNode(long id, List<? extends Tag> tags, double latitude, double longitude) {
        super(id, tags);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public ElementType getType() {
        return ElementType.Node;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }
}
