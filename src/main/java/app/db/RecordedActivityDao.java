/*
 * Abstract data-access class for recorded activities, whose abstract methods cover lookup,
 * observation, insertion, update and deletion of rows by row id or external id. The concrete
 * methods build on them: addPhotoId and removePhotoId load an activity through getByExternalId,
 * change its photo list in memory and write it back through updatePhotoIds with the current time.
 * updateModified stamps the model before update, and setStatus stores an enum by its name.
 */
package app.db;

import androidx.lifecycle.LiveData;

import com.milevio.garlera.model.db.ActivityProgress;
import com.milevio.garlera.model.db.BasicActivityMetrics;
import com.milevio.garlera.model.db.CroppedActivityData;
import com.milevio.garlera.model.db.RecordedActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordedActivityDao {

    public abstract RecordedActivity getByRowId(Long rowId);

    public abstract ListenableFuture<Integer> updateSyncState(long rowId, long synchronizedTimestamp, String externalId);

    public abstract ListenableFuture<Integer> markDeleted(Long rowId, long deletedTimestamp);

    public abstract ListenableFuture<Integer> setStatusById(long rowId, String status);

    /**
     * Stores the constant's name() text through setStatusByName; a null status throws before any
     * write.
     */
    public ListenableFuture<Integer> setStatus(Long rowId, RecordedActivity.ActivityStatus status) {
        return setStatusByName(rowId, status.name());
    }

    public abstract ListenableFuture<Integer> setStatusByName(Long rowId, String status);

    public abstract int updateCroppedData(CroppedActivityData croppedData);

    public abstract Integer updatePhotoIds(String externalId, String photoIds, long updateTimestamp);

    /**
     * Returns null when no activity has that external id, and returns the activity unchanged, with
     * no write, when the photo id is already listed. Example: with photos [a, b], adding b returns
     * at once, while adding c stores [a, b, c].
     */
    public RecordedActivity addPhotoId(String activityExternalId, String photoExternalId) {

        RecordedActivity activity = getByExternalId(activityExternalId);

        if(activity == null) return null;

        // The change is made on a fresh copy; the copy constructor throws if getPhotoIds returns
        // null.
        List<String> photoIds = new ArrayList<>(activity.getPhotoIds());

        if(photoIds.contains(photoExternalId)) return activity;

        photoIds.add(photoExternalId);
        activity.setPhotoIds(photoIds);

        // The write passes the photoIds field, read after setPhotoIds has been given the new list;
        // its row count is ignored, so the caller gets the in-memory activity either way.
        updatePhotoIds(activityExternalId,activity.photoIds, System.currentTimeMillis());

        return activity;
    }

    public RecordedActivity removePhotoId(String activityExternalId, String photoExternalId) {

        RecordedActivity activity = getByExternalId(activityExternalId);

        if(activity == null) return null;

        List<String> photoIds = new ArrayList<>(activity.getPhotoIds());
        // Removes only the first match; when the id is absent, the list stays the same but the
        // write below still runs with a new timestamp.
        photoIds.remove(photoExternalId);
        activity.setPhotoIds(photoIds);

        updatePhotoIds(activityExternalId,activity.photoIds, System.currentTimeMillis());

        return activity;
    }

    public abstract ListenableFuture<Integer> deleteByExternalId(String externalId);

    public abstract RecordedActivity getByExternalId(String externalId);

    public abstract LiveData<RecordedActivity> observeByExternalId(String externalId);

    public abstract RecordedActivity getById(long rowId);

    public abstract LiveData<RecordedActivity> observeById(Long rowId);

    public abstract List<RecordedActivity> getActivitiesSince(long minValue);

    public abstract List<RecordedActivity> getAllActivities();

    public abstract List<RecordedActivity> getUnsynchronized();

    public abstract List<RecordedActivity> getSynchronized();


    public abstract LiveData<List<RecordedActivity>> observeAll();

    public abstract LiveData<List<RecordedActivity>> observeInRange(long start, long end);

    public abstract List<BasicActivityMetrics> getMetrics();


    public abstract LiveData<List<RecordedActivity>> observeActive();

    public abstract ListenableFuture<Long> insert(RecordedActivity model);

    public abstract long insertActivity(RecordedActivity model);

    public abstract Integer updateActivity(RecordedActivity model);

    public abstract ListenableFuture<Integer> update(RecordedActivity model);

    /**
     * Mutates the caller's model, setting modifiedTimestamp to the current time in milliseconds,
     * before handing it to update.
     */
    public ListenableFuture<Integer> updateModified(RecordedActivity model) {
        model.modifiedTimestamp = System.currentTimeMillis();
        return update(model);
    }

    public abstract ListenableFuture<Integer> updateSyncTimestamp(String externalId, long synchronizedTimestamp);

    public abstract ListenableFuture<Integer> updateName(long rowId, String name);

    public abstract ListenableFuture<Integer> updateDetails(long rowId, String description, String manufacturer, String model, String osVersion, long timestamp);

    public abstract ListenableFuture<Integer> updateMetadata(long rowId, String externalId, String detailsString, String metrics);


    public abstract ListenableFuture<Integer> updateFlags(long rowId, Integer flags, long modifiedTimestamp);


    public abstract ListenableFuture<Integer> updateProgress(ActivityProgress model);

}
