/*
 * Checks the recorded-activities jobs on the running MainActivity. Each test first puts data
 * either into the local Room database through onWorker or into Firestore under a user document. It
 * then reaches a screen through the drawer or the navigation controller and polls with waitFor
 * until the screen's list differ, or the local database, shows that data. The last test builds a
 * new MainActivity while signed in and expects the remote documents to arrive in the local
 * database.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.MyActivitiesFragment;
import com.milevio.garlera.ui.UserActivitiesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Recorded activities (E). */
public class ActivitiesJobsTest extends JobTest {

    /** E1: my activities (drawer) lists the activities of the local database, newest first. */
    @Test
    public void myActivitiesListsStoredActivities() throws Exception {
        // The database is the app's singleton for this activity; stopProgram in JobTest closes it
        // after the test.
        AppDatabase db = AppDatabase.getInstance(activity);
        // Both inserts go through onWorker because Room refuses main-thread queries. The third
        // constructor argument is the departure time, and the second walk's is the larger
        // (1_710_000_000_000 against 1_700_000_000_000), so newest-first order puts Giewont at
        // index 0 and Kasprowy at index 1.
        onWorker(() -> db.getRouteDao().insertActivity(new RecordedActivity("Kasprowy", "tatra", 1_700_000_000_000L)));
        onWorker(() -> db.getRouteDao().insertActivity(new RecordedActivity("Giewont", "tatra", 1_710_000_000_000L)));
        openDrawerItem(R.id.myActivitiesFragment);
        assertDestination(R.id.myActivitiesFragment);
        MyActivitiesFragment mine = screen();
        // The differ fills its list asynchronously, so the size is polled until both rows are in;
        // only then is the order read.
        waitFor("activities", () -> mine.differ.getCurrentList().size() == 2);
        assertEquals("Giewont", mine.differ.getCurrentList().get(0).name);
        assertEquals("Kasprowy", mine.differ.getCurrentList().get(1).name);
    }

    /** E8: importing a GPX file needs EXPLORER: the import button leads to the packs. */
    @Test
    public void importGpxNeedsExplorer() {
        // Signed in but without the EXPLORER pack, the floating button does not start an import:
        // it navigates to the pack details screen.
        signIn();
        openDrawerItem(R.id.myActivitiesFragment);
        MyActivitiesFragment mine = screen();
        click(mine.binding.floatingButton);
        assertDestination(R.id.subscriptionDetailsFragment);
        // The pack that the user is sent to is read from the subscriptionName argument of the
        // current back-stack entry.
        assertEquals("EXPLORER", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }

    /** E10: another user's activities are listed from the shared store, with their totals. */
    @Test
    public void anotherUsersActivitiesAreListed() {
        signIn();
        // A fresh uid keeps this user's documents apart from any left by other tests.
        String other = uniqueId("user");
        FirebaseFirestore.getInstance().collection("users").document(other)
                .set(new HashMap<>(Map.of("name", "Kuba")));
        // storeOthersWalk writes one activity named "Rusinowa Polana", so exactly one row is
        // expected below.
        storeOthersWalk(other, uniqueId("a"));

        navigate(MainNavDirections.actionGlobalUserActivitiesFragment().setUid(other));
        assertDestination(R.id.userActivitiesFragment);
        UserActivitiesFragment activities = screen();
        // The list is loaded from Firestore off the main thread; waitFor idles the looper until
        // the single row is posted.
        waitFor("activities", () -> activities.differ.getCurrentList().size() == 1);
        assertEquals("Rusinowa Polana", activities.differ.getCurrentList().get(0).activity.name);
        // The expected count text comes from the same plural resource with quantity 1, so the
        // check follows the resource's wording rather than a fixed string.
        assertEquals(activity.getResources().getQuantityString(R.plurals.activities_count, 1, 1),
                ((TextView) activities.binding.textActivitiesCount).getText().toString());
    }

    /** L1: activities and saved places stored from another device arrive in the local database once I am signed in. */
    @Test
    public void anotherDevicesDataArriveAfterSignIn() throws Exception {
        // Signing in first gives the uid under which the documents below must be stored to count
        // as this user's data.
        String me = signIn();
        DocumentReference myDocument = FirebaseFirestore.getInstance().collection("users").document(me);
        Timestamp now = new Timestamp(new Date());
        Map<String, Object> hike = new HashMap<>();
        hike.put("name", "Dolina Pięciu Stawów");
        hike.put("mapRegion", "tatra");
        // The departure lies one hour (3_600_000 ms) before now.
        hike.put("departure", new Timestamp(new Date(System.currentTimeMillis() - 3_600_000L)));
        hike.put("activityStatus", "FINISHED");
        hike.put("storageId", uniqueId("s"));
        hike.put("modifiedDate", now);
        hike.put("syncDate", now);
        // The document id is random, so only the name can be used to find the row after it is
        // copied locally.
        myDocument.collection("activities").document(uniqueId("a")).set(hike);
        Map<String, Object> saved = new HashMap<>();
        saved.put("mapRegion", "tatra");
        saved.put("modifiedDate", now);
        saved.put("syncDate", now);
        // The saved-place document id is "n" followed by PEAK_NODE_ID, the same key that
        // getSavedPlace is asked for below.
        myDocument.collection("saved_places").document("n" + PEAK_NODE_ID).set(saved);

        // The program starts again with me signed in.
        controller.pause().stop().destroy();
        // A new MainActivity is built and the activity field reassigned, so every helper from
        // JobTest now works on the restarted activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppDatabase db = AppDatabase.getInstance(activity);
        waitFor("saved place", () -> {
            try {
                // The DAO call runs on the worker; checked exceptions become AssertionError
                // because a BooleanSupplier cannot throw them.
                return onWorker(() -> db.getPlaceDao().getSavedPlace("n" + PEAK_NODE_ID)) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor("activity", () -> {
            try {
                // The row's id is not known locally, so any activity with the seeded name counts
                // as arrived.
                return onWorker(() -> db.getRouteDao().getAllActivities()).stream()
                        .anyMatch(a -> "Dolina Pięciu Stawów".equals(a.name));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
