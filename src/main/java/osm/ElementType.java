package osm;

/**
 * OSM element type.
 */

public enum ElementType {
    /**
     * Node element type.
     */
    Node,

    /**
     * Way element type.
     */
    Way,

    /**
     * Relation element type.
     */
    Relation
}
