/*
 * Read-only view of a recorded activity, implemented by RecordedActivity and used by code such as
 * RecordedActivity.summary that needs only metrics, region, status and list-valued fields. Getters
 * marked @Exclude are kept out of Firestore serialization.
 */
package com.milevio.garlera.model.db;

import com.milevio.garlera.model.ActivityType;

import subscriptions.ActivityType2;

import java.util.List;

import com.google.firebase.firestore.Exclude;

import app.map.MountainRegion;

public interface IActivity {
    /**
     * The flags are separate bits, so both fit in one mask: 0x01 | 0x02 = 0x03.
     */
    int FLAG_IMPORTED = 0x01;
    int FLAG_BAROMETRIC_ALTITUDE = 0x02;

    boolean hasFlag(long flag);

    String getName();

    MountainRegion getMapRegion();

    ActivityType getActivityType();


    double getDistance();

    @Exclude
    Integer getAppVersion();

    Long getDeparture();

    Long getArrival();

    long getClockDuration();

    long getDuration();

    int getSacScale();

    int getCalories();

    Float getBackpackWeight();

    double getElevationGain();

    double getElevationLoss();

    String getUid();

    String getDescription();

    Float getMetAverage();

    Float getMetMax();

    Float getHrAverage();

    Float getHrMax();

    String getTimezone();

    Integer getSteps();

    String getMobileOperator();

    boolean hasPhotos();

    /**
     * List of IDs
     */
    @Exclude
    List<String> getPhotoIds();

    RecordedActivity.ActivityStatus getActivityStatus();

    @Exclude
    List<String> getNearbyUsersIds();

    double getAvgSpeed();

    boolean hasSubscriptions();

    boolean hasSubscription(ActivityType2 subscription);

    @Exclude
    List<String> getSubscriptions();
}
