/*
 * Wraps one loaded way with its nodes so the routing graph can find neighbours and build segment
 * descriptors between any two nodes on it. RouteGraph appends nodes and ids in load order;
 * ensureSorted then orders the nodes by their index and rebuilds nodeIds to match, and both query
 * methods call it first. The one-way rules for the given activity profile decide which directions
 * of travel are allowed.
 */
package app.routing;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class RoutableWay {
    public final OsmDisplayWay way;
    /**
     * nodes and nodeIds are parallel lists: after ensureSorted, position i in each refers to the
     * same node.
     */
    public final List<BeldaLinWayNode> nodes = new LinkedList<>();
    public final LinkedList<Long> nodeIds = new LinkedList<>();
    /**
     * Once this is true, later additions are not re-sorted, so all nodes must be added before the
     * first query.
     */
    public boolean sorted = false;
    public RoutableWay(final OsmDisplayWay way) {
        this.way = way;
    }
    public Set<Long> neighborNodeIds(long nodeId, ActivityType profile) {
        Set<Long> nodeIds = new HashSet<>();
        ensureSorted();
        // indexOf on a LinkedList is a linear scan; an id not on the way gives -1, which yields
        // only the way's first node as a neighbour.
        int index = this.nodeIds.indexOf(nodeId);
        if (index + 1 < this.nodeIds.size()) {
            nodeIds.add(this.nodeIds.get(index + 1));
        }
        // The previous node counts as a neighbour only when travel against node order is allowed
        // for this profile.
        if (!way.isOneWay(profile) && index - 1 >= 0) {
            nodeIds.add(this.nodeIds.get(index - 1));
        }
        return nodeIds;
    }


    public WayDescriptor segmentBetween(final long nodeId1, final long nodeId2, ActivityType profile) {
        final WayDescriptor way = new WayDescriptor(this.way.id, nodeId1, nodeId2);
        ensureSorted();
        int startIdx = nodeIds.indexOf(nodeId1);
        ensureSorted();// This method also sort nodes
        int endIdx = nodeIds.indexOf(nodeId2);
        // The result is null for unknown nodes, for the same node twice, or for travel against the
        // order of a one-way way.
        if (startIdx < 0 || endIdx < 0  || startIdx == endIdx) {
            return null;
        } else {
            if (startIdx > endIdx && this.way.isOneWay(profile)) return null;
            final BeldaLinWayNode node1 = this.nodes.get(startIdx);
            final BeldaLinWayNode node2 = this.nodes.get(endIdx);
            // Node distance and elevation fields are treated as running totals along the way, so
            // their differences give the stretch between the two nodes; e.g. totals (100, gain 20,
            // loss 5) and (400, gain 50, loss 15) give distance 300 forward, with gain 30 and loss
            // 10.
            double distance = Math.abs(node2.distance - node1.distance);
            double elevationGain = Math.abs(node2.elevationGain - node1.elevationGain);
            double elevationLoss;
            if (endIdx > startIdx) {
                elevationGain = elevationGain;
                elevationLoss = Math.abs(node2.elevationLoss - node1.elevationLoss);
            } else {
                elevationLoss = elevationGain;
                elevationGain = Math.abs(node2.elevationLoss - node1.elevationLoss);
                way.reverse = true;
            }
            way.distance = distance;
            way.elevationGain = elevationGain;
            way.elevationLoss = elevationLoss;
            if (startIdx != 0 || endIdx != nodeIds.size()-1) way.modified = true; // Indicator of clipped way
            way.sacScale = this.way.getSacScale();
            return way;
        }
    }

    public final void ensureSorted() {
        if (sorted) return;
        // Sorting by the stored index restores the order along the way, whatever order the nodes
        // were loaded in.
        Collections.sort(nodes, new Comparator<BeldaLinWayNode>() {
            @Override
            public int compare(final BeldaLinWayNode node, final BeldaLinWayNode t1) {
                return Integer.compare(node.index, t1.index);
            }
        });
        nodeIds.clear();
        this.nodes.forEach(node -> nodeIds.add(node.nodeId));
        sorted = true;
    }
}
