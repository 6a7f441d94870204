/*
 * Raw Consumer that casts each element to Place, wraps it in a RouteNodesFragment.NodeItem and
 * adds it to the target; an element of another type throws ClassCastException.
 */
package app.callbacks;

import com.milevio.garlera.model.Place;
import com.milevio.garlera.ui.RouteNodesFragment;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Adds a route list item for each place to the target collection.
 */
public final class RouteNodeItemCollector implements Consumer {
    public final Collection target;

    public RouteNodeItemCollector(Collection collection) {
        this.target = collection;
    }

    @Override
    public final void accept(Object obj) {
        target.add(new RouteNodesFragment.NodeItem((Place) obj));
    }
}
