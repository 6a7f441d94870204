/*
 * Base of the job tests. Before each test it resets static caches that Retrofit, the Lifecycle
 * view-model factory and FileProvider keep between Robolectric tests, marks the terms and regions
 * tutorial as done, and starts MainActivity signed out. After each test it tears the activity down
 * and closes or drops the app's static singletons. Subclasses act through helpers that idle the
 * main looper after every step, run Room work on one worker thread, poll with waitFor, and put
 * data into the local, offline-map, web or Firestore stores. The order the tests follow is: put
 * data in, reach a screen, act, then wait for the looper to show the result.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.ui.ConfirmationDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.maps.FirestoreSyncHelper;
import app.maps.UserRepository;
import web.WebServer;

/**
 * Shared setup of the job tests: the program started as a user who has finished the onboarding
 * (MainActivity on the map screen, signed out), and the ways a user reaches and watches a job.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** The peak that the offline-data fixture installs in the Tatra region. */
    protected static final long PEAK_NODE_ID = 2_000_000_001L;
    /**
     * The same name is stored as the node's name and as its name tag.
     */
    protected static final String PEAK_NAME = "Rysy";

    /**
     * A test that restarts the program replaces controller and must reassign activity with it,
     * since every helper reads activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * A single thread runs the onWorker calls in the order they are submitted; stopProgram shuts
     * it down.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Null until serve is first called; stopProgram stops the server only when one was started.
     */
    private HttpServer web;
    private Path webFolder;

    @Before
    public void startProgram() throws Exception {
        // Retrofit answers on the main thread where it finds Android, which it tells by the VM's
        // name ("Dalvik"); the JVM that runs Robolectric has another, so it is shown that one.
        String vm = System.getProperty("java.vm.name");
        // Loading the class while the property reads Dalvik makes Retrofit settle on its Android
        // behaviour; the real name is put back right after.
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        // Lifecycle keeps the first Application in a static factory; Robolectric makes a new one per test.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the static field cleared, the factory is built again for this test's Application.
        factory.set(null, null);
        // FileProvider keeps the roots of the first data folder it saw; each test has its own folder.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Signing out here means that no sign-in left by an earlier test carries over.
        FirebaseAuth.getInstance().signOut();
        // commit writes synchronously, so the values are in place before the activity is built and
        // reads them at start.
        prefs().edit().putInt("TERMS_ACCEPTED", 1).putBoolean("PREF_REGIONS_TUTORIAL_VIEWED", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // idle runs the work that the start-up posted to the main looper before the test begins.
        idle();
    }

    /** The app keeps its databases and helpers in static fields: each test starts with new ones. */
    @After
    public void stopProgram() {
        // The activity is taken down and the looper drained before the singletons are closed
        // below.
        controller.pause().stop().destroy();
        idle();
        FirebaseAuth.getInstance().signOut();
        worker.shutdown();
        if (web != null) {
            web.stop(0);
        }
        if (AppDatabase._instance != null) {
            // Closing and nulling the instance makes the next getInstance open a new database for
            // the next test.
            AppDatabase._instance.close();
            AppDatabase._instance = null;
        }
        if (BeldaLin.instance != null) {
            // The offline-map database is closed and dropped in the same way.
            BeldaLin.instance.close();
            BeldaLin.instance = null;
        }
        // The sync helper and the user repository are dropped, so no state from this test reaches
        // the next one.
        FirestoreSyncHelper.instance = null;
        UserRepository.instance = null;
        // The file provider keeps each app's storage folders, which are new in each test.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A new id, so documents of one test never meet those of another in the Firestore stand-in. */
    protected static String uniqueId(String prefix) {
        // A UUID without dashes has 32 hex digits and the first 12 are kept: uniqueId("a") gives
        // "a" followed by 12 hex characters.
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    protected static void idle() {
        // Runs every task that is queued on the main looper and due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background work posts its results there. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10 s; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            // The condition is checked right after idle, so a result that a background thread has
            // just posted is seen in the same round.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads time to move on before the next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** GPS fixes down a trail from 49.25 N 19.933 E, one every 31 s, each 10 m higher than the last. */
    protected static void walk(int fixes, float verticalAccuracy) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Fix i lies at latitude 49.25 − 0.0003·i and altitude 1200 + 10·i, with a time and
        // elapsed realtime 31 s later per step. The third fix, for example, lies at 49.2494 and
        // 1220 m.
        for (int i = 0; i < fixes; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(49.2500 - i * 0.0003);
            fix.setLongitude(19.9330);
            fix.setAltitude(1200 + i * 10);
            fix.setAccuracy(5);
            fix.setVerticalAccuracyMeters(verticalAccuracy);
            fix.setTime(System.currentTimeMillis() + i * 31_000L);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 31_000_000_000L);
            // Each fix is delivered and the looper idled before the next one, so listeners handle
            // the fixes one at a time in order.
            shadowOf(locationManager).simulateLocation(fix);
            idle();
        }
    }

    /** Room refuses queries on the main thread, which a Robolectric test runs on. */
    protected <T> T onWorker(Callable<T> call) throws Exception {
        // get blocks the main thread until the call is done; an exception thrown by the call
        // arrives wrapped in an ExecutionException.
        return worker.submit(call).get();
    }

    /** A camera app that takes pictures, with the camera permission granted to the app. */
    protected void installCameraApp() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // As on a device, the public pictures folder lies in the shared storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                Environment.getExternalStorageDirectory().toPath().resolve("public"));
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CameraActivity");
        // Without an activity registered for the capture intent, the app would find no camera to
        // start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        // The DEFAULT category is needed because Android adds it to implicit intents passed to
        // startActivity, and a filter without it does not match.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, captures);
    }

    /** The recording service, bound by the screens that show a recording, as on a device. */
    protected void makeRecordingServiceBindable() {
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from a service created by Robolectric, so a bindService call for the
        // recording service receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ActivityRecordingService.class),
                Robolectric.buildService(ActivityRecordingService.class).create().get().onBind(new Intent()));
    }

    /** Signs a user in through the app's own sign-in flow and returns the uid. */
    protected String signIn() {
        // The sign-in is run through the activity's own method, and idle lets its callbacks
        // finish.
        activity.signIn();
        idle();
        // The sync that the sign-in starts has run before the test goes on.
        try {
            FirestoreSyncHelper.executor.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The uid that FirebaseAuth reports is null when the flow left no user signed in.
        return FirebaseAuth.getInstance().getUid();
    }

    /**
     * A file of the outside web services' stand-in (stubs/web), started on first use with the app
     * pointed at it: "host/path?query" is the answer to that request.
     */
    protected void serve(String file, String body) throws IOException {
        // The first call creates a temporary folder, starts the server on port 0 so that it takes
        // any free port, and stores that address in WEB_SERVICES_ADDRESS. Later calls reuse the
        // same server.
        if (web == null) {
            webFolder = Files.createTempDirectory("web");
            web = WebServer.start(webFolder, 0);
            prefs().edit().putString("WEB_SERVICES_ADDRESS", "127.0.0.1:" + web.getAddress().getPort()).commit();
        }
        Path path = webFolder.resolve(file);
        Files.createDirectories(path.getParent());
        // The file is written as UTF-8, and a file of the same name is replaced, so a later call
        // changes the answer.
        Files.write(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Another user's walk of an hour as the sync leaves it in the shared store, with its document id. */
    protected static void storeOthersWalk(String uid, String externalId) {
        // A HashMap is used because Map.of refuses null values and deletedDate must be stored as
        // null.
        Map<String, Object> walk = new HashMap<>();
        walk.put("uid", uid);
        walk.put("name", "Rusinowa Polana");
        walk.put("deletedDate", null);
        walk.put("distance", 7_400.0);
        walk.put("departure", new Timestamp(new Date(System.currentTimeMillis() - 3_600_000L)));
        walk.put("arrival", new Timestamp(new Date()));
        // The duration of 3_600_000 ms matches the span from departure, an hour back, to arrival
        // at now.
        walk.put("duration", 3_600_000L);
        walk.put("storageId", uniqueId("s"));
        walk.put("activityType", "HIKE");
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("activities")
                .document(externalId).set(walk);
    }

    protected void navigate(NavDirections directions) {
        // Both navigate helpers idle afterwards, so the new screen exists when they return.
        activity.navController.navigate(directions);
        idle();
    }

    protected void navigate(int destination, Bundle arguments) {
        activity.navController.navigate(destination, arguments);
        idle();
    }

    protected int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    protected void assertDestination(int expected) {
        // The looper is idled first, so a navigation that was only posted has already happened. A
        // mismatch names both screens by their resource entry names.
        idle();
        int actual = destination();
        if (actual != expected) {
            fail("Expected screen " + activity.getResources().getResourceEntryName(expected) + " but was "
                    + activity.getResources().getResourceEntryName(actual));
        }
    }

    /** The fragment of the current destination. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen() {
        // The primary navigation fragment of the nav host's child manager is the fragment of the
        // current destination. The cast is unchecked, so asking for the wrong type fails with a
        // ClassCastException where the result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Picks an item of the toolbar's options menu, as a user does. */
    protected void clickMenu(int itemId) {
        // The menu is rebuilt and the looper idled first, so its items match the current screen
        // before the item is looked up.
        activity.invalidateOptionsMenu();
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull("menu item " + activity.getResources().getResourceEntryName(itemId), menu.findItem(itemId));
        // performIdentifierAction fires the item as a tap would.
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    /** Picks an item of the drawer, as a user does. */
    protected void openDrawerItem(int itemId) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertNotNull("drawer item " + activity.getResources().getResourceEntryName(itemId), menu.findItem(itemId));
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    /** The alert dialog that a dialog fragment of the given type shows on the current screen. */
    protected AlertDialog shownDialog(Class<?> type) {
        Fragment dialog = null;
        // The loop keeps the last fragment of the given type among the nav host's children.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                dialog = f;
            }
        }
        assertNotNull(type.getSimpleName(), dialog);
        // The cast assumes the dialog fragment builds an AlertDialog.
        return (AlertDialog) ((DialogFragment) dialog).getDialog();
    }

    /** Answers the confirmation dialog of the current screen with one of its buttons. */
    protected void answerConfirmation(int button) {
        // The button is found on the ConfirmationDialog of the current screen, and idle lets the
        // answer's work run.
        shownDialog(ConfirmationDialog.class).getButton(button).performClick();
        idle();
    }

    protected void click(View view) {
        // The assertion keeps tests from clicking what a user could not: views that are disabled,
        // or hidden themselves or through a parent.
        assertTrue("enabled " + view, view.isEnabled() && view.isShown());
        view.performClick();
        idle();
    }

    /** The texts shown in the view tree, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are invisible or gone, and everything inside them, are skipped, since the
        // user cannot see them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView counts, which includes subclasses such as buttons and edit fields.
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    protected static boolean showsText(View root, String text) {
        for (String shown : texts(root)) {
            // Part of a shown text is enough for a match, so a label inside a longer line is
            // found.
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected Intent nextStartedActivity() {
        // Robolectric removes the intent from its queue as it returns it, and returns null when no
        // activity was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected Intent nextStartedService() {
        // Started services are consumed from their own queue in the same way.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * The offline map data of the Tatra region as an installed region holds it: the region and
     * one named peak (Rysy, 2501 m).
     */
    protected void installTatraData() throws Exception {
        BeldaLin beldaLin = BeldaLin.getInstance(activity);
        // The region is marked INSTALLED, as the installed Tatra data is expected to be.
        BeldaLinRegion region = new BeldaLinRegion("tatra", System.currentTimeMillis());
        region.status = "INSTALLED";
        BeldaLinNode peak = new BeldaLinNode(PEAK_NODE_ID, 1L, "tatra", 49.1794, 20.0880);
        peak.name = PEAK_NAME;
        peak.placeType = "PEAK";
        // The node's srtmAltitude (2499.0) is kept separate from its ele tag (2501), and tagsCount
        // is 3, the number of tags inserted below.
        peak.srtmAltitude = 2499.0;
        peak.tagsCount = 3;
        // All three inserts run in one worker call; it returns null only because a Callable must
        // return a value.
        onWorker(() -> {
            beldaLin.getDao().insertRegion(region);
            beldaLin.getDao().insertNodes(Arrays.asList(peak));
            beldaLin.getDao().insertNodeTags(Arrays.asList(
                    new BeldaLinNodeTag(PEAK_NODE_ID, "name", PEAK_NAME),
                    new BeldaLinNodeTag(PEAK_NODE_ID, "natural", "peak"),
                    new BeldaLinNodeTag(PEAK_NODE_ID, "ele", "2501")));
            return null;
        });
    }

    /** A row of a list as the user sees it, after the list has been laid out. */
    protected static View row(RecyclerView list, int position) {
        // RecyclerView creates rows only during layout, so the list is measured exactly at 1080 ×
        // 1920 and laid out. The assertion fails when the position has no laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
