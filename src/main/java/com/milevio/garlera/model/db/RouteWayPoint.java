/*
 * Waypoint of a saved route, linked to it by savedRouteId and ordered by index. It can turn its
 * place id string into a PlaceId and, through that, into a GeoPointNode. Equality and hashing use
 * wayPointId alone.
 */
package com.milevio.garlera.model.db;

import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.GeoPointNode;

import java.util.Objects;

public class RouteWayPoint {

    public long wayPointId;
    public long savedRouteId;
    /**
     * Sort order
     */
    public int index;
    public String name;
    public String placeId;
    public double latitude;
    public double longitude;
    public double altitude;


    public RouteWayPoint(int index, String name, String placeId, double latitude, double longitude, double altitude) {
        this.index = index;
        this.name = name;
        this.placeId = placeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public RouteWayPoint(long wayPointId) {
        this.wayPointId = wayPointId;
    }

    /**
     * Parses on every call; a malformed placeId throws IllegalArgumentException, which getNode
     * passes on to its caller.
     */
    public PlaceId getPlaceId() throws IllegalArgumentException {
        return new PlaceId(placeId);
    }

    public GeoPointNode getNode() {
        return new GeoPointNode(latitude, longitude, altitude, getPlaceId().number);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RouteWayPoint that = (RouteWayPoint) o;
        return wayPointId == that.wayPointId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(wayPointId);
    }
}
