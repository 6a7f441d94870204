/*
 * Photo models a photo document in the Firestore "photos" collection. Its public fields and
 * getter/setter pairs are what Firestore's class mapper reads and writes, while @Exclude members
 * stay out of the stored document. Every constructor starts a photo with FRIENDS access, the
 * current time as date and empty id lists. setLocation keeps latitude, longitude and geohash
 * together, and setAccessLevel keeps the access name and numeric level in step. Identity comes
 * from the id and author inherited from PhotoReferenceData.
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.model.LocationAccessType;

import app.map.MountainRegion;

import com.firebase.geofire.GeoLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

public class Photo extends PhotoReferenceData {
    /**
     * Collection and field names are kept as constants so that queries and updates use the same
     * keys as the mapped fields, for example "ways" for the list behind getWays.
     */
    public static final String COLLECTION_NAME = "photos";
    public static final String FIELD_ACCESS = "access";
    public static final String FIELD_ACCESS_LEVEL = "accessLevel";
    public static final String FIELD_ACTIVITIES = "activities";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_FACES_COUNT = "facesCount";
    public static final String FIELD_GEOHASH = "geohash";
    public static final String FIELD_LABELS = "labels";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_LONGITUDE = "longitude";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_PLACE_IDS = "placeIds";
    public static final String FIELD_UPLOADED = "uploaded";
    public static final String FIELD_WAYS_IDS = "ways";
    public static final String LOCATION_SOURCE_ACTIVITY = "activity";
    public static final String LOCATION_SOURCE_EXIF = "exif";
    public static final String LOCATION_SOURCE_GPS = "gps";
    public static final String LOCATION_SOURCE_MANUAL = "manual";
    public Double altitude;
    public String description;
    private Integer facesCount;
    public String geohash;
    public int height;
    public Double latitude;
    public String locationSource;
    public Double longitude;
    public String mapRegion;
    private Float temperature;
    /**
     * Firestore fills this with the server's time when the document is written while the field is
     * null.
     */
    @ServerTimestamp
    public Date uploaded;
    public int width;
    private Float windDir;
    private Float windGusts;
    private Float windSpeed;
    private Float windchill;
    public String access;
    public Integer accessLevel;
    private List<String> activities;
    public Date date;
    private List<Long> ways;
    public String name;
    private List<String> placeIds;
    private List<String> usersIds;
    private List<String> labels;

    /**
     * Sets both coordinates and derives a 10-character geohash from them.
     * GeoLocation.coordinatesValid accepts latitude within ±90 and longitude within ±180, and
     * anything else ends in IllegalArgumentException. The coordinates are assigned before the
     * check, so after the exception they hold the rejected values while geohash keeps its old one.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (GeoLocation.coordinatesValid(latitude, longitude)) {
            this.geohash = new com.firebase.geofire.core.GeoHash(latitude, longitude, 10).getGeoHashString();
        } else {
            throw new IllegalArgumentException("Not a valid geo location: " + latitude + ", " + longitude);
        }
    }

    @Exclude
    public void setMapRegion(MountainRegion region) {
        this.mapRegion = region != null ? region.key : null;
    }

    /**
     * Firestore's mapper uses this no-argument constructor when turning a document into a Photo;
     * any field the document holds overwrites the default set here.
     */
    public Photo() {
        this.access = LocationAccessType.FRIENDS.getName();
        this.accessLevel = LocationAccessType.FRIENDS.level;
        this.date = new Date();
        this.ways = new ArrayList<>();
        this.placeIds = new ArrayList<>();
        this.usersIds = new ArrayList<>();
        this.activities = new ArrayList<>();
        this.labels = new ArrayList<>();
    }

    public Photo(final String name) {
        this.access = LocationAccessType.FRIENDS.getName();
        this.accessLevel = LocationAccessType.FRIENDS.level;
        this.date = new Date();
        this.ways = new ArrayList<>();
        this.placeIds = new ArrayList<>();
        this.usersIds = new ArrayList<>();
        this.activities = new ArrayList<>();
        this.labels = new ArrayList<>();
        this.name = name;
    }

    /**
     * Passes id and author up to PhotoReferenceData, where equals and hashCode depend on them; the
     * other two constructors leave both null.
     */
    public Photo(String id, String author) {
        super(id, author);
        this.access = LocationAccessType.FRIENDS.getName();
        this.accessLevel = LocationAccessType.FRIENDS.level;
        this.date = new Date();
        this.ways = new ArrayList<>();
        this.placeIds = new ArrayList<>();
        this.usersIds = new ArrayList<>();
        this.activities = new ArrayList<>();
        this.labels = new ArrayList<>();
    }

    /**
     * Derives the storage object name from a photo id: id "p1" gives "p1.jpg" here and
     * "p1_thumb.jpg" from getThumbReference.
     */
    public static String getFullReference(final String photoId) {
        return String.format("%s.jpg", photoId);
    }

    public static String getThumbReference(final String photoId) {
        return String.format("%s_thumb.jpg", photoId);
    }

    /**
     * Skips a value already in the list, so activities holds no duplicates; removeActivity removes
     * one occurrence.
     */
    public void addActivity(final String activity) {
        if (activities.contains(activity)) return;
        activities.add(activity);
    }

    public boolean canBePublished() {
        // A photo can be published only when a face count has been set and it is either zero or at
        // least five: null or 1 to 4 give false, while 0 or 5 give true.
        return facesCount != null && (facesCount == 0 || facesCount >= 5);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // A Photo is equal only to another Photo with the same id and author. Location, access and
        // every other field are ignored, matching hashCode.
        if (!(o instanceof Photo)) return false;

        PhotoReferenceData photo = (PhotoReferenceData) o;

        if (!id.equals(photo.id)) return false;
        return author.equals(photo.author);
    }

    public List<String> getActivities() {
        // Returns a read-only view, so changes must go through addActivity and removeActivity.
        return Collections.unmodifiableList(activities);
    }

    public Double getAltitude() {
        return altitude;
    }

    public Integer getFacesCount() {
        return facesCount;
    }

    @Exclude
    public String getFullReference() {
        return getFullReference(id);
    }

    public GeoPoint getGeoPoint() {
        // Returns null unless both coordinates are set; hasLocation relies on that null.
        if (this.latitude != null && this.longitude != null) {
            return new GeoPoint(this.latitude, this.longitude);
        } else return null;
    }

    public String getGeohash() {
        return this.geohash;
    }

    public List<String> getLabels() {
        // Unlike getActivities, this and the other list getters hand out the live list, so a
        // caller's changes alter the photo.
        return labels;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public List<String> getPlaceIds() {
        return placeIds;
    }

    public Float getTemperature() {
        return temperature;
    }

    @Exclude
    public String getThumbReference() {
        return getThumbReference(id);
    }

    public List<String> getUsersIds() {
        return usersIds;
    }

    public List<Long> getWays() {
        return ways;
    }

    public Float getWindDir() {
        return windDir;
    }

    public Float getWindGusts() {
        return windGusts;
    }

    public Float getWindSpeed() {
        return windSpeed;
    }

    public Float getWindchill() {
        return windchill;
    }

    public boolean hasAltitude() {
        return altitude != null;
    }

    public boolean hasLocation() {
        return getGeoPoint() != null;
    }

    public boolean hasPlacesOrWays() {
        return !placeIds.isEmpty() || !ways.isEmpty();
    }

    public boolean hasTemperature() {
        return temperature != null;
    }

    public boolean hasWindChill() {
        return windchill != null;
    }

    public boolean hasWindGusts() {
        return windGusts != null;
    }

    public boolean hasWindSpeed() {
        return windSpeed != null;
    }

    @Override
    public int hashCode() {
        // Combines id and author the same way PhotoReferenceData.hashCode does, which keeps the
        // hash consistent with equals.
        int result = id.hashCode();
        result = 31 * result + author.hashCode();
        return result;
    }

    @Exclude
    public boolean isPublic() {
        // Decides from the numeric accessLevel alone, not from the access name. The photo counts
        // as public at PUBLIC's level or any higher one.
        return accessLevel >= LocationAccessType.PUBLIC.level;
    }

    public void removeActivity(final String activity) {
        activities.remove(activity);
    }

    @Exclude
    public void setAccessLevel(final LocationAccessType accessLevel) {
        // Writes the name and the level together, so the stored fields access and accessLevel
        // describe the same LocationAccessType.
        this.access = accessLevel.getName();
        this.accessLevel = accessLevel.level;
    }

    public void setAltitude(final Double altitude) {
        this.altitude = altitude;
    }

    public void setFacesCount(Integer facesCount) {
        this.facesCount = facesCount;
    }

    public void setLabels(List<String> labels) {
        // Keeps the caller's list itself, whereas setPlaceIds and setWays copy into the existing
        // list.
        this.labels = labels;
    }

    public void setPlaceIds(List<String> placeIds) {
        // Replaces the contents of the list created in the constructor rather than the reference,
        // so later changes to the argument do not reach the photo.
        this.placeIds.clear();
        this.placeIds.addAll(placeIds);
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    public void setWays(List<Long> ways) {
        this.ways.clear();
        this.ways.addAll(ways);
    }

    public void setWindDir(Float windDir) {
        this.windDir = windDir;
    }

    public void setWindGusts(Float windGusts) {
        this.windGusts = windGusts;
    }

    public void setWindSpeed(Float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindchill(Float windchill) {
        this.windchill = windchill;
    }

    public static final class DateComparator implements Comparator<Photo> {
        @Override
        public int compare(Photo o1, Photo o2) {
            // Orders photos newest first because the arguments are swapped in Long.compare: for o1
            // dated 2000 ms and o2 dated 1000 ms it returns a negative value, so o1 sorts first.
            final long d1Seconds = o1.date.getTime();
            final long d2Seconds = o2.date.getTime();
            return Long.compare(d2Seconds, d1Seconds);
        }
    }
}
