/*
 * Sorts NodeDistance values by ascending distance; Double.compare places NaN after every number.
 */
package app.maps;

import app.routing.NodeDistance;

import java.util.Comparator;

public class RouteDistanceComparator implements Comparator<NodeDistance> {
    @Override
    public int compare(NodeDistance n1, NodeDistance n2) {
        return Double.compare(n1.distance, n2.distance);
    }
}
