/*
 * Keeps typed references to one map region row: an action image, a circular progress indicator,
 * two text lines, and the row root that getRoot returns. The values come in only through the
 * constructor and never change afterwards.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for the list_item_map_region layout: one map region row with its install/update
 * button and progress.
 */
public final class ListItemMapRegionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView buttonAction;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final TextView textViewPrimary;

    @NonNull
    public final TextView textViewSecondary;

    /**
     * textViewPrimary and textViewSecondary share a type, so swapping them at the call site still
     * compiles but shows each text on the other line.
     */
    public ListItemMapRegionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView buttonAction,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull TextView textViewPrimary,
            @NonNull TextView textViewSecondary) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.progressBar = progressBar;
        this.textViewPrimary = textViewPrimary;
        this.textViewSecondary = textViewSecondary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
