/*
 * Exercises recording an activity: the tracking start screen and its pack gates, the recording
 * service itself, the location-sharing audience and two information screens. Tests that open the
 * start screen call prepareDevice first, which grants permissions, turns GPS on and makes the
 * recording service bindable. The service test builds ActivityRecordingService directly with
 * Robolectric, sends it the start and finish intents, and reads the results back from the app
 * database and from Firestore. The static ActivityRecordingService.isRecording flag is reset to
 * FALSE in finally blocks, so a failed test does not leave it set.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.ActivityTrackingStatusFragment;
import com.milevio.garlera.ui.TrackingStartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;

/** Recording an activity and what goes with it (D). */
public class RecordingJobsTest extends JobTest {

    /**
     * Every runtime permission the recording paths may ask for. All are granted at once through
     * the shadow application, so no permission prompt stops a test.
     */
    private static final String[] RECORDING_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.POST_NOTIFICATIONS};

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device as a recording needs it: permissions granted, GPS on, the recording service bindable. */
    private void prepareDevice() {
        shadowOf(app()).grantPermissions(RECORDING_PERMISSIONS);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        makeRecordingServiceBindable();
    }

    /**
     * prepareDevice runs before the click, so the device state is already in place when the start
     * screen opens from the map's track button.
     */
    private TrackingStartFragment openTrackingStart() {
        prepareDevice();
        click(activity.findViewById(R.id.fabTrackActivity));
        assertDestination(R.id.trackingStartFragment);
        return screen();
    }

    /** D1: the record button stores a new activity and starts the recording service with it. */
    @Test
    public void startRecordingStoresActivityAndStartsService() throws Exception {
        TrackingStartFragment start = openTrackingStart();
        String name = uniqueId("Morning walk ");
        start.binding.noteInput.setText(name);
        click(start.binding.timeLayout);

        // A one-element array is used because the lambda cannot assign a local. Each poll takes
        // the next started service intent and skips any whose action is not ACTION_START, until a
        // start intent has been seen.
        Intent[] startIntent = new Intent[1];
        waitFor("recording service start", () -> {
            Intent started = nextStartedService();
            if (started != null && "ACTION_START".equals(started.getAction())) {
                startIntent[0] = started;
            }
            return startIntent[0] != null;
        });
        assertEquals(ActivityRecordingService.class.getName(), startIntent[0].getComponent().getClassName());
        // The extra carries the row id of the activity that the click stored. Reading the row back
        // confirms that the note became its name and that HIKE is its default type.
        long id = startIntent[0].getLongExtra("EXTRA_RECORDED_ACTIVITY_ID", -1);
        RecordedActivity stored = onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().getByRowId(id));
        assertEquals(name, stored.name);
        assertEquals("HIKE", stored.getActivityType().name());
    }

    /** D1: another activity type than the three basic ones needs SPORT: the chip leads to the packs. */
    @Test
    public void moreActivityTypesNeedSport() {
        TrackingStartFragment start = openTrackingStart();
        click(start.binding.categoryLayout.buttonMoreActivities);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("SPORT", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }

    /** D7, D8: body data and the heart-rate sensor need HEALTH: both menu items lead to the packs. */
    @Test
    public void bodyDataAndHeartRateSensorNeedHealth() {
        TrackingStartFragment start = openTrackingStart();
        // performIdentifierAction runs the item's handler without showing the menu. Without HEALTH
        // it must lead to the packs and leave USER_WEIGHT unset.
        start.binding.checkBox.getMenu().performIdentifierAction(R.id.action_user_weight, 0);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("HEALTH", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
        assertNull(prefs().getString("USER_WEIGHT", null));

        activity.navController.navigateUp();
        idle();
        // After navigating up, the fragment is looked up again instead of reusing the earlier
        // reference.
        start = screen();
        // The default Bluetooth adapter is enabled before the heart-rate item is tried, and that
        // item too must end on the HEALTH pack.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        start.binding.checkBox.getMenu().performIdentifierAction(R.id.action_choose_hr, 0);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("HEALTH", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }

    /**
     * D2, D3, D5, L1: the recording service records the positions of the started activity, shares
     * them with friends, warns when the altitude is unreliable; the notification's finish action
     * ends it and the activity is uploaded.
     */
    @Test
    public void recordingServiceRecordsSharesWarnsAndFinishes() throws Exception {
        String uid = signIn();
        FirebaseFirestore.getInstance().collection("users").document(uid).set(Collections.singletonMap("name", "Ola"));
        idle();
        shadowOf(app()).grantPermissions(RECORDING_PERMISSIONS);
        // FRIENDS set here must come back as the access field of the shared location document
        // checked after the walk.
        prefs().edit().putBoolean("USE_FUSED_LOCATION_PROVIDER", false)
                .putString("LOCATION_UPLOAD_ACCESS_TYPE", "FRIENDS").commit();
        try {
            recordFinishAndCheck(uid);
        } finally {
            ActivityRecordingService.isRecording.setValue(Boolean.FALSE);
        }
    }

    private void recordFinishAndCheck(String uid) throws Exception {
        // The activity row is inserted on a worker thread, and its id goes into the start intent
        // in the same extra that the start screen uses.
        long id = onWorker(() -> AppDatabase.getInstance(activity).getRouteDao()
                .insertActivity(new RecordedActivity("Giewont", "tatra", System.currentTimeMillis())));
        Intent start = new Intent(app(), ActivityRecordingService.class).setAction("ACTION_START")
                .putExtra("EXTRA_RECORDED_ACTIVITY_ID", id);
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and
        // start id 1; the finish intent later uses start id 2.
        ServiceController<ActivityRecordingService> service = Robolectric.buildService(ActivityRecordingService.class, start)
                .create().startCommand(0, 1);
        // The test waits for the service's activity field before it checks that the flag is TRUE
        // and the stored status is RUNNING.
        waitFor("activity loaded", () -> service.get().activity != null);
        assertEquals(Boolean.TRUE, ActivityRecordingService.isRecording.getValue());
        assertEquals(RecordedActivity.ActivityStatus.RUNNING,
                onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().getByRowId(id)).getActivityStatus());

        walk(10, 200);
        DocumentSnapshot shared = FirebaseFirestore.getInstance().collection("locations").document(uid).get().getResult();
        assertTrue("location shared", shared.exists());
        // The expected latitude is 49.25 − 9 × 0.0003 = 49.2473, the last position of the ten-step
        // walk, so the document must hold the latest fix.
        assertEquals(49.2500 - 9 * 0.0003, (Double) shared.getData().get("latitude"), 1e-6);
        assertEquals("FRIENDS", shared.getData().get("access"));

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The altitude warning is looked up as notification id 5 in the shadow notification
        // manager.
        assertNotNull("accuracy warning", shadowOf(notifications).getNotification(5));

        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        Intent finish = null;
        // Each action's PendingIntent is read back through its shadow and matched on
        // ACTION_FINISH; if several match, the last one wins.
        for (Notification.Action action : ongoing.actions) {
            Intent intent = shadowOf(action.actionIntent).getSavedIntent();
            if ("ACTION_FINISH".equals(intent.getAction())) {
                finish = intent;
            }
        }
        assertNotNull("finish action", finish);
        // withIntent replaces the intent the controller delivers, so the same service instance
        // receives ACTION_FINISH as start id 2.
        service.withIntent(finish).startCommand(0, 2);
        waitFor("activity finished", () -> {
            // The lambda cannot throw checked exceptions, so a database failure is rethrown as an
            // AssertionError and fails the test at once.
            try {
                return onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().getByRowId(id))
                        .getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(Boolean.FALSE, ActivityRecordingService.isRecording.getValue());
        assertFalse("shared location removed",
                FirebaseFirestore.getInstance().collection("locations").document(uid).get().getResult().exists());
        // L1, L3: the finished activity is uploaded to my activities.
        waitFor("activity uploaded", () -> FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("activities").get().getResult().getDocuments().stream()
                .anyMatch(d -> "Giewont".equals(d.getData().get("name"))));
        service.destroy();
    }

    /** D6: the location-sharing screen sets who sees my position, and stops sharing it. */
    @Test
    public void locationSharingAudience() {
        signIn();
        navigate(R.id.activityTrackingStatusFragment, null);
        ActivityTrackingStatusFragment status = screen();
        AutoCompleteTextView access = status.binding.editTextAccess;
        // The user picks the second entry of the drop-down.
        access.getOnItemClickListener().onItemClick(null, null, 1, 1);
        idle();
        assertEquals("FRIENDS", prefs().getString("LOCATION_UPLOAD_ACCESS_TYPE", null));
        assertEquals(View.VISIBLE, status.binding.buttonFriends.getVisibility());

        click(status.binding.buttonStopSharing);
        assertEquals("PRIVATE", prefs().getString("LOCATION_UPLOAD_ACCESS_TYPE", null));
        assertEquals(View.GONE, status.binding.buttonFriends.getVisibility());
        assertEquals(activity.getString(R.string.photo_unpublished), access.getText().toString());
    }

    /** D10: the battery notification opens the battery-saving advice; the MET page links its source. */
    @Test
    public void batteryAndMetInformation() {
        // The battery-optimisation action string is delivered to the running activity, which must
        // open the battery-saving screen.
        controller.newIntent(new Intent("com.milevio.ontrack.show_battery_optimisation"));
        assertDestination(R.id.batterySavingFragment);
        click(activity.findViewById(R.id.buttonMore));
        Intent troubleshooting = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, troubleshooting.getAction());
        // Only a VIEW intent with some data is required here, not a particular address.
        assertNotNull(troubleshooting.getData());

        navigate(R.id.metDescriptionFragment, null);
        click(activity.findViewById(R.id.buttonWikipedia));
        Intent met = nextStartedActivity();
        assertEquals(Uri.parse(activity.getString(R.string.met_wiki_page_url)), met.getData());
    }
}
