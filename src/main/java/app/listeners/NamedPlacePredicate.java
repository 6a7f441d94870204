/*
 * Kind 0, WITH_NAME, returns true for places that have no name, and every other kind returns true
 * for chart entries whose y value is not zero. The argument is cast to the type the kind expects.
 */
package app.listeners;

import com.milevio.garlera.model.Place;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Predicate;

public final class NamedPlacePredicate implements Predicate {

	public static final NamedPlacePredicate WITH_NAME = new NamedPlacePredicate(0);
	public static final NamedPlacePredicate WITH_DISTANCE_VALUE = new NamedPlacePredicate(1);

	public final int kind;

	public NamedPlacePredicate(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean test(Object p1) {
		switch (kind) {
			case 0:
				Place place = (Place) p1;
				return !place.hasName();

			default:
				final Entry item = (Entry) p1;
				return item.getY() != 0;

		}

	}

}
