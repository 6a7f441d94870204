/*
 * Decides from node ids and tags whether an OSM way counts as an area.
 */
package tagging;

import java.util.Map;

import osm.OsmWay;
import tags.TagMaps;

/**
 * Tag rules for OSM ways.
 */
public class TagUtils {

    /**
     * A way is an area when it is closed (it ends at its first node, with at least four nodes),
     * has tags and is not tagged area=no, as Place.isArea decides for places.
     */
    public static boolean isArea(OsmWay way) {
        int count = way.getNumberOfNodes();
        // Nodes 1,2,3,1 pass; 1,2,1 fails on the count, and 1,2,3,4 fails for not closing. A tag
        // area=No also rejects the way, since the comparison ignores case.
        if (count < 4 || way.getNodeId(0) != way.getNodeId(count - 1)) {
            return false;
        }
        Map<String, String> tags = TagMaps.toMap(way);
        return !tags.isEmpty() && !"no".equalsIgnoreCase(tags.get("area"));
    }
}
