/*
 * Orders places for display, putting a lower type minZoomLevel first, then a higher importance
 * ordinal, then more tags, then higher altitude. Each key is consulted only when all earlier keys
 * tie.
 */
package app.maps;

import com.milevio.garlera.model.Place;

import java.util.Comparator;

public class PlaceComparator implements Comparator<Place> {

    @Override
    public int compare(Place p1, Place p2) {
        int cTypes = Integer.compare(p1.getPlaceType().minZoomLevel, p2.getPlaceType().minZoomLevel);
        if (cTypes != 0) {
            return cTypes;
        }
        // The operands are swapped to give descending order.
        int cImportance = Integer.compare(p2.getImportance().ordinal(), p1.getImportance().ordinal());

        if (cImportance != 0) {
            return cImportance;
        }

        int cTags = Integer.compare(p2.getTags().size(), p1.getTags().size());
        if (cTags != 0) {
            return cTags;
        }
        // prefer higher altitude
        return Double.compare(p2.getAltitude(), p1.getAltitude());
    }
}
