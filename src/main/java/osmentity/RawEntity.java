/*
 * The shared base of the raw node, way and relation types. It holds the id and the tags and
 * answers the tag queries from the list.
 */
package osmentity;

import java.util.List;

import osm.Metadata;
import osm.OsmElement;
import osm.Tag;

/**
 * An element as read from a region file: its id and its tags in file order. Region files carry no
 * metadata that the app keeps, so getMetadata returns null.
 */
public abstract class RawEntity implements OsmElement {

    public final long id;
    /**
     * The list is held as it was given, so changes to it by the creator show through getTag, and
     * getTag with an index out of range throws as the list does.
     */
    public final List<? extends Tag> tags;

    public RawEntity(long id, List<? extends Tag> tags) {
        this.id = id;
        this.tags = tags;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getNumberOfTags() {
        return tags.size();
    }

    @Override
    public Tag getTag(int index) {
        return tags.get(index);
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }
}
