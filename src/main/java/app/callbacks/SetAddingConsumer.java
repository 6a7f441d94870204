/*
 * Adds one identifier from each accepted item to a shared set. The mode fixed at construction
 * decides the item type and which field is taken. Because the target is a Set, a repeated
 * identifier is stored once.
 */
package app.callbacks;

import com.milevio.garlera.helpers.MapHelper;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;

import java.util.Set;
import java.util.function.Consumer;

import app.routing.WayDescriptor;

public final class SetAddingConsumer implements Consumer {
    public final int mode;
    public final Set target;

    public SetAddingConsumer(Set set, int mode) {
        this.mode = mode;
        this.target = set;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 takes a Place's map region and skips places without one. Mode 1 takes an
        // OsmDisplayPlace's placeId, modes 2 and 3 a WayDescriptor's wayId, and any other mode a
        // WayDescriptor's startNodeId. An item of another type than the mode expects throws
        // ClassCastException.
        switch (mode) {
            case 0:
                Set set = this.target;
                Place place = (Place) obj;
                if (place.getMapRegion() != null) {
                    set.add(place.getMapRegion());
                    return;
                }
                return;

            case 1:
                OsmDisplayPlace displayPlace = (OsmDisplayPlace) obj;
                float zoom = MapHelper.DEFAULT_ZOOM;
                this.target.add(displayPlace.placeId);
                return;

            case 2:
                this.target.add(((WayDescriptor) obj).wayId);
                return;

            case 3:
                this.target.add(((WayDescriptor) obj).wayId);
                return;

            default:
                this.target.add(((WayDescriptor) obj).startNodeId);
                return;

        }
    }
}
