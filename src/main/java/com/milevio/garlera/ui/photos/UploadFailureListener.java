/*
 * Handles a failed upload for one PendingPhoto started through PhotoUploadCallback.
 */
package com.milevio.garlera.ui.photos;

import androidx.annotation.NonNull;

import app.photo.PendingPhoto;

import com.google.android.gms.tasks.OnFailureListener;

public class UploadFailureListener implements OnFailureListener {

    public final PhotoUploadCallback callback;

    public UploadFailureListener(PhotoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        UserPhotosFragment fragment = callback.fragment;
        PendingPhoto pending = callback.pending;
        // The state is set before finishUpload runs, so its scan of the batch sees this entry's
        // outcome; the error is reported afterwards.
        pending.state = 5;
        UserPhotosFragment.finishUpload(fragment, pending);
        callback.fragment.failureListener.onFailure(e);
    }
}
