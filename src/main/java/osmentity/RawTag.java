/*
 * PbfReader fills both strings from the block's string table by index.
 */
package osmentity;

import osm.Tag;

/**
 * A key and value pair read from a region file.
 */
public class RawTag implements Tag {

    public final String key;
    public final String value;

    public RawTag(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
