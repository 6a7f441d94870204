/*
 * Extends the osmdroid GeoPoint with a numeric node id, a PlaceId built from that id with the char
 * 'n', and a map of string tags. Equality needs the same class, GeoPoint's own equality and the
 * same id. On that basis distanceToAsDouble returns zero for equal nodes, and
 * distanceToPointInRange treats a zero range as an equality test. setId keeps placeId in step with
 * the id, while getPlaceId builds it lazily for nodes created without an id.
 */
package com.milevio.garlera.model;

import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.milevio.garlera.helpers.PlaceId;

import org.osmdroid.api.IGeoPoint;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.osmdroid.util.GeoPoint;

public class GeoPointNode extends GeoPoint {

    /**
     * Zero means the node has no id, as hasId and toString assume.
     */
    private long id;
    private PlaceId placeId;
    private Map<String, String> tags = new HashMap<>();

    public GeoPointNode(double lat, double lon, double alt, long id) {
        super(lat, lon, alt);
        setId(id);
    }

    public GeoPointNode(double lat, double lon, long id) {
        super(lat, lon);
        setId(id);
    }

    /**
     * Constructors that skip setId leave id at 0 and placeId null until getPlaceId fills it.
     */
    public GeoPointNode(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public GeoPointNode(double latitude, double longitude, double altitude) {
        super(latitude, longitude, altitude);
    }

    public GeoPointNode(int latitudeE6, int longitudeE6) {
        super(latitudeE6, longitudeE6);
    }

    public GeoPointNode(int latitudeE6, int longitudeE6, int altitudeE6) {
        super(latitudeE6, longitudeE6, altitudeE6);
    }

    public GeoPointNode(Location location) {
        super(location);
    }

    /**
     * Copies the id but shares the source's tag map, so a tag put through one node shows up in the
     * other; placeId is rebuilt by setId, not shared.
     */
    public GeoPointNode(GeoPointNode geoPoint) {
        super(geoPoint);
        setId(geoPoint.id);
        this.tags = geoPoint.tags;
    }

    public GeoPointNode(IGeoPoint geoPoint) {
        super(geoPoint);
    }

    public GeoPointNode(GeoPoint geoPoint) {
        super(geoPoint);
    }

    public double distanceToAsDouble(GeoPointNode geoPoint) {
        if (this.equals(geoPoint)) {
            return 0d; // equal nodes are treated as the same point
        } else {
            return super.distanceToAsDouble(geoPoint);
        }
    }

    public boolean distanceToPointInRange(GeoPointNode geoPoint, double maxDistance) {
        // A negative range always returns false. A positive range uses the plain GeoPoint
        // distance, bypassing the equal-node shortcut in distanceToAsDouble.
        if (maxDistance == 0d) {
            // zero range only matches an equal node
            return this.equals(geoPoint);
        } else if (maxDistance > 0d) {
            return super.distanceToAsDouble(geoPoint) <= maxDistance;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a GeoPointNode never equals a plain GeoPoint, even at the same
        // position.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GeoPointNode that = (GeoPointNode) o;

        return that.id == id;
    }

    public long getId() {
        return id;
    }

    /**
     * placeId is rebuilt on every call so it never lags behind a changed id.
     */
    public void setId(long id) {
        this.id = id;
        placeId = new PlaceId('n', getId());
    }

    public boolean hasId() {
        return id != 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), id);
    }

    @Override
    public String toString() {
        // Only the id is shown when one is set; otherwise GeoPoint's own text is used.
        if (id != 0) {
            return "GeoPointNode{" +
                    "id=" + id +
                    '}';
        } else {
            return super.toString();
        }
    }


    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude(), getAltitude());
    }

    public PlaceId getPlaceId() {
        if (placeId == null) {
            placeId = new PlaceId('n', getId());
        }
        return placeId;
    }

    /**
     * Returns the live map, so callers that change it change this node's tags.
     */
    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }


}
