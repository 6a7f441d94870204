package com.milevio.garlera.ui.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.CompassListener;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.milevio.garlera.helpers.EawsRegionHelper;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.ClickedAlternativeRoute;
import com.milevio.garlera.model.ClickedEAWS;
import com.milevio.garlera.model.ClickedPlace;
import com.milevio.garlera.model.ClickedRoute;
import com.milevio.garlera.model.ClickedWay;
import com.milevio.garlera.model.GarleRaEntity;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.eaws.Rating;
import com.milevio.garlera.model.eaws.RatingResponse;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.firestore.UserLocation;

import org.osmdroid.api.IGeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gallery.callbacks.FeatureBuildRunnable;
import app.gallery.callbacks.MapStyleCallback;
import app.gallery.callbacks.MapboxObserver;
import app.listeners.ClickedFeaturesDialog;
import app.listeners.MapClickListener;
import app.map.MountainRegion;
import app.map.PlaceFeatureProvider;
import app.map.RouteFeatureProvider;
import app.maps.GeoJsonParser;
import app.maps.RunnableTask;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;
import timber.log.Timber;

/**
 * The main map: one Mapbox map shared by the screens of the activity. It draws the route
 * waypoints, the alternative routes, users and the EAWS layer from the shared view models, follows
 * the camera requests of the other screens and opens the entity under a tap.
 */
public class MapboxFragment extends Fragment implements ClickedFeaturesDialog.FeatureSelectListener {

    public static final String PLACES_SOURCE_ID = "PLACES_SOURCE_ID";
    public static final String ROUTES_SOURCE_ID = "ROUTES_SOURCE_ID";
    public static final String USERS_SOURCE_ID = "USERS_SOURCE_ID";
    public static final String EAWS_SOURCE_ID = "EAWS_SOURCE_ID";
    public static final String WAYS_SOURCE_ID = "WAYS_SOURCE_ID";
    public static final String OFFLINE_PLACES_SOURCE_ID = "OFFLINE_PLACES_SOURCE_ID";
    public static final String REGIONS_SOURCE_ID = "REGIONS_SOURCE_ID";
    public static final String REMARKS_SOURCE_ID = "REMARKS_SOURCE_ID";

    public MapView mapView;
    public MapboxMap mapboxMap;

    /**
     * Camera mode of the location component: 8 none, 24 tracking, 32 tracking with compass.
     */
    public int cameraMode = 8;

    public MapViewModel viewModel;
    public MapViewModel mapViewModel;
    public RoutePlannerViewModel routeViewModel;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public MountainRegion region;
    public boolean eawsVisible;
    public Way way;
    public Route route;

    public Map<String, Remark> remarks = new HashMap<>();
    public List<UserLocation> userLocations = new ArrayList<>();
    public List<UserLocation> sharedLocations = new ArrayList<>();
    public List<UserLocation> liveLocations = new ArrayList<>();
    public List<Feature> routeFeatures = new ArrayList<>();
    public String[] savedPlaceIds = new String[0];

    public GeoJsonSource placesSource;
    public GeoJsonSource routesSource;
    public GeoJsonSource usersSource;
    public GeoJsonSource eawsSource;
    public GeoJsonSource regionsSource;
    public GeoJsonSource remarksSource;
    public CustomGeometrySource geometrySource;
    public CustomGeometrySource secondGeometrySource;

    /**
     * Features are built on this executor and handed back to the map through the main handler.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final MapCallback mapCallback = new MapCallback(this);

    /** Positions of the users I follow (locations/{uid}), one listener each, and of those who share theirs with me. */
    public final Map<String, ListenerRegistration> followedLocations = new HashMap<>();
    public ListenerRegistration sharedLocationsRegistration;

    /** The compass accuracy (SensorManager.SENSOR_STATUS_*) that the map screens show as a chip. */
    public final CompassListener compassListener = new CompassListener() {
        @Override
        public void onCompassChanged(float userHeading) {
        }

        @Override
        public void onCompassAccuracyChange(int compassStatus) {
            mapViewModel.zoomLevel.setValue(compassStatus);
        }
    };

    /**
     * Shows or hides the EAWS layer when the map settings change it. Held here because the
     * preferences keep their listeners weakly.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener eawsPreferenceListener = (prefs, key) -> {
        if ("EAWS_LAYER_PREF".equals(key)) {
            updateEawsLayer();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferencesEditor = preferences.edit();
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        mapViewModel = viewModel;
        routeViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mapView = new MapView(requireContext());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new MapReadyCallback(this));
        return mapView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        preferences.registerOnSharedPreferenceChangeListener(eawsPreferenceListener);
        EawsRegionHelper.regionsLiveData.observe(getViewLifecycleOwner(), new MapboxObserver(this, 0));
        EawsRegionHelper.ratingsLiveData.observe(getViewLifecycleOwner(), new MapboxObserver(this, 1));
        ActivityRecordingService.locationAccessLive.observe(getViewLifecycleOwner(), new MapboxObserver(this, 2));
        ActivityRecordingService.isRecording.observe(getViewLifecycleOwner(), new MapboxObserver(this, 3));
        mapViewModel.updateStatus.observe(getViewLifecycleOwner(), new MapboxObserver(this, 4));
        routeViewModel.routeList.observe(getViewLifecycleOwner(), new MapboxObserver(this, 7));
        mapViewModel.place.observe(getViewLifecycleOwner(), new MapboxObserver(this, 9));
        mapViewModel.userLocation.observe(getViewLifecycleOwner(), new MapboxObserver(this, 11));

        routeViewModel.places.observe(getViewLifecycleOwner(), places ->
                executor.execute(new FeatureBuildRunnable(this, places != null ? places : Collections.emptyList(), handler, 0)));

        mapViewModel.region.observe(getViewLifecycleOwner(), mountainRegion -> {
            region = mountainRegion;
            // The ways sources exist only once their tile providers are in the program; until
            // then there is nothing to reload for the region.
            if (mapboxMap != null && geometrySource != null && secondGeometrySource != null) {
                mapboxMap.getStyle(new MapStyleCallback(this, 1));
            }
        });

        // A tap on a region outline reads the stored regions to tell an installed region from one
        // to download.
        mapViewModel.regions.observe(getViewLifecycleOwner(), this::showRegionOutlines);
        mapViewModel.friendIds.observe(getViewLifecycleOwner(), this::followUserLocations);
        ActivityRecordingService.nearbyUsers.observe(getViewLifecycleOwner(), records -> {
            List<UserLocation> live = new ArrayList<>();
            for (NearbyUserRecord record : records) {
                if (record.hasLocations()) {
                    live.add(record.getLastLocation());
                }
            }
            liveLocations = live;
            showUsers();
        });
        mapViewModel.trackingState.observe(getViewLifecycleOwner(), state -> {
            if (mapboxMap != null) {
                updateLocationComponent();
            }
        });
        mapViewModel.selectedNode.observe(getViewLifecycleOwner(), mode -> {
            cameraMode = mode;
            if (mapboxMap != null) {
                mapboxMap.getStyle(style -> {
                    activateLocationComponent(style);
                    updateLocationComponent();
                });
            }
        });

        mapViewModel.remarks.observe(getViewLifecycleOwner(), remarkCollection -> {
            Map<String, Remark> byId = new HashMap<>();
            if (remarkCollection != null) {
                for (Remark remark : remarkCollection) {
                    byId.put(remark.id, remark);
                }
            }
            remarks = byId;
            showRemarks(byId.values());
        });

        mapViewModel.events.observe(getViewLifecycleOwner(), event -> {
            if (event != null && event.bounds != null && mapboxMap != null) {
                mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(event.bounds, 0));
            }
        });

        AppDatabase.getInstance(requireContext()).getPlaceDao().observeSavedPlaces()
                .observe(getViewLifecycleOwner(), savedPlaces -> {
                    List<String> ids = new ArrayList<>();
                    if (savedPlaces != null) {
                        for (SavedPlace savedPlace : savedPlaces) {
                            ids.add(savedPlace.placeId);
                        }
                    }
                    savedPlaceIds = ids.toArray(new String[0]);
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        preferences.unregisterOnSharedPreferenceChangeListener(eawsPreferenceListener);
        followUserLocations(null);
        mapView.onDestroy();
        mapboxMap = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Ids of the saved places; the places layer shows them with the saved marker.
     */
    public String[] getSavedPlaceIds() {
        return savedPlaceIds;
    }

    /**
     * The EAWS layer is visible while the map settings' preference is on and ratings are known.
     * While it is on, the region outlines are fetched once and the day's ratings whenever stale;
     * the layer's features are the rated regions.
     */
    public void updateEawsLayer() {
        boolean wanted = preferences.getBoolean("EAWS_LAYER_PREF",
                getResources().getBoolean(R.bool.eaws_layer_visible_default));
        if (wanted) {
            if (EawsRegionHelper.regionsLiveData.getValue() == null) {
                EawsRegionHelper.fetchRegions(requireContext());
            }
            EawsRegionHelper.refreshRatings(requireContext());
        }
        RatingResponse ratings = EawsRegionHelper.ratingsLiveData.getValue();
        eawsVisible = wanted && ratings != null;
        if (eawsSource != null) {
            eawsSource.setGeoJson(FeatureCollection.fromFeatures(
                    eawsFeatures(EawsRegionHelper.regionsLiveData.getValue(), ratings)));
        }
        if (mapboxMap != null) {
            mapboxMap.getStyle(new MapStyleCallback(this, 0));
        }
    }

    /**
     * The regions that have a rating, as map features that keep the region's properties (its id
     * and names) and add the day's highest danger level and the rating's date, which a tap on the
     * region reports.
     */
    public static List<Feature> eawsFeatures(org.wololo.geojson.FeatureCollection regions, RatingResponse ratings) {
        List<Feature> features = new ArrayList<>();
        if (regions == null || ratings == null) {
            return features;
        }
        for (org.wololo.geojson.Feature region : regions.getFeatures()) {
            Object id = region.getProperties() != null ? region.getProperties().get("id") : null;
            Rating rating = ratings.ratings.get(String.valueOf(id));
            if (rating != null) {
                Feature feature = Feature.fromJson(region.toString());
                feature.addNumberProperty("eawsLevel", rating.high);
                feature.addNumberProperty("eawsDate", ratings.date.getTime());
                features.add(feature);
            }
        }
        return features;
    }

    /**
     * The outline of each region of the map with its key as mapRegion, which a tap reads; the
     * stored regions tell whether it is installed.
     */
    public void showRegionOutlines(List<BeldaLinRegion> stored) {
        List<Feature> outlines = new ArrayList<>();
        for (MountainRegion mountainRegion : MountainRegion.values()) {
            if (!mountainRegion.active) {
                continue;
            }
            Feature outline = Feature.fromGeometry(LineString.fromLngLats(Arrays.asList(
                    Point.fromLngLat(mountainRegion.minLng, mountainRegion.minLat),
                    Point.fromLngLat(mountainRegion.maxLng, mountainRegion.minLat),
                    Point.fromLngLat(mountainRegion.maxLng, mountainRegion.maxLat),
                    Point.fromLngLat(mountainRegion.minLng, mountainRegion.maxLat),
                    Point.fromLngLat(mountainRegion.minLng, mountainRegion.minLat))));
            outline.addStringProperty("mapRegion", mountainRegion.key);
            BeldaLinRegion storedRegion = stored != null ? GeoJsonParser.findRegion(stored, mountainRegion.key) : null;
            outline.addBooleanProperty("installed", storedRegion != null && storedRegion.getPhase().isInstalledOrInstalling());
            outlines.add(outline);
        }
        if (regionsSource != null) {
            regionsSource.setGeoJson(FeatureCollection.fromFeatures(outlines));
        }
    }

    /**
     * Follows locations/{uid} of each user I follow, and the locations shared with me (their
     * friends list holds me); signed out, or with no list, nothing is followed.
     */
    public void followUserLocations(List<String> uids) {
        List<String> followed = uids != null ? uids : Collections.emptyList();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        for (String uid : new ArrayList<>(followedLocations.keySet())) {
            if (!followed.contains(uid)) {
                followedLocations.remove(uid).remove();
            }
        }
        for (String uid : followed) {
            if (!followedLocations.containsKey(uid)) {
                followedLocations.put(uid, firestore.collection(UserLocation.COLLECTION_NAME).document(uid)
                        .addSnapshotListener((snapshot, error) -> {
                            List<UserLocation> locations = new ArrayList<>();
                            for (UserLocation location : userLocations) {
                                if (!uid.equals(location.uid)) {
                                    locations.add(location);
                                }
                            }
                            UserLocation location = snapshot != null ? snapshot.toObject(UserLocation.class) : null;
                            if (location != null) {
                                location.uid = uid;
                                locations.add(location);
                            }
                            userLocations = locations;
                            showUsers();
                        }));
            }
        }
        if (sharedLocationsRegistration != null) {
            sharedLocationsRegistration.remove();
            sharedLocationsRegistration = null;
        }
        String me = FirebaseAuth.getInstance().getUid();
        if (me != null && uids != null) {
            sharedLocationsRegistration = firestore.collection(UserLocation.COLLECTION_NAME)
                    .whereArrayContains(User.FRIENDS, me)
                    .addSnapshotListener((snapshot, error) -> {
                        if (snapshot == null) {
                            return;
                        }
                        List<UserLocation> locations = new ArrayList<>();
                        for (DocumentSnapshot document : snapshot.getDocuments()) {
                            UserLocation location = document.toObject(UserLocation.class);
                            location.uid = document.getId();
                            locations.add(location);
                        }
                        sharedLocations = locations;
                        showUsers();
                    });
        }
    }

    /**
     * The users layer: the newest known position of each user, from the users I follow, those who
     * share with me and those met nearby during a recording, with the users' properties.
     */
    public void showUsers() {
        Map<String, UserLocation> newest = new HashMap<>();
        for (List<UserLocation> locations : Arrays.asList(userLocations, sharedLocations, liveLocations)) {
            for (UserLocation location : locations) {
                if (!location.isValid()) {
                    Timber.w("Invalid users location for user %s", location.uid);
                    continue;
                }
                UserLocation known = newest.get(location.uid);
                if (known == null || (location.locationTime != null && (known.locationTime == null
                        || known.locationTime.toDate().before(location.locationTime.toDate())))) {
                    newest.put(location.uid, location);
                }
            }
        }
        List<Feature> features = new ArrayList<>();
        for (UserLocation location : newest.values()) {
            features.add(Feature.fromGeometry(Point.fromLngLat(location.longitude, location.latitude),
                    GeoJsonParser.userProperties(location)));
        }
        if (usersSource != null) {
            usersSource.setGeoJson(FeatureCollection.fromFeatures(features));
        }
    }

    /**
     * The remarks layer: each remark at its places and at the middle of its ways (read from the
     * offline data on the executor), with the remark's id as remarkId.
     */
    public void showRemarks(Collection<Remark> shown) {
        final Context context = requireContext().getApplicationContext();
        final List<Remark> remarkList = new ArrayList<>(shown);
        executor.execute(() -> {
            BeldaLin beldaLin = BeldaLin.getInstance(context);
            List<Feature> features = new ArrayList<>();
            for (Remark remark : remarkList) {
                List<Point> points = new ArrayList<>();
                for (String placeId : remark.getPlaceIds()) {
                    Place place = beldaLin.getDao().getPlace(new PlaceId(placeId));
                    if (place != null) {
                        points.add(Point.fromLngLat(place.getLongitude(), place.getLatitude()));
                    }
                }
                for (Long wayId : remark.getWays()) {
                    Way remarkWay = beldaLin.getWay(wayId);
                    if (remarkWay != null && !remarkWay.getNodes().isEmpty()) {
                        GeoPointNode middle = remarkWay.getNodes().get(remarkWay.getNodes().size() / 2);
                        points.add(Point.fromLngLat(middle.getLongitude(), middle.getLatitude()));
                    }
                }
                for (Point point : points) {
                    Feature feature = Feature.fromGeometry(point);
                    feature.addStringProperty("remarkId", remark.id);
                    features.add(feature);
                }
            }
            handler.post(() -> {
                if (remarksSource != null) {
                    remarksSource.setGeoJson(FeatureCollection.fromFeatures(features));
                }
            });
        });
    }

    /**
     * The location component shows my position once location may be read; its compass accuracy
     * goes to the map screens.
     */
    public void activateLocationComponent(Style style) {
        LocationComponent component = mapboxMap.getLocationComponent();
        if (!component.isLocationComponentActivated() && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            component.activateLocationComponent(LocationComponentActivationOptions.builder(requireContext(), style).build());
            component.setLocationComponentEnabled(true);
            component.getCompassEngine().addCompassListener(compassListener);
        }
    }

    /**
     * Re-applies the camera mode for the current tracking state.
     */
    public void updateLocationComponent() {
        MapViewModel.TrackingState trackingState = mapViewModel.trackingState.getValue();
        if (trackingState != null) {
            mapboxMap.getStyle(new app.gallery.callbacks.CameraModeCallback(this, trackingState));
        }
    }

    public void showGeoPoint(IGeoPoint point) {
        if (point == null || mapboxMap == null) {
            return;
        }
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(point.getLatitude(), point.getLongitude())));
    }

    public static void updateRoutes(MapboxFragment fragment, List routes) {
        List routeList = routes != null ? routes : Collections.emptyList();
        fragment.executor.execute(new FeatureBuildRunnable(fragment, routeList, fragment.handler, 1));
    }

    /**
     * Shows the built route features (alternative routes) in the routes source.
     */
    public void showRouteFeatures() {
        if (routesSource != null) {
            routesSource.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<>(routeFeatures)));
        }
    }

    /**
     * Shows the waypoint markers in the places source.
     */
    public void showMarkers(List<Feature> markers) {
        if (placesSource != null) {
            placesSource.setGeoJson(FeatureCollection.fromFeatures(markers));
        }
    }

    public void showPlace(Place place) {
        if (place == null || mapboxMap == null) {
            return;
        }
        CameraPosition position = mapboxMap.getCameraPosition();
        double zoom = position != null && position.zoom > 14.0 ? position.zoom : 14.0;
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(place.getLatitude(), place.getLongitude()), zoom));
    }

    /**
     * Highlights one user on the users layer (all users when null) and moves to the location.
     */
    public void showUserLocation(UserLocation location) {
        if (mapboxMap == null) {
            return;
        }
        mapboxMap.getStyle(new MapStyleCallback(location != null ? location.uid : null));
        if (location != null && location.latitude != null && location.longitude != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(location.latitude, location.longitude)));
        }
    }

    @Override
    public boolean onFeatureSelected(GarleRaEntity entity) {
        return openEntity(entity);
    }

    /**
     * Opens the screen of a tapped map entity. Returns false for an entity with nothing to show.
     */
    public boolean openEntity(Object entity) {
        if (entity instanceof Place) {
            NavHostFragment.findNavController(this).navigate(
                    MainNavDirections.actionGlobalNavPlace(((Place) entity).getPlaceId().toString()));
            return true;
        }
        if (entity instanceof ClickedPlace) {
            NavHostFragment.findNavController(this).navigate(
                    MainNavDirections.actionGlobalNavPlace(((ClickedPlace) entity).placeId));
            return true;
        }
        if (entity instanceof Remark) {
            NavHostFragment.findNavController(this).navigate(
                    MainNavDirections.actionGlobalRemarkFragment(((Remark) entity).id));
            return true;
        }
        if (entity instanceof UserLocation) {
            NavHostFragment.findNavController(this).navigate(
                    MainNavDirections.actionGlobalUserBottomSheet(((UserLocation) entity).uid));
            return true;
        }
        if (entity instanceof ClickedRoute) {
            MainNavDirections.ActionGlobalWayDetailsFragment action = MainNavDirections.actionGlobalWayDetailsFragment();
            action.arguments.put("wayId", ((ClickedRoute) entity).routeId);
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }
        if (entity instanceof ClickedWay) {
            final long wayId = ((ClickedWay) entity).wayId;
            final Context context = requireContext().getApplicationContext();
            executor.execute(() -> {
                Way clickedWay = BeldaLin.getInstance(context).getWay(wayId);
                handler.post(() -> {
                    if (clickedWay != null && isAdded()) {
                        way = clickedWay;
                        new RunnableTask(clickedWay, NavHostFragment.findNavController(this)).run();
                    }
                });
            });
            return true;
        }
        if (entity instanceof ClickedAlternativeRoute) {
            List<Route> routes = routeViewModel.routeList.getValue();
            int index = ((ClickedAlternativeRoute) entity).alternativeRouteIndex;
            if (routes != null && index >= 0 && index < routes.size()) {
                routeViewModel.selectedRoute.setValue(routes.get(index));
                return true;
            }
            return false;
        }
        if (entity instanceof ClickedEAWS) {
            String url = ((ClickedEAWS) entity).url;
            if (url != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        }
        return false;
    }

    /**
     * Target of the map click listener.
     */
    public static class MapCallback {
        public final MapboxFragment fragment;

        public MapCallback(MapboxFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Sets up the map once it is ready: the style with the places and routes sources, the click
     * listener and the current region.
     */
    public static class MapReadyCallback implements OnMapReadyCallback {
        public final MapboxFragment fragment;

        public MapReadyCallback(MapboxFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMapReady(@NonNull MapboxMap map) {
            fragment.mapboxMap = map;
            map.addOnMapClickListener(new MapClickListener(fragment.mapCallback, map));
            map.addOnCameraIdleListener(() -> {
                fragment.mapViewModel.cameraPosition.setValue(map.getCameraPosition());
                fragment.mapViewModel.visibleBounds.setValue(map.getProjection().getVisibleRegion(false).latLngBounds);
            });
            fragment.placesSource = new GeoJsonSource(PLACES_SOURCE_ID);
            fragment.routesSource = new GeoJsonSource(ROUTES_SOURCE_ID);
            fragment.usersSource = new GeoJsonSource(USERS_SOURCE_ID);
            fragment.eawsSource = new GeoJsonSource(EAWS_SOURCE_ID);
            fragment.regionsSource = new GeoJsonSource(REGIONS_SOURCE_ID);
            fragment.remarksSource = new GeoJsonSource(REMARKS_SOURCE_ID);
            // The trails and places of the installed offline data, asked for by the tiles shown.
            Context context = fragment.requireContext().getApplicationContext();
            fragment.geometrySource = new CustomGeometrySource(WAYS_SOURCE_ID,
                    new RouteFeatureProvider(new GeoJsonParser(context), context));
            fragment.secondGeometrySource = new CustomGeometrySource(OFFLINE_PLACES_SOURCE_ID,
                    new PlaceFeatureProvider(context));
            fragment.showRegionOutlines(fragment.mapViewModel.regions.getValue());
            fragment.showUsers();
            map.setStyle(new Style.Builder().fromUri(Style.OUTDOORS)
                            .withSource(fragment.placesSource)
                            .withSource(fragment.routesSource)
                            .withSource(fragment.usersSource)
                            .withSource(fragment.eawsSource)
                            .withSource(fragment.regionsSource)
                            .withSource(fragment.geometrySource)
                            .withSource(fragment.secondGeometrySource)
                            .withSource(fragment.remarksSource)
                            .withLayer(new LineLayer("REGIONS_LAYER_ID", REGIONS_SOURCE_ID))
                            .withLayer(new LineLayer("WAYS_LAYER_ID", WAYS_SOURCE_ID))
                            .withLayer(new SymbolLayer("OFFLINE_PLACES_LAYER_ID", OFFLINE_PLACES_SOURCE_ID))
                            .withLayer(new FillLayer("EAWS_LAYER_ID", EAWS_SOURCE_ID))
                            .withLayer(new SymbolLayer("EAWS_SYMBOL_LAYER_ID", EAWS_SOURCE_ID))
                            .withLayer(new LineLayer("ROUTES_LAYER_ID", ROUTES_SOURCE_ID))
                            .withLayer(new SymbolLayer("PLACES_LAYER_ID", PLACES_SOURCE_ID))
                            .withLayer(new SymbolLayer("USERS_LAYER_ID", USERS_SOURCE_ID))
                            .withLayer(new SymbolLayer("REMARKS_LAYER_ID", REMARKS_SOURCE_ID)),
                    new StyleLoadedCallback(this));
            fragment.updateEawsLayer();
            if (fragment.remarks != null) {
                fragment.showRemarks(fragment.remarks.values());
            }
        }
    }
}
