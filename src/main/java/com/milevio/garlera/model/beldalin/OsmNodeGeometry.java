/*
 * A node with coordinates, altitude and id, built on GeoPointNode and presented as an OSM node
 * with no tags and no metadata. The constructor unboxes the altitude, so a null altitude throws a
 * NullPointerException, which is why hasAltitude can report true in every case.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.OsmNodeAltitude;

import java.util.Collections;

import osm.ElementType;
import osm.Metadata;
import osm.Tag;

public class OsmNodeGeometry extends GeoPointNode implements OsmNodeAltitude {
    public OsmNodeGeometry(double latitude, double longitude, Double altitude, long id) {
        super(latitude, longitude, altitude.doubleValue(), id);
        // Sets an empty tag map, in line with getNumberOfTags returning 0.
        setTags(Collections.emptyMap());
    }

    @Override
    public boolean hasAltitude() {
        return true;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }

    @Override
    public int getNumberOfTags() {
        return 0;
    }

    @Override
    public Tag getTag(int n) {
        return null;
    }

    @Override
    public ElementType getType() {
        return ElementType.Node;
    }
}
