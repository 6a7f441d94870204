/*
 * Snapshot of an activity's running totals, keyed by activityId. The constructor stamps
 * modifiedTimestamp with the current time. Equality and hashing use activityId alone, so two
 * snapshots of one activity collide in sets and maps.
 */
package com.milevio.garlera.model.db;

import java.util.Objects;

public class ActivityProgress {
    public long activityId;
    public double distance;
    public String mapRegion;

    public long arrival;

    public double elevationGain;
    public double elevationLoss;
    public long duration;
    /**
     * -1 marks an unset difficulty, matching the >= 0 check in RecordedActivity.summary.
     */
    public int sacScale = -1;
    public int calories;
    public Integer steps;
    public String mobileOperator;

    public Float metAverage;
    public Float metMax;
    public Float hrAverage;

    /**
     * Set only in the constructor; later field changes here do not update it.
     */
    public long modifiedTimestamp;

    public ActivityProgress(long activityId, long arrival) {
        this.activityId = activityId;
        this.arrival = arrival;
        this.modifiedTimestamp = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityProgress that = (ActivityProgress) o;
        return activityId == that.activityId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(activityId);
    }

    /**
     * Leaves out metAverage, metMax, hrAverage and modifiedTimestamp.
     */
    @Override
    public String toString() {
        return "ActivityProgress{" +
                "activityId=" + activityId +
                ", distance=" + distance +
                ", mapRegion='" + mapRegion + '\'' +
                ", arrival=" + arrival +
                ", elevationGain=" + elevationGain +
                ", elevationLoss=" + elevationLoss +
                ", duration=" + duration +
                ", sacScale=" + sacScale +
                ", calories=" + calories +
                ", steps=" + steps +
                ", mobileOperator='" + mobileOperator + '\'' +
                '}';
    }
}
