/*
 * Exercises the route planner: adding waypoints from search and from the device position,
 * reversing them, going back the same way, and routing over the installed Tatra trail.
 * planRouteAlongTrail is shared with RouteSheetJobsTest. It installs and selects the region, opens
 * the planner from the map, adds two positions, and returns once the view model reports
 * ROUTE_FOUND. Waypoints are read from the planner's view model through waypoints(), whose value
 * may be null before the first one is added.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import androidx.appcompat.widget.SearchView;

import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.RegionInstallTest;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.ui.RouteNodesFragment;
import com.milevio.garlera.ui.gallery.MapboxFragment;
import com.milevio.garlera.ui.place.SearchPlacesFragment;

import org.junit.Test;

import java.util.List;

import app.map.MountainRegion;
import app.routing.RouteStatus;

/** Route planning (C). */
public class RouteJobsTest extends JobTest {

    private static List<Place> waypoints(RouteNodesFragment planner) {
        return planner.routePlanViewModel.places.getValue();
    }

    /**
     * A user's plan over the installed trail fixture: the Tatra data installed, the planner opened
     * from the map and two positions near the ends of the trail added; returns the planner once
     * the route is found.
     */
    static RouteNodesFragment planRouteAlongTrail(JobTest job) throws Exception {
        MountainRegion tatra = MountainRegion.TATRA;
        RegionInstallTest.install(job.activity, tatra);
        job.activity.mainViewModel.setRegion(tatra);

        job.click(job.activity.findViewById(R.id.fabNavigate));
        RouteNodesFragment planner = job.screen();
        // Each position is made the current location before the add-current-location item runs, so
        // that item picks it up. The first position lies near one end of the trail and the second
        // near the other.
        for (double[] position : new double[][]{{49.22001, 20.02001}, {49.2230, 20.0310}}) {
            Location here = new Location("gps");
            here.setLatitude(position[0]);
            here.setLongitude(position[1]);
            job.activity.mainViewModel.location.setValue(here);
            planner.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_add_current_location, 0);
            idle();
        }
        // The helper returns only once routing over both waypoints reports ROUTE_FOUND, so callers
        // can use selectedRoute at once.
        waitFor("route found", () -> planner.routePlanViewModel.routeResult.getValue() == RouteStatus.ROUTE_FOUND);
        return planner;
    }

    /**
     * C1: the planner (directions button) takes a searched place and my position as waypoints,
     * reverses them and returns the same way; the searched place is remembered as viewed.
     */
    @Test
    public void planRouteFromSearchedPlaceAndMyPosition() throws Exception {
        installTatraData();
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        Location here = new Location("gps");
        here.setLatitude(49.2697);
        here.setLongitude(19.9816);
        // The device position is set before the planner opens. No trail lies near it, and that is
        // why the search below must stop with START_WAY_NOT_FOUND.
        activity.mainViewModel.location.setValue(here);
        idle();

        click(activity.findViewById(R.id.fabNavigate));
        assertDestination(R.id.routeNodesFragment);
        RouteNodesFragment planner = screen();

        planner.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_add_search_place, 0);
        idle();
        assertDestination(R.id.searchPlacesFragment);
        SearchPlacesFragment search = screen();
        ((SearchView) search.searchMenuItem.getActionView()).setQuery("Rysy", false);
        waitFor("search result", () -> search.differ.getCurrentList().stream().anyMatch(p -> PEAK_NAME.equals(p.getName())));
        int peakRow = 0;
        // Several matches may come back, so this finds the index of the first row named PEAK_NAME,
        // which the wait above guarantees exists.
        while (!PEAK_NAME.equals(search.differ.getCurrentList().get(peakRow).getName())) {
            peakRow++;
        }
        click(row(search.binding.recyclerView, peakRow));
        assertDestination(R.id.routeNodesFragment);
        RouteNodesFragment back = screen();
        // Picking the place returns to the planner, which is looked up again; the list is
        // null-checked because it may not be set yet.
        waitFor("waypoint added", () -> waypoints(back) != null && waypoints(back).size() == 1);
        assertEquals(PEAK_NAME, waypoints(back).get(0).getName());

        back.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_add_current_location, 0);
        idle();
        assertEquals(2, waypoints(back).size());
        // The second waypoint is the device position, typed COORDINATES instead of a named place.
        assertEquals(PlaceType.COORDINATES, waypoints(back).get(1).getPlaceType());

        back.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_reverse, 0);
        idle();
        assertEquals(PlaceType.COORDINATES, waypoints(back).get(0).getPlaceType());
        assertEquals(PEAK_NAME, waypoints(back).get(1).getName());

        // Back the same way appends the start again, giving position, peak, position: three
        // entries, the last one COORDINATES.
        back.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_back_same_way, 0);
        idle();
        assertEquals(3, waypoints(back).size());
        assertEquals(PlaceType.COORDINATES, waypoints(back).get(2).getPlaceType());

        // No trail is installed near my position, so the route search stops at the start.
        waitFor("route searched", () -> back.routePlanViewModel.routeResult.getValue() != RouteStatus.ROUTING_IN_PROGRESS);
        assertEquals(RouteStatus.START_WAY_NOT_FOUND, back.routePlanViewModel.routeResult.getValue());
        assertTrue(back.nodeAdapter.errorNodes.contains(waypoints(back).get(0).getNode()));
        assertFalse(back.binding.fabStart.isEnabled());

        // Picking the peak from search also records it as viewed, under the same "n" + node id
        // form used for saved places.
        assertEquals("n" + PEAK_NODE_ID, onWorker(() -> AppDatabase.getInstance(activity).getPlaceDao()
                .getViewedPlacesForYear(50)).get(0).placeId);
    }

    /**
     * C1: two positions near the ends of an installed trail are joined along it; the route is
     * drawn on the map and can be started. Another activity type routes them again.
     */
    @Test
    public void plannedRouteFollowsTheInstalledTrail() throws Exception {
        RouteNodesFragment planner = planRouteAlongTrail(this);
        assertEquals(10L, planner.routePlanViewModel.selectedRoute.getValue().getWays().get(0).getId());
        assertTrue(planner.binding.fabStart.isEnabled());
        MapboxFragment map = (MapboxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The route counts as drawn once the map's routes source returns any feature.
        waitFor("route drawn", () -> !map.routesSource.querySourceFeatures(null).isEmpty());

        // Another activity type looks for the route again: the hiking path is no ski tour.
        click(planner.requireView().findViewById(R.id.buttonSkitour));
        waitFor("route searched again", () -> planner.routePlanViewModel.routeResult.getValue() == RouteStatus.START_WAY_NOT_FOUND);
        assertNull(planner.routePlanViewModel.selectedRoute.getValue());
    }
}
