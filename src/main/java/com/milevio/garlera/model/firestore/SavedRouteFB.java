/*
 * Holds a saved route's figures, name, activity type, map region and planned departure.
 * activityType is stored as an ActivityType name and is HIKE unless changed, and the two
 * timestamps go to SynchronizedEntity.
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.model.ActivityType;

import com.google.firebase.Timestamp;

public class SavedRouteFB extends SynchronizedEntity {
    public double distance;
    public int duration;
    public int calories;
    public int sacScale;
    public double elevationGain;
    public double elevationLoss;
    public String name;
    public String activityType = ActivityType.HIKE.name();
    public String mapRegion;
    public Long plannedDeparture;

    public SavedRouteFB(Timestamp modified, Timestamp created) {
        super(modified, created);
    }
}
