package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.OnTrackApp;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.Friend;
import com.milevio.garlera.model.firestore.NotificationFB;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.beldalin.update.BeldaLinUpdater;
import app.map.MountainRegion;
import app.maps.Analytics;
import subscriptions.ActivityType2;

import org.osmdroid.api.IGeoPoint;

/**
 * This is view model for map components.
 */

public class MapViewModel extends androidx.lifecycle.AndroidViewModel {
    public MutableLiveData<Place> place = new MutableLiveData<>();
    public MutableLiveData<Location> location = new MutableLiveData<>();
    public MutableLiveData<UserLocation> userLocation = new MutableLiveData<>();
    public MutableLiveData<List<String>> friendNames = new MutableLiveData<>();
    public MutableLiveData<List<String>> friendIds = new MutableLiveData<>();
    /**
     * Seeded with an empty list, unlike most fields here, which start unset.
     */
    public MutableLiveData<List<Friend>> friends = new MutableLiveData<>(Collections.emptyList());
    public MutableLiveData<List<NotificationFB>> notifications = new MutableLiveData<>();
    public MutableLiveData<List<Place>> places = new MutableLiveData<>();
    public MutableLiveData<List<Place>> nearbyPlaces = new MutableLiveData<>();
    public MutableLiveData<Collection<Remark>> remarks = new MutableLiveData<>();
    public MutableLiveData<Integer> zoomLevel = new MutableLiveData<>();
    public MutableLiveData<Float> lineWidth = new MutableLiveData<>();
    /**
     * The admin flag of the signed-in user (remark editing, app version): false unless told.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<Boolean> isSearching = new MutableLiveData<>();
    /**
     * True while my stats renders and shares its region map images.
     */
    public MutableLiveData<Boolean> exportInProgress = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<List<String>> regionIds = new MutableLiveData<>();
    /**
     * Product ids of purchases being registered with the purchase service right now.
     */
    public MutableLiveData<List<String>> processingSubscriptions = new MutableLiveData<>(Collections.emptyList());
    /**
     * Uids of the users who sent the signed-in user a friend request.
     */
    public MutableLiveData<List<String>> invitationUids = new MutableLiveData<>(Collections.emptyList());
    public MutableLiveData<Boolean> offlineMode = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<WeatherLoader.Forecast> routeOption = new MutableLiveData<>();
    public MutableLiveData<UserReadOnly> user;
    public MutableLiveData<UpdateStatus> updateStatus;
    public MutableLiveData<MountainRegion> region;
    public final LiveData<List<BeldaLinRegion>> regions;

    // State of the map component, shared by the screens that drive the map.
    public MutableLiveData<TrackingState> trackingState = new MutableLiveData<>(TrackingState.BROWSE);
    /**
     * Camera tracking mode of the map: 8 none, 24 tracking, 32 tracking with compass. Set through
     * setTrackingMode; the map posts its own mode changes back here.
     */
    public MutableLiveData<Integer> selectedNode = new MutableLiveData<>();
    public MutableLiveData<CameraPosition> cameraPosition = new MutableLiveData<>();
    public MutableLiveData<LatLngBounds> visibleBounds = new MutableLiveData<>();
    /**
     * Padding that the screen on top of the map needs, e.g. for its bottom sheet.
     */
    public MutableLiveData<MapPadding> mapPadding = new MutableLiveData<>();
    /**
     * Last camera request (bounds or nodes to show) for the map.
     */
    public MutableLiveData<Event> events = new MutableLiveData<>();


    public MapViewModel(Application application) {
        super(application);
        OnTrackApp application1 = (OnTrackApp) application;
        // These four are the shared app and BeldaLinUpdater instances, not per-view-model copies, so
        // writes through them reach every holder.
        user = application1.userLiveData;
        updateStatus = BeldaLinUpdater.updateStatus;
        region = application1.mapRegionLiveData;
        regions = application1.mapRegions;
        // getRemarksForWay iterates remarks with no null check, so this must hold a collection
        // before any lookup.
        remarks.setValue(Collections.emptyList());
    }


    public void setRegion(MountainRegion region) {
        // This is a reference comparison, so a distinct but equal region still triggers an update
        // and an analytics event.
        if (region != this.region.getValue()) {
            this.region.setValue(region);
            // Clearing the region to null is not logged.
            if (region != null) {
                Application application = getApplication();
                String key = region.key;
                Analytics.logEvent(application, "map_region_switch", key, key, "map_region");
            }
        }
    }

    public boolean hasSubscriptions() {

        UserReadOnly user = this.user.getValue();

        // No user means no subscriptions.
        return user != null && user.hasSubscriptions();
    }

    public boolean hasSubscription(ActivityType2 category) {

        UserReadOnly user = this.user.getValue();

        return user != null && user.hasSubscription(category);
    }


    public Collection<Remark> getRemarksForRoute(Route route, Date date) {

        // A set, so a remark covering several ways of the route appears only once.
        Set<Remark> actualRemarks = new HashSet<>();

        for (Way way : route.getWays()) {
            actualRemarks.addAll(getRemarksForWay(way.getId(), date));
        }

        return actualRemarks;
    }

    /**
     * This matches all remarks from the list of remarks
     * and return these that are related to the requested way
     *
     * @param wayId      the way id in the OSM database
     * @param dateFilter if not null only remarks valid for that date are returned
     * @return the collection of remarks. It can be empty and never null.
     */
    public Collection<Remark> getRemarksForWay(long wayId, Date dateFilter) {

        Collection<Remark> remarks = this.remarks.getValue();

        HashSet<Remark> related = new HashSet<>();

        for (Remark remark : remarks) {

            // A null date skips the validity check and keeps every remark for the way.
            if (dateFilter != null) {
                if (!remark.validForDate(dateFilter)) {
                    continue;
                }
            }
            if (remark.getWays().contains(wayId)) {
                related.add(remark);
            }
        }

        return related;
    }

    public void setPlace(Place value) {
        // Reference check: the write is skipped only when the very same object is passed.
        if (place.getValue() != value) {
            place.setValue(value);
        }
    }

    public void setUser(UserReadOnly user) {
        this.user.setValue(user);
        // A null user empties friendIds and friendNames; friends and the other lists keep their
        // values.
        if (user == null) {
            friendIds.setValue(Collections.emptyList());
            friendNames.setValue(Collections.emptyList());
        }
    }

    public void setTrackingMode(int trackingMode) {
        selectedNode.setValue(trackingMode);
    }

    public void postEvent(Event event) {
        events.setValue(event);
    }

    /**
     * What the map shows: browsing moves the camera freely, navigation follows the location.
     */
    public enum TrackingState {
        BROWSE,
        NAVIGATE
    }

    /**
     * Map padding in pixels, in the order left, top, right, bottom.
     */
    public static class MapPadding {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public MapPadding() {
        }

        public MapPadding(Context context) {
            this();
        }

        public void setTopPadding(int top) {
            this.top = top;
        }

        public void setBottomPadding(int bottom) {
            this.bottom = bottom;
        }

        public double[] padding() {
            return new double[]{left, top, right, bottom};
        }
    }

    /**
     * A camera request: show the given bounds.
     */
    public static class Event {
        public final LatLngBounds bounds;

        public Event(LatLngBounds bounds) {
            this.bounds = bounds;
        }
    }

    /**
     * A camera request: show the given nodes, or one node at the given zoom.
     */
    public static class SelectNodeEvent extends Event {
        public final Collection<? extends IGeoPoint> nodes;
        public final Double zoom;

        public SelectNodeEvent(LatLngBounds bounds) {
            super(bounds);
            this.nodes = Collections.emptyList();
            this.zoom = null;
        }

        public SelectNodeEvent(Collection<? extends IGeoPoint> nodes) {
            super(null);
            this.nodes = nodes;
            this.zoom = null;
        }

        public SelectNodeEvent(GeoPointNode node) {
            this(Collections.singletonList(node));
        }

        public SelectNodeEvent(GeoPointNode node, double zoom) {
            super(null);
            this.nodes = Collections.singletonList(node);
            this.zoom = zoom;
        }
    }
}
