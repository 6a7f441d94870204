/*
 * Drives the app's place bottom sheet end to end from a test base class, covering search, tabs,
 * saving, sharing, external links, weather, featuring and waypoint swapping. Most tests reach the
 * sheet the same way: install the offline region data, search the peak by name and pick the single
 * result. Extra node tags, database rows and HTTP answers are set up before the sheet opens,
 * because the sheet reads them while it loads. The `tab` helper forces a pager layout so that the
 * chosen page fragment exists before the test reads its views.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.ui.PlaceBottomSheet;
import com.milevio.garlera.ui.RouteNodesFragment;
import com.milevio.garlera.ui.routing.ReplaceWaypointFragment;
import com.milevio.garlera.ui.place.SearchPlacesFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.map.MountainRegion;
import app.place.PhotoGalleryFragment;
import app.place.PlaceWikipediaFragment;
import app.place.PropertiesFragment;
import app.place.VisitedPlacesFragment;
import app.place.PlaceWeatherFragment;

/** The place sheet and what a user does from it (B3-B6). */
public class PlaceSheetJobsTest extends JobTest {

    /**
     * The place id is the node id with an "n" prefix; the same string keys the viewed, saved and
     * featured records, the share link and the place navigation argument.
     */
    private static final String PEAK_ID = "n" + PEAK_NODE_ID;

    /**
     * The data must be installed before searching, or the search has no peak to find.
     */
    private PlaceBottomSheet openPeak() throws Exception {
        installTatraData();
        return searchPeak();
    }

    /** Searches the peak of the offline data and picks it, as a user does from the map. */
    private PlaceBottomSheet searchPeak() {
        clickMenu(R.id.action_search);
        SearchPlacesFragment search = screen();
        ((SearchView) search.searchMenuItem.getActionView()).setQuery(PEAK_NAME, false);
        // Waiting for exactly one result means `row(..., 0)` on the next line is the peak and not
        // some other match.
        waitFor("search result", () -> search.differ.getCurrentList().size() == 1);
        click(row(search.binding.recyclerView, 0));
        assertDestination(R.id.nav_place);
        PlaceBottomSheet sheet = screen();
        // Both conditions are needed: the place object can be set before the name view is filled,
        // and the tests read both.
        waitFor("place shown", () -> sheet.place != null && PEAK_NAME.equals(sheet.binding.textViewName.getText().toString()));
        return sheet;
    }

    /** Selects a tab of the sheet and returns the page it shows. */
    private <T extends Fragment> T tab(PlaceBottomSheet sheet, PlaceBottomSheet.TAB tab) {
        // The tab index comes from the enum's ordinal, so the enum order must match the order of
        // the sheet's tabs.
        sheet.binding.tabLayout.getTabAt(tab.ordinal()).select();
        idle();
        View pager = sheet.binding.pager;
        // The pager only creates the page fragment for a tab once it has been measured and laid
        // out; the fixed size makes that happen with no real screen.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        idle();
        @SuppressWarnings("unchecked")
        T page = (T) sheet.getChildFragmentManager().findFragmentByTag("f" + tab.ordinal());
        assertNotNull("page " + tab, page);
        return page;
    }

    /**
     * The provider name is only a label; only latitude and longitude are set, and the tests feed
     * them to the main view model's location.
     */
    private static Location position(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** B3: a searched place opens its sheet: name, type and height, its tags on a tab; it is remembered as viewed. */
    @Test
    public void placeSheetShowsPlaceAndItsProperties() throws Exception {
        PlaceBottomSheet sheet = openPeak();
        // The type line joins the type label and the height with a bullet, so its expected text is
        // built from the same string resource the sheet uses.
        assertEquals(sheet.getString(PlaceType.PEAK.labelRes) + " \u2022 2499m", sheet.binding.textViewType.getText().toString());
        assertEquals(PlaceBottomSheet.TAB.values().length, sheet.binding.tabLayout.getTabCount());
        assertEquals("Properties", String.valueOf(sheet.binding.tabLayout.getTabAt(PlaceBottomSheet.TAB.PROPERTIES.ordinal()).getText()));
        // Opening the sheet records a viewed place; the peak must be the first entry of that
        // query's result.
        assertEquals(PEAK_ID, onWorker(() -> AppDatabase.getInstance(activity).getPlaceDao()
                .getViewedPlacesForYear(50)).get(0).placeId);

        PropertiesFragment properties = tab(sheet, PlaceBottomSheet.TAB.PROPERTIES);
        RecyclerView list = (RecyclerView) properties.binding.recyclerView;
        // The peak has three properties, and the loop visits each row because only one of them is
        // expected to hold the height.
        assertEquals(3, list.getAdapter().getItemCount());
        boolean heightShown = false;
        for (int i = 0; i < 3; i++) {
            // Scrolling first makes sure the row at this position is bound before `row` reads its
            // text.
            list.scrollToPosition(i);
            heightShown |= showsText(row(list, i), "2501");
        }
        assertTrue("height listed", heightShown);
    }

    /** B3: a place climbed in a recorded activity shows its visit count; tapping it lists that activity. */
    @Test
    public void visitsOfPlaceAreListed() throws Exception {
        installTatraData();
        // The activity and the visit are written on a worker inside one callable, and the lambda
        // returns null only because a callable must return something.
        onWorker(() -> {
            AppDatabase db = AppDatabase.getInstance(activity);
            // The id returned for the inserted activity links the visit to it, so the visits tab
            // can later show the activity's title.
            long hike = db.getRouteDao().insertActivity(new RecordedActivity("Rysy from Poprad", "tatra", System.currentTimeMillis()));
            db.getPlaceDao().insertVisitedPlace(new VisitedPlace(PEAK_ID, hike, PEAK_NAME, "tatra", System.currentTimeMillis()));
            return null;
        });
        PlaceBottomSheet sheet = searchPeak();
        waitFor("visit count", () -> sheet.binding.textViewVisits.getVisibility() == View.VISIBLE);
        // The expected text comes from the plural resource with a count of 1, matching the single
        // visit inserted above.
        assertEquals(activity.getResources().getQuantityString(R.plurals.visits_count, 1, 1), sheet.binding.textViewVisits.getText().toString());

        click(sheet.binding.textViewVisits);
        // Tapping the count switches the sheet to the visits tab without the test selecting it.
        assertEquals(PlaceBottomSheet.TAB.VISITS.ordinal(), sheet.binding.tabLayout.getSelectedTabPosition());
        VisitedPlacesFragment visits = tab(sheet, PlaceBottomSheet.TAB.VISITS);
        waitFor("visit listed", () -> visits.listDiffer.getCurrentList().size() == 1);
        assertTrue(showsText(row((RecyclerView) visits.binding.recyclerView, 0), "Rysy from Poprad"));
    }

    /**
     * B3: a place with a Wikipedia article shows the article's intro, fetched from the MediaWiki
     * API's stand-in, on the Wikipedia tab; the article in another language, which the stand-in
     * lacks (404), leaves the tab's empty state.
     */
    @Test
    public void wikipediaTabShowsArticleIntro() throws Exception {
        installTatraData();
        onWorker(() -> {
            // The "pl:Rysy" tag gives a language and a title, which is why the served article is
            // under the Polish host with `titles=Rysy`.
            BeldaLin.getInstance(activity).getDao().insertNodeTags(Arrays.asList(
                    new BeldaLinNodeTag(PEAK_NODE_ID, "wikipedia", "pl:Rysy")));
            return null;
        });
        String intro = "Rysy \u2013 szczyt w Tatrach Wysokich na granicy polsko-s\u0142owackiej.";
        // The `iwlinks` commons entry leads to the category request below, and the `langlinks`
        // entry becomes the language chip tested at the end.
        serve("pl.wikipedia.org/w/api.php?titles=Rysy", "{\"batchcomplete\": true, \"query\": {\"pages\": [{\"pageid\": 4321,"
                + " \"ns\": 0, \"title\": \"Rysy\", \"extract\": \"" + intro + "\","
                + " \"iwlinks\": [{\"prefix\": \"commons\", \"title\": \"Category:Rysy\"}],"
                + " \"langlinks\": [{\"lang\": \"sk\", \"title\": \"Rysy\", \"autonym\": \"sloven\u010dina\"}]}]}}");
        // The category holds three files; two have thumbnails.
        serve("commons.wikimedia.org/w/api.php?cmtitle=Category%3ARysy", "{\"query\": {\"categorymembers\": ["
                + "{\"pageid\": 11, \"title\": \"File:A.jpg\"}, {\"pageid\": 12, \"title\": \"File:B.jpg\"},"
                + " {\"pageid\": 13, \"title\": \"File:C.svg\"}]}}");
        // The three page ids are joined with a URL-encoded pipe; file 13 has no `thumbnail`, which
        // is why the gallery shows two photos.
        serve("commons.wikimedia.org/w/api.php?pageids=11%7C12%7C13", "{\"query\": {\"pages\": {"
                + "\"11\": {\"pageid\": 11, \"title\": \"File:A.jpg\", \"thumbnail\": {\"source\": \"http://127.0.0.1:9/a.jpg\"}},"
                + " \"12\": {\"pageid\": 12, \"title\": \"File:B.jpg\", \"thumbnail\": {\"source\": \"http://127.0.0.1:9/b.jpg\"}},"
                + " \"13\": {\"pageid\": 13, \"title\": \"File:C.svg\"}}}}");
        PlaceBottomSheet sheet = searchPeak();
        PlaceWikipediaFragment wikipedia = tab(sheet, PlaceBottomSheet.TAB.WIKIPEDIA);
        // Requiring no running calls as well as the text keeps later assertions from racing a
        // request that is still in flight.
        waitFor("article's intro", () -> sheet.httpClient.dispatcher().runningCallsCount() == 0
                && intro.equals(wikipedia.binding.textViewExtract.getText().toString()));
        assertEquals(View.GONE, wikipedia.binding.textViewNoData.getVisibility());
        // The sheet loads the place twice on opening; each photo is listed once.
        waitFor("every answer", () -> {
            // Calls still running means answers are pending, so there is nothing to settle yet.
            if (sheet.httpClient.dispatcher().runningCallsCount() > 0) {
                return false;
            }
            idle(); // the last answers' callbacks, which may ask again
            return sheet.httpClient.dispatcher().runningCallsCount() == 0;
        });
        PhotoGalleryFragment photos = tab(sheet, PlaceBottomSheet.TAB.PHOTOS);
        // Two of the three category files have thumbnails, so the gallery holds 2 items even
        // though the place was loaded twice.
        assertEquals(2, photos.photoAdapter.getItemCount());
        PlaceWikipediaFragment article = tab(sheet, PlaceBottomSheet.TAB.WIKIPEDIA);

        // The only language link served is Slovak, so it is the first chip and its label is the
        // link's autonym.
        Chip slovak = (Chip) article.binding.chipGroupWikiLanguages.getChildAt(0);
        assertEquals("sloven\u010dina", slovak.getText().toString());
        click(slovak);
        waitFor("article asked", () -> sheet.httpClient.dispatcher().runningCallsCount() == 0);
        // No answer is served for the Slovak article, so after the call ends the tab shows its
        // no-data view and an empty extract.
        assertEquals(View.VISIBLE, article.binding.textViewNoData.getVisibility());
        assertEquals("", article.binding.textViewExtract.getText().toString());
    }

    /** B4: the save chip stores the place locally and for the signed-in user; a second tap unsaves it. */
    @Test
    public void saveAndUnsavePlace() throws Exception {
        // The returned user id is the path segment under "users" where the saved place must
        // appear.
        String uid = signIn();
        PlaceBottomSheet sheet = openPeak();
        // The chip stays disabled until the saved state is known, and tapping it earlier would not
        // test a real toggle.
        waitFor("saved state known", () -> sheet.binding.chipSave.isEnabled());
        assertEquals(sheet.getString(R.string.action_save), sheet.binding.chipSave.getText().toString());

        click(sheet.binding.chipSave);
        waitFor("saved", () -> sheet.getString(R.string.action_saved).equals(sheet.binding.chipSave.getText().toString()));
        SavedPlace saved = onWorker(() -> AppDatabase.getInstance(activity).getPlaceDao().getSavedPlace(PEAK_ID));
        // The saved row records the region of the installed data.
        assertEquals("tatra", saved.mapRegion);
        waitFor("uploaded", () -> FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("saved_places").document(PEAK_ID).get().getResult().exists());

        // The chip is disabled while the save is in progress, so the second tap waits for it to
        // become enabled again.
        waitFor("chip enabled", () -> sheet.binding.chipSave.isEnabled());
        click(sheet.binding.chipSave);
        waitFor("unsaved", () -> {
            try {
                // Unsaving keeps the local row and only sets a deletion time, so the check is on
                // `deletedTimestamp` and not on the row being gone.
                Long deleted = onWorker(() -> AppDatabase.getInstance(activity).getPlaceDao().getSavedPlace(PEAK_ID)).deletedTimestamp;
                return deleted != null && deleted > 0;
            } catch (Exception e) {
                // The condition lambda cannot throw the checked exception from `onWorker`, so it
                // is rethrown as an assertion failure.
                throw new AssertionError(e);
            }
        });
        waitFor("chip shows unsaved", () -> sheet.getString(R.string.action_save).equals(sheet.binding.chipSave.getText().toString()));
    }

    /** B4: the place is shared as a link and searched on the web. */
    @Test
    public void shareAndSearchPlace() throws Exception {
        PlaceBottomSheet sheet = openPeak();
        clickMenu(R.id.action_share);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped inside a chooser, so the real send intent is read from the
        // chooser's extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The link is made of the region name and the place id.
        assertEquals("https://share.example/garlera/region/tatra/place/" + PEAK_ID, share.getStringExtra(Intent.EXTRA_TEXT));

        click(sheet.binding.chipSearch);
        Intent web = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The query is the place name exactly as the test expects it.
        assertEquals("https://www.google.com/search?q=" + PEAK_NAME, web.getDataString());
    }

    /** B4: a place with a website and a ticket shop offers both; each chip opens its page. */
    @Test
    public void websiteAndTicketChipsOpenTheirPages() throws Exception {
        installTatraData();
        onWorker(() -> {
            // The `website` and `payment:website` tags are what make the website and ticket chips
            // appear and give each its page.
            BeldaLin.getInstance(activity).getDao().insertNodeTags(Arrays.asList(
                    new BeldaLinNodeTag(PEAK_NODE_ID, "website", "https://rysy.example/"),
                    new BeldaLinNodeTag(PEAK_NODE_ID, "payment:website", "https://tickets.example/rysy")));
            return null;
        });
        PlaceBottomSheet sheet = searchPeak();
        click(sheet.binding.chipWebsite);
        assertEquals("https://rysy.example/", nextStartedActivity().getDataString());
        click(sheet.binding.chipTickets);
        assertEquals("https://tickets.example/rysy", nextStartedActivity().getDataString());
    }

    /** B4: navigating to the place is offered only at a position inside the place's region; it opens the route sheet. */
    @Test
    public void navigateIsOfferedInsidePlaceRegionOnly() throws Exception {
        PlaceBottomSheet sheet = openPeak();
        // Here the navigate chip must stay hidden, because the position lies outside the region.
        activity.mainViewModel.location.setValue(position(52.23, 21.01));
        idle();
        assertEquals(View.GONE, sheet.binding.chipNavigate.getVisibility());
        // Here the chip must show, because the position lies inside the region.
        activity.mainViewModel.location.setValue(position(49.2697, 19.9816));
        idle();
        assertEquals(View.VISIBLE, sheet.binding.chipNavigate.getVisibility());
        // Navigating starts the route flow, which needs the recording service to be bindable in
        // the test.
        makeRecordingServiceBindable();
        click(sheet.binding.chipNavigate);
        assertDestination(R.id.nav_route);
    }

    /**
     * B4, B6: unpaid, the compass chip leads to the EXPLORER packs; the weather chip opens the
     * forecast web page, and the weather tab offers only the SPORT packs.
     */
    @Test
    public void compassAndWeatherForecastAreGated() throws Exception {
        PlaceBottomSheet sheet = openPeak();
        click(sheet.binding.chipCompass);
        assertDestination(R.id.subscriptionDetailsFragment);
        // The compass chip passes the pack name as the "subscriptionName" argument of the details
        // screen.
        assertEquals("EXPLORER", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
        activity.navController.navigateUp();
        idle();

        // After going back, the sheet is looked up again instead of reusing the earlier reference,
        // and the test waits for its place before tapping.
        PlaceBottomSheet back = screen();
        waitFor("place shown", () -> back.place != null);
        click(back.binding.chipWeather);
        Intent page = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected address is built by the same loader from the place's node, so the test
        // checks the chip's target, not the format of the address.
        assertEquals(WeatherLoader.buildUrl(activity, back.place.getNode()), page.getDataString());
        assertEquals(activity.getString(R.string.action_weather), back.binding.chipWeather.getText().toString());

        PlaceWeatherFragment weather = tab(back, PlaceBottomSheet.TAB.WEATHER);
        // Unpaid, the forecast list stays hidden and the activate button takes its place.
        assertEquals(View.GONE, weather.binding.recyclerViewWeather.getVisibility());
        click(weather.binding.buttonActivateWeather);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("SPORT", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }

    /** B6: the weather tab's moon line shows the moon's rise and set at the place, not the sun's. */
    @Test
    public void weatherTabShowsMoonRiseAndSet() throws Exception {
        PlaceBottomSheet sheet = openPeak();
        PlaceWeatherFragment weather = tab(sheet, PlaceBottomSheet.TAB.WEATHER);
        java.util.TimeZone zone = java.util.TimeZone.getTimeZone("Europe/Warsaw");
        // The day is cut to midnight in the same time zone used for the moon calculation, so both
        // refer to the same local day.
        java.util.Calendar day = org.apache.commons.lang3.time.DateUtils.truncate(java.util.Calendar.getInstance(zone), java.util.Calendar.DATE);
        org.shredzone.commons.suncalc.MoonTimes moon = org.shredzone.commons.suncalc.MoonTimes.compute()
                .latitude(sheet.place.getLatitude()).longitude(sheet.place.getLongitude())
                .timezone(zone).on(day).oneDay().execute();
        java.time.format.DateTimeFormatter hhmm = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        String shown = weather.binding.textViewMoonRise.getText().toString();
        // On a day with neither rise nor set there is nothing to compare, so the test fails there
        // instead of passing without checking anything.
        assertTrue("moon rise or set today", moon.getRise() != null || moon.getSet() != null);
        if (moon.getRise() != null) {
            // An up arrow marks the rise and a down arrow the set, each formatted as HH:mm.
            assertTrue(shown, shown.contains("\u2191" + moon.getRise().format(hhmm)));
        }
        if (moon.getSet() != null) {
            assertTrue(shown, shown.contains("\u2193" + moon.getSet().format(hhmm)));
        }
    }

    /** B5: an admin features the shown place in the map's region and can take it back. */
    @Test
    public void featurePlaceAndTakeItBack() throws Exception {
        // The region and loading state are set before the sheet opens, because the place is
        // featured under the map's current region.
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        activity.mainViewModel.isLoading.setValue(Boolean.TRUE);
        // Not featured yet (the map's tests feature the same peak in the shared Firestore stand-in).
        FirebaseFirestore.getInstance().collection("featured_places").document(PEAK_ID).delete();
        idle();
        PlaceBottomSheet sheet = openPeak();
        // `starred` mirrors whether the featured document exists, and the delete above makes it
        // start false.
        assertFalse(sheet.starred);
        assertEquals(View.VISIBLE, sheet.binding.chipFeatured.getVisibility());

        click(sheet.binding.chipFeatured);
        waitFor("featured", () -> sheet.starred);
        DocumentSnapshot featured = FirebaseFirestore.getInstance().collection("featured_places").document(PEAK_ID).get().getResult();
        // The featured document stores the place id and the region set above.
        assertEquals(PEAK_ID, featured.getData().get("id"));
        assertEquals("tatra", featured.getData().get("mapRegion"));
        assertEquals(View.VISIBLE, sheet.binding.imageViewFeatured.getVisibility());

        click(sheet.binding.chipFeatured);
        waitFor("taken back", () -> !sheet.starred);
        // Taking the place back deletes the whole document, not only a field of it.
        assertFalse(FirebaseFirestore.getInstance().collection("featured_places").document(PEAK_ID).get().getResult().exists());
        assertEquals(View.GONE, sheet.binding.imageViewFeatured.getVisibility());
    }

    /**
     * C3: a waypoint of the planned route is tapped for replacement; the place then picked on the
     * map offers the swap instead of the route chip, and the swap puts it in the waypoint's place.
     */
    @Test
    public void replaceWaypointWithPickedPlace() throws Exception {
        installTatraData();
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        // A position inside the region lets the planner add the current location as a waypoint.
        activity.mainViewModel.location.setValue(position(49.2697, 19.9816));
        idle();
        click(activity.findViewById(R.id.fabNavigate));
        RouteNodesFragment planner = screen();
        planner.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_add_current_location, 0);
        idle();
        // The node list can hold rows without a place, so the test waits until at least one row
        // has one.
        waitFor("waypoint row", () -> planner.nodeDiffer.getCurrentList().stream().anyMatch(item -> item.place != null));
        int placeRow = 0;
        // The waiting above ensures this scan stops at a row with a place and never runs past the
        // list.
        while (planner.nodeDiffer.getCurrentList().get(placeRow).place == null) {
            placeRow++;
        }
        click(row(planner.binding.recyclerView, placeRow));
        assertDestination(R.id.replaceWaypointFragment);
        ReplaceWaypointFragment replace = screen();
        // The tapped waypoint is the first one, so the replace screen receives position 0.
        assertEquals(0, replace.waypointPosition);

        navigate(MainNavDirections.actionGlobalNavPlace(PEAK_ID));
        PlaceBottomSheet sheet = screen();
        waitFor("place shown", () -> sheet.place != null);
        // While a waypoint is being replaced, the sheet hides the route chip and offers the swap
        // instead.
        assertEquals(View.GONE, sheet.binding.chipRoute.getVisibility());
        click(sheet.binding.chipSwap);
        assertDestination(R.id.routeNodesFragment);
        List<Place> waypoints = planner.routePlanViewModel.places.getValue();
        // The swap replaces the waypoint rather than adding one, so the plan still holds one
        // place, and that place is now the peak.
        assertEquals(1, waypoints.size());
        assertEquals(PEAK_NAME, waypoints.get(0).getName());
        assertEquals(PlaceType.PEAK, waypoints.get(0).getPlaceType());
    }
}
