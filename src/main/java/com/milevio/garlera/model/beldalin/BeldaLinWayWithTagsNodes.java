/*
 * Adds node rows to the tag wrapper and overrides the node accessors, so the way reports both its
 * tags and its nodes. As in BeldaLinWayWithNodes, the node list is sorted by index lazily and only
 * once, on the first call to getNodes or getNumberOfNodes.
 */
package com.milevio.garlera.model.beldalin;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BeldaLinWayWithTagsNodes extends BeldaLinWayWithTags {
    public List<BeldaLinWayNode> nodes;
    private boolean sorted = false;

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
