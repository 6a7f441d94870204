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
import app.databinding.PlaceBottomSheetBinding;
import app.dispatch.MultiTaskDispatcher;
import app.listeners.PlaceBottomSheetArgs;
import app.listeners.PlaceBottomSheetClickListener;
import app.listeners.PlaceBottomSheetClickListener2;
import app.listeners.PlaceBottomSheetObserver;
import app.listeners.PlaceSaveChipObserver;
import app.listeners.PlaceVisitCountObserver;
import app.listeners.RemarksLoadCallback;
import app.listeners.DialogClickListener2;
import app.maps.Analytics;
import app.maps.GeoJsonParser;
import app.maps.OsmTags;
import app.maps.PlaceUtils;
import app.maps.WikiHelper;
import app.map.MountainRegion;
import app.net.NetworkUtils;
import app.overlay.OverlayViewModel;
import app.place.PlaceViewModel;
import app.place.PhotoGalleryFragment;
import app.place.PlaceWikipediaFragment;
import app.place.PropertiesFragment;
import app.place.VisitedPlacesFragment;
import app.place.WeatherFragment2;
import app.subscription.ActivityType2;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Bottom sheet for one place. The place is read from the offline database on a worker thread, then
 * shown with its Wikipedia extract, Commons photos, remarks, saved and visited state and weather.
 */
public class PlaceBottomSheet extends BaseSignedInFragment {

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
    public Integer replacingCallerDestination;
    public Integer replacingWaypointPosition;
    public boolean starred;
    public List<Page> pages = new ArrayList<>();
    public Page currentPage;
    public Place place;
    public m.b_2 customTabsIntent;
    public OverlayViewModel overlayViewModel;
    public BeldaLin beldaLin;
    public WeatherLoader.Forecast weather;
    public kk.v_2 httpClient;
    public ExecutorService executor = Executors.newCachedThreadPool();
    public LiveData<SavedPlace> savedPlaceLiveData;

    public VisitedPlaceDao placeDao;
    public ViewedPlace viewedPlace;
    public MountainRegion mapRegion;

    public void openCompass() {
        logAction("navigate");
        g1.p_2 action;
        // Without the EXPLORER subscription the user is sent to its subscription details instead
        // of the compass.
        if (!sharedViewModel.hasSubscription(ActivityType2.EXPLORER)) {
            action = com.milevio.garlera.MainNavDirections.toSubscriptionDetails(
                    "EXPLORER");
        } else {
            com.milevio.garlera.MainNavDirections.ToDeviceLocation directions =
                    com.milevio.garlera.MainNavDirections.toDeviceLocation();
            action = directions;
            directions.arguments.put("mark", place);
        }
        NavHostFragment.O0(this).q(action);
    }

    /**
     * First step of the photo chain: Wikipedia extract, then Commons category members, then image
     * properties in batches.
     */
    public ym.d_2<Response> pageExtractCallback = new ym.d_2<Response>() {

        @Override
        public void a(ym.b_2<Response> call, Throwable t) {
            binding.progressBar.c();
        }

        @Override
        public void b(ym.b_2<Response> call, ym.a0_2<Response> response) {
            if (response.a() && response.b.query != null && S()) {
                Query query = response.b.query;
                // The request names a single title, so only the first page is used.
                currentPage = query.pages.get(0);
                placeViewModel.page.l(currentPage);

                binding.progressBar.setVisibilityAfterHide(View.GONE);
                binding.progressBar.c();

                // load preview
                if (currentPage.thumbnail != null && currentPage.original != null) {
                    binding.imageView.setVisibility(View.VISIBLE);
                    Glide.with(PlaceBottomSheet.this)
                            .t(currentPage.original.source)
                            .n(!isOnline())
                            .e()
                            .V(Glide.with(PlaceBottomSheet.this)
                                    .t(currentPage.thumbnail.source)
                                    .e())
                            .W(q3.c_2.b())
                            .N(binding.imageView);

                    // Remember image connected to a place
                    if (viewedPlace != null) {
                        viewedPlace.imageUrl = currentPage.original.source;
                        viewedPlace.thumbnailUrl = currentPage.thumbnail.source;
                        viewedPlace.modifiedTimestamp = System.currentTimeMillis();
                        placeDao.updateViewedPlace(viewedPlace);
                    }
                }

                // start downloading images ids
                if (currentPage.iwlinks != null && !currentPage.iwlinks.isEmpty()) {
                    for (Link link : currentPage.iwlinks) {
                        kk.v_2 okHttpClient = httpClient;

                        ym.b0_2.b_2 builder = new ym.b0_2.b_2();
                        builder.a("https://commons.wikimedia.org/");

                        builder.c(okHttpClient);
                        zm.a_2 converterFactory = zm.a_2.c();
                        builder.d.add(converterFactory);
                        ym.b0_2 retrofit = builder.b();

                        WikipediaService service = retrofit.b(WikipediaService.class);
                        service.getCommonsImagesIds(link.title)
                                .i0(commonsIdsCallback);
                    }
                } else {
                    pages.clear();
                    placeViewModel.pages.l(pages);
                }
            } else {
                bn.a_2.a("Response failed: %s",
                        response.a.w);
                binding.progressBar.c();
            }
        }
    };
    public ym.d_2<Response> commonsIdsCallback = new ym.d_2<Response>() {

        @Override
        public void a(ym.b_2<Response> call, Throwable t) {
        }

        @Override
        public void b(ym.b_2<Response> call, ym.a0_2<Response> response) {
            if (response.a() && response.b.query != null) {
                Query query = response.b.query;

                // load images by id
                kk.v_2 okHttpClient = httpClient;

                ym.b0_2.b_2 builder = new ym.b0_2.b_2();
                builder.a("https://commons.wikimedia.org/");

                builder.c(okHttpClient);
                zm.a_2 converterFactory = zm.a_2.c();
                builder.d.add(converterFactory);
                ym.b0_2 retrofit = builder.b();

                WikipediaService service = retrofit.b(WikipediaService.class);

                // Page ids are sent in batches of 50. For example, 120 members give requests of
                // 50, 50 and 20.
                final int pageSize = 50;
                ArrayList<Page> temp = new ArrayList<>();
                for (Page page : query.categorymembers) {
                    temp.add(page);
                    if (temp.size() == pageSize) {
                        service.getCommonsImagesProperties(WikiHelper.joinPageIds(temp))
                                .i0(commonsPropertiesCallback);
                        temp.clear();
                    }
                }
                // Sends the remainder. With an exact multiple of 50 the list is already empty and
                // no extra request goes out.
                if (!temp.isEmpty()) {
                    service.getCommonsImagesProperties(WikiHelper.joinPageIds(temp))
                            .i0(commonsPropertiesCallback);
                }
            } else {
                bn.a_2.a("Response failed: %s",
                        response.a.w);
            }
        }
    };
    /**
     * Batches may answer in any order. Each one appends its pages with thumbnails to the shared
     * list and republishes the whole list.
     */
    public ym.d_2<MultiplePagesResponse> commonsPropertiesCallback = new ym.d_2<MultiplePagesResponse>() {

        @Override
        public void a(ym.b_2<MultiplePagesResponse> call, Throwable t) {
            bn.a_2.h(t);
        }

        @Override
        public void b(ym.b_2<MultiplePagesResponse> call, ym.a0_2<MultiplePagesResponse> response) {
            if (!response.a()) {
                bn.a_2.a("Response failed: %s", response.a.w);
                return;
            }
            MultiplePagesQuery query = response.b.query;
            if (query == null || query.pages == null) {
                bn.a_2.g("Response malformed %s", response.a.w);
                return;
            }

            for (Page page : query.pages.values()) {
                if (page.thumbnail == null) {
                    bn.a_2.g("Page thumbnail is null: %s",
                            page.title);
                    continue;
                }

                pages.add(page);
            }

            // The same list instance is republished after every batch, so observers see it grow.
            placeViewModel.pages.l(pages);
        }
    };

    /**
     * Reads the place id and region name from the arguments, looks both up on the executor and
     * applies the result on the main thread. It runs again whenever the place's region finishes
     * installing, so every step below must tolerate a second pass for the same fragment.
     */
    public final void loadPlace() {

        String placeId;
        String regionName;
        PlaceBottomSheetArgs args = PlaceBottomSheetArgs.fromBundle(z_3);
        placeId = args.getPlaceId();
        regionName = args.getRegionName();
        mapRegion = MountainRegion.findByKey(regionName);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched on the main thread, so everything after the database
                // lookup is posted to the main looper.
                Handler handler1 = new Handler(Looper.getMainLooper());

                Place place2 = beldaLin.getDao().getPlace(
                        new PlaceId(placeId));
                place = place2;

                BeldaLinRegion region = beldaLin.getDao().getRegion(regionName);

                // With no region name in the arguments, the region comes from the place itself. If
                // the place is missing too, mapRegion stays null and no install prompt can be
                // offered.
                if (regionName == null && place2 != null) {
                    mapRegion = place2.getMapRegion();
                }

                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        final Place selectedPlace = place;
                        if (selectedPlace != null) {
                            // The lookup can finish after the fragment has been detached. In that
                            // case nothing is drawn.
                            if (!isAttached()) {
                                return;
                            }

                            binding.layoutUpdating.getRoot().setVisibility(View.GONE);
                            Analytics.logEvent(z0(),
                                    "select_content",
                                    selectedPlace.getPlaceId().toString(),
                                    selectedPlace.getName(),
                                    selectedPlace.getPlaceTypeLabel(z0()));
                            binding.imageViewFeatured.setVisibility(View.GONE);
                            // Cleared first so the image callback of the Wikipedia request cannot
                            // write into the record of a previously shown place.
                            viewedPlace = null;
                            // Only places with a name are recorded as viewed and uploaded.
                            if (!TextUtils.isEmpty(selectedPlace.getName())) {
                                viewedPlace = new ViewedPlace(selectedPlace.getPlaceId().toString(),
                                        selectedPlace.getMapRegion().key,
                                        new Date().getTime());
                                placeDao.insertViewedPlace(viewedPlace);
                                new SyncViewedPlaces(z0()).uploadEntity(viewedPlace);
                            }
                            placeViewModel.place.l(selectedPlace);
                            if (sheetBehavior.G ==
                                    BottomSheetBehavior.STATE_HIDDEN) {
                                binding.getRoot().post(new androidx.appcompat.widget.e1_2(PlaceBottomSheet.this));
                            }

                            // Load place data
                            binding.textViewName.setText(selectedPlace.getDisplayName(C()));
                            binding.textViewType.setText(String.format("%s \u2022 %s", N(selectedPlace.getPlaceType().labelRes), PlaceUtils.formatAltitude(selectedPlace)));

                            final ArrayList remarks = new ArrayList<>();

                            Date startDate = new Date();
                            firestore.b("remarks")
                                    .o("placeIds", selectedPlace.getPlaceId().toString())
                                    .d()
                                    .h(h9.k_2.a, new RemarksLoadCallback(PlaceBottomSheet.this, startDate, remarks));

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

                            // The previous place's page and photos are cleared before deciding on
                            // Wikipedia, so tabs never show stale content when the new place has
                            // no wiki tag.
                            placeViewModel.page.l(null);
                            pages.clear();
                            placeViewModel.pages.l(pages);

                            int iconId = selectedPlace.getPlaceType().iconRes;
                            // clear main image
                            binding.imageView.setVisibility(View.INVISIBLE);

                            OsmTags osmTags = new OsmTags(selectedPlace.getTags());
                            String wikiTag = osmTags.getLocalized("wikipedia");
                            // The wikipedia tag may be missing or unparsable. Either way the chip
                            // is hidden and no request is made.
                            WikiHelper.WikiTitle wikiTitle = wikiTag != null ? WikiHelper.parse(wikiTag) : null;
                            if (wikiTitle != null) {
                                binding.chipWikipedia.setVisibility(View.VISIBLE);
                                loadWikipedia(wikiTitle);
                            } else {
                                binding.chipWikipedia.setVisibility(View.GONE);
                                binding.progressBar.c();
                            }

                            binding.chipTickets.setVisibility(
                                    selectedPlace.hasTag("payment:website") ? View.VISIBLE : View.GONE);

                            // On a repeated load the LiveData from the earlier place is still held
                            // here and is dealt with before it is replaced, so the chip follows
                            // only the current place.
                            if (savedPlaceLiveData != null) {
                                savedPlaceLiveData.k(Q());
                            }

                            Chip buttonAddToTrip = binding.chipSave;
                            // Kept disabled while the saved state of the new place is not known.
                            buttonAddToTrip.setEnabled(false);
                            savedPlaceLiveData = placeDao.observeSavedPlace(selectedPlace.getPlaceId().toString());
                            savedPlaceLiveData.e(Q(), new PlaceSaveChipObserver(PlaceBottomSheet.this, buttonAddToTrip));

                            binding.imageViewIcon.setImageResource(iconId);

                            // Areas are highlighted by their bounds, everything else by its nodes.
                            if (selectedPlace.isPolygon()) {
                                overlayViewModel.selectNodes(new OverlayViewModel.SelectNodeEvent(selectedPlace.getBounds()));
                            } else {
                                overlayViewModel.selectNodes(new OverlayViewModel.SelectNodeEvent(selectedPlace.getNodes()));
                            }
                            binding.chipSearch.setVisibility(selectedPlace.hasName() ? View.VISIBLE : View.GONE);

                            firestore.b("featured_places").u(selectedPlace.getPlaceId().toString()).f().h(h9.k_2.a, new BillingListener(PlaceBottomSheet.this));
                            placeDao.observeVisitedCount(selectedPlace.getPlaceId().toString())
                                    .e(Q(), new PlaceVisitCountObserver(PlaceBottomSheet.this));

                            loadWeather();

                            // Change menu
                            x0().invalidateOptionsMenu();
                        } else {
                            // Place not found. A missing region with a known map region offers to
                            // install it. A region being installed shows the waiting panel.
                            // Otherwise a not-found dialog is shown.
                            if (region == null) {
                                MountainRegion mountainRegion = mapRegion;
                                if (mountainRegion != null) {
                                    new AlertDialog.Builder(
                                            z0())
                                            .setMessage(O(R.string.message_install_map_region,
                                                    N(GeoJsonParser.getNameRes(mountainRegion))))
                                            .setNegativeButton(
                                                    N(android.R.string.cancel),
                                                    new PlaceBottomSheetClickListener(PlaceBottomSheet.this, 1))
                                            .setPositiveButton(
                                                    N(android.R.string.ok),
                                                    new DialogClickListener2(PlaceBottomSheet.this, mountainRegion))
                                            .create()
                                            .show();
                                    // Returns so the not-found dialog is not shown on top of the
                                    // install prompt.
                                    return;
                                }
                            }
                            if (region != null && region.getPhase().isInstalling()) {
                                showAwaitingUpdate();
                            } else {
                                new AlertDialog.Builder(
                                        z0())
                                        .setMessage(N(R.string.place_not_found))
                                        .setPositiveButton(N(android.R.string.ok),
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
     * Resets the page and photo lists and requests the extract. The base URL is built from the
     * title, so each wiki title gets its own Retrofit instance on the shared client.
     */
    public final void loadWikipedia(WikiHelper.WikiTitle wikiTitle) {
        pages.clear();
        placeViewModel.page.l(null);
        placeViewModel.pages.l(pages);
        binding.progressBar.e();
        String baseUrl = WikiHelper.buildUrl(wikiTitle);
        ym.b0_2.b_2 builder = new ym.b0_2.b_2();
        builder.a(baseUrl);
        builder.c(httpClient);
        zm.a_2 converterFactory = zm.a_2.c();
        builder.d.add(converterFactory);
        ym.b0_2 retrofit = builder.b();

        WikipediaService service = retrofit.b(WikipediaService.class);
        service.getPageExtract(wikiTitle.title).i0(pageExtractCallback);
    }

    @Override
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlaceBottomSheetBinding inflate = PlaceBottomSheetBinding.inflate(inflater);
        binding = inflate;
        firestore = FirebaseFirestore.f();
        beldaLin = BeldaLin.getInstance(z0());
        placeViewModel = new ViewModelProvider(this)
                .get(PlaceViewModel.class);

        // Custom tabs intent for opening links
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Custom Tabs expect the session extra key to be present even without a session, so a null
        // binder is stored under it.
        if (!intent.hasExtra(
                "android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        customTabsIntent = new m.b_2(intent, null);

        binding.chipRoute.setOnClickListener(new PlaceBottomSheetClickListener2(this, 0));
        binding.chipSwap.setOnClickListener(new PlaceBottomSheetClickListener2(this, 5));
        binding.chipWeather.setOnClickListener(new PlaceBottomSheetClickListener2(this, 6));
        binding.chipWebsite.setOnClickListener(new PlaceBottomSheetClickListener2(this, 7));
        binding.chipWikipedia.setOnClickListener(new PlaceBottomSheetClickListener2(this, 8));
        binding.chipTickets.setOnClickListener(new PlaceBottomSheetClickListener2(this, 9));
        binding.imageView.setOnClickListener(new PlaceBottomSheetClickListener2(this, 10));
        binding.chipSave.setOnClickListener(new PlaceBottomSheetClickListener2(this, 11));
        binding.chipSearch.setOnClickListener(new PlaceBottomSheetClickListener2(this, 12));
        binding.chipFeatured.setOnClickListener(new PlaceBottomSheetClickListener2(this, 13));
        binding.chipDriveDirections.setOnClickListener(new PlaceBottomSheetClickListener2(this, 1));
        binding.chipNavigate.setOnClickListener(new PlaceBottomSheetClickListener2(this, 2));
        binding.chipCompass.setOnClickListener(new PlaceBottomSheetClickListener2(this, 3));
        binding.buttonAddRemark.setOnClickListener(new PlaceBottomSheetClickListener2(this, 4));

        // Bottom sheet
        binding.textViewVisits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the visit count selects the tab at position 4 and expands the sheet if
                // it is not already expanded.
                binding.tabLayout.g(4).a();
                if (sheetBehavior.G !=
                        BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.G(
                            BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        BottomSheetBehavior<ConstraintLayout> behavior2 =
                BottomSheetBehavior.y(binding.placeBottomSheet);
        sheetBehavior = behavior2;
        // Starts hidden. The place load decides when the sheet appears.
        behavior2.G(BottomSheetBehavior.STATE_HIDDEN);
        behavior2.F(M().getDimensionPixelSize(
                R.dimen.place_botom_sheet_peek));
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Hiding the sheet clears the shared place and leaves this destination.
                if (newState ==
                        BottomSheetBehavior.STATE_HIDDEN) {
                    sharedViewModel.setPlace(null);
                    NavHostFragment.O0(PlaceBottomSheet.this).r();
                }
                if (C() ==
                        null) {
                    return;
                }
                if (newState ==
                        BottomSheetBehavior.STATE_COLLAPSED ||
                        newState ==
                                BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    // Bottom map padding follows the sheet. Collapsed uses one value of the
                    // behavior. Half-expanded multiplies a factor by the sheet height, so 0.5 with
                    // a 1200 px sheet gives 600 px.
                    int mapPadding = 0;
                    if (newState ==
                            BottomSheetBehavior.STATE_COLLAPSED) {
                        mapPadding = sheetBehavior.B();
                    }
                    if (newState ==
                            BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        mapPadding = (int) (sheetBehavior.A * binding.placeBottomSheet.getHeight());
                    }
                    OverlayViewModel.Padding padding = new OverlayViewModel.Padding(z0());
                    padding.setBottomPadding(mapPadding);
                    overlayViewModel.padding.l(padding);

                    overlayViewModel.selectNodes(new OverlayViewModel.SelectNodeEvent(place.getNodes()));
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        };
        // Guards against registering the same callback twice.
        if (!behavior2.Q.contains(callback)) {
            behavior2.Q.add(callback);
        }

        G0(true);
        return binding.getRoot();
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        super.q0(view, savedInstanceState);

        final AppDatabase db2 = AppDatabase.getInstance(z0());
        placeDao = db2.getPlaceDao();
        db2.getRouteDao();
        // Okhttp
        long cacheSize = 25 * 1024 * 1024;
        kk.c_2 cache = new kk.c_2(
                z0().getCacheDir(),
                cacheSize);

        vk.a_2 loggingInterceptor = new vk.a_2();
        loggingInterceptor.d(4);

        kk.v_2.b_2 builder = new kk.v_2.b_2();
        builder.j = cache;
        builder.k = null;
        // Cache policy depends on whether the device is online
        kk.s_2 networkInterceptor = new kk.s_2() {
            @Override
            public kk.c0_2 a(kk.s_2.a_2 chain) throws IOException {
                ok.f_2 realChain = (ok.f_2) chain;
                kk.y_2 request = realChain.e;
                kk.y_2.a_2 builder;
                if (isOnline()) {
                    kk.d_2.a_2 cacheControlBuilder = new kk.d_2.a_2();
                    cacheControlBuilder.b(7, TimeUnit.DAYS);
                    kk.d_2 cacheControl = new kk.d_2(cacheControlBuilder);
                    builder = new kk.y_2.a_2(request)
                            .b(cacheControl);
                } else {
                    builder = new kk.y_2.a_2(request)
                            .b(kk.d_2.n);
                }
                return realChain.b(builder.a(), realChain.b, realChain.c);
            }
        };
        builder.a(networkInterceptor);
        builder.a(loggingInterceptor);
        httpClient = new kk.v_2(builder);

        sharedViewModel = new ViewModelProvider(x0())
                .get(MapViewModel.class);

        offlineViewModel = new ViewModelProvider(x0())
                .get(RoutePlannerViewModel.class);
        overlayViewModel = new ViewModelProvider(x0())
                .get(OverlayViewModel.class);

        // Must follow the view model and client setup above.
        loadPlace();

        sharedViewModel.isLoading.e(Q(), new PlaceBottomSheetObserver(this, 0));
        sharedViewModel.location.e(Q(), new PlaceBottomSheetObserver(this, 1));

        final TabsAdapter tabsChartAdapter = new TabsAdapter(this);
        final ViewPager2 pager = binding.pager;
        pager.setAdapter(tabsChartAdapter);
        final TabLayout tabLayout = binding.tabLayout;
        final TabLayoutMediator mediator =
                new TabLayoutMediator(
                        tabLayout,
                        pager,
                        new MultiTaskDispatcher(PlaceBottomSheet.this));
        mediator.a();
        // Swiping between tabs is off, so pages change only through the tab layout.
        pager.setUserInputEnabled(false);

        placeViewModel.state.e(Q(), new Observer() {
            @Override
            public void onChanged(Object value) {
                loadWikipedia((WikiHelper.WikiTitle) value);
            }
        });
        // The waypoint-replacement entry may not be on the back stack, and then the lookup throws
        // IllegalArgumentException. Both fields stay null and the route chip is shown instead of
        // the swap chip.
        try {
            SavedStateHandle handle = NavHostFragment.O0(PlaceBottomSheet.this)
                    .f(R.id.replaceWaypointFragment).a();
            replacingWaypointPosition = (Integer) handle.a.get("REPLACING_WAYPOINT_POSITION");
            replacingCallerDestination = (Integer) handle.a.get("REPLACING_CALLER_DESTINATION");
        } catch (IllegalArgumentException e) {

        }

        if (replacingWaypointPosition != null) {
            binding.chipSwap.setVisibility(View.VISIBLE);
            binding.chipRoute.setVisibility(View.GONE);
        } else {
            binding.chipSwap.setVisibility(View.GONE);
            binding.chipRoute.setVisibility(View.VISIBLE);
        }
        offlineViewModel.places.e(Q(), new PlaceBottomSheetObserver(this, 2));

        sharedViewModel.isLoading.e(Q(), new PlaceBottomSheetObserver(this, 3));
        // Reloads the place once its region reports as installed. This is how a place that was not
        // found before an install finally appears.
        sharedViewModel.regions.e(Q(), new Observer() {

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
        sharedViewModel.updateStatus.e(Q(), new Observer() {
            @Override
            public void onChanged(Object object) {
                UpdateStatus value = (UpdateStatus) object;
                if (mapRegion == null || value == null) {
                    return;
                }

                MountainRegion mountainRegion = value.getMapRegion();
                // Progress from other regions is ignored.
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
                // The indicator mode is switched only when it differs, with the view made
                // invisible and visible again around the change.
                if (progressIndicator.isIndeterminate() !=
                        value.isIndeterminate()) {
                    progressIndicator.setVisibility(View.INVISIBLE);
                    progressIndicator.setIndeterminate(value.isIndeterminate());
                    progressIndicator.setVisibility(View.VISIBLE);
                }

                if (!value.isIndeterminate()) {
                    // Max is reset only when the total changes. For example, 50 of 200 items
                    // processed fills a quarter.
                    if (progressIndicator.getMax() !=
                            value.getTotalItems()) {
                        progressIndicator.setMax(value.getTotalItems());
                    }
                    progressIndicator.setProgress(
                            value.getItemsProcessed(), true);
                }
            }
        });
        // Carries the current forecast. Null, or a forecast without a current hour, restores the
        // default weather text and icon.
        placeViewModel.filter.e(Q(), new Observer() {
            @Override
            public void onChanged(Object value) {
                WeatherLoader.Forecast weather = (WeatherLoader.Forecast) value;
                if (weather != null) {
                    WeatherLoader.HourForecast now = weather.current;
                    if (now != null) {
                        binding.chipWeather.setText(DisplayFormat.formatTemperature(now.temperature));

                        WeatherLoader.DayForecast day = weather.findDay(System.currentTimeMillis());
                        // A thicker chip outline marks a warning for today's forecast.
                        if (day != null && day.hasWarning()) {
                            binding.chipWeather.setChipStrokeWidth(
                                    M().getDimension(R.dimen.weather_chip_alert_stroke_width));
                        } else {
                            binding.chipWeather.setChipStrokeWidth(0.0F);
                        }

                        Glide.with(PlaceBottomSheet.this)
                                .m()
                                .S(now.iconUrl)
                                .g(d4.g_2.class)
                                .L(new WeatherRequestListener(this));
                        return;
                    }
                }
                binding.chipWeather.setText(R.string.action_weather);
                binding.chipWeather.setChipIconResource(R.drawable.ic_weather);
            }
        });
        // The forecast depends on the selected tab, so a tab change rechecks it.
        placeViewModel.tabIndex.e(Q(), new Observer() {
            @Override
            public void onChanged(Object value) {
                loadWeather();
            }
        });
    }

    /**
     * Needs a loaded place and the SPORT subscription, otherwise the forecast is cleared. A fetch
     * happens only with no forecast yet or when the held one asks for a refresh for this node,
     * time and tab.
     */
    public final void loadWeather() {
        final Place selectedPlace = place;
        if (selectedPlace == null || !sharedViewModel.hasSubscription(
                ActivityType2.SPORT)) {
            placeViewModel.filter.l(null);
            return;
        }

        Integer tab = placeViewModel.tabIndex.d();
        // Before any tab is selected the index defaults to NONE_INDEX.
        int tabIndex = tab != null ? tab : NONE_INDEX;
        if (weather == null || weather.shouldRefresh(
                selectedPlace.getNode(), System.currentTimeMillis(), tabIndex)) {
            WeatherLoader.loadForecast(z0(),
                            selectedPlace.getNode(), tabIndex)
                    .h(h9.k_2.a, new h9.f_2() {
                        @Override
                        public void onSuccess(Object object) {
                            final WeatherLoader.Forecast forecast =
                                    (WeatherLoader.Forecast) object;
                            Place currentPlace = place;
                            // A forecast that arrives after the place changed has another location
                            // and is dropped.
                            if (forecast != null &&
                                    currentPlace != null &&
                                    forecast.location.equals(
                                            currentPlace.getNode())) {
                                weather = forecast;
                                placeViewModel.filter.l(forecast);
                            } else {
                                placeViewModel.filter.l(null);
                            }
                        }
                    });
        }
    }

    /**
     * One page per TAB value. Positions not mapped to cases 1 to 4 show visited places.
     */
    public class TabsAdapter extends FragmentStateAdapter {
        public TabsAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment t(int position) {
            Fragment fragment;
            switch (r.g_2.i(
                    r.g_2.com$milevio$garlera$ui$PlaceBottomSheet$TAB$s$values()[position])) {

                case 1:
                    fragment = new PlaceWikipediaFragment();
                    break;
                case 2:
                    fragment = new PropertiesFragment();
                    break;
                case 3:
                    fragment = new PhotoGalleryFragment();
                    break;
                case 4:
                    fragment = new WeatherFragment2();
                    break;
                default:
                    fragment = new VisitedPlacesFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int e() {
            return r.g_2.com$milevio$garlera$ui$PlaceBottomSheet$TAB$s$values().length;
        }
    }

    /**
     * Share returns true after sending a link built from the region key and place id. Compass
     * opens the compass and then falls through to return false like any other item.
     */
    @Override
    public boolean h0(MenuItem item) {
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
            M0(Intent.createChooser(intent, N(
                    R.string.action_share)));
            return true;
        } else if (itemId == R.id.action_compass &&
                place != null) {
            openCompass();
        }
        super.h0(item);
        return false;
    }

    @Override
    public void a0(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_place, menu);
    }

    @Override
    public void j0(Menu menu) {
        // Both items depend on a loaded place. The place load refreshes the menu when it finishes.
        menu.findItem(R.id.action_share)
                .setVisible(place != null);
        menu.findItem(R.id.action_compass)
                .setVisible(place != null);
    }

    @Override
    public void i0() {
        Y = true;
    }

    /**
     * Republishes the current place and rechecks weather. loadWeather fetches only if the held
     * forecast is missing or stale.
     */
    @Override
    public void m0() {
        Y = true;
        sharedViewModel.setPlace(place);
        loadWeather();
    }

    @Override
    public OverlayViewModel.Padding getMapPadding() {
        return null;
    }

    /**
     * Reads place directly, so it must only run once a place has loaded.
     */
    public final void logAction(String action) {
        Analytics.logEvent(z0(),
                action,
                place.getPlaceId().toString(),
                place.getDisplayName(z0()),
                place.getPlaceTypeLabel(z0()));
    }

    /**
     * Reports offline whenever S() is false, in addition to when the network is down.
     */
    public boolean isOnline() {
        return S() && NetworkUtils.isOnline(z0());
    }

    /**
     * Shown while the place's region is still being installed. The status observer then replaces
     * the indeterminate bar with real progress.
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
     * The star icon and the featured badge both follow starred.
     */
    public final void updateStarred() {
        binding.chipFeatured.setChipIconResource(starred ?
                R.drawable.ic_baseline_star_24 :
                R.drawable.ic_baseline_star_outline_24);

        binding.imageViewFeatured.setVisibility(starred ?
                View.VISIBLE :
                View.GONE);
    }
}
