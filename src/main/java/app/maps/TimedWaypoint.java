/*
 * Route.Waypoint with an extra int index fixed at construction; the place, time, accuracy and
 * elevation pass unchanged to the superclass constructor.
 */
package app.maps;

import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Route;

/**
 * Waypoint that also carries an index.
 */
public class TimedWaypoint extends Route.Waypoint {

    public final int index;

    public TimedWaypoint(PlaceId placeId, long time, double accuracy, long elevation, int index) {
        super(placeId, time, accuracy, elevation);
        this.index = index;
    }
}
