/*
 * Plain holder for one node tag's key, value and entity id.
 */
package com.milevio.garlera.model.beldalin;

public class FtsNodeTag {
    public String value;
    public String key;
    public long entityId;
}
