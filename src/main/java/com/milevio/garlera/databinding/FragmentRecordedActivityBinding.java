/*
 * Bundles the activity details screen, including a map view, action chips, header icons, a pager
 * with tabs, a thumbnail list and four nested bindings for included layouts. It is constructed
 * from views the caller has already resolved and does no lookup of its own. Every field is final,
 * so the object mirrors one inflated tree for its whole life. Several fields are second names for
 * a single view, which lets code written against different names share one layout; changing one of
 * those assignments changes what every such caller sees.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * View binding for the fragment_recorded_activity layout (activity details: map, bottom sheet with
 * actions, tabs and the crop sheet). The photo sharing action reads the bottom sheet as
 * contentLayout, the share photo chip as reportButton or shareButton and its progress as
 * reportProgress or shareProgress; the stream download reads the progress bar as loadingIndicator.
 */
public final class FragmentRecordedActivityBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * root is the same CoordinatorLayout as rootView, so callers can reach it as a field instead
     * of through getRoot.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final CoordinatorLayout bottomSheet;

    /**
     * These nested bindings wrap included layouts, and their own fields give access to the views
     * inside the crop sheet, hike summary, social block and color scale.
     */
    @NonNull
    public final BottomSheetCropBinding bottomSheetCrop;

    @NonNull
    public final FloatingActionButton buttonFullscreen;

    @NonNull
    public final Chip buttonResume;

    @NonNull
    public final Chip buttonSend;

    @NonNull
    public final Chip buttonShareGpx;

    @NonNull
    public final Chip buttonSharePhoto;

    @NonNull
    public final Chip buttonStop;

    @NonNull
    public final Chip buttonViewGpx;

    @NonNull
    public final FloatingActionButton fabLayers;

    @NonNull
    public final ImageView headerIconExplore;

    @NonNull
    public final ImageView headerIconHealth;

    @NonNull
    public final ImageView headerIconSport;

    @NonNull
    public final LayoutHikeSummaryBinding hikeSummary;

    @NonNull
    public final IncludeSocialBinding includeSocial;

    @NonNull
    public final LinearLayout layoutSubscriptions;

    @NonNull
    public final LinearProgressIndicator linearProgressIndicator;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RecyclerView recyclerViewThumbnails;

    @NonNull
    public final LayoutColorScaleBinding scale;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textViewZoomIn;

    @NonNull
    public final CoordinatorLayout contentLayout;

    /**
     * reportButton and shareButton both hold the buttonSharePhoto chip, so enabling, disabling or
     * hiding it through one name also affects the other.
     */
    @NonNull
    public final Chip reportButton;

    /**
     * reportProgress and shareProgress both hold the progressBarSharePhotos FrameLayout passed to
     * the constructor. It is reachable only through these two names.
     */
    @NonNull
    public final FrameLayout reportProgress;

    @NonNull
    public final Chip shareButton;

    @NonNull
    public final FrameLayout shareProgress;

    /**
     * loadingIndicator holds the same indicator as linearProgressIndicator, so showing progress
     * through either name shows one bar.
     */
    @NonNull
    public final LinearProgressIndicator loadingIndicator;

    /**
     * Nothing here checks that the arguments belong to rootView's tree. Views from another
     * inflated tree would silently mix two screens.
     */
    public FragmentRecordedActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull HorizontalScrollView actionLayout,
            @NonNull AppBarLayout appbar,
            @NonNull CoordinatorLayout bottomSheet,
            @NonNull BottomSheetCropBinding bottomSheetCrop,
            @NonNull Chip buttonBoast,
            @NonNull FloatingActionButton buttonFullscreen,
            @NonNull Chip buttonResume,
            @NonNull Chip buttonSend,
            @NonNull Chip buttonShareGpx,
            @NonNull Chip buttonSharePhoto,
            @NonNull Chip buttonStop,
            @NonNull Chip buttonViewGpx,
            @NonNull ChipGroup chipGroupActions,
            @NonNull FloatingActionButton fabLayers,
            @NonNull ImageView headerIconExplore,
            @NonNull ImageView headerIconHealth,
            @NonNull ImageView headerIconSport,
            @NonNull LayoutHikeSummaryBinding hikeSummary,
            @NonNull IncludeSocialBinding includeSocial,
            @NonNull LinearLayout layoutSubscriptions,
            @NonNull LinearProgressIndicator linearProgressIndicator,
            @NonNull MapView mapView,
            @NonNull ViewPager2 pager,
            @NonNull FrameLayout progressBarSharePhotos,
            @NonNull RecyclerView recyclerViewThumbnails,
            @NonNull LayoutColorScaleBinding scale,
            @NonNull TabLayout tabLayout,
            @NonNull TextView textViewZoomIn) {
        this.rootView = rootView;
        this.root = rootView;
        this.bottomSheet = bottomSheet;
        this.bottomSheetCrop = bottomSheetCrop;
        this.buttonFullscreen = buttonFullscreen;
        this.buttonResume = buttonResume;
        this.buttonSend = buttonSend;
        this.buttonShareGpx = buttonShareGpx;
        this.buttonSharePhoto = buttonSharePhoto;
        this.buttonStop = buttonStop;
        this.buttonViewGpx = buttonViewGpx;
        this.fabLayers = fabLayers;
        this.headerIconExplore = headerIconExplore;
        this.headerIconHealth = headerIconHealth;
        this.headerIconSport = headerIconSport;
        this.hikeSummary = hikeSummary;
        this.includeSocial = includeSocial;
        this.layoutSubscriptions = layoutSubscriptions;
        this.linearProgressIndicator = linearProgressIndicator;
        this.mapView = mapView;
        this.pager = pager;
        this.recyclerViewThumbnails = recyclerViewThumbnails;
        this.scale = scale;
        this.tabLayout = tabLayout;
        this.textViewZoomIn = textViewZoomIn;
        // From here on, each field repeats a view already held above or passed in. State set
        // through one of these names is also seen through the original name.
        this.contentLayout = bottomSheet;
        this.reportButton = buttonSharePhoto;
        this.reportProgress = progressBarSharePhotos;
        this.shareButton = buttonSharePhoto;
        this.shareProgress = progressBarSharePhotos;
        this.loadingIndicator = linearProgressIndicator;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
