/*
 * Presents a single way as a relation with one member: the way itself, with role outer. Id,
 * metadata and tags are all taken from the wrapped way.
 */
package com.milevio.garlera.model.beldalin;

import osm.ElementType;
import osm.Metadata;
import osm.OsmRelation;
import osm.RelationMember;
import osm.OsmWay;
import osm.Tag;

public class OsmRelationWrapper implements OsmRelation {
    private final OsmWay osmWay;

    public OsmRelationWrapper(OsmWay osmWay) {
        this.osmWay = osmWay;
    }

    @Override
    public long getId() {
        return osmWay.getId();
    }

    @Override
    public RelationMember getMember(int n) {
        return new RelationMember() {
            @Override
            public long getId() {
                return osmWay.getId();
            }

            @Override
            public String getRole() {
                return "outer";
            }

            @Override
            public ElementType getType() {
                return ElementType.Way;
            }
        };
    }

    @Override
    public Metadata getMetadata() {
        return osmWay.getMetadata();
    }

    @Override
    public int getNumberOfMembers() {
        // Fixed at 1, matching getMember, which describes the single wrapped way for any index.
        return 1;
    }

    @Override
    public int getNumberOfTags() {
        return osmWay.getNumberOfTags();
    }

    @Override
    public Tag getTag(int n) {
        return osmWay.getTag(n);
    }

    @Override
    public ElementType getType() {
        return ElementType.Relation;
    }
}
