/*
 * Accepts a way descriptor only when its way id is nonzero and absent from the excluded
 * collection, which is held by reference.
 */
package app.routing;

import java.util.Collection;
import java.util.function.Predicate;

public final class ExcludeIdPredicate implements Predicate<WayDescriptor> {
	public final Collection<Long> excludedIds;

	public ExcludeIdPredicate(Collection<Long> excludedIds) {
		this.excludedIds = excludedIds;
	}
	
	@Override
	public final boolean test(WayDescriptor t) {
		return t.wayId != 0L && !this.excludedIds.contains(t.wayId);
	}

}
