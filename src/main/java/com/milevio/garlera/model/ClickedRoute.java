/*
 * Describes a clicked route by id, color, name, activity type, total length and OSMC symbol.
 * Identity is routeId alone, so equals ignores every other field and hashCode hashes only the id,
 * which keeps equal objects in the same hash bucket. Unlike ClickedWay, equals requires exactly
 * the same runtime class.
 */
package com.milevio.garlera.model;

import java.util.Objects;

public class ClickedRoute implements GarleRaEntity {

    public long routeId;
    public int color;
    public String name;
    public ActivityType activityType;
    public double totalLength;
    public String osmcSymbol;

    public ClickedRoute(long routeId, int color, String name, ActivityType activityType, double totalLength, String osmcSymbol) {
        this.routeId = routeId;
        this.color = color;
        this.name = name;
        this.activityType = activityType;
        this.totalLength = totalLength;
        this.osmcSymbol = osmcSymbol;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClickedRoute that = (ClickedRoute) o;
        return routeId == that.routeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeId);
    }
}
