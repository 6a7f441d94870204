/*
 * Adapts a BeldaLinWay and its node rows to the OsmWay interface, exposing the way id and node ids
 * but no tags and no metadata. The node rows are sorted by index lazily and only once, the first
 * time getNodes or getNumberOfNodes is called.
 */
package com.milevio.garlera.model.beldalin;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import osm.ElementType;
import osm.Metadata;
import osm.OsmWay;
import osm.Tag;

public class BeldaLinWayWithNodes implements OsmWay {
    public BeldaLinWay way;
    public List<BeldaLinWayNode> nodes;
    /**
     * Once set, the list is never sorted again, so assigning a new unsorted nodes list later
     * leaves it in its given order.
     */
    private boolean sorted = false;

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
        return nodes.get(n).nodeId;
    }

    public List<BeldaLinWayNode> getNodes() {
        ensureSorted();
        return nodes;
    }

    @Override
    public int getNumberOfNodes() {
        ensureSorted();
        return nodes.size();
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
        return ElementType.Way;
    }

    /**
     * Sorts the list in place, so nodes must be a modifiable list; rows with equal index keep
     * their relative order because Collections.sort is stable.
     */
    private void ensureSorted() {
        if (sorted) {
            return;
        }
        // This sorts ascending
        Collections.sort(nodes, new Comparator<BeldaLinWayNode>() {
            @Override
            public int compare(BeldaLinWayNode o1, BeldaLinWayNode o2) {
                return Integer.compare(o1.index, o2.index);
            }
        });
        sorted = true;
    }
}
