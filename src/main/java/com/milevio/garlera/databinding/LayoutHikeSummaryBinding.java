/*
 * Gathers the text views of an activity summary under a ConstraintLayout root, so one screen can
 * set the name, dates, status, description, import note and SAC scale in one place. It is built
 * through the constructor, which stores the given views as they are.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout_hike_summary layout: name, dates, status and description of a
 * recorded activity.
 */
public final class LayoutHikeSummaryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textViewActivityStatus;

    @NonNull
    public final TextView textViewDates;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewImported;

    @NonNull
    public final TextView textViewName;

    @NonNull
    public final TextView textViewSacScale;

    /**
     * All six text views share one type, so the compiler cannot catch swapped arguments. They must
     * follow the order status, dates, description, imported, name, SAC scale.
     */
    public LayoutHikeSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootView2,
            @NonNull TextView textViewActivityStatus,
            @NonNull TextView textViewDates,
            @NonNull TextView textViewDescription,
            @NonNull TextView textViewImported,
            @NonNull TextView textViewName,
            @NonNull TextView textViewSacScale) {
        this.rootView = rootView;
        this.textViewActivityStatus = textViewActivityStatus;
        this.textViewDates = textViewDates;
        this.textViewDescription = textViewDescription;
        this.textViewImported = textViewImported;
        this.textViewName = textViewName;
        this.textViewSacScale = textViewSacScale;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
