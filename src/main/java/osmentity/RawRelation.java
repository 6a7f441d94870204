/*
 * PbfReader passes the members in file order. getMember returns them by that index, and an index
 * out of range throws as the list does.
 */
package osmentity;

import java.util.List;

import osm.ElementType;
import osm.OsmRelation;
import osm.RelationMember;
import osm.Tag;

/**
 * A relation read from a region file, with its members in order.
 */
public class RawRelation extends RawEntity implements OsmRelation {

    public final List<RawMember> members;

    public RawRelation(long id, List<? extends Tag> tags, List<RawMember> members) {
        super(id, tags);
        this.members = members;
    }

    @Override
    public ElementType getType() {
        return ElementType.Relation;
    }

    @Override
    public int getNumberOfMembers() {
        return members.size();
    }

    @Override
    public RelationMember getMember(int index) {
        return members.get(index);
    }
}
