/*
 * Holds a member as PbfReader decodes it. The id is already the running sum of the delta-coded
 * member ids, and the role comes from the block's string table.
 */
package osmentity;

import osm.ElementType;
import osm.RelationMember;

/**
 * One member of a relation read from a region file.
 */
public class RawMember implements RelationMember {

    public final long id;
    public final ElementType type;
    public final String role;

    public RawMember(long id, ElementType type, String role) {
        this.id = id;
        this.type = type;
        this.role = role;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ElementType getType() {
        return type;
    }

    @Override
    public String getRole() {
        return role;
    }
}
