package osm;

/**
 * OSM relation.
 */
public interface OsmRelation extends OsmElement {
    /**
     * Gets the number of members.
     */
    int getNumberOfMembers();

    /**
     * Gets member at index specified.
     */
    RelationMember getMember(int index);
}
