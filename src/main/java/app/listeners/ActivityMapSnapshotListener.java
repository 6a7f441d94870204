/*
 * Re-uploads the activity held by the detail fragment once the share map snapshot is finished,
 * whether rendering succeeded or failed. Both callbacks ignore the bitmap, the activity lists and
 * the reason, and call the fragment's sync with its localHike and true.
 */
package app.listeners;

import android.graphics.Bitmap;

import app.maps.ActivityShareRenderer;

import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import java.util.List;

public class ActivityMapSnapshotListener implements ActivityShareRenderer.SnapshotCallback {
    public final ActivityDetailsFragment fragment;

    public ActivityMapSnapshotListener(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onMapSnapshotReady(List<RecordedActivity> successes, Bitmap bitmap) {
        this.fragment.sync.uploadEntity(this.fragment.localHike, true);
    }

    @Override
    public void onError(List<RecordedActivity> errors, String reason) {
        this.fragment.sync.uploadEntity(this.fragment.localHike, true);
    }
}
