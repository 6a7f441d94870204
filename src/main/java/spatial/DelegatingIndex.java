package spatial;

import org.locationtech.jts.algorithm.RayCrossingCounter;
import org.locationtech.jts.geom.LineSegment;

import org.locationtech.jts.index.ItemVisitor;

/**
 * Counts each segment it visits on the delegate it was given.
 */
public class DelegatingIndex implements ItemVisitor {
	public RayCrossingCounter delegate;
	public DelegatingIndex(RayCrossingCounter delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public void visitItem(Object item) {
		LineSegment segment = (LineSegment) item;
		delegate.countSegment(segment.p0, segment.p1);
	}
}
