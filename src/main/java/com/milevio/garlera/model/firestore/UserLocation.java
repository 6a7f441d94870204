/*
 * Represents a user's position report, stored in the "locations" collection and also carried as a
 * LocationMessage protobuf. It can be built from an Android Location fix, which also derives the
 * mountain region and a 10-character geohash, from a decoded message, or empty for Firestore.
 * toMessage writes the fields back out and sends optional values only when they are set. Activity
 * type is split into a base name plus an optional more specific name, written by setActivityType
 * and read back by getActivityType. Equality and hashing go by uid only, which is not stored in
 * the document.
 */
package com.milevio.garlera.model.firestore;

import android.location.Location;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.GarleRaEntity;

import com.google.firebase.Timestamp;

import com.firebase.geofire.GeoLocation;

import com.firebase.geofire.core.GeoHash;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

import app.map.MountainRegion;

import proto.LocationMessage;

public class UserLocation implements GarleRaEntity {

    public static final String COLLECTION_NAME = "locations";

    public static final String LOCATION_TIME = "locationTime";
    public static final String UPLOADED_TIME = "uploadedTime";

    /**
     * Each new location starts private; access holds the type's name and accessLevel its numeric
     * level.
     */
    public String access = LocationAccessType.PRIVATE.getName();
    public Integer accessLevel = LocationAccessType.PRIVATE.level;
    public List<String> waypoints = new ArrayList<>();
    public Timestamp locationTime;
    public String username;
    public Double latitude;
    public Double longitude;
    public Double altitude;
    public Float accuracy;
    public Float speed;
    public Float bearing;
    public Float batteryLevel;
    public Float mobileSignalLevel;
    public Long wayId;
    public String activityType;
    public String activityTypeEx;
    public Double activityDistance;
    public Double activityElevationGain;
    public Long activityDuration;
    public String geohash;
    public String appPlatform;
    public String appVersion;
    public String photoThumb;
    public List<String> friends;
    public String mapRegion;

    @ServerTimestamp
    public Timestamp uploadedTime;
    @Exclude
    public String uid;

    public UserLocation() {
    }

    /**
     * Sets only time and coordinates; geohash, region and app info stay null.
     */
    public UserLocation(Date time, Double lat, Double lng) {
        this.locationTime = new Timestamp(time);
        this.latitude = lat;
        this.longitude = lng;
    }

    /**
     * Optional readings are copied only when the fix reports them, so missing ones stay null
     * rather than 0.
     */
    public UserLocation(Location loc) {
        this.locationTime = new Timestamp(new Date(loc.getTime()));
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        MountainRegion mountainRegion = MountainRegion.findAt(latitude, longitude);
        if (mountainRegion != null) {
            this.mapRegion = mountainRegion.key;
        }
        if (loc.hasAccuracy()) {
            this.accuracy = loc.getAccuracy();
        }
        if (loc.hasAltitude()) {
            this.altitude = loc.getAltitude();
        }
        if (loc.hasSpeed()) {
            this.speed = loc.getSpeed();
        }
        if (loc.hasBearing()) {
            this.bearing = loc.getBearing();
        }
        // Both were just set from primitive doubles, so unboxing here cannot meet null.
        double lat = latitude;
        double lng = longitude;
        // Out-of-range coordinates, such as a latitude above 90, throw before the geohash is
        // built.
        if (!GeoLocation.coordinatesValid(lat, lng)) {
            throw new IllegalArgumentException("Not a valid geo location: " + lat + ", " + lng);
        }
        // Precision 10 gives a 10-character geohash of the point.
        this.geohash = new GeoHash(lat, lng, 10).getGeoHashString();
        this.appPlatform = "Android";
        this.appVersion = "2.3.32";
    }

    /**
     * Copies from a decoded message, including uid, which the stored document does not carry;
     * activity type, geohash and region are not filled here.
     */
    public UserLocation(LocationMessage proto) {
        this.locationTime = new Timestamp(new Date(proto.getLocationTime()));
        this.latitude = proto.getLatitude();
        this.longitude = proto.getLongitude();
        this.uid = proto.getUid();
        this.username = proto.getUsername();
        this.photoThumb = proto.getPhotoThumb();
        // The has* checks keep unset optional fields null instead of taking the protobuf default
        // of 0.
        if (proto.hasAccuracy()) {
            this.accuracy = proto.getAccuracy();
        }
        if (proto.hasAltitude()) {
            this.altitude = proto.getAltitude();
        }
        if (proto.hasSpeed()) {
            this.speed = proto.getSpeed();
        }
        if (proto.hasBearing()) {
            this.bearing = proto.getBearing();
        }
        if (proto.hasBatteryLevel()) {
            this.batteryLevel = proto.getBatteryLevel();
        }
        if (proto.hasMobileSignalLevel()) {
            this.mobileSignalLevel = proto.getMobileSignalLevel();
        }
        if (proto.hasWayId()) {
            this.wayId = proto.getWayId();
        }
        if (proto.hasActivityDistance()) {
            this.activityDistance = proto.getActivityDistance();
        }
        if (proto.hasActivityElevationGain()) {
            this.activityElevationGain = proto.getActivityElevationGain();
        }
        if (proto.hasActivityDuration()) {
            this.activityDuration = proto.getActivityDuration();
        }
        this.appPlatform = proto.getAppPlatform();
        this.appVersion = proto.getAppVersion();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserLocation)) return false;

        UserLocation u = (UserLocation) o;

        // Objects.equals lets two locations with null uids compare as equal, matching hashCode's 0
        // for a null uid.
        return Objects.equals(uid, u.uid);
    }

    /**
     * Prefers the specific name in activityTypeEx when it resolves to a type; otherwise it falls
     * back to the base name in activityType.
     */
    public ActivityType getActivityType() {
        if (activityTypeEx != null) {
            ActivityType at = ActivityType.forName(activityTypeEx, null);
            if (at != null) {
                return at;
            }
        }
        return ActivityType.forName(activityType);
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * A missing locationTime counts as older than any time; time is in epoch milliseconds.
     */
    public boolean isOlderThan(long time) {
        return (locationTime == null) || (locationTime.toDate().getTime() < time);
    }

    /**
     * Exclude so this derived flag is not stored as a field.
     */
    @Exclude
    public boolean isValid() {
        return (latitude != null && longitude != null);
    }

    /**
     * locationTime, latitude and longitude must be non-null, or the unboxing below throws
     * NullPointerException.
     */
    public LocationMessage toMessage() {
        LocationMessage.Builder builder = LocationMessage.newBuilder();
        long time = locationTime.toDate().getTime();
        builder.setLocationTime(time);
        // Only non-null optional values are set, so the receiver can tell absent from zero through
        // has* checks.
        if (this.uid != null) builder.setUid(this.uid);
        if (this.username != null) builder.setUsername(this.username);
        if (this.photoThumb != null) builder.setPhotoThumb(this.photoThumb);
        double lat = this.latitude;
        builder.setLatitude(lat);
        double lng = this.longitude;
        builder.setLongitude(lng);
        if (this.altitude != null) {
            double value = this.altitude;
            builder.setAltitude(value);
        }
        if (this.accuracy != null) {
            float value = this.accuracy;
            builder.setAccuracy(value);
        }
        if (this.speed != null) {
            float value = this.speed;
            builder.setSpeed(value);
        }
        if (this.bearing != null) {
            float value = this.bearing;
            builder.setBearing(value);
        }
        if (this.batteryLevel != null) {
            float value = this.batteryLevel;
            builder.setBatteryLevel(value);
        }
        if (this.mobileSignalLevel != null) {
            float value = this.mobileSignalLevel;
            builder.setMobileSignalLevel(value);
        }
        if (this.wayId != null) {
            long value = this.wayId;
            builder.setWayId(value);
        }
        if (this.activityDistance != null) {
            double value = this.activityDistance;
            builder.setActivityDistance(value);
        }
        if (this.activityElevationGain != null) {
            double value = this.activityElevationGain;
            builder.setActivityElevationGain(value);
        }
        if (this.activityDuration != null) {
            long value = this.activityDuration;
            builder.setActivityDuration(value);
        }
        // These two are passed with no null check, and protobuf string setters throw on null, so
        // both must be set.
        builder.setAppPlatform(this.appPlatform);
        builder.setAppVersion(this.appVersion);
        return (LocationMessage) builder.build();
    }

    /**
     * For a type that is its own base, only activityType is set and activityTypeEx is cleared; for
     * a subtype X of BICYCLE, activityType is "BICYCLE" and activityTypeEx is "X". type must be
     * non-null.
     */
    public void setActivityType(ActivityType type) {
        ActivityType base = type.getBaseType();
        this.activityType = base.name();
        this.activityTypeEx = base != type ? type.name() : null;
    }
}
