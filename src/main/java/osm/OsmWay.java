package osm;

/**
 * OSM way.
 */

public interface OsmWay extends OsmElement {
    /**
     * Gets the number of nodes.
     */
    int getNumberOfNodes();

    /**
     * Gets node ID at index specified.
     */
    long getNodeId(int index);
}
