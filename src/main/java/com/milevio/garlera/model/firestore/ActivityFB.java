/*
 * Firestore document model for a recorded activity, implementing IActivity so it can be read like
 * any other activity. Public fields map to document fields, while @Exclude members are kept out of
 * the document. Departure and arrival are stored as Timestamps, and the getters convert them to
 * epoch milliseconds. setDeparture derives the same calendar fields that are kept for local
 * visits. Two instances are equal when both id and uid match.
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.db.RecordedActivity;

import app.map.MountainRegion;

import subscriptions.ActivityType2;

import com.google.firebase.Timestamp;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.firebase.firestore.Exclude;

public class ActivityFB extends SynchronizedEntity implements IActivity {
    /**
     * These constants equal the names of the departure, arrival and photos fields below.
     */
    public static final String FIELD_DEPARTURE = "departure";
    public static final String FIELD_ARRIVAL = "arrival";
    public static final String FIELD_PHOTOS = "photos";

    public static final String COLLECTION_NAME = "activities";
    public static final String DATA_FILE = "data.pbf";
    public static final String NEARBY_FILE = "nearby.pbf";
    public static final String MAP_SNAPSHOT_FILE = "snapshot.jpg";

    public Timestamp departure;
    public Timestamp arrival;

    /**
     * Excluded, so it is neither written to nor read from the document's fields.
     */
    @Exclude
    public String id;

    public String uid;
    public String name;
    public String mapRegion;

    public Integer dayOfYear;
    public Integer weekOfYear;
    public Integer monthOfYear;
    public Integer year;

    public String timezone;
    public String activityType;
    public String activityTypeEx;

    public Float backpackWeight;
    public double distance;
    public double elevationGain;
    public double elevationLoss;
    public long duration;
    public int calories;

    public Integer mapSnapshotVersion;
    public Integer appVersion;
    public Integer accessLevel;

    public Float metMax;
    public Float metAverage;
    public Float hrMax;
    public Float hrAverage;

    public Integer steps;

    public String description;
    public String weather;
    public List<String> photos;
    public List<String> nearbyUsersIds;
    public List<String> subscriptions;
    public String storageId;

    /**
     * Stays -1 until a scale is assigned.
     */
    public int sacScale = -1;

    /**
     * Stored as the enum name string; getActivityStatus parses it back.
     */
    public String activityStatus = RecordedActivity.ActivityStatus.NEW.name();
    /**
     * Bit mask read by hasFlag; being boxed, it can be null.
     */
    public Long flags = 0L;

    public String platform;
    public String deviceManufacturer;
    public String deviceModel;
    public String mobileOperator;

    @Exclude
    public String path;

    /**
     * Firestore needs a public no-argument constructor to build instances; both base timestamps
     * start at the current time.
     */
    public ActivityFB() {
        super(Timestamp.now(), Timestamp.now());
    }

    public ActivityFB(String uid, String name, String mapRegion, String activityType, Date departure, Date timeAdded) {
        super(new Timestamp(departure), new Timestamp(timeAdded));
        this.uid = uid;
        this.name = name;
        this.mapRegion = mapRegion;
        this.activityType = activityType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityFB that = (ActivityFB) o;
        // id and uid may be null; two nulls compare as equal.
        return Objects.equals(id, that.id) && Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uid);
    }

    /**
     * Also derives year, day, week and month from the default time zone, not from the timezone
     * field; the month is zero-based.
     */
    public void setDeparture(Date departureDate) {
        Calendar departure = Calendar.getInstance();
        departure.setTime(departureDate);

        this.departure = new Timestamp(departureDate);
        this.year = departure.get(Calendar.YEAR);
        this.dayOfYear = departure.get(Calendar.DAY_OF_YEAR);
        this.weekOfYear = departure.get(Calendar.WEEK_OF_YEAR);
        this.monthOfYear = departure.get(Calendar.MONTH);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    @Exclude
    public Long getDeparture() {
        // Epoch milliseconds, or null when no departure is set.
        return departure == null ? null : departure.toDate().getTime();
    }

    @Override
    @Exclude
    public Long getArrival() {
        return arrival == null ? null : arrival.toDate().getTime();
    }

    @Override
    public ActivityType getActivityType() {
        // activityTypeEx wins when it names a known type; forName with a null default returns null
        // otherwise, which falls through to activityType.
        if (activityTypeEx != null) {
            final ActivityType activityType1 = ActivityType.forName(activityTypeEx, null);
            if (activityType1 != null)
                return activityType1;
        }
        return ActivityType.forName(activityType);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public double getAvgSpeed() {
        // Distance per second, with duration taken in milliseconds; 5000 over 1,800,000 ms gives
        // 5000 / 1800 ≈ 2.78. The zero checks avoid dividing by zero and give 0 for empty
        // activities.
        return distance != 0 && duration != 0 ? distance / (duration / 1000.) : 0;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public double getElevationGain() {
        return elevationGain;
    }

    @Override
    public double getElevationLoss() {
        return elevationLoss;
    }

    @Override
    public int getCalories() {
        return calories;
    }

    @Override
    public boolean hasPhotos() {
        return photos != null && !photos.isEmpty();
    }

    @Override
    public Integer getAppVersion() {
        return appVersion;
    }

    @Override
    public MountainRegion getMapRegion() {
        // Null when no region key is stored.
        return mapRegion == null ? null : MountainRegion.findByKey(mapRegion);
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public boolean hasSubscriptions() {
        return subscriptions != null && !subscriptions.isEmpty();
    }

    @Override
    public List<String> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public boolean hasSubscription(ActivityType2 subscription) {
        // Subscriptions are stored as enum name strings, so matching is by name.
        return hasSubscriptions() && getSubscriptions().contains(subscription.name());
    }

    @Override
    public int getSacScale() {
        return sacScale;
    }

    @Override
    public RecordedActivity.ActivityStatus getActivityStatus() {
        // Null or unrecognised status strings fall back to NEW instead of throwing.
        if (activityStatus == null)
            return RecordedActivity.ActivityStatus.NEW;
        try {
            return RecordedActivity.ActivityStatus.valueOf(activityStatus);
        } catch (IllegalArgumentException ignore) {}
        return RecordedActivity.ActivityStatus.NEW;
    }

    @Override
    public boolean hasFlag(long flagMask) {
        // Every bit of the mask must be set: flags 0b0110 passes mask 0b0100 but fails 0b0101. A
        // null flags value fails every mask.
        return flags != null && (flags & flagMask) == flagMask;
    }

    @Override
    public Float getMetMax() {
        return metMax;
    }

    @Override
    public Float getMetAverage() {
        return metAverage;
    }

    @Override
    public Float getHrAverage() {
        return hrAverage;
    }

    @Override
    public Float getHrMax() {
        return hrMax;
    }

    @Override
    public String getMobileOperator() {
        return mobileOperator;
    }

    @Override
    public Float getBackpackWeight() {
        return backpackWeight;
    }

    @Override
    public Integer getSteps() {
        return steps;
    }

    @Exclude
    @Override
    public List<String> getPhotoIds() {
        return photos;
    }

    @Exclude // not synced with database
    @Override
    public List<String> getNearbyUsersIds() {
        // Never returns null, so callers can iterate without checking.
        return nearbyUsersIds == null ? Collections.emptyList() : nearbyUsersIds;
    }

    @Override
    public long getClockDuration() {
        // Wall-clock span from departure to arrival, separate from the stored duration; 08:00 to
        // 12:30 gives 16,200,000 ms, or 0 if either end is missing.
        return getArrival() != null && getDeparture() != null ? getArrival() - getDeparture() : 0;
    }
}
