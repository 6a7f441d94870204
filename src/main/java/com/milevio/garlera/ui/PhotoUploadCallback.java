/*
 * Takes the processed photo bytes for the profile screen and uploads the full and thumbnail images
 * to Storage. It then writes the Photo document under the user's photos collection. Success goes
 * to PhotoUploadChainListener and any failure goes to failureListener2, both on the main thread.
 * On success and on error alike, the source bitmap is recycled and cropResult is cleared, so the
 * bitmap must not be used after this callback.
 */
package com.milevio.garlera.ui;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.UploadTask;
import com.milevio.garlera.model.firestore.Photo;

import com.google.firebase.storage.StorageReference;

import app.photo.PhotoProcessor;

import app.listeners.PhotoUploadChainListener;

public class PhotoUploadCallback implements PhotoProcessor.ProcessCallback {
    public final Bitmap bitmap;
    public final MyProfileFragment.MyProfilePhotoSaver saver;

    public PhotoUploadCallback(MyProfileFragment.MyProfilePhotoSaver saver, Bitmap bitmap) {
        this.saver = saver;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess2(Photo photo, byte[] fullBytes, byte[] thumbBytes, Bitmap thumbBitmap) {
        saver.fragment.binding.progressIndicator.show();

        // The author is set before document.set, so the stored document carries the signed-in
        // user's uid.
        photo.author = saver.fragment.authUser.getUid();
        // The document id equals photo.id, so storing the same photo again overwrites that one
        // document instead of adding another.
        DocumentReference document = saver.fragment.userDocument.collection("photos").document(photo.id);
        StorageReference fullUploader = saver.fragment.photosReference().child(photo.getFullReference());
        StorageReference thumbUploader = saver.fragment.photosReference().child(photo.getThumbReference());

        // The two uploads start together; the document write starts only after both succeed.
        UploadTask fullTask = fullUploader.putBytes(fullBytes);
        UploadTask thumbTask = thumbUploader.putBytes(thumbBytes);
        Task<Void> storeTask = Tasks.whenAll(fullTask, thumbTask)
                .onSuccessTask(ignored -> document.set(photo));

        saver.fragment.binding.progressIndicator.show();

        // Waiting on all three tasks means the chain listener fires only once both files and the
        // document are stored; if any task fails, the failure listener runs instead.
        Task afterAll = Tasks.whenAll(fullTask, thumbTask, storeTask)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                new PhotoUploadChainListener(saver.fragment, thumbUploader, fullUploader, photo));

        afterAll.addOnFailureListener(TaskExecutors.MAIN_THREAD, saver.fragment.failureListener2);

        // The bitmap can be recycled right away because the uploads were given the byte arrays,
        // not this bitmap.
        bitmap.recycle();
        saver.fragment.cropResult.setValue(null);
    }

    @Override
    public void onError(Exception e) {
        saver.fragment.failureListener2.onFailure(e);
        bitmap.recycle();
        saver.fragment.cropResult.setValue(null);
    }
}
