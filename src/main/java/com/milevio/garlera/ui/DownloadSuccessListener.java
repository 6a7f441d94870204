/*
 * Receives a finished Firebase stream download and hands its InputStream to the fragment's thread
 * pool, where a NearbyUsersLoader reads it off the main thread.
 */
package com.milevio.garlera.ui;

import com.google.firebase.storage.StreamDownloadTask;

import java.io.InputStream;

import com.google.android.gms.tasks.OnSuccessListener;

public class DownloadSuccessListener implements OnSuccessListener {
    public final ActivityDetailsFragment fragment;

    public DownloadSuccessListener(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object taskSnapshot) {
        // The listener is raw, so the snapshot arrives as Object; the cast holds only when this
        // listener is registered on a StreamDownloadTask.
        final InputStream is = ((StreamDownloadTask.TaskSnapshot) taskSnapshot).getStream();
        // Skips submission when the fragment is detached or its pool is missing or shut down; the
        // stream is then left unread.
        if (fragment.getContext() != null && fragment.threadPool != null && !fragment.threadPool.isShutdown())
            fragment.threadPool.submit(fragment.new NearbyUsersLoader(is));
    }
}
