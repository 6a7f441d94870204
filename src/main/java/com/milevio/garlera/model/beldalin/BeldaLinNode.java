/*
 * Stored node: the shared entity fields plus coordinates. srtmAltitude stays null when there is no
 * altitude, which the node adapters test.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinNode extends BeldaLinEntity {
    public Double srtmAltitude;
    public double latitude;
    public double longitude;

    public BeldaLinNode(long id, long timestamp, String mapRegion, double latitude, double longitude) {
        super(id, timestamp, mapRegion);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public BeldaLinNode() {
    }
}
