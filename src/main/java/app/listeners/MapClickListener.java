/*
 * Turns a tap on a Mapbox map into an action, using one of two strategies chosen by the
 * constructor. The first, for an activity detail screen, scrolls to a tapped photo or opens the
 * sheet of a user shown at a track timestamp. The second, for the main map screen, gathers the
 * features under the tap into clicked entities, or handles a tapped map region at once. One entity
 * opens directly and several open a chooser dialog. Both strategies read lists kept by their
 * fragment, such as user locations and remarks, and do not change them.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import social.engage.NoOpDialogClickListener;
import app.callbacks.RegionInstallClickListener;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import timber.log.Timber;
import app.map.MountainRegion;
import app.maps.Analytics;
import app.maps.GeoJsonParser;
import app.math.MathUtils;
import androidx.navigation.NavDirections;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.EawsRegionHelper;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.ClickedAlternativeRoute;
import com.milevio.garlera.model.ClickedEAWS;
import com.milevio.garlera.model.ClickedPlace;
import com.milevio.garlera.model.ClickedRoute;
import com.milevio.garlera.model.ClickedWay;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class MapClickListener implements MapboxMap.OnMapClickListener {
    /**
     * 0 means target is an ActivityDetailsFragment.MapCallback, and any other value means a
     * MapboxFragment.MapCallback; onMapClick casts target according to this value.
     */
    public final int mode;
    public final Object target;
    public final MapboxMap map;

    public MapClickListener(ActivityDetailsFragment.MapCallback target, MapboxMap map) {
        this.mode = 0;
        this.target = target;
        this.map = map;
    }
    public MapClickListener(MapboxFragment.MapCallback target, MapboxMap map) {
        this.mode = 1;
        this.target = target;
        this.map = map;
    }
    /**
     * Returning true tells Mapbox that the click was handled; returning false lets other click
     * listeners see it.
     */
    @Override
    public final boolean onMapClick(LatLng latLng) {
        switch (mode) {
            case 0:
                ActivityDetailsFragment.MapCallback self0 = ((ActivityDetailsFragment.MapCallback) this.target);
                MapboxMap map0 = this.map;
                Objects.requireNonNull(self0);
                // The query box is built in screen pixels around the tapped point, so the area it
                // covers on the ground stays the same size on screen at any zoom.
                PointF point = map0.getProjection().toScreenLocation(latLng);
                // Half the marker size gives a box as large as one photo marker; for example, a 48
                // px marker gives a box reaching 24 px to each side of the tap.
                int size = self0.fragment.getResources().getDimensionPixelSize(R.dimen.photo_marker_size) / 2;
                RectF rect = new RectF(
                        point.x - size,
                        point.y - size,
                        point.x + size,
                        point.y + size);
                List<com.mapbox.geojson.Feature> photosFeatures = map0.queryRenderedFeatures(rect, "PHOTOS_LAYER");
                // The loop runs over a copy, and the first feature carrying a photoId wins.
                for(com.mapbox.geojson.Feature feature : new ArrayList<>(photosFeatures)) {
                    if(feature.hasProperty("photoId")) {
                        ActivityDetailsFragment fragment = self0.fragment;
                        String photoId = feature.getStringProperty("photoId");
                        // The thumbnail list is ordered like the hike's photo id list, so the id's
                        // position there is the row to scroll to.
                        int index = fragment.hike.getPhotoIds().indexOf(photoId);
                        fragment.binding.recyclerViewThumbnails.smoothScrollToPosition(index);
                        return true;
                    }
                }
                // User markers are looked at only when no photo was hit.
                List<com.mapbox.geojson.Feature> userFeatures = map0.queryRenderedFeatures(rect, "USERS_LAYER_ID");
                for(com.mapbox.geojson.Feature feature : userFeatures) {

                    if(feature.hasProperty("userId") && feature.hasProperty("timestamp")) {
                        ActivityDetailsFragment fragment = self0.fragment;
                        String uid = feature.getStringProperty("userId");
                        long timestamp = feature.getNumberProperty("timestamp").longValue();

                        // find the user's location recorded at the clicked timestamp
                        UserLocation location = null;
                        for(UserLocation nearbyUser : fragment.userLocations) {
                            // A marker matches a location only when the uid is equal and the
                            // timestamp is exactly the same in milliseconds.
                            if(nearbyUser.uid.equals(uid) && nearbyUser.locationTime.toDate().getTime() == timestamp) {
                                location = nearbyUser;
                                break;
                            }
                        }
                        if(location == null) {
                            Timber.i("User location not found");
                        } else {
                            MainNavDirections.ActionGlobalUserBottomSheet direction = MainNavDirections.actionGlobalUserBottomSheet(uid);
                            direction.arguments.put("location", location);
                            direction.arguments.put("live", Boolean.FALSE);
                            NavHostFragment.findNavController(fragment).navigate(direction);
                        }
                    }
                }
                // This branch returns false even after it has opened a user sheet.
                return false;
            default:
                MapboxFragment.MapCallback self = ((MapboxFragment.MapCallback) this.target);
                MapboxMap map = this.map;
                Objects.requireNonNull(self);
                PointF coordinate = map.getProjection().toScreenLocation(latLng);
                // The main map uses its own click radius resource rather than the marker size.
                float radius = self.fragment.getResources().getDimensionPixelSize(R.dimen.map_click_radius);
                RectF box = new RectF(coordinate.x - radius, coordinate.y - radius, coordinate.x + radius, coordinate.y + radius);

                // The unfiltered query at the end also returns features from the named layers, so
                // the same feature can appear more than once in this list, and each copy goes
                // through the checks below.
                ArrayList<com.mapbox.geojson.Feature> features = new ArrayList<>();
                // these layers are queried first
                features.addAll(map.queryRenderedFeatures(box,
                        "EAWS_LAYER_ID", "EAWS_SYMBOL_LAYER_ID", "USERS_LAYER_ID", "PLACES_LAYER_ID",
                        "ADM_LINES_LAYER_ID", "ADMINISTRATIVE_LAYER_ID", "REMARKS_LAYER_ID",
                        "SEARCH_RESULTS_LAYER_ID", "SELECTED_ROUTE_NODES_LAYER_ID"
                ));
                features.addAll(map.queryRenderedFeatures(box, "SELECTED_ROUTE_LAYER_ID"));
                // then every other rendered feature
                features.addAll(map.queryRenderedFeatures(box));
                MapboxFragment fragment = self.fragment;
                Objects.requireNonNull(fragment);
                ClickedEntities entities = new ClickedEntities();
                // A tap that hits no rendered feature clears the selected place in the else
                // branch.
                if (!features.isEmpty()) {
                    NavHostFragment.findNavController(fragment);
                    // When a route is selected, way features are not collected further down.
                    Route route = fragment.routeViewModel.selectedRoute.getValue();
                    for (com.mapbox.geojson.Feature feature : features) {
                        // The checks below are not exclusive: a single feature can add a place, a
                        // remark, a user, a way, a route and an avalanche region, each as a
                        // separate entity.
                        String placeId = feature.getStringProperty("placeId");
                        String localizedName = feature.getStringProperty("localizedName");
                        String placeType = feature.getStringProperty("placeType");
                        if (placeId != null) {
                            entities.add(new ClickedPlace(placeId, localizedName, placeType));
                        }
                        String remarkId = feature.getStringProperty("remarkId");
                        if (remarkId != null) {
                            // A remark id with no entry in the fragment's remarks map adds
                            // nothing.
                            Remark remark = fragment.remarks.get(remarkId);
                            if (remark != null) {
                                entities.add(remark);
                            }
                        }
                        String userId = feature.getStringProperty("userId");
                        if (userId != null) {
                            // Location precedence: the first match in userLocations, then the
                            // first sharedLocations entry that is newer, then the first
                            // liveLocations entry newer than the result so far. For example, with
                            // times 100, 105 and 102 the shared entry at 105 is kept. Each loop
                            // stops at its first newer entry, which is not always the newest one.
                            UserLocation location = null;
                            for (UserLocation candidate : fragment.userLocations) {
                                if (userId.equals(candidate.uid)) {
                                    location = candidate;
                                    break;
                                }
                            }
                            // a newer location from the other sources replaces the first match
                            for (UserLocation candidate : fragment.sharedLocations) {
                                if (userId.equals(candidate.uid) && (location == null
                                        || location.locationTime.toDate().before(candidate.locationTime.toDate()))) {
                                    location = candidate;
                                    break;
                                }
                            }
                            for (UserLocation candidate : fragment.liveLocations) {
                                if (userId.equals(candidate.uid) && (location == null
                                        || location.locationTime.toDate().before(candidate.locationTime.toDate()))) {
                                    location = candidate;
                                    break;
                                }
                            }
                            if (location != null) {
                                entities.add(location);
                            }
                        }
                        // An alternative route ends the scan at once: entities found in earlier
                        // features are kept, later features are not examined, and control goes to
                        // the dispatch below.
                        Number alternativeRouteIndex = feature.getNumberProperty("alternativeRouteIndex");
                        if (alternativeRouteIndex != null) {
                            Number routeDistance = feature.getNumberProperty("routeDistance");
                            Number routeDuration = feature.getNumberProperty("routeDuration");
                            entities.add(new ClickedAlternativeRoute(alternativeRouteIndex.intValue(),
                                    routeDistance.doubleValue(), routeDuration.longValue()));
                            break;
                        }
                        Number wayId = feature.getNumberProperty("wayId");
                        Number wayLength = feature.getNumberProperty("wayLength");
                        // A way needs both its id and its length, and is added only while no route
                        // is selected.
                        if (wayId != null && wayLength != null && route == null) {
                            entities.add(new ClickedWay(wayId.longValue(), feature.getStringProperty("localizedName"),
                                    wayLength.doubleValue()));
                        }
                        Number routeId = feature.getNumberProperty("routeId");
                        Number distance = feature.getNumberProperty("routeDistance");
                        // A route needs an id and a distance; an activity type name that is
                        // missing or unknown falls back to HIKE through forName's default.
                        if (routeId != null && distance != null) {
                            String routeName = feature.getStringProperty("routeName");
                            String activityType = feature.getStringProperty("activityType");
                            String symbol = feature.getStringProperty("oscm:symbol");
                            entities.add(new ClickedRoute(routeId.longValue(),
                                    feature.getNumberProperty("routeColor").intValue(), routeName,
                                    ActivityType.forName(activityType, ActivityType.HIKE),
                                    distance.doubleValue(), symbol));
                        }
                        Number eawsLevel = feature.getNumberProperty("eawsLevel");
                        if (eawsLevel != null) {
                            String regionId = feature.getStringProperty("id");
                            Number eawsDate = feature.getNumberProperty("eawsDate");
                            // Regions with no entry in regionUrls get the default URL given here.
                            entities.add(new ClickedEAWS(regionId, feature.getStringProperty("name_en"),
                                    EawsRegionHelper.regionUrls.getOrDefault(regionId,
                                    "https://www.avalanches.org/"), eawsLevel.intValue(),
                                    new Date(eawsDate.longValue())));
                        }
                        // A map region feature ends the whole click and returns true, even when no
                        // MountainRegion matches the key; any entities collected earlier are
                        // dropped.
                        String mapRegion = feature.getStringProperty("mapRegion");
                        if (mapRegion != null) {
                            List<BeldaLinRegion> regions = fragment.mapViewModel.regions.getValue();
                            MountainRegion region = MountainRegion.findByKey(mapRegion);
                            if (region != null) {
                                BeldaLinRegion dbRegion = GeoJsonParser.findRegion(regions, mapRegion);
                                // A region that is installed or still installing is selected,
                                // saved under the MAP_REGION preference and shown; any other
                                // phase, or no database row, leads to the install prompt in the
                                // else branch.
                                if (dbRegion != null && dbRegion.getPhase().isInstalledOrInstalling()) {
                                    fragment.mapViewModel.setRegion(region);
                                    Analytics.logEvent(fragment.requireContext(), "select_content", mapRegion, mapRegion,
                                            "map_region");
                                    fragment.preferencesEditor.putString("MAP_REGION", region.key).apply();
                                    NavDirections action = MainNavDirections.toMap();
                                    NavHostFragment.findNavController(fragment).navigate(action);
                                    Timber.d("Center camera in MapRegion");
                                    CameraPosition position = fragment.mapboxMap.getCameraPosition();
                                    // move the camera only when it is outside the region or zoomed out
                                    if (!LatLngBounds.from(region.maxLat, region.maxLng, region.minLat, region.minLng).contains(position.target)
                                            || !(position.zoom >= 11.0)) {
                                        LatLng center = new LatLng(region.centerLat, region.centerLng);
                                        double tilt = MathUtils.clamp(0.0, 0.0, 60.0);
                                        // Zoom is raised to 12 only when it is below 12; otherwise
                                        // -1 is passed to the camera position.
                                        double zoom = position.zoom < 12.0 ? 12.0 : -1.0;
                                        CameraUpdate update = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(
                                                new CameraPosition(center, zoom, tilt, 0.0, null));
                                        MapboxMap mapboxMap = fragment.mapboxMap;
                                        // The camera animates over 300 ms, and no completion
                                        // callback is given.
                                        mapboxMap.animateCamera(update, 300, null);
                                    }
                                } else {
                                    // Confirming hands the region and its database row, which may
                                    // be null, to RegionInstallClickListener; cancelling does
                                    // nothing.
                                    new AlertDialog.Builder(fragment.requireContext())
                                            .setMessage(fragment.getString(R.string.message_install_map_region,
                                            fragment.getString(GeoJsonParser.getRegionNameRes(region))))
                                            .setNegativeButton(fragment.getString(android.R.string.cancel),
                                            NoOpDialogClickListener.INSTANCE)
                                            .setPositiveButton(fragment.getString(android.R.string.ok),
                                            new RegionInstallClickListener(fragment, region, dbRegion)).create().show();
                                }
                            }
                            return true;
                        }
                    }
                    if (!entities.items.isEmpty()) {
                        if (entities.items.size() == 1) {
                            // With a single entity, whether the click counts as handled depends on
                            // the fragment's openEntity.
                            return fragment.openEntity(entities.items.get(0));
                        }
                        Bundle bundle = new Bundle();
                        // The collected entities are passed to the dialog through its arguments as
                        // one Serializable value, so ClickedEntities and every item in it must be
                        // serializable.
                        bundle.putSerializable("entities", entities);
                        ClickedFeaturesDialog dialog = new ClickedFeaturesDialog();
                        dialog.setArguments(bundle);
                        dialog.show(fragment.getChildFragmentManager(), "features");
                        return true;
                    }
                } else {
                    fragment.mapViewModel.setPlace(null);
                }
                return false;
        }
    }
}
