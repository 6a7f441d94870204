/*
 * Runs once a profile photo upload has finished and fetches the download URLs of its thumbnail and
 * full image. Both URL tasks are passed on to PhotoUploadSuccessListener, which applies them to
 * the profile, while a failure of either goes to the profile fragment's failureListener2.
 */
package app.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.MyProfileFragment;

public class PhotoUploadChainListener implements OnSuccessListener<Void> {

    public final MyProfileFragment profile;
    public final StorageReference thumbReference;
    public final StorageReference photoReference;
    public final Photo photo;

    public PhotoUploadChainListener(MyProfileFragment profile, StorageReference thumbReference,
                                    StorageReference photoReference, Photo photo) {
        this.profile = profile;
        this.thumbReference = thumbReference;
        this.photoReference = photoReference;
        this.photo = photo;
    }

    @Override
    public void onSuccess(Void unused) {
        // Both requests start before waiting, so they run side by side; whenAll succeeds only when
        // both do, which lets the next listener read both results directly.
        Task<Uri> thumbUriTask = thumbReference.getDownloadUrl();
        Task<Uri> photoUriTask = photoReference.getDownloadUrl();
        Tasks.whenAll(thumbUriTask, photoUriTask)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new PhotoUploadSuccessListener(this, thumbUriTask, photoUriTask))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, profile.failureListener2);
    }
}
