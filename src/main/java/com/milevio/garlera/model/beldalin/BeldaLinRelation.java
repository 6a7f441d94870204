/*
 * Stored relation: the shared entity fields plus route and display data. Converter reads the edge
 * fields and altitudes into a Place, and totalLength into a RouteInfo; color is boxed, so it can
 * be null.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinRelation extends BeldaLinEntity {
    public Integer color;
    public String operator;
    public String osmcSymbol;
    public double totalLength;
    public String geoJsonSimplified;
    public String activityType;
    public double north;
    public double east;
    public double south;
    public double west;
    public double altitude;
    public double minAltitude;
    public double maxAltitude;
    public String route;
    public String network;

    public BeldaLinRelation(long id, long timestamp, String mapRegion) {
        super(id, timestamp, mapRegion);
    }

    public BeldaLinRelation() {
    }
}
