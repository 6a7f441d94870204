/*
 * Runs when an earlier Task<Void> completes, then uploads the thumbnail bytes to the photo's thumb
 * reference under the fragment's storage location. When that upload completes, the fragment
 * reloads its photo list.
 */
package photos;

import com.google.firebase.storage.UploadTask;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.photos.UserPhotosFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PhotoUploadCompleteListener implements OnCompleteListener<Void> {
    public final byte[] data;
    public final UserPhotosFragment fragment;
    public final Photo photo;

    public PhotoUploadCompleteListener(UserPhotosFragment userPhotosFragment, Photo photo2, byte[] bArr) {
        this.fragment = userPhotosFragment;
        this.photo = photo2;
        this.data = bArr;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task is not inspected, so the thumbnail upload starts after success and failure
        // alike.
        UploadTask uploadTask = this.fragment.storageRef(this.photo).child(this.photo.getThumbReference()).putBytes(this.data);
        OnCompleteListener listener = new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(Task<UploadTask.TaskSnapshot> uploadResult) {
                // Also runs whatever the upload result, so the list is reloaded even when the
                // thumbnail is missing.
                PhotoUploadCompleteListener.this.fragment.loadPhotos();
            }
        };
        uploadTask.addOnCompleteListener(listener);
    }
}
