/*
 * Links one node to one way at a position given by index, with per-node distance and elevation
 * gain and loss; the three-argument constructor leaves those three figures at 0.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinWayNode {
    public long wayId;
    public long nodeId;
    /**
     * The sort key that BeldaLinWayWithNodes and BeldaLinWayWithTagsNodes use to put node rows in
     * order.
     */
    public int index;
    public double distance;
    public double elevationGain;
    public double elevationLoss;

    public BeldaLinWayNode() {
    }

    public BeldaLinWayNode(long wayId, long nodeId, int index) {
        this.wayId = wayId;
        this.nodeId = nodeId;
        this.index = index;
    }

    @Override
    public String toString() {
        return "BeldaLinWayNode{" +
                "wayId=" + wayId +
                ", nodeId=" + nodeId +
                ", index=" + index +
                ", distance=" + distance +
                ", elevationGain=" + elevationGain +
                ", elevationLoss=" + elevationLoss +
                '}';
    }
}
