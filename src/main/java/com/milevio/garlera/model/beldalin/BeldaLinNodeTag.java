package com.milevio.garlera.model.beldalin;

public class BeldaLinNodeTag extends BeldaLinTag {

    /**
     * The first argument is the entity id and is passed to BeldaLinTag.
     */
    public BeldaLinNodeTag(long defaultLong, String key, String value) {
        super(defaultLong, key, value);
    }

    public BeldaLinNodeTag() {
    }
}
