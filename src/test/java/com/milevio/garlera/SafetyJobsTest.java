/*
 * Drives the map screen's safety chips for a chosen mountain region and checks where each one
 * leads. The avalanche, weather and webcam chips open screens whose web view last loaded the
 * region's own URL. The weather page shipped in the app's assets is read to find its forecast
 * link, and the contacts chip lists rescue numbers that open the dialer. Each test sets the region
 * on the activity's main view model and idles the main looper before clicking, so the chips act on
 * that region. The activity, click, screen and navigation helpers come from JobTest.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.milevio.garlera.ui.topr.AvalanchesFragment;
import com.milevio.garlera.ui.topr.CamerasFragment;
import com.milevio.garlera.ui.topr.ImportantContactsFragment;
import com.milevio.garlera.ui.topr.WeatherFragment;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.map.MountainRegion;

/** Safety information of the shown region (I), from the chips of the map screen. */
public class SafetyJobsTest extends JobTest {

    /** I1: the avalanche chip opens the region's avalanche bulletin. */
    @Test
    public void avalancheBulletinOfTheRegion() {
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        // Idling runs the work the region change posted to the main thread, so the chip is clicked
        // with the new region in place.
        idle();
        click(activity.findViewById(R.id.chipAvalanches));
        assertDestination(R.id.nav_avalanches);
        AvalanchesFragment avalanches = screen();
        assertEquals(MountainRegion.TATRA.avalancheUrl, shadowOf(avalanches.webView).getLastLoadedUrl());
    }

    /** I2: the weather and webcam chips open the region's pages. */
    @Test
    public void weatherAndWebcamPagesOfTheRegion() {
        activity.mainViewModel.setRegion(MountainRegion.BIESZCZADY);
        idle();
        click(activity.findViewById(R.id.chipWeather));
        assertDestination(R.id.nav_weather);
        WeatherFragment weather = screen();
        assertEquals(MountainRegion.BIESZCZADY.weatherUrl, shadowOf(weather.webView).getLastLoadedUrl());

        // navigateUp returns to the map screen, where the cameras chip is. Its destination is
        // nav_topr, not an id of its own.
        activity.navController.navigateUp();
        idle();
        click(activity.findViewById(R.id.chipCameras));
        assertDestination(R.id.nav_topr);
        CamerasFragment cameras = screen();
        assertEquals(MountainRegion.BIESZCZADY.webcamUrl, shadowOf(cameras.webView).getLastLoadedUrl());
    }

    /** I2: a region whose weather page ships with the app links it to the forecast for the region's centre. */
    @Test
    public void shippedWeatherPageLinksTheForecast() throws Exception {
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        idle();
        click(activity.findViewById(R.id.chipWeather));
        WeatherFragment weather = screen();
        String url = shadowOf(weather.webView).getLastLoadedUrl();
        assertEquals(MountainRegion.TATRA.weatherUrl, url);
        // The asset name is the URL's last path segment, so this check works only while weatherUrl
        // ends in the name of a file in the app's assets.
        try (InputStream page = activity.getAssets().open(Uri.parse(url).getLastPathSegment())) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("https://www.meteoblue.com/en/weather/week/49.232N19.982E"));
        }
    }

    /** I3: the contacts chip (Tatra) lists the rescue numbers; the Polish mountain rescue's dials its number. */
    @Test
    public void rescueContactsDialTheNumber() {
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        idle();
        click(activity.findViewById(R.id.chipContacts));
        assertDestination(R.id.nav_contacts);
        ImportantContactsFragment contacts = screen();
        Preference rescue = withTitle(contacts.getPreferenceScreen(), activity.getString(R.string.contacts_rescue_pl_title));
        // The summary keeps the spaced form, while the dial intent below carries only the digits:
        // tel:601100300.
        assertEquals("601 100 300", rescue.getSummary().toString());
        rescue.performClick();
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:601100300"), dial.getData());
    }

    /**
     * Depth-first search over a preference tree. It returns the first preference, in order, whose
     * title text equals title, descending into nested groups. Preferences without a title are
     * skipped, and it returns null when nothing matches.
     */
    private static Preference withTitle(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference.getTitle() != null && title.equals(preference.getTitle().toString())) {
                return preference;
            }
            if (preference instanceof PreferenceGroup && withTitle((PreferenceGroup) preference, title) != null) {
                return withTitle((PreferenceGroup) preference, title);
            }
        }
        return null;
    }
}
