/*
 * Firestore model for an entry in the featured_places collection: an id, a map region and a
 * thumbnail reference.
 */
package com.milevio.garlera.model.firestore;

public class FeaturedPlace {
    public static final String COLLECTION_NAME = "featured_places";

    public String id;
    public String mapRegion;
    public String thumb;

    /**
     * Empty constructor used by Firestore when it builds objects from documents.
     */
    public FeaturedPlace() {
    }

    public FeaturedPlace(String id, String mapRegion, String thumb) {
        this.id = id;
        this.mapRegion = mapRegion;
        this.thumb = thumb;
    }
}
