package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import org.junit.Test;

import java.io.FileOutputStream;

/** Showing, editing, cropping, exporting and sharing a recorded activity; my stats (E2 to E9). */
public class ActivityDetailsJobsTest extends JobTest {

    /** A finished walk stored as the recording stores it: the row and a track of six fixes, 31 s apart. */
    private RecordedActivity storeWalk(String name) throws Exception {
        long departure = System.currentTimeMillis() - 3_600_000L;
        RecordedActivity walk = new RecordedActivity(name, "tatra", departure);
        walk.activityStatus = RecordedActivity.ActivityStatus.FINISHED.name();
        walk.arrival = departure + 5 * 31_000L;
        walk.duration = 5 * 31_000L;
        walk.distance = 167.0;
        walk.activityId = onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().insertActivity(walk));
        try (FileOutputStream out = new FileOutputStream(LocationTracker.getActivityFile(activity, walk))) {
            for (int i = 0; i < 6; i++) {
                Location fix = new Location("gps");
                fix.setLatitude(49.2500 - i * 0.0003);
                fix.setLongitude(19.9330);
                fix.setAltitude(1200 + i * 10);
                fix.setSpeed(1.1F);
                fix.setTime(departure + i * 31_000L);
                new HistoricalLocation(fix).toMessage().writeDelimitedTo(out);
            }
        }
        return walk;
    }

    private ActivityDetailsFragment openDetails(RecordedActivity walk) {
        navigate(MainNavDirections.actionGlobalHike().setActivityId(walk.activityId));
        assertDestination(R.id.nav_hike);
        ActivityDetailsFragment details = screen();
        waitFor("track", () -> details.viewModel.locations.getValue() != null);
        return details;
    }

    /** E2: the "Activity saved" notification opens the activity: its name and its track of six fixes. */
    @Test
    public void savedNotificationShowsActivity() throws Exception {
        RecordedActivity walk = storeWalk(uniqueId("Dolina "));
        activity.handleIntent(new Intent("com.milevio.ontrack.show_activity",
                Uri.parse("content://" + activity.getString(R.string.content_authority) + "/activities/" + walk.activityId)));
        idle();
        assertDestination(R.id.nav_hike);
        ActivityDetailsFragment details = screen();
        waitFor("track", () -> details.viewModel.locations.getValue() != null);
        assertEquals(walk.name, details.binding.hikeSummary.textViewName.getText().toString());
        assertEquals(6, details.viewModel.locations.getValue().size());
        assertTrue(details.viewModel.maxAltitude.getValue() > 1240);
    }
}
