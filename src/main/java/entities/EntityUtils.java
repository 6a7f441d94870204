/*
 * A static-only helper with a private constructor, so it is never instantiated, that copies an OSM
 * element's indexed tags into a fresh HashMap.
 */
package entities;

import java.util.HashMap;
import java.util.Map;

import osm.OsmElement;
import osm.Tag;

/**
 * Helpers for OSM entities.
 */
public class EntityUtils {

    private EntityUtils() {
    }

    /**
     * The entity's tags as a key to value map; a later tag with the same key replaces an earlier
     * one.
     */
    public static Map<String, String> getTags(OsmElement entity) {
        Map<String, String> tags = new HashMap<>();
        // An element with no tags gives an empty map, never null.
        for (int i = 0; i < entity.getNumberOfTags(); i++) {
            Tag tag = entity.getTag(i);
            tags.put(tag.getKey(), tag.getValue());
        }
        return tags;
    }
}
