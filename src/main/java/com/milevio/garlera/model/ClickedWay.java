/*
 * Describes a way by id, name and total length, with equality on wayId alone. hashCode folds the
 * 64-bit id into 32 bits by XORing its high and low halves, which matches Long.hashCode.
 */
package com.milevio.garlera.model;

public class ClickedWay implements GarleRaEntity {

    public long wayId;
    public String name;
    public double totalLength;

    public ClickedWay(long wayId, String name, double totalLength) {
        this.wayId = wayId;
        this.name = name;
        this.totalLength = totalLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClickedWay)) return false;
        ClickedWay that = (ClickedWay) o;
        return wayId == that.wayId;
    }

    @Override
    public int hashCode() {
        return (int) (wayId ^ (wayId >>> 32));
    }
}
