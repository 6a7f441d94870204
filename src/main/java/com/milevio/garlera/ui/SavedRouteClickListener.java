/*
 * Database lookups run on fragment.executor, off the main thread. The places found are then posted
 * to the main looper, where the view model is updated and the planner opened, because LiveData
 * setValue and navigation belong on the main thread.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.R;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.db.RouteWayPoint;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens one saved route in the route planner: its waypoints are looked up in the OSM database on
 * the fragment's executor, handed to the planner in route order, and the planner is shown.
 */
public class SavedRouteClickListener implements View.OnClickListener {
    public final SavedEntitiesFragment.RoutesAdapter owner;
    public final SavedRouteWithWayPoints savedRoute;

    public SavedRouteClickListener(SavedEntitiesFragment.RoutesAdapter owner, SavedRouteWithWayPoints savedRoute) {
        this.owner = owner;
        this.savedRoute = savedRoute;
    }

    @Override
    public void onClick(View v) {
        final SavedEntitiesFragment fragment = owner.fragment;
        // The context is captured before submitting because requireContext throws once the
        // fragment is detached, and that may happen while the lookups run.
        final Context context = fragment.requireContext();
        fragment.executor.submit(new Runnable() {
            @Override
            public void run() {
                OsmDatabaseDao osmDatabaseDao = BeldaLin.getInstance(context).getDao();
                final List<Place> places = new ArrayList<>();
                for (RouteWayPoint waypoint : savedRoute.getSortedWayPoints()) {
                    Place place = osmDatabaseDao.getPlace(waypoint.getPlaceId());
                    // A waypoint that is missing from the database is still kept if its id type is
                    // 'n', as a COORDINATES place at the waypoint's node. Other misses are
                    // dropped, so the list can be shorter than the route.
                    if (place == null && waypoint.getPlaceId().type == 'n') {
                        place = new Place(waypoint.getNode(), PlaceType.COORDINATES);
                    }
                    if (place != null) places.add(place);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left the screen while the lookups ran, and then
                        // the result is discarded instead of navigating from a detached fragment.
                        if (!fragment.isAdded()) {
                            return;
                        }
                        fragment.placesViewModel.activityType.setValue(savedRoute.savedRoute.getActivityType());
                        fragment.placesViewModel.setPlaces(places, savedRoute.savedRoute.routeId);
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_global_routeNodesFragment);
                    }
                });
            }
        });
    }
}
