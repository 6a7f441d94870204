/*
 * Shows one map place in a bottom sheet over the map. loadPlace looks up the place and its region
 * on a background executor, then on the main thread either fills the header, chips and pager,
 * records a viewed-place row and asks the map to select the place, or offers a region install,
 * shows an awaiting-update banner or reports that the place was not found. A Wikipedia extract
 * fetched through Retrofit chains into Wikimedia Commons requests, and the resulting image pages
 * build up in the shared pages list published through placeViewModel.pages. Weather is fetched
 * only with a SPORT subscription and reaches the weather chip through placeViewModel.filter.
 * onCreateView sets the binding and the sheet behavior, and onViewCreated sets placeDao and
 * httpClient, before loadPlace and the network callbacks use them.
 */
package com.milevio.garlera.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.UriMatcher;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.HttpClientFactory;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.firestore.sync.SyncViewedPlaces;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.UpdateStatus;
import com.milevio.garlera.model.wiki.Link;
import com.milevio.garlera.model.wiki.MultiplePagesQuery;
import com.milevio.garlera.model.wiki.MultiplePagesResponse;
import com.milevio.garlera.model.wiki.Page;
import com.milevio.garlera.model.wiki.Query;
import com.milevio.garlera.model.wiki.Response;
import com.milevio.garlera.model.wiki.WikipediaService;

import app.billing.BillingListener;
import app.db.VisitedPlaceDao;
import com.milevio.garlera.databinding.PlaceBottomSheetBinding;
import app.dispatch.PlaceBottomSheetTabStrategy;
import app.listeners.PlaceBottomSheetArgs;
import app.listeners.PlaceBottomSheetClickListener;
import app.listeners.PlaceBottomSheetActionClickListener;
import app.listeners.PlaceBottomSheetObserver;
import app.listeners.PlaceSaveChipObserver;
import app.listeners.PlaceVisitCountObserver;
import app.listeners.RemarksLoadCallback;
import app.listeners.PlaceRegionInstallClickListener;
import app.maps.Analytics;
import app.maps.GeoJsonParser;
import app.maps.OsmTags;
import app.maps.PlaceUtils;
import app.maps.WikiHelper;
import app.map.MountainRegion;
import app.net.NetworkUtils;
import androidx.browser.customtabs.CustomTabsIntent;
import app.place.PlaceViewModel;
import app.place.PhotoGalleryFragment;
import app.place.PlaceWikipediaFragment;
import app.place.PropertiesFragment;
import app.place.VisitedPlacesFragment;
import app.place.PlaceWeatherFragment;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import androidx.navigation.NavDirections;
import com.caverock.androidsvg.SVG;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment behind the place sheet. Its state lives in public fields, and this fragment is passed
 * to every listener, observer and tab strategy it builds.
 */
public class PlaceBottomSheet extends BaseSignedInFragment {

    /**
     * Tab index used for a forecast request when placeViewModel.tabIndex holds no value yet.
     */
    public static final int NONE_INDEX;

    static {
        NONE_INDEX = 0;
    }

    public FirebaseFirestore firestore;
    public MapViewModel sharedViewModel;
    public PlaceBottomSheetBinding binding;
    public BottomSheetBehavior<ConstraintLayout> sheetBehavior;
    public PlaceViewModel placeViewModel;
    public RoutePlannerViewModel offlineViewModel;
    /**
     * Read together with replacingWaypointPosition from the saved state of the
     * replaceWaypointFragment back-stack entry. Both stay null when that entry is absent.
     */
    public Integer replacingCallerDestination;
    /**
     * A non-null value shows the swap chip in place of the route chip.
     */
    public Integer replacingWaypointPosition;
    /**
     * Read by updateStarred to choose between the filled and the outline star and to show or hide
     * the featured image.
     */
    public boolean starred;
    /**
     * Commons image pages for the current article. It is cleared for each new place or article,
     * and commonsPropertiesCallback appends to it without repeating a page id. The same list
     * instance is pushed to placeViewModel.pages after each change.
     */
    public List<Page> pages = new ArrayList<>();
    /**
     * First page of the latest extract response; also published through placeViewModel.page.
     */
    public Page currentPage;
    /**
     * Written on the executor thread in loadPlace and read on the main thread. It is null until
     * the first lookup finishes, and stays null when no place matched the id.
     */
    public Place place;
    public CustomTabsIntent customTabsIntent;
    public MapViewModel overlayViewModel;
    public BeldaLin beldaLin;
    /**
     * Last forecast accepted for the current place; loadWeather reuses it until shouldRefresh asks
     * for a new one.
     */
    public WeatherLoader.Forecast weather;
    /**
     * Built in onViewCreated and shared by every Retrofit service created here, so they all use
     * the same disk cache and cache policy.
     */
    public OkHttpClient httpClient;
    /**
     * Cached thread pool that runs the database lookups in loadPlace off the main thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Kept so the previous place's saved-state observation can be removed before the next place is
     * observed. Otherwise an earlier place's saved state could still drive the save chip.
     */
    public LiveData<SavedPlace> savedPlaceLiveData;

    public VisitedPlaceDao placeDao;
    /**
     * Row for the place on screen. pageExtractCallback later adds the article's image URLs to it.
     * It is null for places without a name, so those images are not stored against an earlier
     * place.
     */
    public ViewedPlace viewedPlace;
    /**
     * Taken from the region-name argument, or from the place itself when no name was passed. The
     * regions and updateStatus observers use it to react only to this place's region.
     */
    public MountainRegion mapRegion;

    /**
     * Without the EXPLORER subscription this opens the subscription details for "EXPLORER". With
     * it, this opens the device-location screen with the place under the "mark" argument.
     * trackPlaceAction dereferences place, so place must be loaded first; the menu handler checks
     * this.
     */
    public void openCompass() {
        trackPlaceAction("navigate");
        NavDirections action;
        if (!sharedViewModel.hasSubscription(ActivityType2.EXPLORER)) {
            action = com.milevio.garlera.MainNavDirections.actionGlobalSubscriptionDetailsFragment(
                    "EXPLORER");
        } else {
            com.milevio.garlera.MainNavDirections.ActionGlobalDeviceLocationFragment directions =
                    com.milevio.garlera.MainNavDirections.actionGlobalDeviceLocationFragment();
            action = directions;
            directions.arguments.put("mark", place);
        }
        NavHostFragment.findNavController(this).navigate(action);
    }

    /**
     * Handles the article extract. It publishes the first page, stops the spinner, loads the
     * circular preview and starts one Commons lookup per interwiki link.
     */
    public Callback<Response> pageExtractCallback = new Callback<Response>() {

        @Override
        public void onFailure(Call<Response> call, Throwable t) {
            binding.progressBar.hide();
        }

        @Override
        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
            // Callbacks can arrive after the fragment is detached. In that case, and for
            // unsuccessful or query-less responses, the page is not published.
            if (response.isSuccessful() && response.body().query != null && isAdded()) {
                Query query = response.body().query;
                // The request names a single title, so only the first returned page is used.
                currentPage = query.pages.get(0);
                placeViewModel.page.setValue(currentPage);

                // The bar then gives up its space once hidden. The other hide calls leave the
                // indicator's default visibility after hiding.
                binding.progressBar.setVisibilityAfterHide(View.GONE);
                binding.progressBar.hide();

                // load preview
                if (currentPage.thumbnail != null && currentPage.original != null) {
                    binding.imageView.setVisibility(View.VISIBLE);
                    // Offline, only images already in Glide's cache are shown. A load with no
                    // cached copy fails instead of reaching the network.
                    Glide.with(PlaceBottomSheet.this)
                            .load(currentPage.original.source)
                            .onlyRetrieveFromCache(!isOnline())
                            .circleCrop()
                            .thumbnail(Glide.with(PlaceBottomSheet.this)
                                    .load(currentPage.thumbnail.source)
                                    .circleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.imageView);

                    // Remember image connected to a place
                    if (viewedPlace != null) {
                        // Stores both URLs and a fresh modified timestamp so the viewed-place
                        // record can show the image later.
                        viewedPlace.imageUrl = currentPage.original.source;
                        viewedPlace.thumbnailUrl = currentPage.thumbnail.source;
                        viewedPlace.modifiedTimestamp = System.currentTimeMillis();
                        placeDao.updateViewedPlace(viewedPlace);
                    }
                }

                // start downloading images ids
                if (currentPage.iwlinks != null && !currentPage.iwlinks.isEmpty()) {
                    for (Link link : currentPage.iwlinks) {
                        OkHttpClient okHttpClient = httpClient;

                        // A new Retrofit instance is built per link, but all of them share
                        // httpClient and therefore its cache and interceptors.
                        Retrofit.Builder builder = new Retrofit.Builder();
                        builder.baseUrl("https://commons.wikimedia.org/");

                        builder.client(okHttpClient);
                        GsonConverterFactory converterFactory = GsonConverterFactory.create();
                        builder.addConverterFactory(converterFactory);
                        Retrofit retrofit = builder.build();

                        WikipediaService service = retrofit.create(WikipediaService.class);
                        service.getCommonsImagesIds(link.title)
                                .enqueue(commonsIdsCallback);
                    }
                } else {
                    // With no links, an empty list is published so the photos tab shows no images
                    // from the previous article.
                    pages.clear();
                    placeViewModel.pages.setValue(pages);
                }
            } else {
                // On failure the spinner is stopped but currentPage and the published page are
                // left as they were.
                Timber.d("Response failed: %s",
                        response.message());
                binding.progressBar.hide();
            }
        }
    };
    /**
     * Turns the category members of one Commons link into property requests, batched at 50 page
     * ids per call. With 120 members, requests go out after members 50 and 100, and the remaining
     * 20 go after the loop, for three calls. With exactly 50, one call is made in the loop and
     * nothing is left over.
     */
    public Callback<Response> commonsIdsCallback = new Callback<Response>() {

        @Override
        public void onFailure(Call<Response> call, Throwable t) {
        }

        @Override
        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
            if (response.isSuccessful() && response.body().query != null) {
                Query query = response.body().query;

                // load images by id
                OkHttpClient okHttpClient = httpClient;

                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://commons.wikimedia.org/");

                builder.client(okHttpClient);
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                builder.addConverterFactory(converterFactory);
                Retrofit retrofit = builder.build();

                WikipediaService service = retrofit.create(WikipediaService.class);

                final int pageSize = 50;
                ArrayList<Page> temp = new ArrayList<>();
                for (Page page : query.categorymembers) {
                    temp.add(page);
                    if (temp.size() == pageSize) {
                        service.getCommonsImagesProperties(WikiHelper.joinPageIds(temp))
                                .enqueue(commonsPropertiesCallback);
                        // joinPageIds has already turned the batch into its argument before the
                        // list is cleared and reused for the next 50.
                        temp.clear();
                    }
                }
                if (!temp.isEmpty()) {
                    service.getCommonsImagesProperties(WikiHelper.joinPageIds(temp))
                            .enqueue(commonsPropertiesCallback);
                }
            } else {
                Timber.d("Response failed: %s",
                        response.message());
            }
        }
    };
    /**
     * Collects Commons pages that have a thumbnail. Batches from every link may answer in any
     * order, and each answer republishes the growing list.
     */
    public Callback<MultiplePagesResponse> commonsPropertiesCallback = new Callback<MultiplePagesResponse>() {

        @Override
        public void onFailure(Call<MultiplePagesResponse> call, Throwable t) {
            Timber.w(t);
        }

        @Override
        public void onResponse(Call<MultiplePagesResponse> call, retrofit2.Response<MultiplePagesResponse> response) {
            // An unsuccessful or malformed batch is only logged; pages from other batches are
            // kept.
            if (!response.isSuccessful()) {
                Timber.d("Response failed: %s", response.message());
                return;
            }
            MultiplePagesQuery query = response.body().query;
            if (query == null || query.pages == null) {
                Timber.w("Response malformed %s", response.message());
                return;
            }

            for (Page page : query.pages.values()) {
                // Pages without a thumbnail are skipped, since the gallery has nothing to show for
                // them.
                if (page.thumbnail == null) {
                    Timber.w("Page thumbnail is null: %s",
                            page.title);
                    continue;
                }
                // Both passes of loadPlace start this chain for the same article: a page already
                // listed is not added again.
                if (pages.stream().anyMatch(listed -> listed.pageid == page.pageid)) {
                    continue;
                }

                pages.add(page);
            }

            // Published after every batch, even when nothing new was added, so observers see the
            // same list instance again.
            placeViewModel.pages.setValue(pages);
        }
    };

    /**
     * Runs in two phases. The database lookups run on the executor, and the UI work is posted back
     * to the main looper. Both onViewCreated and the regions observer call it, the second time
     * once this place's region is installed.
     */
    public final void loadPlace() {

        String placeId;
        String regionName;
        PlaceBottomSheetArgs args = PlaceBottomSheetArgs.fromBundle(requireArguments());
        placeId = args.getPlaceId();
        regionName = args.getRegionName();
        // Resolved before the background lookup so the regions and updateStatus observers can
        // match region events at once. A null region name is replaced from the place in the
        // background.
        mapRegion = MountainRegion.findByKey(regionName);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Views and LiveData.setValue must be touched on the main thread, so the results
                // are posted through a handler on the main looper.
                Handler handler1 = new Handler(Looper.getMainLooper());

                Place place2 = beldaLin.getDao().getPlace(
                        new PlaceId(placeId));
                place = place2;

                BeldaLinRegion region = beldaLin.getDao().getRegion(regionName);

                // The region is derived from the place only when no region name was passed.
                if (regionName == null && place2 != null) {
                    mapRegion = place2.getMapRegion();
                }

                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        final Place selectedPlace = place;
                        if (selectedPlace != null) {
                            // The fragment may have been removed during the lookup; requireContext
                            // and getViewLifecycleOwner would then throw.
                            if (!isAdded()) {
                                return;
                            }

                            binding.layoutUpdating.getRoot().setVisibility(View.GONE);
                            Analytics.logEvent(requireContext(),
                                    "select_content",
                                    selectedPlace.getPlaceId().toString(),
                                    selectedPlace.getName(),
                                    selectedPlace.getPlaceTypeLabel(requireContext()));
                            binding.imageViewFeatured.setVisibility(View.GONE);
                            // Cleared first so that, for a place without a name, a later extract
                            // response does not update the previous place's row.
                            viewedPlace = null;
                            if (!TextUtils.isEmpty(selectedPlace.getName())) {
                                // Only named places are recorded. The row is inserted locally and
                                // then uploaded through SyncViewedPlaces.
                                viewedPlace = new ViewedPlace(selectedPlace.getPlaceId().toString(),
                                        selectedPlace.getMapRegion().key,
                                        new Date().getTime());
                                placeDao.insertViewedPlace(viewedPlace);
                                new SyncViewedPlaces(requireContext()).uploadEntity(viewedPlace);
                            }
                            placeViewModel.place.setValue(selectedPlace);
                            // The sheet starts hidden in onCreateView, and the first successful
                            // load collapses it. The change is posted to the root view so it runs
                            // on a later main-loop pass.
                            if (sheetBehavior.getState() ==
                                    BottomSheetBehavior.STATE_HIDDEN) {
                                binding.getRoot().post(() -> sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
                            }

                            // Load place data
                            binding.textViewName.setText(selectedPlace.getDisplayName(getContext()));
                            // Joins the type label and the formatted altitude with a bullet
                            // separator.
                            binding.textViewType.setText(String.format("%s \u2022 %s", getString(selectedPlace.getPlaceType().labelRes), PlaceUtils.formatAltitude(selectedPlace)));

                            final ArrayList remarks = new ArrayList<>();

                            Date startDate = new Date();
                            // Asks for remarks whose placeIds array contains this place's id.
                            // RemarksLoadCallback gets the start time and the list, and runs on
                            // the main thread.
                            firestore.collection("remarks")
                                    .whereArrayContains("placeIds", selectedPlace.getPlaceId().toString())
                                    .get()
                                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new RemarksLoadCallback(PlaceBottomSheet.this, startDate, remarks));

                            if (selectedPlace.hasTag("website")) {
                                binding.chipWebsite.setText(selectedPlace.getTag("website"));
                                binding.chipWebsite.setVisibility(View.VISIBLE);
                            } else {
                                binding.chipWebsite.setVisibility(View.GONE);
                            }

                            if (selectedPlace.getPlaceType().isDriveable()) {
                                binding.chipDriveDirections.setVisibility(View.VISIBLE);
                            } else {
                                binding.chipDriveDirections.setVisibility(View.GONE);
                            }

                            // Resets the article and its images before the new place's article
                            // loads, so a place without a Wikipedia tag shows nothing left over
                            // from the previous place.
                            placeViewModel.page.setValue(null);
                            pages.clear();
                            placeViewModel.pages.setValue(pages);

                            int iconId = selectedPlace.getPlaceType().iconRes;
                            // clear main image
                            binding.imageView.setVisibility(View.INVISIBLE);

                            OsmTags osmTags = new OsmTags(selectedPlace.getTags());
                            // Uses the localized wikipedia tag. With no tag, or a tag
                            // WikiHelper.parse cannot read, the chip is hidden and the spinner
                            // stopped.
                            String wikiTag = osmTags.getLocalized("wikipedia");
                            WikiHelper.WikiTitle wikiTitle = wikiTag != null ? WikiHelper.parse(wikiTag) : null;
                            if (wikiTitle != null) {
                                binding.chipWikipedia.setVisibility(View.VISIBLE);
                                loadWikipedia(wikiTitle);
                            } else {
                                binding.chipWikipedia.setVisibility(View.GONE);
                                binding.progressBar.hide();
                            }

                            binding.chipTickets.setVisibility(
                                    selectedPlace.hasTag("payment:website") ? View.VISIBLE : View.GONE);

                            // Drops the previous place's saved-state observers before observing
                            // the new place.
                            if (savedPlaceLiveData != null) {
                                savedPlaceLiveData.removeObservers(getViewLifecycleOwner());
                            }

                            Chip buttonAddToTrip = binding.chipSave;
                            // Disabled before the new place's saved state is known; the chip is
                            // passed to PlaceSaveChipObserver.
                            buttonAddToTrip.setEnabled(false);
                            savedPlaceLiveData = placeDao.observeSavedPlace(selectedPlace.getPlaceId().toString());
                            savedPlaceLiveData.observe(getViewLifecycleOwner(), new PlaceSaveChipObserver(PlaceBottomSheet.this, buttonAddToTrip));

                            binding.imageViewIcon.setImageResource(iconId);

                            // Polygon places are selected on the map by their bounds, and other
                            // places by their nodes.
                            if (selectedPlace.isPolygon()) {
                                overlayViewModel.postEvent(new MapViewModel.SelectNodeEvent(selectedPlace.getBounds()));
                            } else {
                                overlayViewModel.postEvent(new MapViewModel.SelectNodeEvent(selectedPlace.getNodes()));
                            }
                            binding.chipSearch.setVisibility(selectedPlace.hasName() ? View.VISIBLE : View.GONE);

                            // Reads the featured_places document keyed by the place id and passes
                            // the result to BillingListener on the main thread.
                            firestore.collection("featured_places").document(selectedPlace.getPlaceId().toString()).get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new BillingListener(PlaceBottomSheet.this));
                            placeDao.observeVisitedCount(selectedPlace.getPlaceId().toString())
                                    .observe(getViewLifecycleOwner(), new PlaceVisitCountObserver(PlaceBottomSheet.this));

                            // Called after place is set, because loadWeather returns early for a
                            // null place.
                            loadWeather();

                            // Change menu
                            requireActivity().invalidateOptionsMenu();
                        } else {
                            if (!isAdded()) {
                                return;
                            }
                            // No place was found. If the region is not known locally but a map
                            // region is resolved, an install is offered and nothing else is shown.
                            if (region == null) {
                                MountainRegion mountainRegion = mapRegion;
                                if (mountainRegion != null) {
                                    new AlertDialog.Builder(
                                            requireContext())
                                            .setMessage(getString(R.string.message_install_map_region,
                                                    getString(GeoJsonParser.getNameRes(mountainRegion))))
                                            .setNegativeButton(
                                                    getString(android.R.string.cancel),
                                                    new PlaceBottomSheetClickListener(PlaceBottomSheet.this, 1))
                                            .setPositiveButton(
                                                    getString(android.R.string.ok),
                                                    new PlaceRegionInstallClickListener(PlaceBottomSheet.this, mountainRegion))
                                            .create()
                                            .show();
                                    return;
                                }
                            }
                            // While the region installs, the banner is shown instead of an error,
                            // and the regions observer reloads the place once the install
                            // finishes.
                            if (region != null && region.getPhase().isInstalling()) {
                                showAwaitingUpdate();
                            } else {
                                // Any other missing place gets a plain not-found dialog.
                                new AlertDialog.Builder(
                                        requireContext())
                                        .setMessage(getString(R.string.place_not_found))
                                        .setPositiveButton(getString(android.R.string.ok),
                                                new PlaceBottomSheetClickListener(PlaceBottomSheet.this, 0))
                                        .create()
                                        .show();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Starts loading a new article. It clears the previous page and images, shows the spinner and
     * builds a Retrofit service on the base URL WikiHelper derives from the title. It is also
     * called from the placeViewModel.state observer when another title is chosen.
     */
    public final void loadWikipedia(WikiHelper.WikiTitle wikiTitle) {
        pages.clear();
        placeViewModel.page.setValue(null);
        placeViewModel.pages.setValue(pages);
        binding.progressBar.show();
        String baseUrl = WikiHelper.buildUrl(wikiTitle);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(httpClient);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        Retrofit retrofit = builder.build();

        WikipediaService service = retrofit.create(WikipediaService.class);
        // Asynchronous; the result goes to pageExtractCallback.
        service.getPageExtract(wikiTitle.title).enqueue(pageExtractCallback);
    }

    /**
     * Inflates the sheet, gets the Firestore, BeldaLin and view model instances, prepares the
     * custom tabs intent, wires every chip and sets up the bottom sheet behavior.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlaceBottomSheetBinding inflate = PlaceBottomSheetBinding.inflate(inflater);
        binding = inflate;
        firestore = FirebaseFirestore.getInstance();
        beldaLin = BeldaLin.getInstance(requireContext());
        placeViewModel = new ViewModelProvider(this)
                .get(PlaceViewModel.class);

        // Custom tabs intent for opening links
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (!intent.hasExtra(
                "android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.putExtras(intent);

        // Every chip uses the same listener class with its own action code; the code decides which
        // action PlaceBottomSheetActionClickListener runs.
        binding.chipRoute.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 0));
        binding.chipSwap.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 5));
        binding.chipWeather.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 6));
        binding.chipWebsite.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 7));
        binding.chipWikipedia.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 8));
        binding.chipTickets.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 9));
        binding.imageView.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 10));
        binding.chipSave.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 11));
        binding.chipSearch.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 12));
        binding.chipFeatured.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 13));
        binding.chipDriveDirections.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 1));
        binding.chipNavigate.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 2));
        binding.chipCompass.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 3));
        binding.buttonAddRemark.setOnClickListener(new PlaceBottomSheetActionClickListener(this, 4));

        // Bottom sheet
        binding.textViewVisits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 4 is VISITS in TAB order. The sheet is expanded so the list of visits is
                // visible.
                binding.tabLayout.getTabAt(4).select();
                if (sheetBehavior.getState() !=
                        BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(
                            BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        BottomSheetBehavior<ConstraintLayout> behavior2 =
                BottomSheetBehavior.from(binding.placeBottomSheet);
        sheetBehavior = behavior2;
        // Starts hidden. loadPlace collapses it once a place is found, so no empty sheet appears
        // for a missing place.
        behavior2.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior2.setPeekHeight(getResources().getDimensionPixelSize(
                R.dimen.place_botom_sheet_peek));
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Hiding the sheet, for example by dragging it away, clears the shared place and
                // leaves this screen.
                if (newState ==
                        BottomSheetBehavior.STATE_HIDDEN) {
                    sharedViewModel.setPlace(null);
                    NavHostFragment.findNavController(PlaceBottomSheet.this).navigateUp();
                }
                // After detaching there is no context, and requireContext below would throw.
                if (getContext() ==
                        null) {
                    return;
                }
                if (newState ==
                        BottomSheetBehavior.STATE_COLLAPSED ||
                        newState ==
                                BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    // The map's bottom padding follows the sheet. In the collapsed state it is the
                    // peek height; half expanded, it is the ratio times the sheet height. For
                    // example, a ratio of 0.5 and a 1600 px sheet give 800 px.
                    int mapPadding = 0;
                    if (newState ==
                            BottomSheetBehavior.STATE_COLLAPSED) {
                        mapPadding = sheetBehavior.getPeekHeight();
                    }
                    if (newState ==
                            BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        mapPadding = (int) (sheetBehavior.getHalfExpandedRatio() * binding.placeBottomSheet.getHeight());
                    }
                    MapViewModel.MapPadding padding = new MapViewModel.MapPadding(requireContext());
                    padding.setBottomPadding(mapPadding);
                    overlayViewModel.mapPadding.setValue(padding);

                    // The selection is posted again after the padding change, so the map receives
                    // it alongside the new padding.
                    overlayViewModel.postEvent(new MapViewModel.SelectNodeEvent(place.getNodes()));
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        };
        behavior2.addBottomSheetCallback(callback);

        // Without this the options menu callbacks below are never called.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // placeDao must be set before loadPlace runs below, since the posted UI work inserts and
        // observes through it.
        final AppDatabase db2 = AppDatabase.getInstance(requireContext());
        placeDao = db2.getPlaceDao();
        db2.getRouteDao();
        // Okhttp
        long cacheSize = 25 * 1024 * 1024;
        Cache cache = new Cache(
                requireContext().getCacheDir(),
                cacheSize);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // Cache policy depends on whether the device is online
        Interceptor networkInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Interceptor.Chain realChain = chain;
                Request request = realChain.request();
                Request.Builder builder;
                if (isOnline()) {
                    CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                    cacheControlBuilder.maxAge(7, TimeUnit.DAYS);
                    CacheControl cacheControl = cacheControlBuilder.build();
                    builder = request.newBuilder()
                            .cacheControl(cacheControl);
                } else {
                    builder = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE);
                }
                return realChain.proceed(builder.build());
            }
        };
        builder.addInterceptor(networkInterceptor);
        // BODY level logs the full request and response bodies.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(HttpClientFactory.standIn(requireContext()));
        httpClient = builder.build();

        // sharedViewModel and overlayViewModel come from the same activity-scoped provider and
        // class, so they are the same MapViewModel instance.
        sharedViewModel = new ViewModelProvider(requireActivity())
                .get(MapViewModel.class);

        offlineViewModel = new ViewModelProvider(requireActivity())
                .get(RoutePlannerViewModel.class);
        overlayViewModel = new ViewModelProvider(requireActivity())
                .get(MapViewModel.class);

        // Runs after placeDao and httpClient are ready, because the posted UI work and the article
        // requests use them.
        loadPlace();

        sharedViewModel.isLoading.observe(getViewLifecycleOwner(), new PlaceBottomSheetObserver(this, 0));
        sharedViewModel.location.observe(getViewLifecycleOwner(), new PlaceBottomSheetObserver(this, 1));

        // One pager page per TAB value, with tab titles supplied by PlaceBottomSheetTabStrategy.
        // Swiping is disabled, so pages change only through the tabs or code such as the visits
        // click.
        final TabsAdapter tabsChartAdapter = new TabsAdapter(this);
        final ViewPager2 pager = binding.pager;
        pager.setAdapter(tabsChartAdapter);
        final TabLayout tabLayout = binding.tabLayout;
        final TabLayoutMediator mediator =
                new TabLayoutMediator(
                        tabLayout,
                        pager,
                        new PlaceBottomSheetTabStrategy(PlaceBottomSheet.this));
        mediator.attach();
        pager.setUserInputEnabled(false);

        // A new title in placeViewModel.state reloads the article through loadWikipedia.
        placeViewModel.state.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                loadWikipedia((WikiHelper.WikiTitle) value);
            }
        });
        // The replaceWaypointFragment entry exists only when this sheet was opened to replace a
        // waypoint. Otherwise getBackStackEntry throws IllegalArgumentException and both fields
        // stay null.
        try {
            SavedStateHandle handle = NavHostFragment.findNavController(PlaceBottomSheet.this)
                    .getBackStackEntry(R.id.replaceWaypointFragment).getSavedStateHandle();
            replacingWaypointPosition = (Integer) handle.get("REPLACING_WAYPOINT_POSITION");
            replacingCallerDestination = (Integer) handle.get("REPLACING_CALLER_DESTINATION");
        } catch (IllegalArgumentException e) {

        }

        if (replacingWaypointPosition != null) {
            binding.chipSwap.setVisibility(View.VISIBLE);
            binding.chipRoute.setVisibility(View.GONE);
        } else {
            binding.chipSwap.setVisibility(View.GONE);
            binding.chipRoute.setVisibility(View.VISIBLE);
        }
        offlineViewModel.places.observe(getViewLifecycleOwner(), new PlaceBottomSheetObserver(this, 2));

        sharedViewModel.isLoading.observe(getViewLifecycleOwner(), new PlaceBottomSheetObserver(this, 3));
        // LiveData also delivers the current regions when the observer is added. If the region is
        // already installed, loadPlace therefore runs a second time right after the first.
        sharedViewModel.regions.observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                MountainRegion mountainRegion = mapRegion;
                if (mountainRegion != null) {
                    BeldaLinRegion region = GeoJsonParser.findRegion(
                            list, mountainRegion.key);
                    if (region != null &&
                            region.getPhase().isInstalled()) {
                        loadPlace();
                    }
                }
            }
        });
        // Drives the updating banner from install progress, but only for this place's region;
        // events for other regions and null statuses are ignored.
        sharedViewModel.updateStatus.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object object) {
                UpdateStatus value = (UpdateStatus) object;
                if (mapRegion == null || value == null) {
                    return;
                }

                MountainRegion mountainRegion = value.getMapRegion();
                if (mountainRegion != mapRegion) {
                    // Ignore updates from other regions
                    return;
                }

                ((TextView) binding.layoutUpdating.textViewStatus)
                        .setText(value.getPhase().statusRes);
                ((ImageView) binding.layoutUpdating.imageViewStatus)
                        .setImageResource(value.getPhase().iconRes);

                final LinearProgressIndicator progressIndicator =
                        (LinearProgressIndicator) binding.layoutUpdating.progressIndicator;
                // The indicator is hidden while its mode is switched and shown again afterwards.
                if (progressIndicator.isIndeterminate() !=
                        value.isIndeterminate()) {
                    progressIndicator.setVisibility(View.INVISIBLE);
                    progressIndicator.setIndeterminate(value.isIndeterminate());
                    progressIndicator.setVisibility(View.VISIBLE);
                }

                // In determinate mode the maximum is changed only when the total changes, and
                // progress is animated. For example, 40 of 120 items fills a third of the bar.
                if (!value.isIndeterminate()) {
                    if (progressIndicator.getMax() !=
                            value.getTotalItems()) {
                        progressIndicator.setMax(value.getTotalItems());
                    }
                    progressIndicator.setProgress(
                            value.getItemsProcessed(), true);
                }
            }
        });
        // placeViewModel.filter carries the forecast. The chip shows the current temperature, gets
        // an alert stroke when today's day has a warning, and gets the SVG weather icon through
        // ChipIconTarget. A null forecast, or one without current conditions, restores the default
        // label and icon.
        placeViewModel.filter.observe(getViewLifecycleOwner(), new WeatherCallback() {
            @Override
            public void onChanged(Object value) {
                WeatherLoader.Forecast weather = (WeatherLoader.Forecast) value;
                if (weather != null) {
                    WeatherLoader.HourForecast now = weather.current;
                    if (now != null) {
                        binding.chipWeather.setText(DisplayFormat.formatTemperature(now.temperature));

                        WeatherLoader.DayForecast day = weather.findDay(System.currentTimeMillis());
                        if (day != null && day.hasWarning()) {
                            binding.chipWeather.setChipStrokeWidth(
                                    getResources().getDimension(R.dimen.weather_chip_alert_stroke_width));
                        } else {
                            binding.chipWeather.setChipStrokeWidth(0.0F);
                        }

                        Glide.with(PlaceBottomSheet.this)
                                .asBitmap()
                                .load(now.iconUrl)
                                .decode(SVG.class)
                                .into(new ChipIconTarget(this));
                        return;
                    }
                }
                binding.chipWeather.setText(R.string.action_weather);
                binding.chipWeather.setChipIconResource(R.drawable.ic_weather);
            }
        });
        // The forecast request depends on the tab index, so a change of index reloads the weather.
        placeViewModel.tabIndex.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                loadWeather();
            }
        });
    }

    /**
     * With no place or no SPORT subscription, null is published and the chip falls back to its
     * default. Otherwise a forecast is fetched when none is held or shouldRefresh asks for one; if
     * neither applies, the previously published forecast stays.
     */
    public final void loadWeather() {
        final Place selectedPlace = place;
        if (selectedPlace == null || !sharedViewModel.hasSubscription(
                ActivityType2.SPORT)) {
            placeViewModel.filter.setValue(null);
            return;
        }

        Integer tab = placeViewModel.tabIndex.getValue();
        int tabIndex = tab != null ? tab : NONE_INDEX;
        if (weather == null || weather.shouldRefresh(
                selectedPlace.getNode(), System.currentTimeMillis(), tabIndex)) {
            WeatherLoader.loadForecast(requireContext(),
                            selectedPlace.getNode(), tabIndex)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object object) {
                            final WeatherLoader.Forecast forecast =
                                    (WeatherLoader.Forecast) object;
                            Place currentPlace = place;
                            // The result is accepted only if its location equals the current
                            // place's node. A request started for the previous place that finishes
                            // after the user moved on publishes null instead of the wrong
                            // forecast.
                            if (forecast != null &&
                                    currentPlace != null &&
                                    forecast.location.equals(
                                            currentPlace.getNode())) {
                                weather = forecast;
                                placeViewModel.filter.setValue(forecast);
                            } else {
                                placeViewModel.filter.setValue(null);
                            }
                        }
                    });
        }
    }

    /**
     * The pages of the sheet's pager, in tab order: the weather chip selects position 2 and the
     * visit count position 4.
     */
    public enum TAB {
        WIKIPEDIA, PROPERTIES, WEATHER, PHOTOS, VISITS
    }

    /**
     * Maps pager positions to tab fragments through TAB.values(), so the pager has exactly as many
     * pages as TAB has values; VISITS falls to the default branch.
     */
    public class TabsAdapter extends FragmentStateAdapter {
        public TabsAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            switch (TAB.values()[position]) {

                case WIKIPEDIA:
                    fragment = new PlaceWikipediaFragment();
                    break;
                case PROPERTIES:
                    fragment = new PropertiesFragment();
                    break;
                case PHOTOS:
                    fragment = new PhotoGalleryFragment();
                    break;
                case WEATHER:
                    fragment = new PlaceWeatherFragment();
                    break;
                default:
                    fragment = new VisitedPlacesFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return TAB.values().length;
        }
    }

    /**
     * Share sends a text link built from the region key and place id. Compass opens openCompass.
     * Both need a loaded place; only share reports the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_share &&
                place != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String mapRegion = place.getMapRegion().key;
            String placeId = place.getPlaceId().toString();
            UriMatcher uriMatcher = DeepLinkHelper.URI_MATCHER;
            String link = String.format("https://share.example/garlera/region/%1$s/place/%2$s",
                    mapRegion, placeId);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(intent, getString(
                    R.string.action_share)));
            return true;
        } else if (itemId == R.id.action_compass &&
                place != null) {
            openCompass();
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_place, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Share and compass stay hidden until a place is loaded; loadPlace invalidates the menu
        // once it is.
        menu.findItem(R.id.action_share)
                .setVisible(place != null);
        menu.findItem(R.id.action_compass)
                .setVisible(place != null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Republishes the place to the shared model and refreshes the weather. On the first resume
     * loadPlace may not have finished, so place can still be null here.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedViewModel.setPlace(place);
        loadWeather();
    }

    /**
     * Returns null.
     */
    @Override
    public MapViewModel.MapPadding buildSyncRequest() {
        return null;
    }

    /**
     * Logs the action with the place's id, display name and type label; place must be non-null.
     */
    public final void trackPlaceAction(String action) {
        Analytics.logEvent(requireContext(),
                action,
                place.getPlaceId().toString(),
                place.getDisplayName(requireContext()),
                place.getPlaceTypeLabel(requireContext()));
    }

    /**
     * A detached fragment counts as offline. The OkHttp interceptor then forces cache-only
     * requests, and Glide loads only cached images.
     */
    public boolean isOnline() {
        return isAdded() && NetworkUtils.isOnline(requireContext());
    }

    /**
     * Shows the banner in indeterminate mode with the awaiting text and the region's name. Later
     * updateStatus events for the same region replace the text, icon and progress.
     */
    public final void showAwaitingUpdate() {
        binding.layoutUpdating.getRoot().setVisibility(View.VISIBLE);
        ((LinearProgressIndicator) binding.layoutUpdating.progressIndicator)
                .setIndeterminate(true);
        ((TextView) binding.layoutUpdating.textViewStatus)
                .setText(R.string.update_status_awaiting);
        ((TextView) binding.layoutUpdating.textViewRegion)
                .setText(GeoJsonParser.getNameRes(mapRegion));
    }

    /**
     * Keeps the featured chip's star and the featured image in step with the starred field.
     */
    public final void updateStarred() {
        binding.chipFeatured.setChipIconResource(starred ?
                R.drawable.ic_baseline_star_24 :
                R.drawable.ic_baseline_star_outline_24);

        binding.imageViewFeatured.setVisibility(starred ?
                View.VISIBLE :
                View.GONE);
    }

    /**
     * The observer of the weather forecast; the chip's icon target reaches the sheet through it.
     */
    public abstract class WeatherCallback implements Observer {
        public final PlaceBottomSheet outer = PlaceBottomSheet.this;
    }
}
