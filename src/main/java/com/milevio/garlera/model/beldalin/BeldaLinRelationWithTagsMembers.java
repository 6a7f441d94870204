/*
 * Adds relation members and sorts them by their index field the first time getMembers or
 * getNumberOfMembers is called, and the sorted flag skips later sorts. getMember does not sort, so
 * it sees index order only after one of those calls, as in a loop bounded by getNumberOfMembers.
 */
package com.milevio.garlera.model.beldalin;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import osm.RelationMember;

public class BeldaLinRelationWithTagsMembers extends BeldaLinRelationWithTags {

    public List<BeldaLinRelationMember> members;

    private boolean sorted = false;

    private void ensureSorted() {
        if (sorted) {
            return;
        }
        // Sorts the members list in place, so any code holding the same list sees the new order.
        Collections.sort(members, new Comparator<BeldaLinRelationMember>() {
            @Override
            public int compare(BeldaLinRelationMember o1, BeldaLinRelationMember o2) {
                return Integer.compare(o1.index, o2.index);
            }
        });
        sorted = true;
    }

    @Override
    public RelationMember getMember(int index) {
        return members.get(index);
    }

    public List<BeldaLinRelationMember> getMembers() {
        ensureSorted();
        return members;
    }

    @Override
    public int getNumberOfMembers() {
        ensureSorted();
        return members.size();
    }
}
