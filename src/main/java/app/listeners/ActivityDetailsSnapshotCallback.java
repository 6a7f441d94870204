/*
 * Handles the result of an activity's map snapshot: on failure and on success alike, the
 * fragment's current local activity is uploaded through its sync object, so a failed snapshot
 * never blocks the upload.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import java.util.List;

import app.maps.ActivityShareRenderer;

public class ActivityDetailsSnapshotCallback implements ActivityShareRenderer.SnapshotCallback {
    public final ActivityDetailsFragment fragment;

    @Override
    public void onError(List<RecordedActivity> activities, String in) {
        fragment.sync.uploadEntity(fragment.localHike, false);
    }

    @Override
    public void onMapSnapshotReady(List<RecordedActivity> activities, Bitmap bitmap) {
        fragment.sync.uploadEntity(fragment.localHike, false);
        // Success also closes an open action mode, but only while the fragment still has a
        // context.
        if(fragment.actionMode != null && fragment.getContext() != null) {
            fragment.actionMode.finish();
        }
    }
    public ActivityDetailsSnapshotCallback(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
