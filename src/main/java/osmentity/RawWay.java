/*
 * PbfReader passes the node ids after delta decoding, so these are absolute ids. getNodeId throws
 * ArrayIndexOutOfBoundsException for an index out of range.
 */
package osmentity;

import java.util.List;

import osm.ElementType;
import osm.OsmWay;
import osm.Tag;

/**
 * A way read from a region file, with the ids of its nodes in order.
 */
public class RawWay extends RawEntity implements OsmWay {

    public final long[] nodeIds;

    public RawWay(long id, List<? extends Tag> tags, long[] nodeIds) {
        super(id, tags);
        this.nodeIds = nodeIds;
    }

    @Override
    public ElementType getType() {
        return ElementType.Way;
    }

    @Override
    public int getNumberOfNodes() {
        return nodeIds.length;
    }

    @Override
    public long getNodeId(int index) {
        return nodeIds[index];
    }
}
