/*
 * Accumulates one nearby meeting. Callers set the public fields as the connection and the meeting
 * progress, and add the distance travelled and the locations received. toMessage writes the uid,
 * dates, distance and locations, and the proto constructor reads them back. The connection fields
 * live only in memory.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.model.firestore.UserLocation;

import java.util.ArrayList;
import java.util.List;

import proto.LocationMessage;
import proto.NearbyUserProto;

/**
 * A user met nearby during a recording: when the meeting started and ended, the distance travelled
 * together, the locations received from that user and the state of the connection to the device.
 * connectionState holds the last connection status code; 0 means connected.
 */
public class NearbyUserRecord {

    public String uid;
    public long fromDate;
    public long toDate;
    public boolean connecting;
    /**
     * Starts at -1 until a status arrives, so a new record never counts as connected.
     */
    public int connectionState = -1;
    private double distance;
    private final List<UserLocation> locations = new ArrayList<>();

    public NearbyUserRecord(String uid, long fromDate) {
        this.uid = uid;
        this.fromDate = fromDate;
        // toDate starts equal to fromDate, so a new record's duration is 0 until a caller moves
        // toDate.
        this.toDate = fromDate;
    }

    /**
     * Rebuilds a record read back from the nearby file, with the locations stored in it. The
     * connection state is not stored.
     */
    public NearbyUserRecord(NearbyUserProto proto) {
        this.uid = proto.getUid();
        this.fromDate = proto.getFromDate();
        this.toDate = proto.getToDate();
        this.distance = proto.getDistance();
        for (LocationMessage location : proto.getLocationsList()) {
            locations.add(new UserLocation(location));
        }
    }

    public boolean isConnected() {
        return connectionState == 0;
    }

    public boolean isConnectedOrConnecting() {
        return connecting || isConnected();
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Adds to the running total; nothing here resets it.
     */
    public void addDistance(double distance) {
        this.distance += distance;
    }

    /**
     * Milliseconds between the first and the last time the user was seen.
     */
    public long getDuration() {
        // For example, fromDate 1000 and toDate 61000 give 60000.
        return toDate - fromDate;
    }

    public void addLocation(UserLocation location) {
        locations.add(location);
    }

    public boolean hasLocations() {
        return !locations.isEmpty();
    }

    public UserLocation getFirstLocation() {
        // Returns null rather than throwing when no location was added.
        return locations.isEmpty() ? null : locations.get(0);
    }

    public UserLocation getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public NearbyUserProto toMessage() {
        NearbyUserProto.Builder builder = NearbyUserProto.newBuilder();
        builder.setUid(uid);
        builder.setFromDate(fromDate);
        builder.setToDate(toDate);
        builder.setDistance(distance);
        for (UserLocation location : locations) {
            builder.addLocations(location.toMessage());
        }
        return builder.build();
    }
}
