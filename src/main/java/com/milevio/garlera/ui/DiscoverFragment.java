/*
 * Drives the discover map screen: floating buttons, a bottom sheet of the current region's
 * featured places sorted by distance from the map center, a weather button and the options menu.
 * Activity-scoped view models feed it through LiveData observers registered in onViewCreated. A
 * region change reloads featured places from Firestore, resolves them against the local place
 * database on a background executor and posts the result back to the main thread. The sheet's
 * settled state is saved in shared preferences and pushed to the map as bottom padding. Photos and
 * activity recording start here after permission checks, and permission results route back to the
 * same entry points.
 */
package com.milevio.garlera.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.GlideRequestBuilder;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.model.firestore.FeaturedPlace;
import org.osmdroid.util.GeoPoint;

import app.databinding.ChipActionViews;
import com.milevio.garlera.databinding.LayoutWeatherBinding;
import app.listeners.ChipHider;
import app.listeners.CompositeClickListener;
import app.listeners.DiscoverClickListener;
import app.listeners.DiscoverFragmentCallback;
import app.listeners.DiscoverObserver;
import app.listeners.RescueAppInstallListener;
import app.listeners.ShareLocationTask;
import app.map.MountainRegion;
import app.viewmodel.MapViewModel;
import subscriptions.ActivityType2;
import svg.SvgSoftwareLayerSetter;
import app.maps.Analytics;
import app.maps.ColorUtils;
import app.maps.GeoJsonParser;
import app.maps.GlideRequestManager;
import app.net.NetworkUtils;
import app.maps.LocationPermissions;
import app.viewmodel.RoutePlannerViewModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.core.view.GestureDetectorCompat;

public class DiscoverFragment extends BaseSignedInFragment
        implements TileSourceDialog.TileSourceListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Request codes are kept distinct so onRequestPermissionsResult and onActivityResult can tell
     * which action to resume: codes 1 and 2 go through permissionHelper, 3 through the camera
     * permission check, and 4 is the camera activity result.
     */
    private static final int REQUEST_CODE_RECORD = 1;
    private static final int REQUEST_CODE_TRACK_GPS = 2;
    private static final int PERMISSIONS_REQUEST_CAMERA = 3;
    private static final int REQUEST_CHOOSE_PHOTO = 4;
    /**
     * Latest forecast, copied from discoverViewModel.routeOption; fetchWeather requests a new one
     * whenever this is null, which TapListener forces 1.5 s after a tap.
     */
    public WeatherLoader.Forecast weatherData;
    public TextView badgeView;
    /**
     * Notification count from the last update; onPrepareOptionsMenu puts it on badgeView and hides
     * the menu item while it is zero.
     */
    public int badgeCount;
    public MenuItem notificationsItem;

    public FirebaseFirestore firestore;

    /**
     * Device location, visible map bounds and camera position; refreshWeather needs all three, and
     * fetchWeather, onActivityResult and TapListener read lastLocation.
     */
    public Location lastLocation;
    public LatLngBounds mapBounds;
    public CameraPosition cameraPosition;

    public ChipActionViews binding;

    public boolean animatingToPlace;

    // camera modes: 8 none, 24 tracking, 32 tracking with compass
    public int trackingMode = 8;
    /**
     * Selected map tile source, persisted under STYLE_PREF by onTileSourceSelected and reloaded in
     * onResume.
     */
    public int tileStyle = 0;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    /**
     * Must be initialized before placesDiffer below, because instance field initializers run in
     * declaration order and the differ is built around this adapter.
     */
    public ResultsAdapter adapter = new ResultsAdapter();

    /**
     * Unsorted featured places of the current region; sortByDistance submits a sorted copy, not
     * this list, but the PlaceItem objects are shared, so their distance fields change here too.
     */
    public List<PlaceItem> places = new ArrayList<>();
    /**
     * Ids of places visited in the past year in the current region, refreshed by the
     * visited-places observer and checked by onBindViewHolder.
     */
    public List<String> visitedPlaceIds = new ArrayList<>();

    /**
     * Items match by Place equality and count as unchanged while their thumbnail URLs are equal
     * (two null URLs count as equal), so a re-sort only moves rows; distance is not compared.
     */
    public static final DiffUtil.ItemCallback<PlaceItem> PLACE_DIFF_CALLBACK = new DiffUtil.ItemCallback<PlaceItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull PlaceItem item1, @NonNull PlaceItem item2) {
            return item1.place.equals(item2.place);
        }

        @Override
        public boolean areContentsTheSame(@NonNull PlaceItem item1, @NonNull PlaceItem item2) {
            return TextUtils.equals(item1.thumbUrl, item2.thumbUrl);
        }
    };

    /**
     * Holds the list the adapter actually displays; onBindViewHolder and getItemCount read
     * getCurrentList, and each submission is diffed against the previous one.
     */
    public final AsyncListDiffer<PlaceItem> placesDiffer = new AsyncListDiffer<>(adapter, PLACE_DIFF_CALLBACK);

    /**
     * Last settled collapsed or expanded state, loaded from preferences in onCreateView and
     * reapplied once a region appears; the sheet itself starts hidden.
     */
    public int sheetState = BottomSheetBehavior.STATE_HIDDEN;

    public AppDatabase database;
    public BeldaLin beldaLin;

    public LocationPermissions permissionHelper = new LocationPermissions(this);
    /**
     * Both fields come from the same activity-scoped provider with the same class, so they refer
     * to one MapViewModel instance.
     */
    public MapViewModel discoverViewModel;
    public MapViewModel mapViewModel;

    /**
     * Region whose featured places and visited ids are loaded; the region observer compares it by
     * reference to detect a change.
     */
    public MountainRegion selectedPlace;

    public GlideRequestBuilder<PictureDrawable> svgRequest;
    public Animator blinkAnimator;

    /**
     * Set before a forecast request starts; while it is true, fetchWeather returns without
     * starting another.
     */
    public boolean weatherUpdating = false;

    public CustomTabsIntent customTabsIntent;

    public FloatingActionButton myLocationFab;
    public FloatingActionButton layersFab;
    public FloatingActionButton navigateFab;

    /**
     * Threads for the Firestore completion callback, so the place lookups in loadFeaturedPlaces
     * run off the main thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Database handle the region observer uses to watch visited places.
        this.database = AppDatabase.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);
        this.firestore = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Supplies the DAO that loadFeaturedPlaces uses to resolve featured place ids.
        this.beldaLin = BeldaLin.getInstance(requireContext());
        // Inflated without a parent; the fragment manager attaches the returned root.
        View view = inflater.inflate(R.layout.fragment_discover, null, false);
        binding = ChipActionViews.bind(view);

        myLocationFab = binding.fabMyLocation;
        // Each button gets a DiscoverClickListener built with this fragment and its own index,
        // which tells the buttons apart.
        myLocationFab.setOnClickListener(new DiscoverClickListener(this, 0));
        layersFab = binding.fabLayers;
        layersFab.setOnClickListener(new DiscoverClickListener(this, 2));
        binding.fabNavigate.setOnClickListener(new DiscoverClickListener(this, 3));
        binding.fabTrackActivity.setOnClickListener(new DiscoverClickListener(this, 4));
        binding.fabCamera.setOnClickListener(new DiscoverClickListener(this, 5));

        // restore state
        if (savedInstanceState != null) {
            // A photo path saved by onSaveInstanceState while the camera app was open is restored,
            // so onActivityResult can still find the file.
            if (savedInstanceState.containsKey(PHOTO_PATH)) {
                String photoPath = savedInstanceState.getString(PHOTO_PATH);
                photoFile = new File(photoPath);
            }
        }

        this.prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        this.prefsEditor = prefs.edit();

        // Defaults to expanded; only collapsed and expanded are ever stored, by the sheet callback
        // below.
        sheetState = prefs.getInt("DISCOVER_SHEET_STATE", BottomSheetBehavior.STATE_EXPANDED);

        discoverViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        mapViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        RoutePlannerViewModel routePlannerViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);

        binding.layoutUpdating.getRoot().setOnClickListener(new DiscoverClickListener(this, 6));

        navigateFab = binding.fabNavigate;
        // Stays disabled until the region observer receives a non-null region.
        navigateFab.setEnabled(false);

        binding.buttonPremiumPacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Navigation to subscriptions happens only through runWithAuthentication.
                DiscoverFragment.this.runWithAuthentication(() -> NavHostFragment.findNavController(DiscoverFragment.this).navigate(MainNavDirections.toSubscriptions()));
            }
        });

        /* Bottom bottomSheet  */
        bottomSheetBehavior = BottomSheetBehavior.from(binding.discoverBottomSheet);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(@NonNull View view, float v) {
            }

            @Override
            public void onStateChanged(@NonNull View view, int state) {
                Timber.d("onStateChanged: %d", state);
                // Sheet callbacks can arrive after the fragment is detached, when requireContext
                // below would throw.
                if (DiscoverFragment.this.getContext() == null) {
                    return;
                }

                // Only settled visible states are remembered, so hidden or half-expanded states do
                // not overwrite the saved one.
                if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED) {
                    prefsEditor.putInt("DISCOVER_SHEET_STATE", state).apply();
                    sheetState = state;
                }

                // the map is only resized once the sheet has settled
                if (state != BottomSheetBehavior.STATE_DRAGGING && state != BottomSheetBehavior.STATE_SETTLING) {
                    // Padding is the peek height when collapsed, the full sheet height when
                    // expanded and 0 otherwise; with a 120 px peek and a 600 px sheet, collapsing
                    // pads the map by 120 and expanding by 600.
                    int sheetMapBottomPadding = state == BottomSheetBehavior.STATE_COLLAPSED
                            ? bottomSheetBehavior.getPeekHeight() : 0;
                    sheetMapBottomPadding = state == BottomSheetBehavior.STATE_EXPANDED
                            ? binding.discoverBottomSheet.getHeight() : sheetMapBottomPadding;
                    MapViewModel.MapPadding syncRequest = new MapViewModel.MapPadding(requireContext());
                    syncRequest.setBottomPadding(sheetMapBottomPadding);
                    // setValue must run on the main thread, which holds for sheet callbacks.
                    mapViewModel.mapPadding.setValue(syncRequest);
                }
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        // The peek height comes from a dimension resource and is truncated to whole pixels.
        bottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.discover_botom_sheet_peek));
        // Starts hidden; the region observer shows it in sheetState once a region is known.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        binding.textViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header toggles only between collapsed and expanded; other states
                // such as hidden or settling are left alone.
                final int state = bottomSheetBehavior.getState();
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), layoutManager.getOrientation()));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, the first fully visible card selects its place on the map
                // at its type's minimum zoom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final CameraPosition mapCameraPosition = DiscoverFragment.this.mapViewModel.cameraPosition.getValue();
                    final LatLngBounds mapBounds = DiscoverFragment.this.mapViewModel.visibleBounds.getValue();
                    // Nothing is selected until the map has reported both a camera position and
                    // visible bounds.
                    if (mapCameraPosition != null && mapBounds != null) {
                        int centerPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully
                        // visible, and that case selects nothing.
                        if (centerPosition >= 0) {
                            Place centerPlace = placesDiffer.getCurrentList().get(centerPosition).place;
                            animatingToPlace = true;
                            mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(
                                    centerPlace.getNode(), centerPlace.getPlaceType().minZoomLevel));
                        }
                    }
                }
            }
        });

        binding.buttonTrackingInProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(DiscoverFragment.this).navigate(R.id.action_global_navigateFragment, null, null);

            }
        });

        binding.chipLowAccuracy.setOnClickListener(new DiscoverClickListener(this, 7));
        binding.chipWeather.setOnClickListener(new DiscoverClickListener(this, 8));
        binding.chipContacts.setOnClickListener(new DiscoverClickListener(this, 9));
        binding.chipAvalanches.setOnClickListener(new DiscoverClickListener(this, 10));
        binding.chipCameras.setOnClickListener(new DiscoverClickListener(this, 1));

        // Setup CustomTabsIntent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        // Tab intent that TapListener uses to open the forecast web page.
        this.customTabsIntent = new CustomTabsIntent.Builder().build();

        TapListener tapListener = new TapListener();
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(requireContext(), tapListener);
        binding.fabWeather.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger hides the forecast panel again, so it stays visible only
                // while the button is held, including after a long press.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ConstraintLayout) binding.layoutWeather.getRoot()).setVisibility(View.GONE);
                }
                // Pressing shows the panel and fades it in from fully transparent, but only with
                // the SPORT subscription.
                if (event.getAction() == MotionEvent.ACTION_DOWN && discoverViewModel.hasSubscription(ActivityType2.SPORT) ) {
                    ((ConstraintLayout) binding.layoutWeather.getRoot()).setVisibility(View.VISIBLE);
                    ((ConstraintLayout) binding.layoutWeather.getRoot()).setAlpha(0f);
                    ((ConstraintLayout) binding.layoutWeather.getRoot()).animate().alpha(1f);
                }
                // Every event also goes to the gesture detector, whose result decides whether the
                // touch is consumed; taps and long presses land in TapListener.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // A forecast the view model already holds is shown right away instead of waiting for the
        // observer.
        weatherData = discoverViewModel.routeOption.getValue();
        if (weatherData != null) {
            showWeather(weatherData.getDay(0));
            binding.progressBarWeather.setProgressCompat(0, false);
        }

        // Glide request for SVG icons decoded as PictureDrawable; the listener lets them draw, and
        // failures show the broken-image icon. showWeather reuses it for all three weather icons.
        GlideRequestBuilder<PictureDrawable> request = ((GlideRequestManager) Glide.with(this))
                .as(PictureDrawable.class)
                .fitCenter()
                .error(R.drawable.ic_baseline_broken_image_24);
        request.listener(new SvgSoftwareLayerSetter());
        svgRequest = request;
        // Blinks the weather alert badge; showWeather starts it when the forecast has a warning.
        blinkAnimator = AnimatorInflater.loadAnimator(requireContext(), R.animator.blinking);
        blinkAnimator.setTarget(binding.weatherAlert);

        return binding.getRoot();

    }

    /**
     * Sorts the place list by distance from the current map center; while the camera position is
     * unknown nothing is submitted and the list keeps its previous content.
     */
    public static void sortByMapCenter(DiscoverFragment fragment) {
        final CameraPosition mapCameraPosition = fragment.mapViewModel.cameraPosition.getValue();
        if (mapCameraPosition != null)
            fragment.sortByDistance(new GeoPointNode(mapCameraPosition.target.getLatitude(), mapCameraPosition.target.getLongitude()));
    }


    public final void loadFeaturedPlaces(final MountainRegion mapRegion) {
        // Shown until the query completes, then replaced by the no-data or failure message.
        binding.textViewNoData.setText(R.string.loading);


        firestore.collection("featured_places")
                .whereEqualTo("mapRegion", mapRegion.key)
                .get()
                .addOnCompleteListener(executor, new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        final List<PlaceItem> featuredPlaces;
                        final List<Place> places = new ArrayList<>();
                        if (task.isSuccessful()) {
                            featuredPlaces = new ArrayList<>();

                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Timber.d(document.getId() + " => " + document.getData());

                                FeaturedPlace featuredPlace = document.toObject(FeaturedPlace.class);
                                featuredPlace.id = document.getId();
                                // Documents whose id fails PlaceId.idPattern are logged and
                                // skipped before any PlaceId is built from them.
                                if (!PlaceId.idPattern.matcher(featuredPlace.id).matches()) {
                                    Timber.w("Invalid place id: %s", featuredPlace.id);
                                    continue;
                                }
                                // Only places found in the local database are listed; ids with no
                                // local place are dropped without a log.
                                Place place = beldaLin.getDao().getPlace(new PlaceId(featuredPlace.id));
                                if (place != null) {
                                    featuredPlaces.add(new PlaceItem(place, featuredPlace.thumb));
                                    places.add(place);
                                }
                            }
                        } else {
                            // On failure the list becomes empty, and the failure message replaces
                            // the no-data text.
                            featuredPlaces = Collections.emptyList();
                            Timber.e(task.getException(), "Error getting featured places");
                        }

                        final View view = getView();
                        // If the view is gone by the time the query completes, the result is
                        // discarded.
                        if (view == null) {
                            return;
                        }
                        // Posting moves the assignment and the sort onto the main thread, where
                        // places and the views are touched.
                        view.post(() -> {
                            DiscoverFragment.this.places = featuredPlaces;
                            binding.textViewNoData.setText(task.isSuccessful() ? R.string.no_data : R.string.default_failed_message);
                            // Sorting is what submits the new places to the adapter; without it
                            // they would not appear.
                            sortByMapCenter(DiscoverFragment.this);
                        });
                    }
                });
    }

    public final void updateAccuracyChip(Integer zoomLevel) {
        // The chip shows only in compass tracking mode (32) with a known level: 2 shows a yellow
        // medium label, 3 sets the high label but leaves the chip hidden, and any other value
        // shows a red low label, so level 1 in mode 32 gives a visible red chip.
        int trackingVisibility = View.GONE;

        if (trackingMode == 32 && zoomLevel != null) {
            int color = ContextCompat.getColor(requireContext(), R.color.red);
            int labelId = R.string.accuracy_low;
            if (zoomLevel == 2) {
                labelId = R.string.accuracy_medium;
                color = ContextCompat.getColor(requireContext(), R.color.yellow);
                trackingVisibility = View.VISIBLE;
            }
            else if (zoomLevel == 3) {
                labelId = R.string.accuracy_high;
                color = ContextCompat.getColor(requireContext(), R.color.secondaryColor);
            }
            else {
                trackingVisibility = View.VISIBLE;
            }
            binding.chipLowAccuracy.setVisibility(trackingVisibility);
            binding.chipLowAccuracy.setText(labelId);
            binding.chipLowAccuracy.setChipBackgroundColor(ColorStateList.valueOf(color));
            return;
        }
        // Any other tracking mode, or a null level, hides the chip.
        binding.chipLowAccuracy.setVisibility(View.GONE);
    }

    public final void refreshWeather() {
        final boolean weatherFabEnabled = prefs.getBoolean("SHOW_WEATHER_FAB", true);
        // Weather is offered only when location, bounds and camera are known, the SHOW_WEATHER_FAB
        // preference is on, the device lies inside the visible bounds and zoom is at least 11; at
        // zoom 10.5 the button hides even over the user's position.
        boolean weatherVisible = mapBounds != null && lastLocation != null && weatherFabEnabled &&
                cameraPosition != null && mapBounds.contains(new LatLng(lastLocation)) && cameraPosition.zoom >= 11.0;

        final FloatingActionButton weatherButton = binding.fabWeather;
        if (weatherVisible) {
            weatherButton.show();
            // Subscribers get a forecast fetch; others see a plain weather icon on the surface
            // color with the alert hidden.
            if (discoverViewModel.hasSubscription(ActivityType2.SPORT)) {
                binding.progressBarWeather.show();
                fetchWeather();
            } else {
                weatherButton.setImageResource(R.drawable.ic_weather);
                weatherButton.setForeground(null);
                weatherButton.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.resolveThemeColor(requireContext(), R.attr.colorSurface)));
                binding.weatherAlert.setVisibility(View.GONE);
            }
        } else {
            weatherButton.hide();
            binding.progressBarWeather.hide();
        }

        // The camera button follows the same visibility as the weather button.
        FloatingActionButton addButton = binding.fabCamera;
        if (weatherVisible)
            addButton.show();
        else
            addButton.hide();
    }

    public void cycleTrackingMode() {
        // Without location permission it asks for it; a grant calls this method again through
        // onRequestPermissionsResult.
        if (!permissionHelper.hasLocationPermission()) {
            permissionHelper.requestLocationPermission(REQUEST_CODE_TRACK_GPS);
            return;
        }
        String locationType = "none";
        // Cycles 8 -> 24 -> 32 -> 8, and any value other than 24 or 32 moves to 24; for example 8
        // becomes 24 and logs "tracking".
        if (this.trackingMode == 24) {
            this.trackingMode = 32;
            locationType = "tracking_compass";
        }
        else if (this.trackingMode == 32) {
            this.trackingMode = 8;
            locationType = "none";
        }
        else {
            this.trackingMode = 24;
            locationType = "tracking";
        }

        // The new mode goes to the view model, and analytics records its name.
        mapViewModel.setTrackingMode(this.trackingMode);
        Analytics.logEvent(requireContext(), "my_location", null, locationType, null);
    }

    public final void updateTrackingButton() {
        int tintColorAttr;
        int icon;
        // Both tracking modes use the secondary tint and compass mode swaps the icon; mode 8 or
        // any other value gets the normal control tint.
        if (trackingMode == 24) {
            tintColorAttr = R.attr.colorSecondary;
            icon = R.drawable.ic_baseline_my_location_24;
        } else if (trackingMode == 32) {
            tintColorAttr = R.attr.colorSecondary;
            icon = R.drawable.ic_compass_circular_tool;
        } else {
            tintColorAttr = R.attr.colorControlNormal;
            icon = R.drawable.ic_baseline_my_location_24;
        }

        int tintColor = ColorUtils.resolveThemeColor(requireContext(), tintColorAttr);
        myLocationFab.setImageResource(icon);
        myLocationFab.setImageTintList(ColorStateList.valueOf(tintColor));

        // Also refreshes the accuracy chip, since its visibility depends on trackingMode.
        Integer zoomLevel = discoverViewModel.zoomLevel.getValue();
        updateAccuracyChip(zoomLevel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.discover_menu, menu);

        // Find the badge from the menu item
        notificationsItem = menu.findItem(R.id.action_social_notifications);
        // A menu item with a custom action view does not deliver its clicks to
        // onOptionsItemSelected, so the view's click is forwarded by hand.
        final View notificationView = notificationsItem.getActionView();
        badgeView = notificationView.findViewById(R.id.notificationBadge);

        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View previewView) {
                onOptionsItemSelected(notificationsItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Search passes the result key PLACES_SEARCH_REQUEST, which the fragment result listener
        // in onViewCreated waits on.
        if (menuItem.getItemId() == R.id.action_search) {
            MainNavDirections.ActionGlobalSearchPlacesFragment action =
                    MainNavDirections.actionGlobalSearchPlacesFragment("PLACES_SEARCH_REQUEST");
            NavHostFragment.findNavController(this).navigate(action);
        }
        if (menuItem.getItemId() == R.id.action_share_position) {
            Location deviceLocation = discoverViewModel.location.getValue();
            // Sharing is skipped while no device location is known.
            if (deviceLocation != null) {
                new ShareLocationTask(this, null, null).execute(new Location[]{deviceLocation});
            }
        }
        if (menuItem.getItemId() == R.id.action_compass) {
            NavHostFragment.findNavController(this).navigate(R.id.deviceLocationFragment, null, null);
        }
        if (menuItem.getItemId() == R.id.action_social_notifications) {
            NavHostFragment.findNavController(this).navigate(R.id.notificationsFragment, null, null);
        }

        super.onOptionsItemSelected(menuItem);
        // Returns false after the super call whichever item matched.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the listener is active only while the
        // fragment is resumed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a forecast that may have changed while paused.
        weatherData = discoverViewModel.routeOption.getValue();

        FirebaseAuth.getInstance();

        tileStyle = prefs.getInt("STYLE_PREF", 0);

        updateTrackingButton();

        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        MapViewModel.TrackingState trackingState = mapViewModel.trackingState.getValue();
        // Leaving the screen puts the map back into BROWSE; a null state also differs from BROWSE
        // and is replaced.
        if (trackingState != MapViewModel.TrackingState.BROWSE) {
            mapViewModel.trackingState.setValue(MapViewModel.TrackingState.BROWSE);
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All observers use the view lifecycle owner, so they detach with the view and are added
        // again when the view is recreated.
        discoverViewModel.updateStatus.observe(getViewLifecycleOwner(), new DiscoverObserver(this, 0));

        mapViewModel.selectedNode.observe(getViewLifecycleOwner(), new DiscoverObserver(this, 1));

        mapViewModel.cameraPosition.observe(getViewLifecycleOwner(), new DiscoverObserver(this, 2));

        discoverViewModel.notifications.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List notifications = (List) o;
                // The new count reaches the badge through invalidateOptionsMenu, which leads to
                // onPrepareOptionsMenu.
                badgeCount = notifications.size();
                if (DiscoverFragment.this.getActivity() != null) {
                    DiscoverFragment.this.getActivity().invalidateOptionsMenu();
                }
            }
        });

        discoverViewModel.user.observe(getViewLifecycleOwner(), new DiscoverObserver(this, 3));

        discoverViewModel.region.observe(getViewLifecycleOwner(), new Observer() {
            // Kept on the observer instance so the previous region's LiveData can be unobserved
            // when the region changes.
            public LiveData<List<VisitedPlace>> visitedLiveData;

            @Override
            public void onChanged(Object o) {
                MountainRegion region = (MountainRegion) o;
                if (region == null) {
                    // With no region the sheet hides; the buttons keep whatever enabled state they
                    // had.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    navigateFab.setEnabled(true);
                    binding.fabTrackActivity.setEnabled(true);
                    // Posted so the saved state is applied after the sheet has been laid out.
                    binding.discoverBottomSheet.post(() -> bottomSheetBehavior.setState(sheetState));

                    binding.textViewHeader.setText(GeoJsonParser.getTitle(region));
                    binding.chipAvalanches.setVisibility(TextUtils.isEmpty(region.avalancheUrl) ? View.GONE : View.VISIBLE);
                    // The contacts chip appears only for TATRA, and the avalanches chip only when
                    // the region has an avalanche URL.
                    binding.chipContacts.setVisibility(region == MountainRegion.TATRA ? View.VISIBLE : View.GONE);

                    boolean showRescueAppInstall = false;

                    // Runs only on an actual region change, compared by reference, so repeated
                    // emissions of the same region do not reload anything.
                    if (selectedPlace != region) {
                        // Clearing first makes the sort submit an empty list, so the old region's
                        // cards disappear while the new query runs.
                        places = Collections.emptyList();
                        sortByMapCenter(DiscoverFragment.this);
                        loadFeaturedPlaces(region);

                        selectedPlace = region;

                        // The window starts one year before now: a visit 400 days ago is excluded,
                        // one 30 days ago counts.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.add(Calendar.YEAR, -1);

                        // Removing the old LiveData's observers leaves a single source, so the
                        // previous region's visits cannot overwrite the new ids.
                        if (visitedLiveData != null) {
                            visitedLiveData.removeObservers(DiscoverFragment.this.getViewLifecycleOwner());
                        }

                        visitedLiveData = database.getPlaceDao()
                                .observeVisitedPlaces(calendar.getTimeInMillis(), selectedPlace.key);
                        visitedLiveData.observe(DiscoverFragment.this.getViewLifecycleOwner(), visitedPlaces -> {
                            List<String> visitedIds = new ArrayList<>();
                            for (VisitedPlace visitedPlace : visitedPlaces) {
                                visitedIds.add(visitedPlace.placeId);
                            }
                            visitedPlaceIds = visitedIds;
                            // Every card is rebound because any visited mark may change, and the
                            // diff callback does not look at visited ids.
                            adapter.notifyDataSetChanged();
                        });
                    }

                    // The rescue app check runs only for regions that name an emergency package,
                    // and only while the fragment is attached.
                    if (region.getEmergencyPackage() != null && DiscoverFragment.this.getContext() != null) {
                        boolean checkRescueApp = prefs.getBoolean("CHECK_RESCUE_APP", true);
                        long lastCheckTime = prefs.getLong("LAST_CHECK_RESCUE_APP", 0);
                        if (checkRescueApp) {
                            // check at most once per hour
                            if (System.currentTimeMillis() - lastCheckTime < 3600000L) {
                                Timber.d("Check rescue app interval not met");
                            }
                            else {
                                PackageManager packageManager = DiscoverFragment.this.requireContext().getPackageManager();
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(region.getEmergencyPackage());
                                // A null launch intent means the package is not installed or has
                                // no launcher entry; only then is the install Snackbar shown and
                                // the check time stored, so an installed app never starts the
                                // hourly wait.
                                if (launchIntent == null) {
                                    showRescueAppInstall = true;
                                    Snackbar.make(binding.getRoot(), R.string.rescue_app_not_installed, Snackbar.LENGTH_LONG)
                                            .setAction(R.string.action_install, new RescueAppInstallListener(
                                                    DiscoverFragment.this, region))
                                            .show();
                                    // commit writes the timestamp synchronously before the
                                    // observer continues.
                                    prefs.edit().putLong("LAST_CHECK_RESCUE_APP", System.currentTimeMillis()).commit();
                                }
                            }
                        }
                    }

                    // Subscriptions are rechecked only when the install prompt was not shown in
                    // this pass.
                    if (!showRescueAppInstall) {
                        discoverViewModel.hasSubscriptions();
                    }
                }

                // The menu is refreshed on every region emission, including null.
                DiscoverFragment.this.requireActivity().invalidateOptionsMenu();
            }
        });

        discoverViewModel.location.observe(getViewLifecycleOwner(), new DiscoverObserver(this, 4));
        mapViewModel.visibleBounds.observe(getViewLifecycleOwner(), new DiscoverObserver(this, 5));

        discoverViewModel.zoomLevel.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // Zoom level updates go straight to the accuracy chip.
                DiscoverFragment.this.updateAccuracyChip((Integer) o);
            }
        });

        discoverViewModel.routeOption.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                final WeatherLoader.Forecast weatherData = (WeatherLoader.Forecast) o;
                DiscoverFragment.this.weatherData = weatherData;
                // A cleared forecast passes null, which shows the cloud-off icon.
                showWeather(weatherData != null ? weatherData.getDay(0) : null);
            }
        });

        ActivityRecordingService.isRecording.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                updateRecordingIndicator(DiscoverFragment.this);
            }
        });

        // Receives the result of the search started in onOptionsItemSelected under the same
        // request key and opens the chosen place by its id string.
        getParentFragmentManager().setFragmentResultListener("PLACES_SEARCH_REQUEST", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                Place place = (Place) result.getSerializable("RESULT_PLACE");
                int position = result.getInt("RESULT_POSITION");
                MainNavDirections.ActionGlobalNavPlace action3 =
                        MainNavDirections.actionGlobalNavPlace(place.getPlaceId().toString());
                NavHostFragment.findNavController(DiscoverFragment.this).navigate(action3);
            }
        });
    }

    /**
     * Tints the record button by recording state and, while recording, flashes the in-progress
     * chip.
     */
    public static void updateRecordingIndicator(DiscoverFragment fragment) {
        boolean isRecording = Boolean.TRUE.equals(ActivityRecordingService.isRecording.getValue());
        int colorAttr = R.attr.colorControlNormal;
        if (isRecording) {
            colorAttr = R.attr.colorSecondary;

            Chip recordActivityChip = fragment.binding.buttonTrackingInProgress;
            // Alpha and offset are reset first because an earlier run of the animation leaves the
            // chip faded and shifted.
            recordActivityChip.setAlpha(1f);
            recordActivityChip.setTranslationX(0);
            recordActivityChip.setVisibility(View.VISIBLE);

            // After 2 s the chip slides 100 px right while fading out, and ChipHider runs at the
            // end.
            recordActivityChip.animate()
                    .setStartDelay(2000L)
                    .translationX(100f)
                    .alpha(0f)
                    .withEndAction(new ChipHider(fragment, recordActivityChip));
        }

        int tintColor = ColorUtils.resolveThemeColor(fragment.requireContext(), colorAttr);
        fragment.binding.fabTrackActivity.setImageTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the camera result with RESULT_OK and a known photo file; other results stop
        // at the super call.
        if (requestCode == REQUEST_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK && photoFile != null) {
            Context context = requireContext();

            // Scanning makes the new picture visible to media queries.
            MediaScannerConnection.scanFile(context, new String[]{photoFile.getAbsolutePath()}, null, null);

            Intent serviceIntent = new Intent(requireContext(), ActivityRecordingService.class);
            serviceIntent.setAction("ACTION_UPLOAD_PHOTO");

            // The file reaches the service as a content URI from the same FileProvider authority
            // used when the photo was taken.
            Uri photoUri = FileProvider.getUriForFile(
                    context, context.getString(R.string.share_authority), photoFile);
            serviceIntent.setData(photoUri);

            Location location = lastLocation;
            // Coordinates are attached only when a device location is known; otherwise the photo
            // is sent without them.
            if (location != null) {
                serviceIntent.putExtra("EXTRA_LATITUDE", location.getLatitude());
                serviceIntent.putExtra("EXTRA_LONGITUDE", location.getLongitude());
            }

            requireContext().startService(serviceIntent);
        }
    }

    public File photoFile;
    /**
     * Bundle key under which the path of photoFile survives fragment recreation.
     */
    private static final String PHOTO_PATH = "com.milevio.garlera.PHOTO_PATH";

    public final void takePhotoWithPermission() {
        // Without camera permission it requests it and returns; a grant calls this method again
        // through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, PERMISSIONS_REQUEST_CAMERA);
            return;
        }
        // The capture starts only through runWithAuthentication.
        runWithAuthentication(this::takePhoto);
    }

    /**
     * Creates an empty JPEG in the public pictures folder and hands it to the camera app as the
     * output; onActivityResult picks the file up under REQUEST_CHOOSE_PHOTO.
     */
    public final void takePhoto() {
        Context context = requireContext();
        try {
            // The timestamp prefix plus the random digits createTempFile inserts keep file names
            // unique.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The mkdirs result is not checked; a missing directory surfaces as an IOException
            // from createTempFile.
            storageDir.mkdirs();
            File image = File.createTempFile("GarleRa_" + timeStamp + "_", ".jpg", storageDir);
            // Stored before launching so that onActivityResult and onSaveInstanceState know the
            // target file.
            photoFile = image;
            Uri imageUri = FileProvider.getUriForFile(context, context.getString(R.string.share_authority), image);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Launches only when some activity handles the capture intent.
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, REQUEST_CHOOSE_PHOTO);
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    public void startActivityRecording() {
        Analytics.logEvent(requireContext(), "fab_record_activity", null, null, null);
        // Without location permission it asks for it, and a grant re-enters through
        // onRequestPermissionsResult.
        if (!permissionHelper.hasLocationPermission()) {
            permissionHelper.requestLocationPermission(REQUEST_CODE_RECORD);
        } else {
            // When not recording, the start screen opens; during a recording, its navigate screen
            // opens.
            if (!Boolean.TRUE.equals(ActivityRecordingService.isRecording.getValue())) {
                NavHostFragment.findNavController(this).navigate(new ActionOnlyNavDirections(R.id.action_global_trackingStartFragment));
            } else {
                NavHostFragment.findNavController(this).navigate(R.id.action_global_navigateFragment, null, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each code resumes its own action once granted: the location codes go through
        // permissionHelper, and the camera code checks only the first result.
        if (requestCode == REQUEST_CODE_RECORD && permissionHelper.onPermissionResult(requestCode, grantResults)) {
            startActivityRecording();
        }
        if (requestCode == REQUEST_CODE_TRACK_GPS && permissionHelper.onPermissionResult(requestCode, grantResults)) {
            cycleTrackingMode();
        }
        if (requestCode == PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhotoWithPermission();
        }
    }

    @Override
    public int getSelectedTileSource() {
        return tileStyle;
    }

    @Override
    public void onTileSourceSelected(int tileSource) {
        // Persisted asynchronously with apply and logged with the tile index.
        this.tileStyle = tileSource;
        prefsEditor.putInt("STYLE_PREF", tileStyle).apply();
        Analytics.logEvent(requireContext(), "tile_source", String.valueOf(tileStyle), null, null);
    }

    @Override
    public MapViewModel.MapPadding buildSyncRequest() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a pending photo path is saved; onCreateView restores it.
        if (photoFile != null) {
            outState.putString(PHOTO_PATH, photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Three notifications show "3" on the badge; zero hides both the badge and the item.
        if (badgeCount > 0) {
            badgeView.setText(String.valueOf(badgeCount));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        // The notifications item appears only for a signed-in user with at least one notification.
        notificationsItem.setVisible(getCurrentUser() != null && badgeCount > 0);
    }

    private void fetchWeather() {
        Location weatherLocation = lastLocation;
        // Only one request runs at a time; this guard comes before the staleness check.
        if (weatherUpdating) {
            Timber.d("Weather update already in progress");
            return;
        }

        // A fetch starts only when there is no forecast yet or shouldRefresh reports it stale for
        // this location and time. While NetworkUtils.isOnline returns false, the cloud-off icon is shown
        // instead and weatherUpdating stays false.
        if (weatherData == null || weatherData.shouldRefresh(new GeoPoint(weatherLocation), System.currentTimeMillis(), 0)) {
            if (!NetworkUtils.isOnline(requireContext())) {
                binding.fabWeather.setImageResource(R.drawable.ic_baseline_cloud_off_24);
                binding.progressBarWeather.setProgressCompat(0, true);
                return;
            }

            // Indeterminate progress marks the running request; DiscoverFragmentCallback receives
            // the result.
            binding.progressBarWeather.setIndeterminate(true);
            weatherUpdating = true;

            WeatherLoader.fetchForecast(requireContext(), new GeoPoint(weatherLocation),
                    new DiscoverFragmentCallback(this), 0);
        }
        else {
            Timber.d("Weather update not necessary");
        }
    }

    /**
     * Renders one day's forecast on the weather button and the detail panel after a 500 ms delay;
     * a null forecast shows the cloud-off icon instead.
     */
    public final void showWeather(WeatherLoader.DayForecast dayForecast) {
        final Context context = getContext();
        // The context is captured once here and used by the delayed runnable.
        if (context == null) {
            return;
        }

        binding.fabWeather.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dayForecast == null) {
                    binding.fabWeather.setImageResource(R.drawable.ic_baseline_cloud_off_24);
                    binding.progressBarWeather.setProgressCompat(0, true);
                    return;
                }

                // selectUrl picks the icon URL for the button and whether it is live; a live
                // selection gets the weather_bg_night tint, otherwise weather_bg_day.
                WeatherLoader.UrlSelection selected= dayForecast.selectUrl();

                Uri iconUrl = Uri.parse(selected.url);

                svgRequest.load(iconUrl)
                        .fitCenter()
                        .into(binding.fabWeather);

                binding.progressBarWeather.setProgressCompat(0, true);

                final int backgroundColor;
                // A warning shows the alert badge and starts its blinking; without one the badge
                // is hidden.
                if (dayForecast.hasWarning()) {
                    backgroundColor = ContextCompat.getColor(context, R.color.warning_color);
                    binding.weatherAlert.setVisibility(View.VISIBLE);
                    blinkAnimator.start();
                } else {
                    backgroundColor = ColorUtils.resolveThemeColor(context, R.attr.colorSurface);
                    binding.weatherAlert.setVisibility(View.GONE);
                }
                int weatherBgColor = selected.live ? R.color.weather_bg_night : R.color.weather_bg_day;
                int bgColor = ContextCompat.getColor(context, weatherBgColor);
                binding.fabWeather.setBackgroundTintList(ColorStateList.valueOf(bgColor));
                binding.fabWeather.setForeground(null);


                LayoutWeatherBinding weatherBinding = binding.layoutWeather;
                Uri iconDayUrl = Uri.parse(dayForecast.iconUrl);
                Uri iconNightUrl = Uri.parse(dayForecast.nightIconUrl);

                // The panel's day and night icons load through the same SVG request.
                svgRequest.load(iconDayUrl)
                        .fitCenter()
                        .into((ImageView) weatherBinding.imageViewDay);
                svgRequest.load(iconNightUrl)
                        .fitCenter()
                        .into((ImageView) weatherBinding.imageViewNight);

                // Max and min temperatures are joined by two spaces, with the min at 70% size: max
                // 12 and min 4 give "12  4" with a smaller 4, and a missing value drops its part
                // along with the spacing.
                SpannableStringBuilder tempText = new SpannableStringBuilder();
                if (dayForecast.tempMax != null) {
                    tempText.append(dayForecast.tempMax);
                    if (dayForecast.tempMin != null)
                        tempText.append("  ");
                }
                if (dayForecast.tempMin != null) {
                    tempText.append(dayForecast.tempMin,
                            new RelativeSizeSpan(0.7f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) weatherBinding.textViewTemperature).setText(tempText);
                ((TextView) weatherBinding.textViewWind).setText(dayForecast.wind);
                ((TextView) weatherBinding.textViewPrecipitation).setText(dayForecast.precipitation);
                ((TextView) weatherBinding.textViewSunshine).setText(dayForecast.sunshine);
            }
        }, 500);

    }


    /**
     * Computes each item's distance from geoPoint, sorts a copy in ascending order and submits it;
     * the items are shared with places, so their distance values update there too.
     */
    public final void sortByDistance(GeoPointNode geoPoint) {
        List<PlaceItem> sortedPlaces = new ArrayList<>(places);
        for (PlaceItem placeItem: sortedPlaces) {
            placeItem.distance = geoPoint.distanceToAsDouble(placeItem.place.getNode());
        }
        sortedPlaces.sort(new DistanceComparator());

        // The no-data text shows exactly when the sorted list is empty.
        binding.textViewNoData.setVisibility(sortedPlaces.isEmpty() ? View.VISIBLE : View.GONE);

        // A fresh list is submitted because AsyncListDiffer expects submitted lists not to change
        // afterwards; the callback scrolls to the start once the diff has been applied.
        placesDiffer.submitList(new ArrayList<>(sortedPlaces), new Runnable() {
            @Override
            public void run() {
                // scroll to top
                binding.recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Orders PlaceItems by ascending distance; List.sort is stable, so equal distances keep their
     * previous order.
     */
    public class DistanceComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            PlaceItem placeItem1 = (PlaceItem) obj1;
            PlaceItem placeItem2 = (PlaceItem) obj2;
            return Double.compare(placeItem1.distance, placeItem2.distance);
        }
    }

    /**
     * Shows the differ's current list as horizontal cards with a thumbnail, a name and a visited
     * mark.
     */
    public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ItemViewHolder> {
        public final DiscoverFragment fragment = DiscoverFragment.this;

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discover_item, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Reads from the differ, not from places, so positions match the last committed sorted
            // list.
            PlaceItem placeItem = placesDiffer.getCurrentList().get(position);

            final Place place = placeItem.place;

            holder.nameView.setText(place.getDisplayName(requireContext()));

            // Uses the featured thumbnail through Glide when a URL exists, otherwise the icon of
            // the place's type.
            if (!TextUtils.isEmpty(placeItem.thumbUrl)) {
                Glide.with(DiscoverFragment.this)
                        .load(placeItem.thumbUrl)
                        .centerCrop()
                        .placeholder(R.drawable.ic_baseline_place_24)
                        .error(R.drawable.ic_baseline_broken_image_24)
                        .into(holder.thumbnail);
            }
            else {
                holder.thumbnail.setImageResource(place.getPlaceType().iconRes);
            }
            holder.itemView.setOnClickListener(new CompositeClickListener(this, place));

            // Visited state is looked up by place id string in visitedPlaceIds.
            boolean visited = visitedPlaceIds.contains(place.getPlaceId().toString());

            holder.visitedMark.setVisibility(visited ? View.VISIBLE : View.GONE);
            holder.visitedOverlay.setVisibility(visited ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return placesDiffer.getCurrentList().size();
        }

        /**
         * Caches the card's views, looked up once when the holder is created.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView nameView;
            public View visitedOverlay;
            public ImageView visitedMark;

            public ItemViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageView);
                nameView = itemView.findViewById(R.id.textView);
                visitedOverlay = itemView.findViewById(R.id.visitedOverlay);
                visitedMark = itemView.findViewById(R.id.imageViewVisitedMark);
            }
        }
    }

    /**
     * Pairs a place with its featured thumbnail URL; distance is written by sortByDistance, read
     * by DistanceComparator and stays 0 until a sort.
     */
    public class PlaceItem {
        public double distance = 0;
        public final Place place;
        public final String thumbUrl;
        public PlaceItem(Place place, String thumb) {
            this.place = place;
            this.thumbUrl = thumb;
        }
    }

    /**
     * Handles gestures on the weather button: a long press shows the forecast panel, and a tap
     * opens the forecast.
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            ((ConstraintLayout) binding.layoutWeather.getRoot()).setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            onSingleTapConfirmed(event);

            Location lastLocation = DiscoverFragment.this.lastLocation;
            // Without a location nothing opens, but the tap is still consumed.
            if (lastLocation == null) {
                return true;
            }

            // Subscribers go to the device location screen at its weather section; everyone else
            // gets the forecast web page in a custom tab.
            if (discoverViewModel.hasSubscription(ActivityType2.SPORT)) {
                NavController navController = NavHostFragment.findNavController(DiscoverFragment.this);
                MainNavDirections.ActionGlobalDeviceLocationFragment action =
                        MainNavDirections.actionGlobalDeviceLocationFragment();
                action.arguments.put("section", "SECTION_WEATHER");
                navController.navigate(action);
            } else {
                // open the forecast page in a custom tab
                String weatherUrl = WeatherLoader.buildUrl(DiscoverFragment.this.requireContext(), new GeoPoint(lastLocation));
                Context context = DiscoverFragment.this.requireContext();
                Uri weatherUri = Uri.parse(weatherUrl);
                customTabsIntent.intent.setData(weatherUri);
                ContextCompat.startActivity(context, customTabsIntent.intent, null);
            }
            // Clears the forecast 1.5 s later so that the next fetchWeather sees null and requests
            // a fresh one.
            binding.fabWeather.postDelayed(new Runnable() {
                @Override
                public void run() {
                    weatherData = null;
                }
            }, 1500);

            return true;
        }
    }
}
