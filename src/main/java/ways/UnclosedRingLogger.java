/*
 * Scans way chains and, for each one not marked closed, logs a warning with its total node count
 * and the coordinates of its first and last nodes. A node missing from the provider stops the scan
 * with EntityNotFoundException, unless failFlags is 2.
 */
package ways;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import osm.EntityNotFoundException;
import osm.OsmEntityProvider;
import osm.OsmNode;

public class UnclosedRingLogger {

	public static final Logger LOG = LoggerFactory.getLogger(UnclosedRingLogger.class);

	public static void logUnclosedRings(final Collection<WayChain> wayChains, final OsmEntityProvider source, int failFlags)
			throws EntityNotFoundException {
		for (final WayChain wayChain : wayChains) {
			if(!wayChain.closed) {
				List<DirectedWay> segments = wayChain.segments;
				int totalnodes = 0;
				for (DirectedWay segment : segments) {
					final int numberOfNodes = segment.way.getNumberOfNodes();
					// Node counts are summed per segment, so a node shared where two segments join
					// is counted once for each segment.
					totalnodes += numberOfNodes;
				}
				
				// Requires at least one segment; get(0) throws on an empty list.
				DirectedWay firstSegment = segments.get(0);
				DirectedWay lastSegment = segments.get(segments.size() - 1);
				
				long firstNodeId = firstSegment.nodeIdAt(0);
				// nodeIdAt applies each segment's direction, so these are the chain's ends in
				// traversal order.
				long lastNodeId = lastSegment.nodeIdAt(lastSegment.way.getNumberOfNodes()-1);
				
				try {
					OsmNode firstNode = source.getNode(firstNodeId);
					OsmNode lastNode = source.getNode(lastNodeId);

					LOG.warn("we have an unclosed ring of size " + totalnodes);
					LOG.warn(String.format(
							"start/end: %f,%f %f,%f",
							firstNode.getLongitude(),
							firstNode.getLatitude(),
							lastNode.getLongitude(),
							lastNode.getLatitude()
					));
				}
				catch (EntityNotFoundException e) {
					// a missing node is only tolerated for this flag value
					if(failFlags - 1 != 1) {
						throw e;
					}
				}
					
			}
		}
		
	}

}
