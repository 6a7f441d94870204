/*
 * Drives the app's place and search screens in the Robolectric activity that JobTest holds: typed
 * search, a system search intent, the saved-places drawer entry and a way's details sheet. Each
 * test first puts its data in place: the Tatra offline data, a saved-place row or a Way built by
 * hand. It then navigates and waits for the screen's list differ or views to show that data before
 * it asserts. The search tests also check the voice-search subscription gate and the recent-query
 * suggestion that a system search leaves behind.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.ui.SacScaleActivity;
import com.milevio.garlera.ui.SavedEntitiesFragment;
import com.milevio.garlera.ui.SearchResultsFragment;
import com.milevio.garlera.ui.place.SearchPlacesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Jobs of places and search (B). */
public class PlacesJobsTest extends JobTest {

    /** B1: the search screen finds a place of the offline data by its name; voice search needs EXPLORER. */
    @Test
    public void searchPlaceFindsOfflinePlaceAndGatesVoiceSearch() throws Exception {
        installTatraData();
        clickMenu(R.id.action_search);
        assertDestination(R.id.searchPlacesFragment);
        SearchPlacesFragment search = screen();

        SearchView searchView = (SearchView) search.searchMenuItem.getActionView();
        // With submit set to false, the text change alone has to start the search, and "Rys" must
        // match exactly one offline place, the peak named PEAK_NAME.
        searchView.setQuery("Rys", false);
        waitFor("search result", () -> search.differ.getCurrentList().size() == 1);
        View row = row(search.binding.recyclerView, 0);
        assertEquals(PEAK_NAME, ((TextView) row.findViewById(R.id.textViewPrimary)).getText().toString());

        // A dash between the words is a word of the name, not a search operator.
        searchView.setQuery("Ry", false);
        // A two-letter query must leave the list empty, so the earlier result is gone before the
        // dashed query is checked.
        waitFor("short query", () -> search.differ.getCurrentList().isEmpty());
        searchView.setQuery("Rysy - szczyt", false);
        waitFor("search result", () -> search.differ.getCurrentList().size() == 1);

        // Voice search does not run here: the tap must land on the subscription details screen
        // with EXPLORER as its argument.
        clickMenu(R.id.action_voice_search);
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("EXPLORER", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
    }

    /** B2: a system search opens the results screen with the matching places. */
    @Test
    public void systemSearchListsMatchingPlaces() throws Exception {
        installTatraData();
        // newIntent hands the ACTION_SEARCH intent, with "Rysy" as its query, to the running
        // activity, which must route it to the results screen.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Rysy"));
        assertDestination(R.id.searchResultsFragment);
        SearchResultsFragment results = screen();
        waitFor("results", () -> results.differ.getCurrentList().size() == 1);
        assertEquals(PEAK_NAME, results.differ.getCurrentList().get(0).getName());
        // The count text must be the count string formatted with 1, and the main view model must
        // hold the same single place.
        assertEquals(results.getString(R.string.search_results_count, 1), results.binding.resultsCount.getText().toString());
        assertEquals(1, activity.mainViewModel.places.getValue().size());

        // The system search box offers the query as a recent search the next time.
        Uri recent = Uri.parse("content://com.milevio.garlera.search.SuggestionsProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The provider is queried with the partial text "Ry" as the selection argument. The first
        // row's main text must be the whole earlier query, and try-with-resources closes the
        // cursor.
        try (Cursor suggestions = activity.getContentResolver().query(recent, null, " ?", new String[] {"Ry"}, null)) {
            assertTrue(suggestions.moveToFirst());
            assertEquals("Rysy", suggestions.getString(suggestions.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
    }

    /** B7: the saved-places screen (drawer) lists a place saved in the local database. */
    @Test
    public void savedPlacesAreListed() throws Exception {
        installTatraData();
        // The saved place id is "n" followed by the peak's node id, the same form the
        // viewed-places check uses. get() waits for the insert, so the row exists before the
        // drawer screen queries it.
        AppDatabase.getInstance(activity).getPlaceDao().insertSavedPlace(new SavedPlace("n" + PEAK_NODE_ID, "tatra")).get();
        openDrawerItem(R.id.savedEntitiesFragment);
        assertDestination(R.id.savedEntitiesFragment);
        SavedEntitiesFragment saved = screen();
        waitFor("saved place", () -> saved.placesDiffer.getCurrentList().size() == 1);
        View row = row((RecyclerView) saved.binding.recyclerView, 0);
        assertEquals(PEAK_NAME, ((TextView) row.findViewById(R.id.textViewPrimary)).getText().toString());
    }

    /** B8: a way's details show its numbers and difficulty; the SAC text explains that level. */
    @Test
    public void wayDetailsShowNumbersAndExplainSacScale() {
        Way way = new Way(4242L);
        way.setNodes(Arrays.asList(new GeoPointNode(49.20, 20.00, 1500), new GeoPointNode(49.21, 20.01, 1650)));
        Map<String, String> tags = new HashMap<>();
        tags.put("name", "Orla Perc");
        tags.put("highway", "path");
        tags.put("sac_scale", "demanding_mountain_hiking");
        way.setTags(tags);
        way.setDistance(1320);
        // A gain of 150.7 must show as "150 m", so the sheet drops the decimals instead of
        // rounding, which would give 151.
        way.setElevationGain(150.7);
        way.setElevationLoss(0);
        navigate(MainNavDirections.actionGlobalWayDetailsFragment().setWay(way));
        assertDestination(R.id.wayDetailsFragment);
        // The root view of the name field spans the whole sheet, so showsText can find the name,
        // the "#4242" id label and the gain anywhere in it.
        View sheet = activity.findViewById(R.id.textViewName).getRootView();
        assertTrue(showsText(sheet, "Orla Perc"));
        assertTrue(showsText(sheet, "#4242"));
        assertTrue(showsText(sheet, "150 m"));

        click(activity.findViewById(R.id.textViewSacScale));
        // The tap only records a started intent. The test builds SacScaleActivity from that intent
        // itself and expects the sac_name entry at the ordinal of the level that the sac_scale tag
        // set.
        Intent explanation = nextStartedActivity();
        assertEquals(SacScaleActivity.class.getName(), explanation.getComponent().getClassName());
        SacScaleActivity sac = Robolectric.buildActivity(SacScaleActivity.class, explanation).setup().get();
        assertEquals(sac.getResources().getStringArray(R.array.sac_name)[SacScale.DEMANDING_MOUNTAIN_HIKING.ordinal()],
                ((TextView) sac.findViewById(R.id.textViewName)).getText().toString());
    }
}
