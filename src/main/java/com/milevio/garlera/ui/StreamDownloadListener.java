package com.milevio.garlera.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StreamDownloadTask;

import java.io.InputStream;

public class StreamDownloadListener implements OnSuccessListener<StreamDownloadTask.TaskSnapshot> {

    private final ActivityDetailsFragment fragment;

    public StreamDownloadListener(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StreamDownloadTask.TaskSnapshot state) {
        final InputStream stream = state.getStream();
        // The stream is handed off only when getContext() is non-null and the executor is not shut down.
        // Otherwise it is never read.
        if (fragment.getContext() != null && fragment.threadPool != null && !fragment.threadPool.isShutdown()) {
            if (fragment.loadFuture != null) {
                // Cancelling with interrupt allowed keeps only one StreamReader active.
                fragment.loadFuture.cancel(true);
            }
            fragment.binding.loadingIndicator.show();
            fragment.loadFuture = fragment.threadPool.submit(fragment.new TrackLoader(stream));
        }
    }
}
