/*
 * Handles every action button of the place bottom sheet with one listener type. Each button gets
 * its own instance, and its actionIndex selects a branch of the switch in onClick. All branches
 * read and change state owned by the sheet: its place, view models, binding, executor, DAO,
 * Firestore handle and custom-tab intent. Route actions change the offline route list and then
 * navigate, and link actions open custom tabs or activities. Save and feature actions disable
 * their button and then write local or remote records. Most branches report the action through
 * trackPlaceAction.
 */
package app.listeners;

import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentReference;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.firestore.FeaturedPlace;
import com.milevio.garlera.model.firestore.SavedPlaceFB;
import com.milevio.garlera.model.firestore.sync.SyncSavedPlaces;
import com.milevio.garlera.model.firestore.sync.SyncTask;
import com.milevio.garlera.model.wiki.Page;
import com.milevio.garlera.ui.PlaceBottomSheet;
import com.milevio.garlera.ui.gallery.GalleryActivity;

import timber.log.Timber;
import subscriptions.ActivityType2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * One click listener for the place sheet's buttons. actionIndex picks the action, and any index
 * above 12 toggles whether the place is featured.
 */
public final class PlaceBottomSheetActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 12 select fixed actions, and any other value, negatives included, falls to the
     * feature toggle in default.
     */
    public final int actionIndex;
    public final PlaceBottomSheet sheet;

    @Override
    public final void onClick(View v) {
        // Start index into the gallery pages, set only in case 10.
        int cIdx;
        switch (actionIndex) {
            case 0:
                sheet.trackPlaceAction("route");
                // The place is appended to the current route list. Case 2 instead clears the list
                // and starts the route at the user's position.
                sheet.offlineViewModel.appendPlace(sheet.place);
                sheet.sharedViewModel.setPlace(null); // reset selection
                // Both route cases open the same destination after changing the route list in
                // offlineViewModel.
                NavHostFragment.findNavController(sheet).navigate(R.id.action_global_nav_route, null, null);
                break;
            case 1:
                // Locale.ROOT keeps a dot as the decimal separator. Under a German locale %f would
                // print "50,500000", which would break the "lat,lng" pair.
                Uri navigationUri = Uri.parse(String.format(Locale.ROOT, "google.navigation:q=%f,%f",
                        sheet.place.getLatitude(), sheet.place.getLongitude(),
                        sheet.place.getDisplayName(sheet.requireContext())));
                // The URI carries only the latitude and longitude pair, for example
                // google.navigation:q=46.500000,7.900000, since %f prints six decimals.
                sheet.startActivity(new Intent(Intent.ACTION_VIEW, navigationUri));
                sheet.trackPlaceAction("drive_directions");
                break;
            case 2:
                sheet.trackPlaceAction("navigate");
                // The last known location from the shared view model, null until a fix has
                // arrived.
                Location currentLocation = sheet.sharedViewModel.location.getValue();
                // Without a known location the tap does nothing. Otherwise the old route nodes are
                // cleared so the current position becomes the first node.
                if (currentLocation != null) {
                    sheet.offlineViewModel.setPlaces(null, null); // clear route nodes
                    sheet.offlineViewModel.addCoordinate(new GeoPointNode(currentLocation));
                    sheet.offlineViewModel.appendPlace(sheet.place);
                    sheet.sharedViewModel.setPlace(null); // reset selection
                    NavHostFragment.findNavController(sheet).navigate(R.id.action_global_nav_route, null, null);
                }
                break;
            case 3:
                sheet.openCompass();
                break;
            case 4:
                // The button is disabled before the load is submitted, so repeated taps cannot
                // queue a second load.
                sheet.binding.buttonWays.setEnabled(false);
                // PlaceWaysLoader runs on the sheet's executor, not in this click.
                sheet.executor.submit(new PlaceWaysLoader(sheet, sheet.requireContext()));
                break;
            case 5:
                sheet.trackPlaceAction("swap");
                // A negative position means no waypoint is being replaced, and the tap is ignored.
                // Otherwise the place at that index is overwritten and the caller destination
                // stays on the back stack.
                if (sheet.replacingWaypointPosition >= 0) {
                    // Place swapping
                    List<Place> places = sheet.offlineViewModel.getPlaces();
                    // The position must be below the list size, or set throws
                    // IndexOutOfBoundsException. The list obtained from getPlaces is changed here
                    // and then stored again through setPlaces.
                    places.set(sheet.replacingWaypointPosition, sheet.place);
                    sheet.offlineViewModel.setPlaces(places, null);
                    sheet.sharedViewModel.setPlace(null); // reset selection
                    // With inclusive false, everything above the caller destination is popped and
                    // that destination becomes current again.
                    NavHostFragment.findNavController(sheet).popBackStack(sheet.replacingCallerDestination, false);
                }
                break;
            case 6:
                sheet.trackPlaceAction("weather");

                // With SPORT support the weather shows in the sheet's third tab (index 2).
                // Otherwise an external weather page opens in a custom tab.
                if (sheet.sharedViewModel.hasSubscription(ActivityType2.SPORT)) {
                    // Passing true also moves the tab indicator. The sheet is then expanded so the
                    // tab content can be seen.
                    sheet.binding.tabLayout.selectTab(sheet.binding.tabLayout.getTabAt(2), true);
                    sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    // WeatherLoader builds the page URL from the place's node.
                    String url = WeatherLoader.buildUrl(sheet.requireContext(), sheet.place.getNode());
                    sheet.customTabsIntent.launchUrl(sheet.requireContext(), Uri.parse(url));
                }
                break;
            case 7:
                String website = sheet.place.getTag("website");
                // The tag value is parsed as given, with no scheme or encoding added, so it must
                // be a complete URL.
                sheet.customTabsIntent.launchUrl(sheet.requireContext(), Uri.parse(website));
                sheet.trackPlaceAction("website");
                break;
            case 8:
                // appendPath percent-encodes the tag value, so a title with spaces stays one path
                // segment.
                Uri wikiUri = Uri.parse("https://wikipedia.org/wiki/")
                        .buildUpon()
                        .appendPath(sheet.place.getTag("wikipedia"))
                        .build();
                sheet.customTabsIntent.launchUrl(sheet.requireContext(), wikiUri);
                sheet.trackPlaceAction("wikipedia");
                break;
            case 9:
                // Like the website tag, payment:website is opened as a complete URL, exactly as
                // stored.
                Uri payment = Uri.parse(sheet.place.getTag("payment:website"));
                sheet.customTabsIntent.launchUrl(sheet.requireContext(), payment);
                sheet.trackPlaceAction("wikipedia");
                break;
            case 10:
                // The gallery needs the current page with both a thumbnail and an original image.
                // Without them the tap is ignored.
                if (sheet.currentPage == null || sheet.currentPage.thumbnail == null || sheet.currentPage.original == null){
                    // return leaves onClick before anything is tracked or started.
                    return;
                }
                // The start index defaults to 0. Pages match on the original image source, and the
                // first match wins. An empty list gets the current page as its only entry, at
                // index 0.
                cIdx = 0;
                if (!sheet.pages.isEmpty()) {
                    int listIdx = 0;
                    for (Page p : sheet.pages) {
                        // Every page in the list needs a non-null original, or this comparison
                        // throws. Example: for pages A, B and C, where B's original source equals
                        // the current page's, cIdx becomes 1.
                        if (p.original.source.equals(sheet.currentPage.original.source)) {
                            cIdx = listIdx;
                            break;
                        }
                        listIdx++;
                    }
                } else {
                    // This adds to the sheet's own list, so a later tap finds the page there.
                    sheet.pages.add(sheet.currentPage);
                }
                Intent galleryIntent = new Intent(sheet.requireContext(), GalleryActivity.class);
                // The extra is passed as Serializable, so the list and its pages must be
                // serializable at runtime.
                galleryIntent.putExtra("EXTRA_PAGES", (Serializable) sheet.pages);
                galleryIntent.putExtra("EXTRA_CURRENT_ITEM", cIdx);
                sheet.startActivity(galleryIntent);
                break;
            case 11:
                // With no saved record, a new row is inserted. An existing record is unsaved by
                // stamping the same time into modified and deleted, so the sync uploads the
                // deletion rather than dropping the row.
                SavedPlace sToSave = sheet.savedPlaceLiveData.getValue();
                // Disabled before the write so a second tap cannot start a parallel insert or
                // delete.
                sheet.binding.buttonSave.setEnabled(false);
                SyncTask<SavedPlace, SavedPlaceFB> savedPlaceFBSyncTask;
                if (sToSave == null) {
                    sToSave = new SavedPlace(
                            sheet.place.getPlaceId().toString(),
                            sheet.place.getMapRegion().key);
                    // The new row keeps the place id as text and the key of the place's map
                    // region.
                    sheet.placeDao.insertSavedPlace(sToSave);
                    savedPlaceFBSyncTask = new SyncSavedPlaces(sheet.requireContext());
                } else {
                    // The chained assignment gives both fields the same millisecond value.
                    sToSave.modifiedTimestamp = sToSave.deletedTimestamp = System.currentTimeMillis();
                    sheet.placeDao.updateSavedPlace(sToSave);
                    savedPlaceFBSyncTask = new SyncSavedPlaces(sheet.requireContext());
                }
                // The upload gets the row in its new state, either just inserted or marked
                // deleted.
                savedPlaceFBSyncTask.uploadEntity(sToSave);
                sheet.trackPlaceAction("save");
                break;
            case 12:
                String string = sheet.place.getName();
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, string);
                // Uses an installed web-search activity if there is one. Otherwise the name is
                // UTF-8 URL-encoded into a search URL shown in a custom tab.
                if (intent.resolveActivity(sheet.requireContext().getPackageManager()) != null) {
                    sheet.startActivity(intent);
                } else {
                    try {
                        // URLEncoder turns spaces into plus signs, so a name such as Mont Blanc
                        // goes into the query as Mont+Blanc.
                        Uri lookupUri = Uri.parse("https://www.google.com/search?q=" + URLEncoder.encode(string, "UTF-8"));
                        sheet.customTabsIntent.launchUrl(sheet.requireContext(), lookupUri);
                    } catch (UnsupportedEncodingException ignore) {
                        // Every Java platform must support UTF-8, so this branch is not reached in
                        // practice.
                        Timber.e(ignore);
                    }
                }
                sheet.trackPlaceAction("search_web");
                break;
            default:
                sheet.binding.buttonFeature.setEnabled(false);
                // Featured documents are keyed by place id, so featuring a place twice overwrites
                // a single document.
                DocumentReference placeDocument = sheet.firestore.collection("featured_places")
                        .document(sheet.place.getPlaceId().toString());

                // When not starred, the document is written, with a thumbnail only if a viewed
                // place exists. When starred, it is deleted. Each path has its own success
                // callback.
                if (!sheet.starred) {
                    // The third argument is the thumbnail. It starts null and is filled just below
                    // when a viewed place is known. The region LiveData must hold a value, or
                    // getValue().key throws.
                    FeaturedPlace featuredPlace = new FeaturedPlace(
                            sheet.place.getPlaceId().toString(),
                            sheet.sharedViewModel.region.getValue().key,
                            null);
                    if (sheet.viewedPlace != null) {
                        featuredPlace.thumb = sheet.viewedPlace.thumbnailUrl;
                    }
                    // set replaces any earlier document for this place, so a repeated feature
                    // leaves one document.
                    placeDocument.set(featuredPlace).addOnSuccessListener(new PlaceSheetSuccessCallback(sheet));
                } else {
                    // In Firestore, deleting a document that no longer exists still succeeds, so
                    // the hide callback runs then as well.
                    placeDocument.delete().addOnSuccessListener(new PlaceSheetHideCallback(sheet));
                }
                break;
        }
    }


    /**
     * actionIndex is stored as given, and nothing checks its range.
     */
    public PlaceBottomSheetActionClickListener(PlaceBottomSheet sheet, int actionIndex) {
        this.actionIndex = actionIndex;
        // The switch has only a default branch, so every index stores the sheet.
        switch (actionIndex) {
            default:
                this.sheet = sheet;
        }
    }
}
