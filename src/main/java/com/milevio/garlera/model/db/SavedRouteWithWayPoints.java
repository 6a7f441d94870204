/*
 * Pairs a SavedRoute with its waypoints; identity comes from the route, so savedRoute must be
 * non-null for equals and hashCode.
 */
package com.milevio.garlera.model.db;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SavedRouteWithWayPoints {
    public SavedRoute savedRoute;

    public List<RouteWayPoint> wayPoints;
    private boolean sorted = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SavedRouteWithWayPoints)) return false;
        SavedRouteWithWayPoints that = (SavedRouteWithWayPoints) o;
        return savedRoute.equals(that.savedRoute);
    }

    @Override
    public int hashCode() {
        return savedRoute.hashCode();
    }

    /**
     * Sorts the list in place by index on the first call and returns the same list; later calls
     * skip sorting, so waypoints added or reindexed afterwards keep their position.
     */
    public List<RouteWayPoint> getSortedWayPoints() {
        if (!sorted) {
            Collections.sort(wayPoints, new WayPointComparator());
            sorted = true;
        }
        return wayPoints;
    }

    /**
     * Orders by index ascending; Integer.compare avoids the overflow that subtracting could cause.
     */
    public class WayPointComparator implements Comparator<RouteWayPoint> {
        @Override
        public int compare(RouteWayPoint o1, RouteWayPoint o2) {
            return Integer.compare(o1.index, o2.index);
        }
    }
}
