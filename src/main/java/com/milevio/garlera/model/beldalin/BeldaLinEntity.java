/*
 * Shared fields for stored map entities. BeldaLinNode and BeldaLinRelation extend it. The
 * no-argument constructor leaves every field at its default, for code that assigns the public
 * fields directly.
 */
package com.milevio.garlera.model.beldalin;

public abstract class BeldaLinEntity {
    public long id;
    public long timestamp;
    public String mapRegion;
    public String geoJson;
    public String placeType;
    public int tagsCount;
    public String name;
    public String wikipedia;

    public BeldaLinEntity(long id, long timestamp, String mapRegion) {
        this.id = id;
        this.timestamp = timestamp;
        this.mapRegion = mapRegion;
    }

    public BeldaLinEntity() {
    }
}
