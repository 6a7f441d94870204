/*
 * Adapts a BeldaLinWay and its tag rows to OsmWay, exposing the id and tags while reporting zero
 * nodes and no metadata.
 */
package com.milevio.garlera.model.beldalin;

import java.util.List;
import java.util.Map;

import osm.ElementType;
import osm.Metadata;
import osm.OsmWay;
import osm.Tag;

import tags.TagMaps;

public class BeldaLinWayWithTags implements OsmWay {
    public BeldaLinWay way;
    public List<BeldaLinWayTag> tags;

    @Override
    public long getId() {
        return way.id;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }

    @Override
    public long getNodeId(int n) {
        return 0;
    }

    @Override
    public int getNumberOfNodes() {
        return 0;
    }

    @Override
    public int getNumberOfTags() {
        return tags.size();
    }

    @Override
    public Tag getTag(int n) {
        return tags.get(n);
    }

    /**
     * Hands this wrapper to TagMaps.toMap, which receives the tags through the OsmWay accessors
     * above.
     */
    public Map<String, String> getTags() {
        return TagMaps.toMap(this);
    }

    @Override
    public ElementType getType() {
        return ElementType.Way;
    }
}
