/*
 * Record of a place the user viewed, with display name, image links and view time, kept in sync
 * through SynchronizableEntity.
 */
package com.milevio.garlera.model.db;

import java.util.Objects;

public class ViewedPlace extends SynchronizableEntity {

    public String placeId;
    public String name;
    public String imageUrl;
    public String thumbnailUrl;


    public String mapRegion;
    public Long viewedDate;

    public ViewedPlace(String placeId, String mapRegion, Long viewedDate) {
        this.placeId = placeId;
        this.mapRegion = mapRegion;
        this.viewedDate = viewedDate;
    }

    /**
     * Identity is placeId alone, so views of the same place at different times are equal, unlike
     * SavedPlace.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewedPlace that = (ViewedPlace) o;
        return Objects.equals(placeId, that.placeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placeId);
    }
}
