package ways;

import gnu.trove.list.TLongList;

public class RingValidator {
	
	public TLongList nodes;

	public RingValidator(TLongList nodes) {
		super();
		this.nodes = nodes;
	}

	public boolean isClosed() {
		if(nodes.isEmpty()) {
			return true;
		}
		else {
			// an empty ring is considered closed too.
			final int size = nodes.size();
			if(nodes.get(0) != nodes.get(size-1)) {
				return false;
			}
			else {
				return true;
			}
		}
	}
	
	/**
	 * The ring must be closed and either empty or at least four long. For example, a triangle is
	 * A, B, C, A.
	 */
	public boolean isValidRing() {
		if(!isClosed()) {
			return false;
		} else {
			int size = nodes.size();
			return size == 0 || size >= 4; //a closed ring should have the start/end node twice (alas degenerate geoms), so the valid area surface should be start + 2 vertices.
		}
	}
	
}
