/*
 * Exercises the route sheet of a planned route: its ways, elevation chart and forecast offer,
 * saving with a departure time, navigating, GPX sharing, and the surface list behind the EXPLORER
 * gate. Most tests reach the sheet through openRouteSheet, which reuses
 * RouteJobsTest.planRouteAlongTrail and presses the planner's start button; one test opens it from
 * a place sheet instead. Results are read back from the sheet's bindings, the saved_routes table,
 * the exported GPX file and Firestore. The last test checks the sunset countdown on the live
 * recording screen, using a recording started through NavigationJobsTest.startRecording.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.firestore.FirebaseFirestore;

import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.RegionInstallTest;
import com.milevio.garlera.ui.NavigateFragment;
import com.milevio.garlera.ui.PlaceBottomSheet;
import com.milevio.garlera.ui.RouteBottomSheet;
import com.milevio.garlera.helpers.GpxWriter;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.tags.Surface;
import com.milevio.garlera.ui.RouteNodesFragment;
import com.milevio.garlera.ui.SunsetInfoFragment;
import com.milevio.garlera.ui.users.SurfaceListFragment;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import app.map.MountainRegion;
import app.maps.RouteStats;
import ca.rmen.sunrisesunset.SunriseSunset;
import subscriptions.ActivityType2;

/** The route sheet of a planned route (C2, C4, C5). */
public class RouteSheetJobsTest extends JobTest {

    /** The planner's start button opens the route sheet of the route planned over the installed trail. */
    private RouteBottomSheet openRouteSheet() throws Exception {
        // The sheet and the start screen bind the recording service, as on a device.
        makeRecordingServiceBindable();
        RouteNodesFragment planner = RouteJobsTest.planRouteAlongTrail(this);
        click(planner.binding.fabStart);
        assertDestination(R.id.nav_route);
        return screen();
    }

    /** The name and planned departure of the saved route. */
    private String savedRoute() throws Exception {
        return onWorker(() -> {
            try (Cursor cursor = AppDatabase.getInstance(activity).query("SELECT name, planned_departure FROM saved_routes", null)) {
                // Returns "name departure" from the first saved_routes row, or null when the table
                // is empty, so a missing save fails the comparison instead of throwing.
                return cursor.moveToFirst() ? cursor.getString(0) + " " + cursor.getLong(1) : null;
            }
        });
    }

    /**
     * C2: the sheet shows the route's ways and its elevation profile, and offers the forecast with
     * the SPORT pack; the departure time picked is kept, the save chip stores the route in
     * saved_routes, and the navigate chip leads to the start of a recording with it.
     */
    @Test
    public void routeSheetShowsSavesAndNavigatesTheRoute() throws Exception {
        RouteBottomSheet sheet = openRouteSheet();
        assertTrue(showsText(row(sheet.sheetBinding.recyclerViewWays, 1), "Orla Perć"));
        assertTrue(sheet.contentBinding.chartAltitude.getData().getEntryCount() > 0);
        assertTrue(sheet.contentBinding.buttonActivateWeather.isShown());

        click(sheet.contentBinding.textViewTime);
        // The picker is found by its "time" tag in the sheet's parent fragment manager. Pressing
        // OK keeps its preset time, and that departure is then read back from the route rather
        // than expected as a fixed value.
        MaterialTimePicker picker = (MaterialTimePicker) sheet.getParentFragmentManager().findFragmentByTag("time");
        picker.getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        idle();
        long departure = sheet.route.getPlannedDeparture().getTime();

        click(sheet.sheetBinding.buttonSave);
        // The sheet sets savedRouteId once saving finishes. The row must hold the route name and
        // the departure in milliseconds read above.
        waitFor("route saved", () -> sheet.savedRouteId != null);
        assertEquals(sheet.route.getName() + " " + departure, savedRoute());
        waitFor("save chip", () -> activity.getString(R.string.action_saved).equals(sheet.sheetBinding.buttonSave.getText().toString()));

        click(sheet.sheetBinding.buttonNavigate);
        assertDestination(R.id.trackingStartFragment);
        assertNotNull(((com.milevio.garlera.ui.TrackingStartFragment) screen()).trackingViewModel.selectedRoute.getValue());
    }

    /** C2: from a place sheet's navigate chip, the header shows the found route's summary. */
    @Test
    public void navigateFromPlaceSheetShowsRouteSummary() throws Exception {
        makeRecordingServiceBindable();
        RegionInstallTest.install(activity, MountainRegion.TATRA);
        navigate(MainNavDirections.actionGlobalNavPlace("n2"));
        PlaceBottomSheet place = screen();
        waitFor("place shown", () -> place.place != null);
        Location here = new Location("gps");
        here.setLatitude(49.2530);
        here.setLongitude(19.9600);
        // The device position is set before the navigate chip is pressed, so the route sheet has a
        // position to route from.
        activity.mainViewModel.location.setValue(here);
        idle();
        click(place.binding.chipNavigate);
        assertDestination(R.id.nav_route);
        RouteBottomSheet sheet = screen();
        waitFor("route found", () -> sheet.route != null);
        // The extra idle lets the header's TextSwitcher change views after the route arrives. Its
        // current view must show RouteStats.routeSummary of that route.
        idle();
        TextView title = (TextView) ((TextSwitcher) sheet.sheetBinding.header.titleSwitcher).getCurrentView();
        assertEquals(RouteStats.routeSummary(sheet.route), title.getText().toString());
    }

    /** C4: the sheet's menu shares the route as a GPX file through the FileProvider. */
    @Test
    public void shareRouteAsGpx() throws Exception {
        RouteBottomSheet sheet = openRouteSheet();
        clickMenu(R.id.action_share_gpx);
        Intent chooser = null;
        // nextStartedActivity is polled for up to 10 seconds of wall time, idling the main looper
        // each round so queued work can start the chooser.
        long end = System.currentTimeMillis() + 10_000;
        while (chooser == null && System.currentTimeMillis() < end) {
            idle();
            chooser = nextStartedActivity();
        }
        assertNotNull("share chooser", chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/gpx+xml", share.getType());
        Uri gpx = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getString(R.string.share_authority), gpx.getAuthority());
        // The URI's last path segment is taken as the file name inside GpxWriter's export
        // directory, and the file is read back as UTF-8.
        File file = new File(GpxWriter.getExportDirectory(activity), gpx.getLastPathSegment());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Splitting on "<trkpt ": three track points give four pieces, so a count of 3. That count
        // must equal the route's merged node count.
        int points = text.split("<trkpt ").length - 1;
        assertEquals(sheet.route.getMergedNodes().size(), points);
    }

    /** C5: the surface line opens the route's surfaces with EXPLORER; unpaid it leads to that pack. */
    @Test
    public void routeSurfacesNeedExplorer() throws Exception {
        RouteBottomSheet sheet = openRouteSheet();
        // Before any pack is granted, the surface line must lead to the EXPLORER pack; popping the
        // back stack returns to the sheet.
        click(sheet.contentBinding.textViewSurface);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("EXPLORER", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
        activity.navController.popBackStack();
        idle();

        String uid = signIn();
        // Writing EXPLORER into the user's subscriptions grants the pack once the main view model
        // has read it, which the wait checks.
        FirebaseFirestore.getInstance().collection("users").document(uid)
                .set(Collections.singletonMap("subscriptions", Collections.singletonList("EXPLORER")));
        waitFor("EXPLORER pack", () -> activity.mainViewModel.hasSubscription(ActivityType2.EXPLORER));
        RouteBottomSheet again = screen();
        click(again.contentBinding.textViewSurface);
        assertDestination(R.id.surfaceListFragment);
        SurfaceListFragment surfaces = screen();
        View row = row((RecyclerView) surfaces.binding.recyclerView, 0);
        assertTrue(showsText(row, activity.getString(Surface.unknown.labelRes)));
        assertTrue(showsText(row, "100"));
    }

    /**
     * A8: while recording, the live screen's sunset countdown shows when the sun sets soon at the
     * current position; a tap opens the sunset information for that position.
     */
    @Test
    public void sunsetCountdownOpensSunsetInfo() throws Exception {
        // A place on the equator where the sun sets in about an hour, the device in its time zone.
        long now = System.currentTimeMillis();
        // Scans equator longitudes one degree at a time from -180, pairing each with a whole-hour
        // zone of round(longitude / 15); for example, -75 gives GMT-5. The scan stops at the first
        // longitude whose sunset today is 30 to 90 minutes away. If none qualifies, the loop ends
        // at 180 with the last zone and sunset.
        double longitude = -180;
        TimeZone zone = null;
        Calendar sunset = null;
        for (; longitude < 180; longitude++) {
            // %+d always writes a sign, so an offset of 0 gives GMT+0 and 3 gives GMT+3.
            zone = TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", Math.round(longitude / 15)));
            sunset = SunriseSunset.getSunriseSunset(Calendar.getInstance(zone), 0, longitude)[1];
            long in = sunset.getTimeInMillis() - now;
            if (in > 30 * 60_000L && in < 90 * 60_000L) {
                break;
            }
        }
        long activityId = onWorker(() -> AppDatabase.getInstance(activity).getRouteDao()
                .insertActivity(new RecordedActivity(uniqueId("Evening walk "), "tatra", now)));
        ServiceController<ActivityRecordingService> service = NavigationJobsTest.startRecording(activityId);
        TimeZone deviceZone = TimeZone.getDefault();
        // The default zone becomes the zone just found, so times on the screen are formatted in
        // that zone; the finally block restores the device zone.
        TimeZone.setDefault(zone);
        try {
            click(activity.findViewById(R.id.fabTrackActivity));
            NavigateFragment navigate = screen();
            waitFor("service bound", () -> navigate.recordingService == service.get());
            // The fix keeps its default latitude of 0, the equator used in the scan, and carries
            // the longitude found, a 5 m accuracy and the current clock times.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(longitude);
            fix.setAccuracy(5);
            fix.setTime(now);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            waitFor("fix recorded", () -> service.get().tracker.lastLocation != null);
            // The screen refreshes every 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            click(navigate.binding.chronometerSunset);
            assertDestination(R.id.sunsetInfoFragment);
            SunsetInfoFragment info = screen();
            // The expected text formats the computed sunset with the device's time format, under
            // the zone set above.
            String time = android.text.format.DateFormat.getTimeFormat(activity).format(sunset.getTime());
            waitFor("sunset shown", () -> activity.getString(R.string.sunset_info_sunset, time)
                    .equals(info.sunsetText.getText().toString()));
        } finally {
            TimeZone.setDefault(deviceZone);
            // Cleanup also clears the static recording flag and destroys the service, even when an
            // assertion has failed.
            ActivityRecordingService.isRecording.setValue(Boolean.FALSE);
            service.destroy();
        }
    }
}
