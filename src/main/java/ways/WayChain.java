/*
 * Starts a chain from one way of at least two nodes, held forward as its only segment and also
 * stored in nodeSet. It records the ids of the end nodes and whether they coincide.
 */
package ways;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.locationtech.jts.geom.PrecisionModel;

import osm.OsmWay;

/**
 * Represents a chain of ways that share nodes with each other
 */
public class WayChain {

	static {
		Object value = PrecisionModel.FIXED;
	}
		
	public long firstNodeId;
	public long lastNodeId;
	
	public List<DirectedWay> segments;
	public Set<OsmWay> nodeSet;
	
	public boolean closed = false;
	
	public WayChain(final OsmWay way) {
		if(way.getNumberOfNodes() < 2) {
			throw new IllegalArgumentException("Only ways with 2 or more nodes are allowed");
		}
		segments = new ArrayList<>();
		nodeSet = new HashSet<>();
		segments.add(new DirectedWay(way, false));
		nodeSet.add(way);
		firstNodeId = way.getNodeId(0);
		lastNodeId = way.getNodeId(way.getNumberOfNodes()-1);
		// A way with nodes 1, 2, 3, 1 yields a closed chain; a way with nodes 1, 2, 3 does not.
		closed = firstNodeId == lastNodeId ? true : false;
	}

}
