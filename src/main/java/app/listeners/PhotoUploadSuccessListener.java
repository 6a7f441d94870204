/*
 * Finishes a profile photo change once both download URLs are known: it copies the photo id and
 * URLs into the fragment's profile and into pendingChanges under matching keys, refreshes the menu
 * and profile views, and hides the progress indicator. If the photo belongs to any activities, an
 * ActivityPhotosJob for them is then submitted to the fragment's executor.
 */
package app.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.milevio.garlera.ui.MyProfileFragment;

import app.mapstyle.ActivityPhotosJob;

public class PhotoUploadSuccessListener implements OnSuccessListener<Void> {
    public final PhotoUploadChainListener parent;
    public final Task<Uri> thumbUriTask;
    public final Task<Uri> photoUriTask;

    public PhotoUploadSuccessListener(PhotoUploadChainListener parent, Task<Uri> thumbUriTask, Task<Uri> photoUriTask) {
        this.parent = parent;
        this.thumbUriTask = thumbUriTask;
        this.photoUriTask = photoUriTask;
    }

    @Override
    public void onSuccess(Void unused) {
        parent.profile.profile.photoId = parent.photo.id;
        // getResult does not throw here, since this listener runs only after whenAll succeeded for
        // both tasks.
        parent.profile.profile.photoThumb = thumbUriTask.getResult().toString();
        parent.profile.profile.photo = photoUriTask.getResult().toString();
        parent.profile.pendingChanges.put("photoId", parent.photo.id);
        parent.profile.pendingChanges.put("photo", parent.profile.profile.photo);
        parent.profile.pendingChanges.put("photoThumb", parent.profile.profile.photoThumb);
        parent.profile.refreshOptionsMenu();
        parent.profile.bindProfileViews();
        parent.profile.binding.progressIndicator.hide();
        // getContext is null once the fragment is detached, and the job is skipped in that case.
        if (!parent.photo.getActivities().isEmpty() && parent.profile.getContext() != null) {
            parent.profile.executor.submit(new ActivityPhotosJob(parent.profile.getContext(), parent.photo.getActivities(), parent.photo.id));
        }
    }
}
