/*
 * Records that a place was viewed, in the "viewed_places" collection, with the sync timestamps of
 * its base class.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;

public class ViewedPlaceFB extends SynchronizedEntity {

    public static final String COLLECTION_NAME = "viewed_places";

    public String placeId;
    public String name;
    public String mapRegion;
    public Timestamp viewedDate;

    /**
     * Sets the modified time to now; when Firestore reads a document, it then sets the fields from
     * the stored values.
     */
    public ViewedPlaceFB() {
        super(Timestamp.now(), Timestamp.now());
    }

    public ViewedPlaceFB(String placeId, String mapRegion, Date viewedDate, String name, Date createdDate, Date modifiedDate) {
        super(new Timestamp(createdDate), new Timestamp(modifiedDate));
        this.placeId = placeId;
        this.mapRegion = mapRegion;
        this.viewedDate = new Timestamp(viewedDate);
        this.name = name;
    }
}
