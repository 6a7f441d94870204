package app.viewmodel;

import android.app.Application;
import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import com.milevio.garlera.OnTrackApp;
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
import app.subscription.ActivityType2;

/**
 * This is view model for map components.
 */

public class MapViewModel extends androidx.lifecycle.b_2 {
    public t_2<Place> place = new t_2<>();
    public t_2<Location> location = new t_2<>();
    public t_2<UserLocation> userLocation = new t_2<>();
    public t_2<List<String>> friendNames = new t_2<>();
    public t_2<List<String>> friendIds = new t_2<>();
    /**
     * Seeded with an empty list, unlike most fields here, which start unset.
     */
    public t_2<List<Friend>> friends = new t_2<>(Collections.emptyList());
    public t_2<List<NotificationFB>> notifications = new t_2<>();
    public t_2<List<Place>> places = new t_2<>();
    public t_2<List<Place>> nearbyPlaces = new t_2<>();
    public t_2<Collection<Remark>> remarks = new t_2<>();
    public t_2<Integer> zoomLevel = new t_2<>();
    public t_2<Float> lineWidth = new t_2<>();
    public t_2<Boolean> isLoading = new t_2<>();
    public t_2<Boolean> isSearching = new t_2<>();
    public t_2<List<String>> regionIds = new t_2<>();
    public t_2<Boolean> offlineMode = new t_2<>(Boolean.FALSE);
    public t_2<WeatherLoader.Forecast> routeOption = new t_2<>();
    public t_2<UserReadOnly> user;
    public t_2<UpdateStatus> updateStatus;
    public t_2<MountainRegion> region;
    public final LiveData<List<BeldaLinRegion>> regions;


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
        remarks.l(Collections.emptyList());
    }


    public void setRegion(MountainRegion region) {
        // This is a reference comparison, so a distinct but equal region still triggers an update
        // and an analytics event.
        if (region != this.region.d()) {
            this.region.l(region);
            // Clearing the region to null is not logged.
            if (region != null) {
                Application application = this.c;
                String key = region.key;
                Analytics.logEvent(application, "map_region_switch", key, key, "map_region");
            }
        }
    }

    public boolean hasSubscriptions() {

        UserReadOnly user = this.user.d();

        // No user means no subscriptions.
        return user != null && user.hasSubscriptions();
    }

    public boolean hasSubscription(ActivityType2 category) {

        UserReadOnly user = this.user.d();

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

        Collection<Remark> remarks = this.remarks.d();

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
        if (place.d() != value) {
            place.l(value);
        }
    }

    public void setUser(UserReadOnly user) {
        this.user.l(user);
        // A null user empties friendIds and friendNames; friends and the other lists keep their
        // values.
        if (user == null) {
            friendIds.l(Collections.emptyList());
            friendNames.l(Collections.emptyList());
        }
    }
}
