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

/**
 * Runs when the user confirms deleting the activity shown in the details fragment. actionId is the
 * back-stack destination popped, inclusively, once the deletion is done.
 */
public class ActivityDeleteListener implements ConfirmationDialog.Callback {

    private final ActivityDetailsFragment fragment;
    private final int actionId;

    public ActivityDeleteListener(ActivityDetailsFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public void onConfirmed() {
        // Cleared before the row is changed, so the fragment no longer holds unsaved edits for an
        // activity that is being deleted.
        fragment.needsSave = false;
        // Both file paths are resolved from the activity before its status changes. The files
        // themselves are removed only after the database rows are updated.
        File trackFile = LocationTracker.getActivityFile(fragment.z0(), fragment.recordedActivity);
        File mapFile = ActivityShareRenderer.getActivityFile(fragment.z0(), fragment.recordedActivity);
        // mark the activity as deleted locally before syncing the deletion
        RecordedActivityDao activityDao = fragment.database.recordedActivityDao();
        RecordedActivity activity = fragment.recordedActivity;
        activity.activityStatus = RecordedActivity.ActivityStatus.DELETED.name();
        // One timestamp is used for both modified and deleted. The visited places are then marked
        // with that same deletedTimestamp, so all of them agree.
        activity.modifiedTimestamp = activity.deletedTimestamp = System.currentTimeMillis();
        activityDao.update(activity);
        fragment.database.visitedPlaceDao().markAsDeleted(fragment.recordedActivity.activityId, fragment.recordedActivity.deletedTimestamp);
        trackFile.delete();
        mapFile.delete();

        // With no upload task, the screen pops at once. Otherwise it pops only after the upload
        // succeeds and only if C() is non-null then. A failed upload leaves the screen open.
        Task<Void> syncTask = new SyncActivities(fragment.z0()).uploadEntity(fragment.recordedActivity, true);
        if (syncTask != null) {
            syncTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void __) {
                    if (fragment.C() != null) {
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
