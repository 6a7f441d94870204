/*
 * Adapts a stored BeldaLinNode to OsmNodeAltitude, reporting no tags and no metadata. Id,
 * coordinates and altitude are read from the wrapped node field, which must be set before any
 * getter runs.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.model.OsmNodeAltitude;

import osm.ElementType;
import osm.Metadata;
import osm.Tag;

public class BeldaLinNodeEmptyTags implements OsmNodeAltitude {

    public BeldaLinNode node;

    @Override
    public int getNumberOfTags() {
        return 0;
    }

    @Override
    public Tag getTag(int index) {
        return null;
    }

    /**
     * Unboxes srtmAltitude, so it throws NullPointerException when hasAltitude() is false; check
     * hasAltitude first, as Converter.highwayToWay does.
     */
    @Override
    public double getAltitude() {
        return node.srtmAltitude;
    }

    @Override
    public long getId() {
        return node.id;
    }

    @Override
    public ElementType getType() {
        return ElementType.Node;
    }

    @Override
    public double getLatitude() {
        return node.latitude;
    }

    @Override
    public double getLongitude() {
        return node.longitude;
    }

    @Override
    public boolean hasAltitude() {
        return node.srtmAltitude != null;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }
}
