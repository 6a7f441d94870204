/*
 * Implements one Consumer class that serves as seven different stream callbacks, chosen by a kind
 * code. Each constructor overload stores its target and fixes kind from 0 to 6. accept then casts
 * the target and the argument back to the types that kind implies. Kind 0 is what
 * ActivityStatsCollector uses to add activity figures into ActivityTotals. The other kinds append
 * ids or locations to collections held by their target, or put locations into a map keyed by uid.
 */
package app.maps;

import app.map.PlaceFeatureProvider;
import app.routing.RoutableWay;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.milevio.garlera.ui.NavigateFragment;

import java.util.Map;
import java.util.function.Consumer;

public final class DispatchingConsumer implements Consumer {
    /**
     * Set only by the constructor overload chosen; it decides which branch accept runs and
     * therefore which casts must hold, so an element of an unexpected type throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                ActivityStatsCollector.ActivityTotals totals = (ActivityStatsCollector.ActivityTotals) target;
                RecordedActivity ra = (RecordedActivity) arg;
                // Each accepted activity increments count exactly once, so count equals the number
                // of elements the stream delivered after filtering.
                totals.count++;
                totals.distance += ra.distance;
                totals.duration += ra.duration;
                totals.elevationGain += ra.elevationGain;
                totals.elevationLoss += ra.elevationLoss;
                // Calories are cast to long per activity before being added, matching the long
                // calories field.
                totals.calories += (long) ra.calories;
                return;
            }
            case 1:
                ((PlaceFeatureProvider) target).pinnedPlaceIds.add(((Place) arg).getPlaceId());
                return;
            case 2:
                Route.addWayId((Route) target, (Way) arg);
                return;
            case 3:
                ((RoutableWay) target).nodeIds.add(((BeldaLinWayNode) arg).nodeId);
                return;
            case 4:
                NearbyUserRecord ur = (NearbyUserRecord) arg;
                ActivityDetailsFragment f = (ActivityDetailsFragment) target;
                UserLocation pl = ur.getFirstLocation();
                UserLocation lp = ur.getLastLocation();
                // A record contributes zero, one or two entries, with the first location always
                // added before the last; a null end is skipped.
                if (pl != null) {
                    f.userLocations.add(pl);
                }
                if (lp != null) {
                    f.userLocations.add(lp);
                }
                return;
            case 5:
                ((NavigateFragment) target).climberNames.add(((NearbyUserRecord) arg).uid);
                return;
            // Only the Map constructor sets kind 6, which lands here; a later location with the
            // same uid replaces the earlier entry.
            default: // 6
                UserLocation ul = ((UserLocation)arg);
                ((Map) target).put(ul.uid, ul);
        }
    }

    public DispatchingConsumer(Route target) {
        kind = 2;
        this.target = target;
    }

    public DispatchingConsumer(ActivityDetailsFragment target) {
        kind = 4;
        this.target = target;
    }

    public DispatchingConsumer(NavigateFragment target) {
        kind = 5;
        this.target = target;
    }

    /**
     * Raw Map target: kind 6 stores each UserLocation value under its uid key.
     */
    public DispatchingConsumer(Map target) {
        kind = 6;
        this.target = target;
    }

    public DispatchingConsumer(ActivityStatsCollector.ActivityTotals target) {
        kind = 0;
        this.target = target;
    }

    public DispatchingConsumer(PlaceFeatureProvider target) {
        kind = 1;
        this.target = target;
    }

    public DispatchingConsumer(RoutableWay target) {
        kind = 3;
        this.target = target;
    }
}
