/*
 * Plain holder for one way tag's key, value and entity id.
 */
package com.milevio.garlera.model.beldalin;

public class FtsWayTag {
    public String value;
    public String key;
    public long entityId;
}
