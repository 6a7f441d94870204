/*
 * Holds the views of the tab_place_wikipedia layout as fields, which the constructor receives and
 * stores once, with the FrameLayout root exposed through getRoot. The class looks up no views
 * itself, so whoever builds it must supply each view already found in that layout.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * View binding for the tab_place_wikipedia layout: the Wikipedia tab of a place (languages,
 * photos, extract).
 */
public final class TabPlaceWikipediaBinding implements ViewBinding {

    /**
     * Returned by getRoot. The other fields are children of this view, supplied by the caller.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonWikipedia;

    @NonNull
    public final ChipGroup chipGroupWikiLanguages;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerViewThumbnails;

    @NonNull
    public final TextView textViewExtract;

    @NonNull
    public final TextView textViewNoData;

    /**
     * Each argument is stored as given, so the fields refer to the very views the caller found.
     * Nothing is copied.
     */
    public TabPlaceWikipediaBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton buttonWikipedia,
            @NonNull ChipGroup chipGroupWikiLanguages,
            @NonNull LinearLayout linearLayout,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull RecyclerView recyclerViewThumbnails,
            @NonNull TextView textViewExtract,
            @NonNull TextView textViewNoData) {
        this.rootView = rootView;
        this.buttonWikipedia = buttonWikipedia;
        this.chipGroupWikiLanguages = chipGroupWikiLanguages;
        this.linearLayout = linearLayout;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewThumbnails = recyclerViewThumbnails;
        this.textViewExtract = textViewExtract;
        this.textViewNoData = textViewNoData;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
