/*
 * Binds the status icon, progress bar, region label and status label of a ConstraintLayout panel.
 * bind finds them by id, icon first, and then builds the binding. The constructor stores three of
 * the views a second time under short names, so each such pair refers to one view.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the layout_updating layout: map region update status (icon, phase, region and
 * progress). The discover observer reads the views as statusIcon, statusText and regionText.
 */
public final class LayoutUpdatingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewStatus;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final TextView textViewRegion;

    @NonNull
    public final TextView textViewStatus;

    /**
     * statusIcon is imageViewStatus, regionText is textViewRegion and statusText is
     * textViewStatus; the progress bar has no alias.
     */
    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final TextView statusText;

    public LayoutUpdatingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewStatus,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull TextView textViewRegion,
            @NonNull TextView textViewStatus) {
        this.rootView = rootView;
        this.imageViewStatus = imageViewStatus;
        this.progressIndicator = progressIndicator;
        this.textViewRegion = textViewRegion;
        this.textViewStatus = textViewStatus;
        this.statusIcon = imageViewStatus;
        this.regionText = textViewRegion;
        this.statusText = textViewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpdatingBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        missingId: {
            id = R.id.imageViewStatus;
            ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (imageViewStatus == null) {
                break missingId;
            }
            // The route summary binding uses the same R.id.progressIndicator. The lookup searches
            // only below the given root, so each binding gets the bar of its own panel.
            id = R.id.progressIndicator;
            // The result is assigned to a LinearProgressIndicator, so a view of another type with
            // this id fails with ClassCastException instead of the missing-view message.
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.textViewRegion;
            TextView textViewRegion = ViewBindings.findChildViewById(rootView, id);
            if (textViewRegion == null) {
                break missingId;
            }
            id = R.id.textViewStatus;
            TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break missingId;
            }
            // Returned only after all four lookups succeed. The cast makes a root that is not a
            // ConstraintLayout fail here.
            return new LayoutUpdatingBinding((ConstraintLayout) rootView, imageViewStatus, progressIndicator, textViewRegion, textViewStatus);
        }
        // Example: a panel without textViewRegion gets this far with id equal to
        // R.id.textViewRegion, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
