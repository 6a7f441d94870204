/*
 * Maps a saved place in the Firestore "saved_places" collection, holding its map region and
 * planned arrival on top of SynchronizedEntity's two timestamps.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;

import com.google.firebase.firestore.Exclude;

public class SavedPlaceFB extends SynchronizedEntity {
    public static final String COLLECTION_NAME = "saved_places";

    @Exclude
    public String placeId;
    public String mapRegion;
    public Timestamp plannedArrival;

    /**
     * Both superclass timestamps come from the same Timestamp.f() call pattern.
     */
    public SavedPlaceFB() {
        super(Timestamp.now(), Timestamp.now());
    }

    public SavedPlaceFB(final String poiId, final String mapRegion, final Date datePlanned, final Date dateModified) {
        // Wraps both dates as Timestamps for the superclass, with the planned date first. The
        // place id is @Exclude, so it stays out of the stored fields.
        super(new Timestamp(datePlanned), new Timestamp(dateModified));
        this.placeId = poiId;
        this.mapRegion = mapRegion;
    }
}
