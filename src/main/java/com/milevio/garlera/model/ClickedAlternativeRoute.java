/*
 * Holds an alternative route's index, distance and duration. equals and hashCode use only the
 * index, so two objects with the same index but different distance or duration count as the same
 * key in sets and maps, and the one already stored is kept.
 */
package com.milevio.garlera.model;

import java.util.Objects;

public class ClickedAlternativeRoute implements GarleRaEntity {

    public int alternativeRouteIndex;
    public double distance;
    public long duration;

    public ClickedAlternativeRoute(int alternativeRouteIndex, double distance, long duration) {
        this.alternativeRouteIndex = alternativeRouteIndex;
        this.distance = distance;
        this.duration = duration;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClickedAlternativeRoute that = (ClickedAlternativeRoute) o;
        return alternativeRouteIndex == that.alternativeRouteIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(alternativeRouteIndex);
    }
}
