/*
 * Abstract data-access class for saved, viewed and visited places, with reads, LiveData observers,
 * inserts, updates and sync or delete markers. Its one concrete method, addVisitedPlace, first
 * fetches the visit and activity that getVisitedActivity returns for the place, and only then may
 * call insertVisitedPlace, so close repeat visits to one place are not stored.
 */
package app.db;

import androidx.lifecycle.LiveData;

import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.model.db.VisitedPlaceActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class VisitedPlaceDao {

    // Inserts the visit unless the place was last visited within the hour or during the same activity
    public Long addVisitedPlace(VisitedPlace place) {
        // A null result means the place has no earlier visit, and then the new one is always
        // inserted.
        VisitedPlaceActivity visitedActivity = getVisitedActivity(place.placeId);
        // The gap is in milliseconds, so one hour is 3,600,000. Example: with a stored visit at
        // 10:00 in activity 5, a new one at 10:30 in activity 6 is skipped, one at 11:00 in
        // activity 5 is skipped, and one at 11:00 in activity 6 is inserted. A new visit dated
        // before the stored one gives a negative gap and is skipped.
        if (visitedActivity == null || (place.visitedDate-visitedActivity.place.visitedDate >= TimeUnit.HOURS.toMillis(1) && place.activityId != visitedActivity.place.activityId)) {
            return insertVisitedPlace(place);
        }
        // Null tells the caller nothing was written; otherwise the row id from insertVisitedPlace
        // is returned.
        return null;
    }

    public abstract ListenableFuture<Long> insertSavedPlace(SavedPlace model);

    public abstract Long insertVisitedPlace(VisitedPlace model);

    public abstract ListenableFuture<Long> insertViewedPlace(ViewedPlace place);

    public abstract ListenableFuture<Integer> updateSavedPlace(SavedPlace model);

    public abstract  ListenableFuture<Integer> markSavedPlaceSynchronized(String placeId, long timestamp);

    public abstract ListenableFuture<Integer> updateViewedPlace(ViewedPlace place);

    public abstract  ListenableFuture<Integer> markViewedPlaceSynchronized(String placeId, long timestamp);

    public abstract  ListenableFuture<Integer> markVisitedPlaceSynchronized(long visitedPlaceId, long timestamp);


    public abstract SavedPlace getSavedPlace(String placeId);

    public abstract LiveData<SavedPlace> observeSavedPlace(String placeId);

    public abstract LiveData<List<SavedPlace>> observeSavedPlaces();

    public abstract LiveData<List<SavedPlace>> observeSavedPlacesFor(String mapRegion);


    public abstract List<SavedPlace> getSavedPlaces();

    public abstract ViewedPlace getViewedPlace(String placeId);

    public abstract LiveData<List<ViewedPlace>> observeViewedPlaces(String mapRegion, int year);

    public abstract List<ViewedPlace> getViewedPlacesForYear(int year);

    public abstract List<ViewedPlace> getViewedPlaces();

    public abstract VisitedPlace getVisitedPlace(String placeId);

    public abstract ListenableFuture<Integer> markVisitedPlacesDeleted(long activityId, long timestamp);

    public abstract LiveData<List<VisitedPlace>> observeVisitedPlaces(long since, String mapRegion);

    public abstract List<VisitedPlace> getAllVisitedPlaces();

    public abstract LiveData<List<VisitedPlaceActivity>> observeActivityPlaces(String placeId);


    public abstract LiveData<Integer> observeVisitedCount(String placeId);

    public abstract VisitedPlaceActivity getVisitedActivity(String placeId);

    public abstract ListenableFuture<Integer> updateActivityExternalId(long activityId, String externalId);
}
