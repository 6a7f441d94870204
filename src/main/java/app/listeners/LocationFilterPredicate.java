/*
 * Provides two shared predicate instances. WITH_LOCATIONS (kind 0) keeps nearby users that have
 * locations, while WITH_DISTANCE, or any other kind, keeps chart entries whose y value is not
 * zero. The argument is cast to the type the kind expects.
 */
package app.listeners;

import com.milevio.garlera.model.NearbyUserRecord;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Predicate;

public final class LocationFilterPredicate implements Predicate {

	public static final LocationFilterPredicate WITH_LOCATIONS = new LocationFilterPredicate(0);
	public static final LocationFilterPredicate WITH_DISTANCE = new LocationFilterPredicate(1);

	public final int kind;

	public LocationFilterPredicate(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean test(Object o) {

		switch (kind) {
			case 0:
				NearbyUserRecord user = (NearbyUserRecord) o;
				return user.hasLocations();

			default:
				Entry item = (Entry) o;
				return item.getY() != 0;

		}
	}

}
