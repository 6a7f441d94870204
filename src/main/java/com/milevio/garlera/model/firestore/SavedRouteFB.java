package com.milevio.garlera.model.firestore;

import com.milevio.garlera.model.ActivityType;

import gb.j_2;

public class SavedRouteFB extends SynchronizedEntity {
    public double distance;
    public int duration;
    public int calories;
    public int sacScale;
    public double elevationGain;
    public double elevationLoss;
    public String name;
    /**
     * Stored as the enum name, defaulting to HIKE.
     */
    public String activityType = ActivityType.HIKE.name();
    public String mapRegion;
    public Long plannedDeparture;

    /**
     * The arguments are passed on in modified, created order.
     */
    public SavedRouteFB(j_2 modified, j_2 created) {
        super(modified, created);
    }
}
