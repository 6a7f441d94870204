/*
 * Adapts a stored relation and its tag list to OsmRelation. The id comes from the relation field,
 * the tags from the list, and metadata is null. This class reports no members (count 0, getMember
 * null); BeldaLinRelationWithTagsMembers overrides both methods.
 */
package com.milevio.garlera.model.beldalin;

import java.util.List;

import osm.ElementType;
import osm.Metadata;
import osm.OsmRelation;
import osm.RelationMember;
import osm.Tag;

public class BeldaLinRelationWithTags implements OsmRelation {

    public BeldaLinRelation relation;

    public List<BeldaLinRelationTag> tags;

    @Override
    public RelationMember getMember(int index) {
        return null;
    }

    @Override
    public int getNumberOfMembers() {
        return 0;
    }

    @Override
    public long getId() {
        return relation.id;
    }

    @Override
    public ElementType getType() {
        return ElementType.Relation;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }

    @Override
    public int getNumberOfTags() {
        return tags.size();
    }

    @Override
    public Tag getTag(int index) {
        return tags.get(index);
    }
}
