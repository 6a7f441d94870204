package osm;

/**
 * OSM element.
 */

public interface OsmElement {
    /**
     * Gets OSM element ID.
     */
    long getId();

    /**
     * Gets OSM element type.
     */
    ElementType getType();

    /**
     * Gets number of tags.
     */
    int getNumberOfTags();

    /**
     * Gets tag at index specified.
     */
    Tag getTag(int index);

    /**
     * Gets metadata.
     */
    Metadata getMetadata();
}
