/*
 * Relation tag row; all state and accessors come from BeldaLinTag.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinRelationTag extends BeldaLinTag {

    public BeldaLinRelationTag(long entityId, String key, String value) {
        super(entityId, key, value);
    }

    public BeldaLinRelationTag() {
    }
}
