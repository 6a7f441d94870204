/*
 * A snapshot of a way's id, bounding box, GeoJSON and length and altitude statistics, copied field
 * by field from a BeldaLinWay. Route, highway, access flags and difficulty names are not carried
 * over.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinWayProcessed {
    public long id;
    public double north;
    public double south;
    public double east;
    public double west;
    public String geoJson;
    public String geoJsonSimplified;
    public double altitude;
    public double minAltitude;
    public double maxAltitude;
    public double totalLength;
    public double elevationGain;
    public double elevationLoss;

    /**
     * Numbers are copied as values, so later changes to the source way don't reach this object,
     * while the two GeoJSON strings refer to the same objects as the source.
     */
    public BeldaLinWayProcessed(BeldaLinWay way) {
        id = way.id;
        north = way.north;
        south = way.south;
        east = way.east;
        west = way.west;
        geoJson = way.geoJson;
        geoJsonSimplified = way.geoJsonSimplified;
        altitude = way.altitude;
        minAltitude = way.minAltitude;
        maxAltitude = way.maxAltitude;
        totalLength = way.totalLength;
        elevationGain = way.elevationGain;
        elevationLoss = way.elevationLoss;
    }
}
