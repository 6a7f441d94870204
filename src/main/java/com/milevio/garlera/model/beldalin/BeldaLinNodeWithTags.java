/*
 * The same node adapter, except that tag count and tag lookup come from the tags list, whose order
 * defines each tag index.
 */
package com.milevio.garlera.model.beldalin;

import java.util.List;

import osm.Tag;

public class BeldaLinNodeWithTags extends BeldaLinNodeEmptyTags {

    public List<BeldaLinNodeTag> tags;

    @Override
    public int getNumberOfTags() {
        return tags.size();
    }

    @Override
    public Tag getTag(int index) {
        return tags.get(index);
    }
}
