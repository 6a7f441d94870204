/*
 * Runs after a photo has been processed for an activity, and drives that photo's upload to
 * Firebase. The callback stamps the photo with the current user and the activity's external id. It
 * then stores the photo on the shared PendingPhoto and moves that object through its numeric
 * states. Every state change is pushed to ActivityDetailsFragment.onPhotoUploadChanged, so the
 * fragment can redraw the pending entry.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import app.photo.PendingPhoto;
import app.photo.PhotoProcessor;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class ActivityPhotoUploadCallback implements PhotoProcessor.ProcessCallback {
    public final ActivityDetailsFragment fragment;
    public final PendingPhoto state;

    public ActivityPhotoUploadCallback(ActivityDetailsFragment fragment, PendingPhoto state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void onError(Exception e) {
        // A processing failure is logged through the fragment's failure listener, and the pending
        // entry is marked with state 5, the same value an upload failure uses.
        fragment.failureListener.onFailure(e);
        state.state = 5;
        ActivityDetailsFragment.onPhotoUploadChanged(fragment, state);
    }

    @Override
    public void onSuccess2(Photo photo, byte[] photoFull, byte[] photoThumb, Bitmap bitmap) {
        // set some additional author and media fields
        photo.author = fragment.getCurrentUser().getUid();
        photo.addActivity(fragment.localHike.externalId);

        // upload photo
        state.photo = photo;
        // State 3 is set and published before the upload starts. The fragment therefore sees the
        // photo attached to the entry while the upload is still in flight.
        state.state = 3;
        ActivityDetailsFragment.onPhotoUploadChanged(fragment, state);
        // Both the full and thumbnail bytes go up in one call. The listeners below set the final
        // state, 4 or 5, only when that task completes.
        FirebaseHelper.uploadPhoto(photo, photoFull, photoThumb)
                .addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // A successful upload moves the same PendingPhoto instance to state 4 and
                        // notifies the fragment again.
                        state.state = 4;
                        ActivityDetailsFragment.onPhotoUploadChanged(fragment, state);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On upload failure the entry moves to state 5 first and is then logged,
                        // mirroring the processing error path in onError.
                        state.state = 5;
                        ActivityDetailsFragment.onPhotoUploadChanged(fragment, state);
                        fragment.failureListener.onFailure(e);
                    }
                });
    }
}
