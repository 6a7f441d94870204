/*
 * Planned route with name, region, optional departure and precomputed statistics, kept in sync
 * through SynchronizableEntity; its waypoints are held apart and joined in
 * SavedRouteWithWayPoints. Activity type is stored as an enum name defaulting to HIKE, and
 * equality uses routeId alone.
 */
package com.milevio.garlera.model.db;

import com.milevio.garlera.model.ActivityType;

import java.util.Objects;

public class SavedRoute extends SynchronizableEntity {

    public long routeId;

    public String name;
    public String mapRegion;
    public Long plannedDeparture;

    /**
     * Statistics
     */
    public double distance;
    public double elevationGain;
    public double elevationLoss;
    /**
     * An int here, while the activity classes keep duration as a long.
     */
    public int duration;
    /**
     * There is no -1 default here, so a route made with the id constructor reports 0.
     */
    public int sacScale;
    public int calories;

    public String activityType = ActivityType.HIKE.name();


    public SavedRoute(String name, String mapRegion, double distance, double elevationGain, double elevationLoss, int duration, int sacScale) {
        this.name = name;
        this.mapRegion = mapRegion;
        this.distance = distance;
        this.elevationGain = elevationGain;
        this.elevationLoss = elevationLoss;
        this.duration = duration;
        this.sacScale = sacScale;
    }

    public SavedRoute(long routeId) {
        this.routeId = routeId;
    }


    /**
     * Parses the stored name through ActivityType.forName.
     */
    public ActivityType getActivityType() {
        return ActivityType.forName(activityType);
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType.name();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SavedRoute that = (SavedRoute) o;
        return routeId == that.routeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeId);
    }
}
