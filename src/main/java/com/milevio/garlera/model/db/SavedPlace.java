/*
 * Place the user saved, optionally with a planned arrival time and map region, kept in sync
 * through SynchronizableEntity.
 */
package com.milevio.garlera.model.db;

import java.util.Objects;

public class SavedPlace extends SynchronizableEntity {


    public String placeId;


    public Long plannedArrival;
    public String mapRegion;

    public SavedPlace(String placeId) {
        this.placeId = placeId;
    }

    public SavedPlace(String placeId, String mapRegion) {
        this.placeId = placeId;
        this.mapRegion = mapRegion;
    }

    /**
     * Uses instanceof, so subclasses can compare equal; the same place with two different planned
     * arrivals counts as two entries, while two null arrivals match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SavedPlace)) return false;
        SavedPlace that = (SavedPlace) o;
        if (!placeId.equals(that.placeId)) return false;
        return Objects.equals(plannedArrival, that.plannedArrival);
    }

    /**
     * placeId must be non-null here and in equals, since both dereference it.
     */
    @Override
    public int hashCode() {
        int result = placeId.hashCode();
        result = 31 * result + (plannedArrival != null ? plannedArrival.hashCode() : 0);
        return result;
    }
}
