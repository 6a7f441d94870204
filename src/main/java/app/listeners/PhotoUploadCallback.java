/*
 * On a successful task, writes the thumbnail bytes to the photo's thumb path under the fragment's
 * photo storage, then updates the profile's cover in memory and records it in the fragment's
 * pending changes before refreshing the menu and views. A failed task leaves everything unchanged.
 * The activity job runs only while the fragment is attached to an activity.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.MyProfileFragment;

import app.mapstyle.ActivityPhotosJob;

/**
 * When the task succeeds, makes the photo the profile cover, refreshes the profile views and
 * starts a photo job for the photo's activities.
 */
public class PhotoUploadCallback implements OnCompleteListener<Void> {

    public final MyProfileFragment fragment;
    public final Photo photo;
    /**
     * The bytes written to the photo's thumb path once the main upload has succeeded.
     */
    public final byte[] photoBytes;

    public PhotoUploadCallback(MyProfileFragment fragment, Photo photo, byte[] photoBytes) {
        this.fragment = fragment;
        this.photo = photo;
        this.photoBytes = photoBytes;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            return;
        }
        // The thumbnail upload is started but not awaited; the profile updates below run right
        // away.
        fragment.photosReference().child(photo.getThumbReference()).putBytes(photoBytes);

        fragment.profile.coverPhotoId = photo.id;
        // The new cover is only queued under "coverPhotoId" in pendingChanges, not saved here.
        fragment.pendingChanges.put("coverPhotoId", photo.id);
        fragment.refreshOptionsMenu();
        fragment.bindProfileViews();
        fragment.binding.coverPhotoView.hide();
        // getActivity is null once the fragment is detached, so the job is skipped when the
        // callback arrives after that.
        if (!photo.getActivities().isEmpty() && fragment.getActivity() != null) {
            fragment.executor.submit(new ActivityPhotosJob(fragment.getActivity(), photo.getActivities(), photo.id));
        }
    }
}
