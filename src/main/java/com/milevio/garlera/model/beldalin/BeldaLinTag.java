/*
 * Base tag row holding the owning entity id, the key and the value, exposed as a Tag.
 */
package com.milevio.garlera.model.beldalin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osm.Tag;

public abstract class BeldaLinTag implements Tag {

    public long entityId;
    public String key;
    public String value;

    public BeldaLinTag(long entityId, String key, String value) {
        this.entityId = entityId;
        this.key = key;
        this.value = value;
    }

    public BeldaLinTag() {
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Later tags overwrite earlier ones with the same key, so [a=1, a=2] gives {a=2}; an empty
     * list gives an empty map.
     */
    public static Map<String, String> tagsAsMap(List<? extends BeldaLinTag> tags) {
        Map<String, String> map = new HashMap<>();
        for (BeldaLinTag tag : tags) {
            map.put(tag.key, tag.value);
        }
        return map;
    }
}
