package com.milevio.garlera.ui;

import android.os.Handler;
import android.os.Looper;

import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;

import java.util.List;

import app.maps.RunnableTask;

/**
 * Runs on the fragment's executor: puts the waypoints of every saved route in route order and then
 * hands the list over to the main thread, where it is submitted to the routes list.
 */
public class SavedRoutesLoader implements Runnable {
    public final SavedEntitiesFragment fragment;
    public final List<SavedRouteWithWayPoints> savedRoutes;
    /**
     * The OSM database the waypoint places come from. The rows show only the saved route's own
     * values, so nothing is looked up here; the places are resolved when a route is opened.
     */
    public final OsmDatabaseDao dao;

    public SavedRoutesLoader(SavedEntitiesFragment fragment, List<SavedRouteWithWayPoints> savedRoutes, OsmDatabaseDao dao) {
        this.fragment = fragment;
        this.savedRoutes = savedRoutes;
        this.dao = dao;
    }

    @Override
    public void run() {
        for (SavedRouteWithWayPoints savedRoute : savedRoutes) {
            savedRoute.getSortedWayPoints();
        }
        new Handler(Looper.getMainLooper()).post(new RunnableTask(this, savedRoutes));
    }
}
