/*
 * One member row of a relation, exposed as a RelationMember. getId returns memberId, not
 * relationId, and index holds the member's position, which is used for sorting.
 */
package com.milevio.garlera.model.beldalin;

import osm.ElementType;
import osm.RelationMember;

public class BeldaLinRelationMember implements RelationMember {

    public long relationId;
    public long memberId;
    public String role;
    public int index;
    public int type;

    public BeldaLinRelationMember(long relationId, long memberId, int index, int type, String role) {
        this.relationId = relationId;
        this.memberId = memberId;
        this.index = index;
        this.type = type;
        this.role = role;
    }

    public BeldaLinRelationMember() {
    }

    @Override
    public long getId() {
        return memberId;
    }

    @Override
    public String getRole() {
        return role;
    }

    /**
     * type is an ordinal into ElementType.values(), so a value out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public ElementType getType() {
        return ElementType.values()[type];
    }
}
