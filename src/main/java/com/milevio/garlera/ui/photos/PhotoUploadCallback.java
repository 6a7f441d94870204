/*
 * Receives PhotoProcessor's output for one PendingPhoto from UserPhotosFragment.uploadPhotos and
 * uploads it through FirebaseHelper. UploadSuccessListener and UploadFailureListener read this
 * object's fragment and pending fields to record the outcome and call
 * UserPhotosFragment.finishUpload.
 */
package com.milevio.garlera.ui.photos;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.photo.PendingPhoto;
import app.photo.PhotoProcessor;

import com.google.android.gms.tasks.Task;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.firestore.Photo;

public class PhotoUploadCallback implements PhotoProcessor.ProcessCallback {

    public final UserPhotosFragment fragment;
    public final PendingPhoto pending;

    public PhotoUploadCallback(UserPhotosFragment fragment, PendingPhoto pending) {
        this.fragment = fragment;
        this.pending = pending;
    }

    @Override
    public void onSuccess2(Photo photo, byte[] bitmapBytes, byte[] bitmapThumbBytes, Bitmap bitmap) {
        // The author is set before uploading, so the upload has the signed-in user's uid.
        photo.author = fragment.getCurrentUser().getUid();
        // Keeps the processed photo on the pending entry so finishUpload can read its activities
        // after a successful upload.
        pending.photo = photo;
        Task<Void> uploadTask = FirebaseHelper.uploadPhoto(photo, bitmapBytes, bitmapThumbBytes);
        uploadTask.addOnSuccessListener(new UploadSuccessListener(this))
                .addOnFailureListener(new UploadFailureListener(this));
    }

    @Override
    public void onError(@NonNull Exception e) {
        fragment.failureListener.onFailure(e);
        // Same state value UploadFailureListener sets, so processing errors and upload errors end
        // the same way.
        pending.state = 5;
        UserPhotosFragment.finishUpload(fragment, pending);
    }
}
