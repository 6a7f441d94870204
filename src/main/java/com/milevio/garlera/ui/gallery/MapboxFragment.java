package com.milevio.garlera.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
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
import com.milevio.garlera.helpers.EawsRegionHelper;
import com.milevio.garlera.model.ClickedAlternativeRoute;
import com.milevio.garlera.model.ClickedEAWS;
import com.milevio.garlera.model.ClickedPlace;
import com.milevio.garlera.model.ClickedRoute;
import com.milevio.garlera.model.ClickedWay;
import com.milevio.garlera.model.GarleRaEntity;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.eaws.Rating;
import com.milevio.garlera.model.eaws.RatingResponse;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.UserLocation;

import org.osmdroid.api.IGeoPoint;

import java.util.ArrayList;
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
import app.maps.RunnableTask;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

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
    public CustomGeometrySource geometrySource;
    public CustomGeometrySource secondGeometrySource;

    /**
     * Features are built on this executor and handed back to the map through the main handler.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final MapCallback mapCallback = new MapCallback(this);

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

        // Keeps the stored regions loaded: a tap on a region outline reads them to tell an
        // installed region from one to download.
        mapViewModel.regions.observe(getViewLifecycleOwner(), regions -> { });

        mapViewModel.remarks.observe(getViewLifecycleOwner(), remarkCollection -> {
            Map<String, Remark> byId = new HashMap<>();
            if (remarkCollection != null) {
                for (Remark remark : remarkCollection) {
                    byId.put(remark.id, remark);
                }
            }
            remarks = byId;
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
            map.setStyle(new Style.Builder().fromUri(Style.OUTDOORS)
                            .withSource(fragment.placesSource)
                            .withSource(fragment.routesSource)
                            .withSource(fragment.usersSource)
                            .withSource(fragment.eawsSource)
                            .withLayer(new FillLayer("EAWS_LAYER_ID", EAWS_SOURCE_ID))
                            .withLayer(new SymbolLayer("EAWS_SYMBOL_LAYER_ID", EAWS_SOURCE_ID))
                            .withLayer(new LineLayer("ROUTES_LAYER_ID", ROUTES_SOURCE_ID))
                            .withLayer(new SymbolLayer("PLACES_LAYER_ID", PLACES_SOURCE_ID))
                            .withLayer(new SymbolLayer("USERS_LAYER_ID", USERS_SOURCE_ID)),
                    new StyleLoadedCallback(this));
            fragment.updateEawsLayer();
        }
    }
}
