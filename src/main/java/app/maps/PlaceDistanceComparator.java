/*
 * Orders Places by a supplied distance per PlaceId, largest first, and falls back to
 * PlaceComparator's order when two distances are equal.
 */
package app.maps;

import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Place;

import java.util.Map;

/** Sort Places by distance in descending order. */
public class PlaceDistanceComparator extends PlaceComparator {

    public final Map<PlaceId, Double> distances;

    public PlaceDistanceComparator(Map<PlaceId, Double> distances) {
        this.distances = distances;
    }


    @Override
    public int compare(Place p1, Place p2) {
        // A place missing from the map counts as 0.0, so it sorts after any place with a positive
        // distance.
        double d1 = distances.getOrDefault(p1.getPlaceId(), 0.0d);
        double d2 = distances.getOrDefault(p2.getPlaceId(), 0.0d);
        // Arguments are swapped for descending order: with d1 = 5 and d2 = 2 the result is
        // negative, so p1 comes first.
        if (d1 != d2) return Double.compare(d2, d1);
        return super.compare(p1, p2);
    }

}
