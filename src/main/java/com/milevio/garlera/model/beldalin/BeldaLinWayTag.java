/*
 * A tag row tied to a way by its id, passing the way id, key and value on to BeldaLinTag.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinWayTag extends BeldaLinTag {

    public BeldaLinWayTag() {
    }

    public BeldaLinWayTag(long wayId, String key, String value) {
        super(wayId, key, value);
    }
}
