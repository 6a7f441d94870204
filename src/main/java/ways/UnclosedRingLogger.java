package ways;

import java.util.Collection;
import java.util.List;

public class UnclosedRingLogger {

	public static final um.b_2 LOG = um.c_2.d(UnclosedRingLogger.class);

	public static void logUnclosedRings(final Collection<WayChain> wayChains, final pi.h_2 source, int failFlags)
			throws pi.g_2 {
		for (final WayChain wayChain : wayChains) {
			if(!wayChain.closed) {
				List<DirectedWay> segments = wayChain.segments;
				// Nodes are summed per segment, so a node shared where two segments join is
				// counted twice.
				int totalnodes = 0;
				for (DirectedWay segment : segments) {
					final int numberOfNodes = segment.way.getNumberOfNodes();
					totalnodes += numberOfNodes;
				}
				
				// Every WayChain is built with one segment, so the list is never empty here.
				DirectedWay firstSegment = segments.get(0);
				DirectedWay lastSegment = (DirectedWay) j.b_2.a(segments, 1);
				
				// nodeIdAt honours each segment's direction, so these are the chain's ends as
				// traversed.
				long firstNodeId = firstSegment.nodeIdAt(0);
				long lastNodeId = lastSegment.nodeIdAt(lastSegment.way.getNumberOfNodes()-1);
				
				try {
					ni.d_2 firstNode = source.b(firstNodeId);
					ni.d_2 lastNode = source.b(lastNodeId);

					LOG.c("we have an unclosed ring of size " + totalnodes);
					LOG.c(String.format(
							"start/end: %f,%f %f,%f",
							firstNode.getLongitude(),
							firstNode.getLatitude(),
							lastNode.getLongitude(),
							lastNode.getLatitude()
					));
				}
				catch (pi.g_2 e) {
					// a missing node is only tolerated for this flag value
					if(r.g_2.i(failFlags) != 1) {
						throw e;
					}
				}
					
			}
		}
		
	}

}
