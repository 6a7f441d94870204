/*
 * Holds typed references to the saved items screen's coordinator root, activity type chip group,
 * item list and empty-state text. The caller passes them through the constructor, because the
 * class has no inflate or bind method. Only those four views are kept as fields, so anything else
 * in the layout has to be reached through getRoot.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * View binding for the fragment_saved_entities layout: saved places, routes and positions.
 */
public final class FragmentSavedEntitiesBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ChipGroup chipGroupActivityType;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Nothing here switches between this text and recyclerView; whoever fills the list must set
     * the visibility of both.
     */
    @NonNull
    public final TextView textViewNoData;

    public FragmentSavedEntitiesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull Chip buttonPlaces,
            @NonNull Chip buttonPositions,
            @NonNull Chip buttonRoutes,
            @NonNull ChipGroup chipGroupActivityType,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textViewNoData) {
        this.rootView = rootView;
        this.chipGroupActivityType = chipGroupActivityType;
        this.recyclerView = recyclerView;
        this.textViewNoData = textViewNoData;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
