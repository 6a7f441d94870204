/*
 * Binds the fragment_photos view tree to final typed fields, so callers do no repeated view
 * searches. Both inflate overloads inflate the layout and pass the root to bind, which also
 * accepts a tree inflated elsewhere. bind resolves all six child views in a fixed order and builds
 * the binding only when every one is present. The two progress fields are different widgets, one
 * linear and one circular.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_photos layout: a photo grid with its progress, the auto-publish
 * switch and an add button, shared by the latest, picked and user photo screens.
 */
public final class FragmentPhotosBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchMaterial switchAutoPublish;

    @NonNull
    public final TextView textViewNoData;

    public FragmentPhotosBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton fab,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull SwitchMaterial switchAutoPublish,
            @NonNull TextView textViewNoData) {
        this.rootView = rootView;
        this.fab = fab;
        this.progressIndicator = progressIndicator;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.switchAutoPublish = switchAutoPublish;
        this.textViewNoData = textViewNoData;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout params from, so the root's
        // layout_ attributes are dropped. The caller must attach the detached root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is never attached during inflation. Attaching is done below with addView, so
        // the value passed to bind is always the layout root that bind casts to CoordinatorLayout.
        View root = inflater.inflate(R.layout.fragment_photos, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. With a null parent this
            // throws NullPointerException after inflation has already happened.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotosBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Lookups run in the order fab, progressIndicator, progressBar, recyclerView,
        // switchAutoPublish, textViewNoData, and id is set before each one. If both progressBar
        // and textViewNoData are absent, id stays at R.id.progressBar when the block is left.
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.switchAutoPublish;
            SwitchMaterial switchAutoPublish = ViewBindings.findChildViewById(rootView, id);
            if (switchAutoPublish == null) {
                break missingId;
            }
            id = R.id.textViewNoData;
            TextView textViewNoData = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoData == null) {
                break missingId;
            }
            // This line is reached only when all six lookups succeeded. The cast throws
            // ClassCastException if the given root is not a CoordinatorLayout.
            return new FragmentPhotosBinding((CoordinatorLayout) rootView, fab, progressIndicator, progressBar, recyclerView, switchAutoPublish, textViewNoData);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
