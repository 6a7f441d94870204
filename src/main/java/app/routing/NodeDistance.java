/*
 * Holds a mutable pairing of a geo node with a double distance value.
 */
package app.routing;

import com.milevio.garlera.model.GeoPointNode;

public class NodeDistance {
    public GeoPointNode node;
    public double distance;

    public NodeDistance(GeoPointNode prevNode, double nextNodeDistance) {
        node = prevNode;
        distance = nextNodeDistance;
    }
}
