/*
 * Drives MainActivity under Robolectric through a first start and a returning start. The first
 * test begins with empty default preferences and clicks through the terms and the regions
 * tutorial. After each click it checks the navigation destination, and at the end it checks the
 * preference values those clicks wrote. The second test writes the same two values before the
 * activity is built, so the start skips the onboarding and lands on the discover screen.
 * Robolectric resets the application's preferences between tests, so neither test sees the other's
 * values.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.milevio.garlera.ui.DiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start: MainActivity under Robolectric, as a fresh install sees it, through the
 * onboarding (terms, map regions, sign-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void freshInstallWalksThroughTheOnboarding() {
        // setup() takes the activity through create, start and resume before any assertion. The
        // try block closes the controller when the test ends.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertEquals(R.id.termsFragment, activity.navController.getCurrentDestination().getId());

            activity.findViewById(R.id.buttonAcceptTerms).performClick();
            // The navigation the click triggers is posted to the paused main looper; idling runs
            // it, otherwise the old destination would still be current.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.regionsTutorialFragment, activity.navController.getCurrentDestination().getId());

            activity.findViewById(R.id.buttonContinue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.signInTutorialFragment, activity.navController.getCurrentDestination().getId());

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Terms acceptance is stored as the int 1 and the tutorial as a boolean; the second
            // test writes exactly these values to count as onboarded.
            assertEquals(1, preferences.getInt("TERMS_ACCEPTED", 0));
            assertTrue(preferences.getBoolean("PREF_REGIONS_TUTORIAL_VIEWED", false));
        }
    }

    @Test
    public void afterTheOnboardingTheMapScreenIsShown() {
        // commit() writes synchronously, so both values are in place before MainActivity reads
        // them while being built below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("TERMS_ACCEPTED", 1).putBoolean("PREF_REGIONS_TUTORIAL_VIEWED", true).commit();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.nav_discover, activity.navController.getCurrentDestination().getId());
            // The nav host's primary navigation fragment is the one on screen, so this checks the
            // actual DiscoverFragment instance and not only the destination id.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment() instanceof DiscoverFragment);
        }
    }
}
