package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import android.database.Cursor;

import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.ui.RouteBottomSheet;
import com.milevio.garlera.ui.RouteNodesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The route sheet of a planned route (C2, C4, C5). */
public class RouteSheetJobsTest extends JobTest {

    /** The planner's start button opens the route sheet of the route planned over the installed trail. */
    private RouteBottomSheet openRouteSheet() throws Exception {
        // The sheet and the start screen bind the recording service, as on a device.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, ActivityRecordingService.class),
                Robolectric.buildService(ActivityRecordingService.class).create().get().onBind(new Intent()));
        RouteNodesFragment planner = RouteJobsTest.planRouteAlongTrail(this);
        click(planner.binding.fabStart);
        assertDestination(R.id.nav_route);
        return screen();
    }

    private String savedRouteName() throws Exception {
        return onWorker(() -> {
            try (Cursor cursor = AppDatabase.getInstance(activity).query("SELECT name FROM saved_routes", null)) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        });
    }

    /**
     * C2: the sheet shows the route's ways and its elevation profile; the save chip stores the
     * route in saved_routes, and the navigate chip leads to the start of a recording with it.
     */
    @Test
    public void routeSheetShowsSavesAndNavigatesTheRoute() throws Exception {
        RouteBottomSheet sheet = openRouteSheet();
        assertTrue(showsText(row(sheet.sheetBinding.recyclerViewWays, 1), "Orla Perć"));
        assertTrue(sheet.contentBinding.chartAltitude.getData().getEntryCount() > 0);

        click(sheet.sheetBinding.buttonSave);
        waitFor("route saved", () -> sheet.savedRouteId != null);
        assertEquals(sheet.route.getName(), savedRouteName());
        waitFor("save chip", () -> activity.getString(R.string.action_saved).equals(sheet.sheetBinding.buttonSave.getText().toString()));

        click(sheet.sheetBinding.buttonNavigate);
        assertDestination(R.id.trackingStartFragment);
        assertNotNull(((com.milevio.garlera.ui.TrackingStartFragment) screen()).trackingViewModel.selectedRoute.getValue());
    }
}
