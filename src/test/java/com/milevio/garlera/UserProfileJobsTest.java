/*
 * Exercises another user's profile screen: sending a friend request, accepting a received one,
 * sharing the profile, and handling a uid with no user. Fixture users and requests are written
 * straight into Firestore, and the profile is opened through navigation. Each step waits for the
 * screen's buttons to change, then checks the request and friends documents the screen wrote. The
 * activity lifecycle is also cycled during loading to check the friends listener is released.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.UserFragment;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Another user's profile (G5). */
public class UserProfileJobsTest extends JobTest {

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

    private static DocumentSnapshot doc(String path) {
        return store().document(path).get().getResult();
    }

    /**
     * Navigates to the profile of uid and returns its fragment once its user field is set, so
     * callers can read bindings filled from the loaded user.
     */
    private UserFragment openProfile(String uid) {
        navigate(MainNavDirections.actionGlobalUserFragment(uid));
        assertDestination(R.id.userFragment);
        UserFragment profile = screen();
        waitFor("profile loaded", () -> profile.user != null);
        return profile;
    }

    /** G5: a friend request sent from a profile, an incoming one accepted, and a profile shared. */
    @Test
    public void friendRequestIsSentAndIncomingOneAccepted() {
        String me = signIn();
        String kuba = newUser("Kuba");
        UserFragment profile = openProfile(kuba);
        assertEquals("Kuba", profile.binding.usernameText.getText().toString());
        waitFor("invite button", () -> profile.binding.followingButton.getText().toString()
                .equals(activity.getString(R.string.invite_to_become_friends)));
        // Left again before the lookups of a resume finish: no listener stays registered.
        controller.pause().resume().pause();
        idle();
        assertNull(profile.friendsListener);
        controller.resume();
        idle();

        click(profile.binding.followingButton);
        // The request is stored in the recipient's requests subcollection, keyed by my uid, with
        // an invitation date.
        DocumentSnapshot request = doc("users/" + kuba + "/requests/" + me);
        assertTrue(request.exists());
        assertNotNull(request.get("invitation_date", Timestamp.class));
        waitFor("request shown as sent", () -> profile.binding.followingButton.getText().toString()
                .equals(activity.getString(R.string.request_sent)));

        String zosia = newUser("Zosia");
        // Zosia's request to me sits in my own requests subcollection, so her profile shows accept
        // and reject and disables the follow button.
        store().document("users/" + me + "/requests/" + zosia).set(new HashMap<>(Map.of("invitation_date", Timestamp.now())));
        UserFragment other = openProfile(zosia);
        waitFor("accept and reject shown", () -> other.binding.respondLayout.getVisibility() == View.VISIBLE);
        assertFalse(other.binding.followingButton.isEnabled());

        // Accepting writes a friends entry with a connection date on both sides and removes the
        // request.
        click(other.binding.acceptButton);
        assertNotNull(doc("users/" + zosia + "/friends/" + me).get("connection_date", Timestamp.class));
        assertNotNull(doc("users/" + me + "/friends/" + zosia).get("connection_date", Timestamp.class));
        assertFalse(doc("users/" + me + "/requests/" + zosia).exists());
        waitFor("shown as friends", () -> other.binding.removeFriendButton.getVisibility() == View.VISIBLE);
        waitFor("distance together shown", () -> other.binding.friendText.getText().toString().startsWith("Together: "));

        clickMenu(R.id.action_share);
        // The started activity's intent wraps the share intent in EXTRA_INTENT, and its text is
        // the profile link ending in the uid.
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/garlera/user/" + zosia, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** G5: the share item on the profile of a user who does not exist offers nothing to share. */
    @Test
    public void shareOfMissingUserOffersNothing() {
        signIn();
        navigate(MainNavDirections.actionGlobalUserFragment(uniqueId("gone")));
        UserFragment profile = screen();
        // An unknown uid shows the invalid-user text in place of a name.
        waitFor("shown as invalid", () -> profile.binding.usernameText.getText().toString()
                .equals(activity.getString(R.string.user_invalid)));

        clickMenu(R.id.action_share);
        // With no user loaded, the share item starts no activity at all.
        assertNull(nextStartedActivity());
    }
}
