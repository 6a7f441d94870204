/*
 * Carries out a confirmed deletion of the recorded activity shown by the details fragment. It
 * marks the local record and its visited places as deleted, removes the activity's track and map
 * files, uploads the change, and then pops the back stack to the given destination. Cancelling the
 * dialog does nothing.
 */
package com.milevio.garlera.ui;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.sync.SyncActivities;

import java.io.File;

import app.db.RecordedActivityDao;
import app.maps.ActivityShareRenderer;

public class ActivityDeleteListener implements ConfirmationDialog.ConfirmationListener {

    private final ActivityDetailsFragment fragment;
    private final int actionId;

    public ActivityDeleteListener(ActivityDetailsFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public void onConfirmed() {
        fragment.left = false;
        // Both file paths are resolved from localHike before that same object is changed below.
        File trackFile = LocationTracker.getActivityFile(fragment.requireContext(), fragment.localHike);
        File mapFile = ActivityShareRenderer.getActivityFile(fragment.requireContext(), fragment.localHike);
        // mark the activity as deleted locally before syncing the deletion
        RecordedActivityDao activityDao = fragment.appDatabase.getRouteDao();
        RecordedActivity activity = fragment.localHike;
        activity.activityStatus = RecordedActivity.ActivityStatus.DELETED.name();
        // One clock reading sets both timestamps. It is also passed to the place DAO, so the
        // places and the activity carry the same deletion time.
        activity.modifiedTimestamp = activity.deletedTimestamp = System.currentTimeMillis();
        activityDao.update(activity);
        fragment.appDatabase.getPlaceDao().markVisitedPlacesDeleted(fragment.localHike.activityId, fragment.localHike.deletedTimestamp);
        // The boolean results of delete() are ignored, so a missing file does not stop the
        // deletion.
        trackFile.delete();
        mapFile.delete();

        // With no upload task, the screen pops at once. Otherwise it pops only after the upload
        // succeeds and only if getContext() is non-null then. A failed upload leaves the screen open.
        Task<Void> syncTask = new SyncActivities(fragment.requireContext()).uploadEntity(fragment.localHike, true);
        if (syncTask != null) {
            syncTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void __) {
                    if (fragment.getContext() != null) {
                        // With inclusive set to true, the destination with actionId is popped
                        // along with everything above it.
                        NavHostFragment.findNavController(fragment).popBackStack(actionId, true);
                    }
                }
            });
        } else {
            NavHostFragment.findNavController(fragment).popBackStack(actionId, true);
        }
    }

    @Override
    public void onCancelled() {

    }

}
