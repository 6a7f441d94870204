package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;
import com.milevio.garlera.ui.remarks.RemarkFragment;
import com.milevio.garlera.ui.social.ReactionsFragment;
import com.milevio.garlera.ui.users.UserBottomSheet;
import com.milevio.garlera.ui.users.UsersFragment;
import com.milevio.garlera.ui.users.UsersGarleRaFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.map.MountainRegion;

/** Friends, reactions, live users and trail remarks (G). */
public class SocialJobsTest extends JobTest {

    private static FirebaseFirestore store() {
        return FirebaseFirestore.getInstance();
    }

    private static String newUser(String name) {
        String uid = uniqueId("user");
        User user = new User();
        user.setName(name);
        store().collection("users").document(uid).set(user);
        return uid;
    }

    private static Map<String, Object> locationAt(double latitude, double longitude) {
        Map<String, Object> location = new HashMap<>();
        location.put("latitude", latitude);
        location.put("longitude", longitude);
        location.put("locationTime", Timestamp.now());
        location.put("activityType", "HIKE");
        location.put("activityDistance", 5_200.0);
        location.put("activityDuration", 5_400_000L);
        return location;
    }

    /** G2: the reactions sheet lists who reacted, and my kudos adds my reaction and the count. */
    @Test
    public void reactionsAreListedAndMineIsAdded() {
        String me = signIn();
        store().collection("users").document(me).set(new HashMap<>(Map.of("name", "Ola")));
        String author = newUser("Kuba");
        String fan = newUser("Zosia");
        String path = "users/" + author + "/activities/" + uniqueId("a");
        store().document(path).set(new HashMap<>(Map.of("name", "Rysy")));
        store().document(path).collection("reactions").document(fan)
                .set(new HashMap<>(Map.of("r_time", Timestamp.now(), "c", "👍")));

        navigate(MainNavDirections.actionGlobalReactionsFragment(path));
        assertDestination(R.id.reactionsFragment);
        ReactionsFragment reactions = (ReactionsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(1);
        waitFor("reacting users", () -> reactions.adapter.differ.getCurrentList().size() == 1);
        assertEquals("Zosia", reactions.adapter.differ.getCurrentList().get(0).getName());

        reactions.binding.buttonKudos.setChecked(true);
        idle();
        assertTrue(store().document(path).collection("reactions").document(me).get().getResult().exists());
        assertEquals(Long.valueOf(1), store().document(path).get().getResult().getLong("reactionsCount"));
        waitFor("both reactions listed", () -> reactions.adapter.differ.getCurrentList().size() == 2);
    }

    /** G4: the friends screen (drawer header) lists my friends and finds users by name. */
    @Test
    public void friendsAreListedAndUsersFound() {
        String me = signIn();
        String friend = newUser("Bartek Zakopane");
        String stranger = newUser("Wojtek Nowotarski");
        store().collection("users").document(me).collection("friends").document(friend)
                .set(new HashMap<>(Map.of("uid", friend)));
        idle();

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle();
        click(activity.findViewById(R.id.buttonDrawerUsers));
        assertDestination(R.id.usersFragment);
        UsersFragment users = screen();
        waitFor("friends", () -> users.adapter.differ.getCurrentList().size() == 1);
        assertEquals(friend, users.adapter.differ.getCurrentList().get(0).uid);

        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("wojtek nowo", false);
        waitFor("search result", () -> users.adapter.differ.getCurrentList().size() == 1
                && stranger.equals(users.adapter.differ.getCurrentList().get(0).uid));
    }

    /** G6: the live user sheet shows where the user is and follows the shared location. */
    @Test
    public void liveUserSheetFollowsSharedLocation() {
        signIn();
        String walker = newUser("Ania");
        store().collection("locations").document(walker).set(locationAt(49.2319, 19.9818));
        navigate(MainNavDirections.actionGlobalUserBottomSheet(walker));
        assertDestination(R.id.userBottomSheet);
        UserBottomSheet sheet = screen();
        waitFor("location shown", () -> sheet.binding.textViewLocation.getText().length() > 0);
        assertTrue(sheet.binding.textViewLocation.getText().toString().contains("49:13"));
        assertTrue(sheet.binding.chipNavigate.isEnabled());

        store().collection("locations").document(walker).set(locationAt(49.1795, 20.0881));
        waitFor("moved", () -> sheet.binding.textViewLocation.getText().toString().contains("49:10"));
        assertEquals(Double.valueOf(49.1795), activity.mainViewModel.userLocation.getValue().latitude);
    }

    /** G7: users on the trail (drawer) lists who shared a position in the last hour. */
    @Test
    public void usersOnTrailListsRecentPositions() {
        signIn();
        String walker = uniqueId("walker");
        store().collection("locations").document(walker).set(locationAt(49.25, 19.93));
        String earlier = uniqueId("walker");
        Map<String, Object> old = locationAt(49.26, 19.94);
        old.put("locationTime", new Timestamp(new Date(System.currentTimeMillis() - 2 * 3_600_000L)));
        store().collection("locations").document(earlier).set(old);

        openDrawerItem(R.id.usersGarleRaFragment);
        assertDestination(R.id.usersGarleRaFragment);
        UsersGarleRaFragment trail = screen();
        waitFor("walker listed", () -> trail.differ.getCurrentList().stream().anyMatch(l -> walker.equals(l.uid)));
        assertFalse(trail.differ.getCurrentList().stream().anyMatch(l -> earlier.equals(l.uid)));
        assertEquals(activity.getString(R.string.search_results_count, trail.differ.getCurrentList().size()),
                ((TextView) trail.binding.resultsCountText).getText().toString());
    }

    /** G8: a remark added to a way shows on the way, opens from there, and can be deleted. */
    @Test
    public void trailRemarkAddedShownAndDeleted() {
        signIn();
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        long wayId = 7_000_000L + new java.util.Random().nextInt(1_000_000);
        String text = uniqueId("Fallen tree ");

        MainNavDirections.ActionGlobalRemarkEditFragment add = MainNavDirections.actionGlobalRemarkEditFragment("tatra");
        add.arguments.put("wayIds", new long[] {wayId});
        navigate(add);
        RemarkEditFragment edit = screen();
        ((AutoCompleteTextView) edit.binding.editTextReason).getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((TextView) edit.binding.editTextMessage).setText(text);
        clickMenu(R.id.action_save);
        waitFor("remark listed for the region", () -> activity.mainViewModel.remarks.getValue().stream()
                .anyMatch(r -> text.equals(r.text)));
        Remark remark = activity.mainViewModel.remarks.getValue().stream().filter(r -> text.equals(r.text)).findFirst().get();
        assertEquals(Collections.singletonList(wayId), remark.getWays());

        Way way = new Way(wayId);
        way.setNodes(Arrays.asList(new GeoPointNode(49.20, 20.00, 1500), new GeoPointNode(49.21, 20.01, 1650)));
        way.setTags(new HashMap<>(Map.of("highway", "path", "name", "Szlak")));
        navigate(MainNavDirections.actionGlobalWayDetailsFragment().setWay(way));
        click(activity.findViewById(R.id.textViewRemarks));
        assertDestination(R.id.remarkFragment);
        RemarkFragment shown = screen();
        assertTrue(showsText(shown.requireView(), text));

        MainNavDirections.ActionGlobalRemarkEditFragment delete = MainNavDirections.actionGlobalRemarkEditFragment("tatra");
        delete.arguments.put("remarkId", remark.id);
        navigate(delete);
        clickMenu(R.id.action_delete);
        DocumentSnapshot gone = store().collection("remarks").document(remark.id).get().getResult();
        assertFalse(gone.exists());
        waitFor("remark gone from the region", () -> activity.mainViewModel.remarks.getValue().stream()
                .noneMatch(r -> text.equals(r.text)));
    }
}
