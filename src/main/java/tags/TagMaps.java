/*
 * Copies an OSM element's indexed tag list into a plain key-value map.
 */
package tags;

import java.util.HashMap;
import java.util.Map;

import osm.OsmElement;
import osm.Tag;

/**
 * Tag access for OSM elements.
 */
public class TagMaps {

    /**
     * A new map of the element's tags, key to value; a later tag with the same key wins.
     */
    public static Map<String, String> toMap(OsmElement element) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < element.getNumberOfTags(); i++) {
            Tag tag = element.getTag(i);
            // An element with no tags yields an empty, mutable map rather than null.
            map.put(tag.getKey(), tag.getValue());
        }
        return map;
    }
}
