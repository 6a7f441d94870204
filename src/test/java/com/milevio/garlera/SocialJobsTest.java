/*
 * Drives the app's social screens end to end under Robolectric. Each test seeds users, shared
 * locations, reactions, remarks and notifications straight into Firestore, then checks what each
 * screen shows and what it writes back. Every test signs in first, writes its fixtures, and
 * navigates through the shared activity. It then waits on adapter lists or view text until the
 * asynchronous listeners catch up. Fixture ids come from uniqueId, and the assertions filter on
 * those ids. The push test calls the messaging service directly and reads the posted notifications
 * from the notification manager's shadow.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.messaging.RemoteMessage;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.fcm.MyFirebaseMessagingService;
import com.milevio.garlera.ui.DiscoverFragment;
import com.milevio.garlera.ui.NotificationsFragment;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;
import com.milevio.garlera.ui.remarks.RemarkFragment;
import com.milevio.garlera.ui.social.ReactionsFragment;
import com.milevio.garlera.ui.users.UserBottomSheet;
import com.milevio.garlera.ui.users.UsersFragment;
import com.milevio.garlera.ui.users.UsersGarleRaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import app.map.MountainRegion;
import subscriptions.ActivityType2;

/** Friends, reactions, live users and trail remarks (G). */
public class SocialJobsTest extends JobTest {

    private static FirebaseFirestore store() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * Writes a user document holding only the given name under a fresh id and returns that id. The
     * write is not awaited, so readers rely on later waits or idling.
     */
    private static String newUser(String name) {
        String uid = uniqueId("user");
        User user = new User();
        user.setName(name);
        store().collection("users").document(uid).set(user);
        return uid;
    }

    /**
     * Builds a shared-location map at the given coordinates with the current time and fixed hike
     * values. Callers may change the returned mutable map before writing it, for example by
     * replacing locationTime or removing activityDuration.
     */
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
        // The activity lives under the author's own activities, and its reactions subcollection is
        // keyed by the reacting user's uid.
        String path = "users/" + author + "/activities/" + uniqueId("a");
        store().document(path).set(new HashMap<>(Map.of("name", "Rysy")));
        // The fan's reaction is written directly without touching reactionsCount, so the activity
        // starts with one listed reaction and no count field.
        store().document(path).collection("reactions").document(fan)
                .set(new HashMap<>(Map.of("r_time", Timestamp.now(), "c", "👍")));

        navigate(MainNavDirections.actionGlobalReactionsFragment(path));
        assertDestination(R.id.reactionsFragment);
        // The sheet is taken as the second child fragment of the nav host rather than through
        // screen().
        ReactionsFragment reactions = (ReactionsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(1);
        // The differ's current list holds the users who reacted; at first only the fan has.
        waitFor("reacting users", () -> reactions.adapter.differ.getCurrentList().size() == 1);
        assertEquals("Zosia", reactions.adapter.differ.getCurrentList().get(0).getName());

        // Checking the kudos button writes my reaction document and sets reactionsCount. The count
        // ends at 1, not 2, because the fan's reaction was seeded without incrementing it, while
        // the list grows to two entries.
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
        // An entry in my friends subcollection is what makes a user my friend. The stranger has a
        // profile but no such entry, so the first list holds only the friend.
        store().collection("users").document(me).collection("friends").document(friend)
                .set(new HashMap<>(Map.of("uid", friend)));
        idle();

        // The drawer opens without animation, so a single idle is enough before its users button
        // is clicked.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle();
        click(activity.findViewById(R.id.buttonDrawerUsers));
        assertDestination(R.id.usersFragment);
        UsersFragment users = screen();
        waitFor("friends", () -> users.adapter.differ.getCurrentList().size() == 1);
        assertEquals(friend, users.adapter.differ.getCurrentList().get(0).uid);

        // The search field is the action view of the toolbar's search menu item, so it is reached
        // through the toolbar menu rather than the fragment's own views.
        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.action_search).getActionView();
        // A lower-case partial query still finds "Wojtek Nowotarski". The result replaces the
        // friends list, which then holds only the stranger.
        search.setQuery("wojtek nowo", false);
        waitFor("search result", () -> users.adapter.differ.getCurrentList().size() == 1
                && stranger.equals(users.adapter.differ.getCurrentList().get(0).uid));
    }

    /** G6: the live user sheet shows where the user is and follows the shared location. */
    @Test
    public void liveUserSheetFollowsSharedLocation() {
        signIn();
        String walker = newUser("Ania");
        // Latitude 49.2319 degrees is 49 degrees and 13.9 minutes, so the location text is
        // expected to carry "49:13", whole degrees and whole minutes.
        store().collection("locations").document(walker).set(locationAt(49.2319, 19.9818));
        navigate(MainNavDirections.actionGlobalUserBottomSheet(walker));
        assertDestination(R.id.userBottomSheet);
        UserBottomSheet sheet = screen();
        waitFor("location shown", () -> sheet.binding.textViewLocation.getText().length() > 0);
        assertTrue(sheet.binding.textViewLocation.getText().toString().contains("49:13"));
        // The navigate chip is enabled once a location has been shown.
        assertTrue(sheet.binding.chipNavigate.isEnabled());

        // Overwriting the same location document moves the walker. 0.1795 degrees is 10.77
        // minutes, so the text changes to contain "49:10", and the new latitude also reaches the
        // activity's view model.
        store().collection("locations").document(walker).set(locationAt(49.1795, 20.0881));
        waitFor("moved", () -> sheet.binding.textViewLocation.getText().toString().contains("49:10"));
        assertEquals(Double.valueOf(49.1795), activity.mainViewModel.userLocation.getValue().latitude);
    }

    /** G7: users on the trail (drawer) lists who shared a position in the last hour. */
    @Test
    public void usersOnTrailListsRecentPositions() {
        signIn();
        // Three walkers are seeded: one current with a duration, one two hours old, and one
        // current without a duration.
        String walker = uniqueId("walker");
        store().collection("locations").document(walker).set(locationAt(49.25, 19.93));
        String earlier = uniqueId("walker");
        Map<String, Object> old = locationAt(49.26, 19.94);
        // Two hours back (2 × 3,600,000 ms) puts this position outside the one-hour window, so it
        // must not be listed.
        old.put("locationTime", new Timestamp(new Date(System.currentTimeMillis() - 2 * 3_600_000L)));
        store().collection("locations").document(earlier).set(old);
        // A position shared without an activity duration is listed after those with one.
        String resting = uniqueId("walker");
        Map<String, Object> noDuration = locationAt(49.24, 19.92);
        noDuration.remove("activityDuration");
        store().collection("locations").document(resting).set(noDuration);

        // The users-on-trail screen is opened from its drawer item rather than through a
        // navigation action.
        openDrawerItem(R.id.usersGarleRaFragment);
        assertDestination(R.id.usersGarleRaFragment);
        UsersGarleRaFragment trail = screen();
        // The list may hold other walkers as well, so the wait counts only this test's two current
        // walkers rather than the list size.
        waitFor("walkers listed", () -> trail.differ.getCurrentList().stream().filter(l -> walker.equals(l.uid) || resting.equals(l.uid)).count() == 2);
        assertFalse(trail.differ.getCurrentList().stream().anyMatch(l -> earlier.equals(l.uid)));
        List<String> uids = trail.differ.getCurrentList().stream().map(l -> l.uid).collect(Collectors.toList());
        // The list of uids is the failure message, so a wrong order shows the order the screen
        // produced.
        assertTrue(uids.toString(), uids.indexOf(walker) < uids.indexOf(resting));
        // The results label is formatted from the size of the whole list, including any other
        // walkers present.
        assertEquals(activity.getString(R.string.search_results_count, trail.differ.getCurrentList().size()),
                ((TextView) trail.binding.resultsCountText).getText().toString());
    }

    /** G8: a remark added to a way shows on the way, opens from there, and can be deleted. */
    @Test
    public void trailRemarkAddedShownAndDeleted() {
        signIn();
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        // The way id falls between 7,000,000 and 7,999,999; together with the unique remark text,
        // it lets the checks pick out this test's remark.
        long wayId = 7_000_000L + new java.util.Random().nextInt(1_000_000);
        String text = uniqueId("Fallen tree ");

        // The add action carries the region key, and the way id array is put into its argument
        // bundle as an extra entry.
        MainNavDirections.ActionGlobalRemarkEditFragment add = MainNavDirections.actionGlobalRemarkEditFragment("tatra");
        add.arguments.put("wayIds", new long[] {wayId});
        navigate(add);
        RemarkEditFragment edit = screen();
        // An end date alone makes the new remark savable.
        ((TextView) edit.binding.editTextTo).setText(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new Date(System.currentTimeMillis() + 7 * 86_400_000L)));
        assertTrue(edit.dirty);
        ((AutoCompleteTextView) edit.binding.editTextReason).getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((TextView) edit.binding.editTextMessage).setText(text);
        clickMenu(R.id.action_save);
        // Saving is checked through the view model's region remark list, which fills
        // asynchronously, rather than by reading Firestore.
        waitFor("remark listed for the region", () -> activity.mainViewModel.remarks.getValue().stream()
                .anyMatch(r -> text.equals(r.text)));
        Remark remark = activity.mainViewModel.remarks.getValue().stream().filter(r -> text.equals(r.text)).findFirst().get();
        // The saved remark is attached to exactly the one way passed in.
        assertEquals(Collections.singletonList(wayId), remark.getWays());

        // A two-node named path carrying the remark's way id is built locally and opened in the
        // way details screen. Its remarks line leads to the remark screen.
        Way way = new Way(wayId);
        way.setNodes(Arrays.asList(new GeoPointNode(49.20, 20.00, 1500), new GeoPointNode(49.21, 20.01, 1650)));
        way.setTags(new HashMap<>(Map.of("highway", "path", "name", "Szlak")));
        navigate(MainNavDirections.actionGlobalWayDetailsFragment().setWay(way));
        click(activity.findViewById(R.id.textViewRemarks));
        assertDestination(R.id.remarkFragment);
        RemarkFragment shown = screen();
        // The remark screen must show the saved text somewhere in its view tree.
        assertTrue(showsText(shown.requireView(), text));

        MainNavDirections.ActionGlobalRemarkEditFragment delete = MainNavDirections.actionGlobalRemarkEditFragment("tatra");
        // Passing remarkId instead of way ids opens the editor on the existing remark, where the
        // delete menu item removes it.
        delete.arguments.put("remarkId", remark.id);
        navigate(delete);
        clickMenu(R.id.action_delete);
        // The document is read right after the delete click and must already be gone; the region
        // list must then drop the remark too.
        DocumentSnapshot gone = store().collection("remarks").document(remark.id).get().getResult();
        assertFalse(gone.exists());
        waitFor("remark gone from the region", () -> activity.mainViewModel.remarks.getValue().stream()
                .noneMatch(r -> text.equals(r.text)));
    }

    /** G3: the bell counts unread notifications; the inbox lists them all; a row opens its screen and is read, read ones are deleted. */
    @Test
    public void notificationsAreOpenedReadAndDeleted() {
        String me = signIn();
        // n1 is an unread subscription-expiry notice; n2 is a photo reaction, already read, one
        // minute older.
        Map<String, Object> expired = new HashMap<>(Map.of("notificationId", "n1", "notificationType", "SUBSCRIPTION_EXPIRED",
                "subscriptionName", "SPORT", "viewed", false, "notificationTime", Timestamp.now()));
        Map<String, Object> reaction = new HashMap<>(Map.of("notificationId", "n2", "notificationType", "PHOTO_REACTION",
                "username", "Ola", "viewed", true, "notificationTime", new Timestamp(new Date(System.currentTimeMillis() - 60_000L))));
        store().collection("users").document(me).collection("notifications").document("n1").set(expired);
        store().collection("users").document(me).collection("notifications").document("n2").set(reaction);
        idle();

        // The map screen's bell counts the one not viewed yet.
        DiscoverFragment discover = screen();
        // Only n1 has viewed set to false, so the bell's badge counts 1.
        waitFor("bell counts", () -> discover.badgeCount == 1);
        // The options menu is rebuilt so the notifications item and its badge reflect the count
        // before they are checked.
        activity.invalidateOptionsMenu();
        idle();
        assertTrue(discover.notificationsItem.isVisible());
        assertEquals("1", discover.badgeView.getText().toString());

        clickMenu(R.id.action_social_notifications);
        assertDestination(R.id.notificationsFragment);
        NotificationsFragment inbox = screen();
        RecyclerView list = inbox.binding.recyclerView;
        waitFor("both notifications listed", () -> list.getAdapter().getItemCount() == 2);
        // The expiry row's title is formatted with the localized name of the SPORT subscription
        // type.
        assertTrue(showsText(list, activity.getString(R.string.notification_subscription_expired_title,
                activity.getString(ActivityType2.SPORT.nameRes))));

        // The inbox delete action removes read notifications only, so n2 goes while n1 stays
        // listed.
        clickMenu(R.id.action_delete);
        waitFor("read notification deleted", () -> !store().collection("users").document(me)
                .collection("notifications").document("n2").get().getResult().exists());
        waitFor("unread one still listed", () -> list.getAdapter().getItemCount() == 1);

        // Opening the remaining expiry row leads to my profile and marks n1 as viewed in
        // Firestore.
        click(row(list, 0));
        assertDestination(R.id.myProfileFragment);
        assertEquals(Boolean.TRUE, store().collection("users").document(me).collection("notifications")
                .document("n1").get().getResult().get("viewed", Boolean.class));
    }

    /** G9: a push message about a friend request is shown and opens the user; a new token is stored. */
    @Test
    public void pushMessagesAreShownAndTokensStored() {
        String me = signIn();
        // The service is created through Robolectric, and its callbacks are called directly, as a
        // delivered push would call them.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("garlera@fcm").setData(Map.of(
                "notificationType", "FRIEND_REQUEST", "userId", "friend1", "username", "Ola")).build());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The friend-request notice is posted with tag "friends" and the sender uid's hashCode as
        // id, so a second request from the same user would reuse that slot.
        Notification shown = shadowOf(manager).getNotification("friends", "friend1".hashCode());
        assertEquals(activity.getString(R.string.user_wants_to_be_your_friend, "Ola"),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notice's content intent carries the app's show-user action.
        assertEquals("com.milevio.ontrack.show_user", shadowOf(shown.contentIntent).getSavedIntent().getAction());

        // Comments on two photos: each notification opens its own photo.
        for (String photo : Arrays.asList("p1", "p2")) {
            service.onMessageReceived(new RemoteMessage.Builder("garlera@fcm").setData(Map.of("notificationType", "PHOTO_COMMENT",
                    "userId", "friend1", "username", "Ola", "assetOwnerId", me, "photoId", photo)).build());
        }
        // Each photo comment is posted under the id Objects.hash(owner, photo), so the second does
        // not replace the first. Each content intent's photo reference list must start with its
        // own photo.
        for (String photo : Arrays.asList("p1", "p2")) {
            List<?> opened = (List<?>) shadowOf(shadowOf(manager).getNotification("photos", Objects.hash(me, photo)).contentIntent)
                    .getSavedIntent().getSerializableExtra("EXTRA_PHOTOS_REFERENCES");
            assertEquals(photo, ((PhotoReferenceData) opened.get(0)).id);
        }

        // A friend's activity whose previous date can't be read is still shown.
        service.onMessageReceived(new RemoteMessage.Builder("garlera@fcm").setData(Map.of("notificationType", "NEW_ACTIVITY",
                "userId", "friend1", "username", "Ola", "activityId", "a1", "prevActivityDate", "")).build());
        // The new-activity notice is keyed by the friend's uid and the activity id under tag
        // "activities".
        assertTrue(shadowOf(manager).getNotification("activities", Objects.hash("friend1", "a1")) != null);

        // A refreshed token is stored in a devices subcollection under my user; the check reads
        // the first device document there.
        service.onNewToken("token-1");
        idle();
        assertEquals("token-1", store().collection("users").document(me).collection("devices").get().getResult()
                .getDocuments().get(0).get("fcmToken", String.class));
    }
}
