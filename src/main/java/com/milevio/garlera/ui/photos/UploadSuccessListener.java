/*
 * Handles a successful upload for one PendingPhoto started through PhotoUploadCallback.
 */
package com.milevio.garlera.ui.photos;

import app.photo.PendingPhoto;

import com.google.android.gms.tasks.OnSuccessListener;

public class UploadSuccessListener implements OnSuccessListener<Void> {

    public final PhotoUploadCallback callback;

    public UploadSuccessListener(PhotoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        UserPhotosFragment fragment = callback.fragment;
        PendingPhoto pending = callback.pending;
        // This is the state finishUpload checks before submitting an ActivityPhotosJob for the
        // photo.
        pending.state = 4;
        UserPhotosFragment.finishUpload(fragment, pending);
    }
}
