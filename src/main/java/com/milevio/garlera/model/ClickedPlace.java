/*
 * Holds one tapped place. Equality and hashing read placeId alone, so two instances with the same
 * id but different names or types are equal, and a set keeps only one of them.
 */
package com.milevio.garlera.model;

import java.util.Objects;

/**
 * A place tapped on the map, as read from the feature properties: the place id, its localized name
 * and the PlaceType name. Equality and hashing use only placeId.
 */
public class ClickedPlace implements GarleRaEntity {

    public String placeId;
    public String name;
    public String placeType;

    public ClickedPlace(String placeId, String name, String placeType) {
        this.placeId = placeId;
        this.name = name;
        this.placeType = placeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a
        // ClickedPlace.
        if (o == null || getClass() != o.getClass()) return false;
        ClickedPlace that = (ClickedPlace) o;
        return Objects.equals(placeId, that.placeId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(placeId);
    }
}
