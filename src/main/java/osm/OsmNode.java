package osm;

/**
 * OSM node.
 */
public interface OsmNode extends OsmElement {
    /**
     * Gets latitude.
     */
    double getLatitude();

    /**
     * Gets longitude.
     */
    double getLongitude();
}
