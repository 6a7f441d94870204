/*
 * Acts as a continuation of an upload task: it writes the Photo to its document only after the
 * upload succeeded and returns that write as the next task in the chain.
 */
package com.milevio.garlera.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.UploadTask;
import com.milevio.garlera.model.firestore.Photo;

public class PhotoUploadContinuation implements Continuation<UploadTask.TaskSnapshot, Task<Void>> {

    public final Photo photo;
    public final DocumentReference document;

    public PhotoUploadContinuation(MyProfileFragment fragment,
                                   DocumentReference document,
                                   Photo photo) {

        this.document = document;
        this.photo = photo;
    }

    @Override
    public Task<Void> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
        // getResult() throws when the upload failed, so a failed upload fails the chain and the
        // document is never written.
        task.getResult();
        return document.set(photo);
    }
}
