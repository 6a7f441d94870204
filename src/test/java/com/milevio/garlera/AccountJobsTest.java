/*
 * Runs end-to-end user journeys on the main activity. Each test navigates or opens drawer items,
 * acts on the real screen bindings, and checks the navigation destination, the FirebaseAuth user
 * and Firestore documents. Firestore reads take the task result directly, so reads that follow
 * asynchronous writes sit inside waitFor conditions.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.preference.Preference;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.ui.MyProfileFragment;
import com.milevio.garlera.ui.SubscriptionDetailsFragment;
import com.milevio.garlera.ui.SubscriptionsFragment;
import com.milevio.garlera.ui.settings.ContactAuthorsFragment;
import com.milevio.garlera.ui.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Account, packs and settings (J, K). */
public class AccountJobsTest extends JobTest {

    private DocumentSnapshot userDocument(String uid) {
        // getResult is read without waiting, so callers put this inside waitFor until the document
        // exists.
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
    }

    /** J1: the onboarding's sign-in signs a user in, returns to the map and follows the profile. */
    @Test
    public void signInFromTheOnboarding() {
        navigate(R.id.signInTutorialFragment, null);
        click(activity.findViewById(R.id.buttonSignIn));
        // Sign-in sets a current uid, and the onboarding then lands on the map.
        String uid = FirebaseAuth.getInstance().getUid();
        assertNotNull(uid);
        assertDestination(R.id.nav_discover);

        // A profile document written after sign-in reaches the view model's user after idle, which
        // shows that the app follows users/{uid}.
        FirebaseFirestore.getInstance().collection("users").document(uid)
                .set(java.util.Collections.singletonMap("name", "Ola"));
        idle();
        assertEquals("Ola", activity.mainViewModel.user.getValue().getName());
    }

    /**
     * J2: my profile (drawer) opens signed out too; signed in, it creates my user document and
     * saves an edited name.
     */
    @Test
    public void myProfileIsCreatedAndEdited() {
        openDrawerItem(R.id.myProfileFragment);
        assertDestination(R.id.myProfileFragment);
        // Signed out, the profile still opens; navigateUp leaves it before signing in.
        activity.navController.navigateUp();
        idle();

        String uid = signIn();
        openDrawerItem(R.id.myProfileFragment);
        assertDestination(R.id.myProfileFragment);
        // Opening the profile creates the user document asynchronously, so the test waits for it.
        waitFor("profile document", () -> userDocument(uid).exists());
        MyProfileFragment profile = screen();

        profile.binding.nameText.setText("Ola Tatrzańska");
        clickMenu(R.id.action_save);
        waitFor("saved name", () -> "Ola Tatrzańska".equals(userDocument(uid).getData().get("name")));
        // The normalized name is the saved name lower-cased, with the space removed and ń written
        // as n.
        assertEquals("olatatrzanska", userDocument(uid).getData().get("normalizedName"));
        // Saving also leaves the profile for the map.
        assertDestination(R.id.nav_discover);

        // Sign out asks first: Cancel keeps me signed in on my profile, OK signs me out to the map.
        openDrawerItem(R.id.myProfileFragment);
        click(((MyProfileFragment) screen()).binding.accountButton);
        answerConfirmation(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(uid, FirebaseAuth.getInstance().getUid());
        assertDestination(R.id.myProfileFragment);
        click(((MyProfileFragment) screen()).binding.accountButton);
        answerConfirmation(DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getUid());
        assertDestination(R.id.nav_discover);
    }

    /** F7: a picked photo is cropped and becomes a photo of my profile. */
    @Test
    public void cropProfilePhoto() throws Exception {
        String uid = signIn();
        openDrawerItem(R.id.myProfileFragment);
        waitFor("profile document", () -> userDocument(uid).exists());
        MyProfileFragment profile = screen();

        click(profile.binding.changePhotoButton);
        // The change-photo button starts a chooser for a result; the test takes that request and
        // answers it itself.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File image = new File(activity.getCacheDir(), "picked.png");
        // A 400x300 bitmap filled with one opaque color is saved as a PNG in the cache and
        // returned as the picked image's Uri.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        // A picked image opens the crop screen before anything is stored.
        assertDestination(R.id.cropImageFragment);

        clickMenu(R.id.action_done);
        waitFor("back on the profile", () -> destination() == R.id.myProfileFragment);
        // The cropped photo ends up as a document in the user's photos subcollection, which is
        // checked only for being non-empty.
        waitFor("photo stored", () -> !FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("photos").get().getResult().isEmpty());
    }

    /** J3: the packs screen (drawer) shows every pack inactive; a pack cannot be bought without the store. */
    @Test
    public void packsAreInactiveWithoutThePlayStore() {
        signIn();
        // A user document holding only a name has no subscriptions, so every pack reads inactive.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid())
                .set(java.util.Collections.singletonMap("name", "Ola"));
        openDrawerItem(R.id.subscriptionsFragment);
        assertDestination(R.id.subscriptionsFragment);
        SubscriptionsFragment packs = screen();
        String inactive = activity.getString(R.string.subscription_inactive);
        assertEquals(inactive, ((TextView) packs.binding.textViewStatusExplorer).getText().toString());
        assertEquals(inactive, ((TextView) packs.binding.textViewStatusSport).getText().toString());
        assertEquals(inactive, ((TextView) packs.binding.textViewStatusHealth).getText().toString());

        click(packs.binding.buttonMoreExplorer);
        assertDestination(R.id.subscriptionDetailsFragment);
        SubscriptionDetailsFragment explorer = screen();
        assertEquals(inactive, explorer.binding.textViewStatus.getText().toString());
        // Without a store in the test, the activate button stays disabled and the view model
        // reports no Explorer subscription.
        assertFalse(explorer.binding.buttonActivate.isEnabled());
        assertFalse(activity.mainViewModel.hasSubscription(subscriptions.ActivityType2.EXPLORER));
    }

    /** K1: settings hide the paid options, and lead a signed-in user to the social settings. */
    @Test
    public void settingsHidePaidOptionsAndOpenSocialSettings() {
        signIn();
        openDrawerItem(R.id.nav_settings);
        assertDestination(R.id.nav_settings);
        SettingsFragment settings = screen();
        // The paid options are hidden, while the sunset warning stays visible.
        assertFalse(settings.findPreference("TRACKING_STORM_ALERT").isVisible());
        assertFalse(settings.findPreference("HYDRATION_NOTIFICATION_INTERVAL").isVisible());
        assertTrue(settings.findPreference("TRACKING_WARN_SUNSET").isVisible());

        Preference social = settings.findPreference("SOCIAL_SETTINGS");
        // The social settings entry is visible for a signed-in user and opens its own screen when
        // clicked.
        assertTrue(social.isVisible());
        social.performClick();
        idle();
        assertDestination(R.id.socialSettingsFragment);
    }

    /** K2: contact the authors writes an e-mail to them; the version is shown. */
    @Test
    public void contactAuthorsByEmail() {
        openDrawerItem(R.id.contactAuthorsFragment);
        assertDestination(R.id.contactAuthorsFragment);
        ContactAuthorsFragment contact = screen();
        // The version preference's summary shows the app's version name.
        assertEquals("2.3.32", contact.versionPreference.getSummary().toString());
        contact.findPreference(activity.getString(R.string.pref_key_email_milevio)).performClick();
        Intent chooser = nextStartedActivity();
        // The e-mail intent travels inside the chooser as EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The mailto: Uri carries no address; the recipient, the first entry of the addresses
        // array, comes in EXTRA_EMAIL.
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertEquals(activity.getResources().getStringArray(R.array.milevio_email)[0],
                email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** K4: the drawer's slideshow item opens the slideshow screen with its text. */
    @Test
    public void slideshowFromTheDrawer() {
        openDrawerItem(R.id.nav_slideshow);
        assertDestination(R.id.nav_slideshow);
        // The slideshow screen shows its fixed text.
        assertTrue(showsText(screen().requireView(), "This is slideshow fragment"));
    }
}
