/*
 * Pairs an OSM way with a direction flag and maps node indexes through that flag; equality and
 * hashing depend only on the way, not on the direction.
 */
package ways;

import org.slf4j.LoggerFactory;

import osm.OsmWay;

public class DirectedWay {

	static {
		LoggerFactory.getLogger(DirectedWay.class);
	}

	public OsmWay way;
	public boolean reversed;
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof DirectedWay) {
			DirectedWay dw = (DirectedWay) o;
			return dw.way.equals(this.way);
		} else {
			return false;
		}
	}

	public DirectedWay(OsmWay way, boolean reversed) {
		this.way = way;
		this.reversed = reversed;
	}
	
	public long nodeIdAt(final int i) {
		if(!reversed) {
			return way.getNodeId(i);
		} else {
			// Reversed indexes count from the end: with 5 nodes, index 0 gives the node at
			// position 4.
			return way.getNodeId(way.getNumberOfNodes()-1-i);
		}
	}

	@Override
	public int hashCode() {
		return (int) this.way.getId();
	}

}
