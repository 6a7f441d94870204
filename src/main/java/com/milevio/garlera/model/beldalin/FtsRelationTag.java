/*
 * Plain holder for one relation tag's key, value and entity id.
 */
package com.milevio.garlera.model.beldalin;

public class FtsRelationTag {
    public String value;
    public String key;
    public long entityId;
}
