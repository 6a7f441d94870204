/*
 * Declares the route storage operations as abstract methods and adds one concrete method that
 * saves a route together with its waypoints. saveRouteWithWayPoints stamps the route's times,
 * inserts the route to get its generated id, writes that id into every waypoint and then inserts
 * the waypoints. The route insert has to come first, because the waypoints need its id.
 */
package app.db;

import androidx.lifecycle.LiveData;

import com.milevio.garlera.model.db.RouteWayPoint;
import com.milevio.garlera.model.db.SavedRoute;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public abstract class RouteDao {

    public RouteDao(int version) {
    }

    public abstract ListenableFuture<Integer> insertRoute(SavedRoute route);

    public abstract LiveData<SavedRoute> getRouteById(Long id);

    public abstract LiveData<List<SavedRouteWithWayPoints>> getAllRoutes();

    public abstract LiveData<List<SavedRouteWithWayPoints>> getRecentRoutes(int limit);

    public abstract Long insertRouteReturningId(SavedRoute route);

    public Long saveRouteWithWayPoints(SavedRoute route,
                                       List<RouteWayPoint> wayPoints
                                       ) {
        // Created and modified times start out equal, because both come from a single clock
        // reading.
        route.createdTimestamp = System.currentTimeMillis();
        route.modifiedTimestamp = route.createdTimestamp;
        Long id = insertRouteReturningId(route);
        for (RouteWayPoint wayPoint : wayPoints) {
            // Each waypoint is linked to its route by the id returned from the insert. An empty
            // list is still passed on to insertWayPoints.
            wayPoint.savedRouteId = id;
        }
        insertWayPoints(wayPoints);
        return id;
    }

    public abstract List<Long> insertWayPoints(List<RouteWayPoint> wayPoints);

    public abstract ListenableFuture<Integer> queryRouteSummaries(long summary, Long publicId, long lastSyncTimeStamp);


}
