/*
 * Chains a Firestore write after a Storage upload: once the file upload task completes, writes the
 * photo's metadata to the given document.
 */
package com.milevio.garlera.ui.photos;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.UploadTask;
import com.milevio.garlera.model.firestore.Photo;

public class PhotoWriteContinuation implements Continuation<UploadTask.TaskSnapshot, Task<Void>> {

    public final DocumentReference reference;
    public final Photo photo;

    public PhotoWriteContinuation(UserPhotosFragment fragment, DocumentReference reference, Photo photo) {
        this.reference = reference;
        this.photo = photo;
    }

    @Override
    public Task<Void> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
        // getResult throws if the upload failed, so the chained task fails and the document is not
        // written.
        task.getResult();
        return reference.set(photo);
    }
}
