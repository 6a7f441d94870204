/*
 * Consumer, used in a forEach over locations, that gathers way ids into a collection the caller
 * owns.
 */
package app.callbacks;

import com.milevio.garlera.model.HistoricalLocation;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Adds the way id of each location to the target collection; locations off any way are skipped.
 */
public final class WayIdCollector implements Consumer {
    public final Collection target;

    public WayIdCollector(Collection collection) {
        this.target = collection;
    }

    @Override
    public final void accept(Object obj) {
        // Unchecked cast: an item that is not a HistoricalLocation throws ClassCastException, and
        // a null item throws NullPointerException.
        Long wayId = ((HistoricalLocation) obj).getWayId();
        if (wayId != null) {
            target.add(wayId);
        }
    }
}
