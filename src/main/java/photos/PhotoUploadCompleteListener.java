package photos;

import com.google.firebase.storage.c_2;
import com.google.firebase.storage.f_2;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.photos.UserPhotosFragment;

import tasks.OnCompleteListener;
import tasks.Task;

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
        // Starts when the previous task completes, whether or not it succeeded, because the task
        // is not inspected. The bytes in data are then uploaded under the photo's thumb reference.
        c_2 uploadTask = this.fragment.storageRef(this.photo).e(this.photo.getThumbReference()).t(this.data);
        OnCompleteListener listener = new OnCompleteListener<f_2.b_2>() {
            @Override
            public void onComplete(Task<f_2.b_2> uploadResult) {
                // Photos reload when the thumbnail upload completes, on success or failure.
                PhotoUploadCompleteListener.this.fragment.loadPhotos();
            }
        };
        uploadTask.d.a(null, null, listener);
    }
}
