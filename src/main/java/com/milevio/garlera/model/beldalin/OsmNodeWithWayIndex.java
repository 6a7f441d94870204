/*
 * A row joining a node's coordinates and optional altitude to its position in a way.
 * getGeoPointNode uses the altitude constructor only when altitude is not null.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.model.GeoPointNode;

public class OsmNodeWithWayIndex {
    public long wayId;
    public long nodeId;
    public double latitude;
    public double longitude;
    public int index;
    public Double altitude;

    public GeoPointNode getGeoPointNode() {
        if (altitude != null) {
            return new GeoPointNode(latitude, longitude, altitude.doubleValue(), nodeId);
        } else {
            return new GeoPointNode(latitude, longitude, nodeId);
        }
    }
}
