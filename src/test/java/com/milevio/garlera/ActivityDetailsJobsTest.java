package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.GpxWriter;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.ui.EditActivityFragment;
import com.milevio.garlera.ui.activity.ActivityPropertiesFragment;
import com.milevio.garlera.ui.users.MyStatsFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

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
import java.io.InputStream;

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

    /**
     * The walk as the sync leaves it once uploaded by the signed-in user: with its document id, a
     * sync time and its three files in the storage folder named by its storage id.
     */
    private RecordedActivity storeUploadedWalk(String name, String uid) throws Exception {
        return storeUploadedWalk(name, uid, "data.pbf", "snapshot.jpg", "nearby.pbf");
    }

    /** As storeUploadedWalk, with only the given files in the storage folder. */
    private RecordedActivity storeUploadedWalk(String name, String uid, String... files) throws Exception {
        RecordedActivity walk = storeWalk(name);
        walk.externalId = uniqueId("a");
        walk.storageId = uniqueId("s");
        for (String file : files) {
            FirebaseStorage.getInstance().getReference().child("users").child(uid).child("activities")
                    .child(walk.storageId).child(file).putBytes(new byte[]{1});
        }
        walk.synchronizedTimestamp = System.currentTimeMillis();
        walk.modifiedTimestamp = walk.synchronizedTimestamp;
        onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().updateActivity(walk));
        return walk;
    }

    /** Waits for the walk's document in the shared store, as the deletion leaves it. */
    private DocumentSnapshot tombstone(String uid, String externalId) {
        DocumentSnapshot[] tombstone = new DocumentSnapshot[1];
        waitFor("tombstone", () -> {
            FirebaseFirestore.getInstance().collection("users").document(uid).collection("activities")
                    .document(externalId).get().addOnSuccessListener(d -> tombstone[0] = d);
            idle();
            return tombstone[0] != null && tombstone[0].exists();
        });
        return tombstone[0];
    }

    private RecordedActivity stored(long activityId) throws Exception {
        return onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().getByRowId(activityId));
    }

    /** The intent a chooser started last offers, and the chooser's own action. */
    private Intent nextChosen() {
        Intent chooser = nextStartedActivity();
        assertNotNull("chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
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

    /** E2: signed out, the link of another user's uploaded activity opens it from the shared store. */
    @Test
    public void sharedActivityLinkOpensSignedOut() throws Exception {
        String other = uniqueId("user");
        String externalId = uniqueId("a");
        storeOthersWalk(other, externalId);

        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkHelper.buildActivityLink(other, externalId))));
        idle();
        assertDestination(R.id.nav_hike);
        ActivityDetailsFragment details = screen();
        waitFor("activity", () -> details.remoteActivity != null);
        assertEquals("Rusinowa Polana", details.remoteActivity.name);
        assertEquals(R.id.nav_hike, destination());
    }

    /** E3: deleting from the menu, confirmed, marks the row deleted and sends the deletion to the shared store. */
    @Test
    public void deleteActivity() throws Exception {
        String uid = signIn();
        RecordedActivity walk = storeUploadedWalk(uniqueId("Giewont "), uid);
        openDetails(walk);
        clickMenu(R.id.action_delete);
        answerConfirmation(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", () -> {
            try {
                return stored(walk.activityId).getActivityStatus() == RecordedActivity.ActivityStatus.DELETED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(tombstone(uid, walk.externalId).getData().get("deletedDate"));
        assertTrue(destination() != R.id.nav_hike);

        // A walk uploaded without its snapshot and nearby files is marked deleted all the same.
        RecordedActivity bare = storeUploadedWalk(uniqueId("Kondracka "), uid, "data.pbf");
        openDetails(bare);
        clickMenu(R.id.action_delete);
        answerConfirmation(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(tombstone(uid, bare.externalId).getData().get("deletedDate"));
    }

    /** E2: the properties tab shows the walk's values in cells of their own height, many to a screen. */
    @Test
    public void propertiesTabListsValues() throws Exception {
        ActivityDetailsFragment details = openDetails(storeWalk(uniqueId("Zawrat ")));
        ActivityPropertiesFragment properties = null;
        for (Fragment fragment : details.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ActivityPropertiesFragment) {
                properties = (ActivityPropertiesFragment) fragment;
            }
        }
        RecyclerView list = (RecyclerView) properties.binding.recyclerView;
        row(list, 0);
        assertTrue(list.getChildCount() > 10);
        assertTrue(showsText(list, activity.getString(R.string.max_speed)));
    }

    /** E2: the properties tab follows a walk that changes while its grid is scrolled. */
    @Test
    public void propertiesFollowChangedWalk() throws Exception {
        RecordedActivity walk = storeWalk(uniqueId("Zawrat "));
        walk.backpackWeight = 8f;
        onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().updateActivity(walk));
        ActivityDetailsFragment details = openDetails(walk);
        ActivityPropertiesFragment properties = (ActivityPropertiesFragment) details.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ActivityPropertiesFragment).findFirst().get();
        RecyclerView list = (RecyclerView) properties.binding.recyclerView;
        // A phone shows the top of the grid, the backpack row among the last ones.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);

        // The walk comes again without the backpack: the grid loses that row as the user scrolls to its end.
        walk.backpackWeight = null;
        properties.viewModel.activity.setValue(walk);
        list.scrollBy(0, 100_000);
        waitFor("grid rebuilt", () -> !properties.differ.getCurrentList().contains(ActivityPropertiesFragment.PropertyType.BACKPACK_WEIGHT));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        assertTrue(showsText(list, activity.getString(R.string.battery_usage)));
        assertFalse(showsText(list, activity.getString(R.string.backpack_weight)));
    }

    /** E4: the edit item opens the edit screen with the types allowed unpaid; a new name and description are stored and shown. */
    @Test
    public void editActivity() throws Exception {
        RecordedActivity walk = storeWalk(uniqueId("Hala "));
        openDetails(walk);
        clickMenu(R.id.action_edit);
        assertDestination(R.id.editActivityFragment);
        EditActivityFragment edit = screen();
        waitFor("loaded", () -> edit.saveButton.isEnabled());
        assertEquals(walk.name, edit.nameInput.getText().toString());
        // Unpaid, the types that the start screen offers without the SPORT pack.
        assertEquals(Arrays.asList(ActivityType.HIKE, ActivityType.BICYCLE, ActivityType.SKITOUR), edit.types);
        assertEquals(3, edit.typeSpinner.getCount());
        edit.nameInput.setText("Hala Gasienicowa");
        ((EditText) edit.descriptionInput).setText("Sunny");
        click(edit.saveButton);
        assertDestination(R.id.nav_hike);
        waitFor("stored", () -> {
            try {
                return "Hala Gasienicowa".equals(stored(walk.activityId).name);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Sunny", stored(walk.activityId).description);
        ActivityDetailsFragment details = screen();
        waitFor("shown", () -> "Hala Gasienicowa".equals(details.binding.hikeSummary.textViewName.getText().toString()));
    }

    /** E5: cropping the timeline needs SPORT: unpaid, the crop item leads to the SPORT packs. */
    @Test
    public void cropNeedsSport() throws Exception {
        signIn();
        openDetails(storeWalk(uniqueId("Kasprowy ")));
        clickMenu(R.id.action_crop);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("SPORT", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }

    /** E6: share GPX writes the track of six fixes as a GPX file and offers it to other apps. */
    @Test
    public void shareGpx() throws Exception {
        RecordedActivity walk = storeWalk(uniqueId("Morskie Oko "));
        ActivityDetailsFragment details = openDetails(walk);
        click(details.binding.buttonShareGpx);
        Intent[] chooser = new Intent[1];
        waitFor("chooser", () -> (chooser[0] = nextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_authority), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        String gpx = new String(Files.readAllBytes(new File(GpxWriter.getExportDirectory(activity), walk.name + ".gpx").toPath()),
                StandardCharsets.UTF_8);
        assertEquals(6, gpx.split("<trkpt ").length - 1);
        assertTrue(gpx.contains("<name>" + walk.name + "</name>"));
    }

    /** E7: an uploaded activity shares its link, and its image drawn over the map snapshot. */
    @Test
    public void shareLinkAndImage() throws Exception {
        String uid = signIn();
        RecordedActivity walk = storeUploadedWalk(uniqueId("Rysy "), uid);
        ActivityDetailsFragment details = openDetails(walk);
        waitFor("share buttons", () -> details.binding.buttonSend.isShown() && details.binding.buttonSharePhoto.isEnabled());
        click(details.binding.buttonSend);
        assertEquals(DeepLinkHelper.buildActivityLink(uid, walk.externalId), nextChosen().getStringExtra(Intent.EXTRA_TEXT));

        click(details.binding.buttonSharePhoto);
        Intent[] chooser = new Intent[1];
        waitFor("image chooser", () -> (chooser[0] = nextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File image = new File(GpxWriter.getExportDirectory(activity), walk.name + ".jpg");
        assertTrue(image.length() > 0);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(image.getName()));
    }

    /** E9: my stats sums the stored activities of the period; exporting region maps needs EXPLORER. */
    @Test
    public void myStatsSumsStoredActivities() throws Exception {
        signIn();
        storeWalk(uniqueId("Sarnia Skala "));
        storeWalk(uniqueId("Nosal "));
        openDrawerItem(R.id.myActivitiesFragment);
        clickMenu(R.id.action_stats);
        assertDestination(R.id.myStatsFragment);
        MyStatsFragment stats = screen();
        String total = DisplayFormat.formatDistanceSpan(1, 2 * 167.0, true).toString();
        waitFor("totals", () -> total.equals(stats.binding.distanceRow.totalText.getText().toString()));
        click(stats.binding.buttonExportMaps);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("EXPLORER", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }
}
