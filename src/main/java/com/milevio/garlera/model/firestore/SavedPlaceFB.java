package com.milevio.garlera.model.firestore;

import gb.j_2;

import java.util.Date;

import oc.g_2;

public class SavedPlaceFB extends SynchronizedEntity {
    public static final String COLLECTION_NAME = "saved_places";

    @g_2
    public String placeId;
    public String mapRegion;
    public j_2 plannedArrival;

    /**
     * Both superclass timestamps come from the same j_2.f() call pattern.
     */
    public SavedPlaceFB() {
        super(j_2.f(), j_2.f());
    }

    /**
     * datePlanned goes to the superclass as its first timestamp; plannedArrival is left unset.
     */
    public SavedPlaceFB(final String poiId, final String mapRegion, final Date datePlanned, final Date dateModified) {
        super(new j_2(datePlanned), new j_2(dateModified));
        this.placeId = poiId;
        this.mapRegion = mapRegion;
    }
}
