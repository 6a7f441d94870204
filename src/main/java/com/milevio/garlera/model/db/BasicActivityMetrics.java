/*
 * Plain holder of an activity's summary numbers; the type is stored as a name string and turned
 * into an ActivityType on read through ActivityType.forName.
 */
package com.milevio.garlera.model.db;

import com.milevio.garlera.model.ActivityType;

public class BasicActivityMetrics {
    public String activityType;
    public Long departure;
    public Long arrival;

    public double distance;
    public double elevationGain;
    public double elevationLoss;
    public long duration;
    public int sacScale = -1;
    public int calories;
    public Integer steps;

    public ActivityType getActivityType() {
        return ActivityType.forName(activityType);
    }
}
