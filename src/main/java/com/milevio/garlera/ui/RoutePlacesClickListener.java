/*
 * Loads a saved route into the route planner. The click clears the planner's place list at once, a
 * background task resolves each waypoint to a Place from the local OSM database in waypoint order,
 * and the main thread then sets the route's activity type and hands the rebuilt list to the view
 * model.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.view.View;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.db.RouteWayPoint;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;

import java.util.List;

public class RoutePlacesClickListener implements View.OnClickListener {
    public final SavedRouteWithWayPoints savedRoute;
    public final RouteNodesFragment.SearchAdapter owner;

    public RoutePlacesClickListener(RouteNodesFragment.SearchAdapter owner, SavedRouteWithWayPoints savedRoute) {
        this.owner = owner;
        this.savedRoute = savedRoute;
    }

    @Override
    public void onClick(View v) {
        // Context is taken on the main thread before the task starts, because requireContext would
        // throw if the fragment detached while the task waited.
        Context context = owner.fragment.requireContext();
        final List<Place> places = owner.fragment.routePlanViewModel.getPlaces();
        // The view model's own list is cleared here and refilled in place by the worker, then
        // passed back through setPlaces.
        places.clear();
        owner.fragment.executor.submit(new Runnable() {
            @Override
            public void run() {
                BeldaLin beldaLin = BeldaLin.getInstance(context);
                OsmDatabaseDao osmDatabaseDao = beldaLin.getDao();
                for (RouteWayPoint waypoint : savedRoute.getSortedWayPoints()) {
                    Place place = osmDatabaseDao.getPlace(waypoint.getPlaceId());
                    // A waypoint with no database match is kept only when its id type is 'n', by
                    // wrapping its node as a COORDINATES place; other unmatched waypoints are
                    // dropped.
                    if (place == null && waypoint.getPlaceId().type == 'n') {
                        place = new Place(waypoint.getNode(), PlaceType.COORDINATES);
                    }
                    if (place != null) places.add(place);
                }
                // Posting to the main handler keeps the setValue and setPlaces calls on the main
                // thread.
                owner.fragment.getMainHandler().post(() -> { owner.fragment.routePlanViewModel.activityType.setValue(savedRoute.savedRoute.getActivityType()); owner.fragment.routePlanViewModel.setPlaces(places, null); });
            }
        });
    }
}
