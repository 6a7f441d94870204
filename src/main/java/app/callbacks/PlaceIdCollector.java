/*
 * Raw Consumer that casts each element to Place and adds the string form of its place id; an
 * element of another type throws ClassCastException.
 */
package app.callbacks;

import com.milevio.garlera.model.Place;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Adds the place id of each place, as a string, to the target collection.
 */
public final class PlaceIdCollector implements Consumer {
    public final Collection target;

    public PlaceIdCollector(Collection collection) {
        this.target = collection;
    }

    @Override
    public final void accept(Object obj) {
        target.add(((Place) obj).getPlaceId().toString());
    }
}
