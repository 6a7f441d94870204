/*
 * Wraps an OsmWay with a replacement node list. Node count and node ids come from simplifiedNodes,
 * while id, metadata, tags and type are passed through from the original way.
 */
package com.milevio.garlera.model.beldalin;

import java.util.List;

import osm.ElementType;
import osm.Metadata;
import osm.OsmNode;
import osm.OsmWay;
import osm.Tag;

public class OsmSimplifiedWay implements OsmWay {
    public final OsmWay osmWay;
    public final List<OsmNode> simplifiedNodes;

    public OsmSimplifiedWay(OsmWay osmWay, List<OsmNode> simplifiedNodes) {
        this.osmWay = osmWay;
        this.simplifiedNodes = simplifiedNodes;
    }

    @Override
    public long getId() {
        return osmWay.getId();
    }

    @Override
    public Metadata getMetadata() {
        return osmWay.getMetadata();
    }

    @Override
    public long getNodeId(int n) {
        return simplifiedNodes.get(n).getId();
    }

    @Override
    public int getNumberOfNodes() {
        return simplifiedNodes.size();
    }

    @Override
    public int getNumberOfTags() {
        return osmWay.getNumberOfTags();
    }

    @Override
    public Tag getTag(int n) {
        return osmWay.getTag(n);
    }

    @Override
    public ElementType getType() {
        return osmWay.getType();
    }
}
