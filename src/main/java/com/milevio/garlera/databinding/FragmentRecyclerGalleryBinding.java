/*
 * Holds the gallery screen's root CoordinatorLayout together with its chip group, photo
 * RecyclerView and no-data text. Instances come only from the public constructor with views the
 * caller has already found. No id lookup or null check is done here, so callers must pass non-null
 * views as the annotations require.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * View binding for the fragment_recycler_gallery layout.
 */
public final class FragmentRecyclerGalleryBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The chip container is kept as a field, so the selection can be read from the group, for
     * example through its checked chip id.
     */
    @NonNull
    public final ChipGroup chipGroupPhotos;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewNoData;

    public FragmentRecyclerGalleryBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Chip chipBest,
            @NonNull Chip chipBest7d,
            @NonNull Chip chipFriendsPhotos,
            @NonNull ChipGroup chipGroupPhotos,
            @NonNull Chip chipLatest,
            @NonNull Chip chipMyPhotos,
            @NonNull Chip chipWikipedia,
            @NonNull HorizontalScrollView horizontalScrollView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textViewNoData) {
        this.rootView = rootView;
        this.chipGroupPhotos = chipGroupPhotos;
        this.recyclerView = recyclerView;
        this.textViewNoData = textViewNoData;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
