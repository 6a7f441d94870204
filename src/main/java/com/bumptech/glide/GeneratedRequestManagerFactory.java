/*
 * Lets Glide build every RequestManager as GlideRequestManager. Glide.with(..) then returns that
 * subclass for activities, fragments, views and contexts alike.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.maps.GlideRequestManager;

/**
 * The request manager factory Glide's annotation processor generates: every RequestManager is the
 * app's generated GlideRequests class, app.maps.GlideRequestManager.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // One manager is built per lifecycle scope; Glide keeps it and reuses it for that scope.
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
