/*
 * Robolectric tests of the live navigation screen against a real ActivityRecordingService.
 * startRecording inserts a RecordedActivity, starts the service with ACTION_START, waits until the
 * service has loaded that activity, and registers the service's binder so that the screen's
 * bindService reaches this same instance. Each test then opens the screen with the map's tracking
 * button and waits for the binding. Intents that the screen sends to the service are only
 * recorded, so the tests take them from the started-service queue and deliver them by hand with
 * withIntent(...).startCommand. The @After method resets the static recording flag and destroys
 * the service, so no test sees the previous one's recording.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;


import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.Photo;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.milevio.garlera.ui.NavigateFragment;
import com.milevio.garlera.ui.NavigationFinishDialog;

import app.viewmodel.MapViewModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.awt.image.BufferedImage;
import java.time.Duration;

import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.List;

/** The live navigation screen of a running recording (D4, D5). */
public class NavigationJobsTest extends JobTest {

    /**
     * Set by startRecording and read by the tests and by the teardown. It stays null in a test
     * that never starts a recording, which the teardown allows for.
     */
    private ServiceController<ActivityRecordingService> service;
    /**
     * Row id of the inserted activity, used to read it back and to match the finished screen's
     * argument.
     */
    private long activityId;

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * isRecording is a static value on the service class and would otherwise outlive the test, so
     * it is reset before the service is destroyed.
     */
    @After
    public void stopRecording() {
        ActivityRecordingService.isRecording.setValue(Boolean.FALSE);
        if (service != null) {
            service.destroy();
        }
    }

    private void startRecording(String name) throws Exception {
        // The insert runs through onWorker, and the returned row id identifies the recording from
        // then on.
        activityId = onWorker(() -> AppDatabase.getInstance(activity).getRouteDao()
                .insertActivity(new RecordedActivity(name, "tatra", System.currentTimeMillis())));
        service = startRecording(activityId);
    }

    /** A recording started the way the start screen starts it, its service bindable by the screens. */
    static ServiceController<ActivityRecordingService> startRecording(long activityId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // commit writes synchronously, so the service sees the provider choice when it is created
        // right after.
        prefs().edit().putBoolean("USE_FUSED_LOCATION_PROVIDER", false).commit();
        Intent start = new Intent(app, ActivityRecordingService.class).setAction("ACTION_START")
                .putExtra("EXTRA_RECORDED_ACTIVITY_ID", activityId);
        // create and then startCommand with flags 0 and start id 1 deliver ACTION_START. Later
        // intents use start id 2.
        ServiceController<ActivityRecordingService> service =
                Robolectric.buildService(ActivityRecordingService.class, start).create().startCommand(0, 1);
        // The service loads the activity asynchronously, and binding before then would give the
        // screen a service with no activity.
        waitFor("activity loaded", () -> service.get().activity != null);
        // Robolectric connects bindService only to a registered binder. This maps the service's
        // component to the binder of this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ActivityRecordingService.class), service.get().onBind(new Intent()));
        return service;
    }

    /**
     * Reads the recording's row back on a worker, giving its current status.
     */
    private RecordedActivity stored() throws Exception {
        return onWorker(() -> AppDatabase.getInstance(activity).getRouteDao().getByRowId(activityId));
    }

    /** Opens the finish dialog with the stop button and picks one of its items. */
    private void pickFinishItem(NavigateFragment navigate, int item) {
        // Item indexes follow the dialog's list: 0 finishes the recording and 2 continues it, as
        // the finish test uses them.
        click(navigate.binding.buttonStop);
        assertDestination(R.id.navigationFinishDialog);
        ListView list = shownDialog(NavigationFinishDialog.class).getListView();
        // A row view from the adapter is passed to performItemClick the way a tap would pass it.
        // idle then lets the dialog's choice take effect.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    /** D4: with a recording running, the map's tracking button opens the live screen bound to the recording. */
    @Test
    public void liveNavigationShowsRunningRecording() throws Exception {
        // uniqueId gives each run its own name, so rows from other tests do not clash.
        startRecording(uniqueId("Giewont "));
        click(activity.findViewById(R.id.fabTrackActivity));
        assertDestination(R.id.navigateFragment);
        NavigateFragment navigate = screen();
        waitFor("service bound", () -> navigate.recordingService == service.get());
        assertTrue(navigate.binding.buttonStop.isEnabled());

        walk(5, 3);
        // The test waits until the tracker holds all five walked locations before advancing time.
        waitFor("walk tracked", () -> service.get().tracker.locations.size() == 5);
        // The screen refreshes its numbers every 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        double walked = service.get().tracker.totalDistance;
        double climbed = service.get().tracker.totalAscent;
        assertTrue("walked " + walked, walked > 100);
        assertTrue("climbed " + climbed, climbed > 0);
        // The distance switcher writes the new value into its next text view.
        String distance = DisplayFormat.formatDistanceSpan(1, walked, true).toString();
        TextSwitcher switcher = navigate.binding.textSwitcherDistance;
        assertTrue(distance, distance.equals(((TextView) switcher.getChildAt(0)).getText().toString())
                || distance.equals(((TextView) switcher.getChildAt(1)).getText().toString()));
        // The ascent is shown as whole metres by an int cast, so 37.8 is shown as "37 m".
        assertEquals((int) climbed + " m", navigate.binding.textViewAscent.getText().toString());
    }

    /** D4: the live screen stops its 5 s refresh while paused and starts it again on return. */
    @Test
    public void liveNavigationRefreshStopsWhilePaused() throws Exception {
        startRecording(uniqueId("Swinica "));
        click(activity.findViewById(R.id.fabTrackActivity));
        NavigateFragment navigate = screen();
        waitFor("service bound", () -> navigate.recordingService == service.get());

        // Pausing must remove refreshTask from the handler, and resuming must post it again.
        controller.pause();
        assertFalse(navigate.handler.hasCallbacks(navigate.refreshTask));
        controller.resume();
        assertTrue(navigate.handler.hasCallbacks(navigate.refreshTask));
    }

    /** The service starts since the last look, by their actions. */
    private List<Intent> startedServices() {
        // Drains the started-service queue until it returns null. Each call consumes an entry, so
        // later calls see only services started afterwards.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = nextStartedService()) != null) {
            started.add(next);
        }
        return started;
    }

    /**
     * D5: in the stop button's dialog, Continue keeps the recording; Finish ends it as FINISHED
     * and the screen then shows the finished activity.
     */
    @Test
    public void finishDialogEndsRecording() throws Exception {
        startRecording(uniqueId("Kasprowy "));
        click(activity.findViewById(R.id.fabTrackActivity));
        NavigateFragment navigate = screen();
        waitFor("service bound", () -> navigate.recordingService == service.get());

        // Continue keeps the live screen and sends neither pause nor finish to the service.
        pickFinishItem(navigate, 2);
        assertDestination(R.id.navigateFragment);
        assertTrue(startedServices().stream().noneMatch(i -> "ACTION_PAUSE".equals(i.getAction()) || "ACTION_FINISH".equals(i.getAction())));

        pickFinishItem(navigate, 0);
        // Finish sends ACTION_FINISH to the recording service. Robolectric only records the start,
        // so the test delivers it itself.
        Intent finish = startedServices().stream().filter(i -> "ACTION_FINISH".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull("finish sent to the recording service", finish);
        assertEquals(ActivityRecordingService.class.getName(), finish.getComponent().getClassName());
        service.withIntent(finish).startCommand(0, 2);
        waitFor("finished", () -> {
            try {
                // The lambda cannot throw the checked exception from stored(), so it is rethrown
                // as an AssertionError.
                return stored().getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The finished service has cleared the static recording flag.
        assertEquals(Boolean.FALSE, ActivityRecordingService.isRecording.getValue());
        // The screen looks at the recording every 5 s.
        waitFor("activity shown", () -> {
            // Each poll moves the main looper on by 5 s so the screen's periodic check runs. Once
            // it sees the finish, it opens the activity page with the recording's id.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return destination() == R.id.nav_hike;
        });
        assertEquals(activityId, activity.navController.getCurrentBackStackEntry().getArguments().getLong("activityId"));
    }

    /** D9: a photo taken with the live screen's camera button is stored under my photos, with its files. */
    @Test
    public void photoTakenDuringNavigationIsStored() throws Exception {
        // signIn returns the user's uid, which is used below as part of the photo's Firestore and
        // Storage paths.
        String me = signIn();
        startRecording(uniqueId("Rysy "));
        click(activity.findViewById(R.id.fabTrackActivity));
        NavigateFragment navigate = screen();
        // A camera app is installed so that the capture intent can be started.
        installCameraApp();
        // The map controls, the camera among them, show while the map is browsed.
        navigate.navigateViewModel.trackingState.setValue(MapViewModel.TrackingState.BROWSE);
        idle();
        click(navigate.binding.fabCamera);
        Intent capture = nextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the picture into the file behind the given address.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", navigate.photoFile);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        // The screen hands the photo to the recording service as ACTION_UPLOAD_PHOTO, which is
        // delivered by hand like the finish intent.
        Intent upload = startedServices().stream().filter(i -> "ACTION_UPLOAD_PHOTO".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull("photo sent to the recording service", upload);
        service.withIntent(upload).startCommand(0, 2);
        CollectionReference photos = FirebaseFirestore.getInstance().collection("users").document(me).collection("photos");
        // The photo document appears asynchronously. Its full-size file must then be readable in
        // Storage at users/{uid}/photos/ plus its full reference.
        waitFor("photo stored", () -> !photos.get().getResult().isEmpty());
        String id = photos.get().getResult().getDocuments().get(0).getId();
        assertTrue(FirebaseStorage.getInstance().getReference()
                .child("users/" + me + "/photos/" + Photo.getFullReference(id)).getStream().isSuccessful());
    }
}
