/*
 * Holds typed references to the route planner's coordinator root, bottom app bar, floating button,
 * activity type chips, waypoint list and route summary panel. The caller passes all of them
 * through the constructor, because the class has no inflate or bind of its own. Three fields are
 * aliases for one object each: root for rootView, statusPanel for routeSummary and fabStart for
 * fabNavigate. A listener, visibility or text set through one name therefore shows under the
 * other.
 */
package com.milevio.garlera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding for the fragment_route_nodes layout (route planner waypoint list). The nodes
 * observer reads the route summary panel as statusPanel and the navigate button as fabStart.
 */
public final class FragmentRouteNodesBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds the same instance that getRoot returns, exposed as a public field.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final FloatingActionButton fabNavigate;

    @NonNull
    public final IncludeActivityTypeChipsBinding includeActivityTypeChips;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LayoutRouteSummaryBinding routeSummary;

    /**
     * Shares one binding object with routeSummary, so a change made through either field touches
     * the same panel.
     */
    @NonNull
    public final LayoutRouteSummaryBinding statusPanel;

    /**
     * The same button object as fabNavigate; a click listener set through one field replaces the
     * one set through the other.
     */
    @NonNull
    public final FloatingActionButton fabStart;

    public FragmentRouteNodesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull BottomAppBar bottomAppBar,
            @NonNull FloatingActionButton fabNavigate,
            @NonNull IncludeActivityTypeChipsBinding includeActivityTypeChips,
            @NonNull RecyclerView recyclerView,
            @NonNull LayoutRouteSummaryBinding routeSummary) {
        this.rootView = rootView;
        this.root = rootView;
        this.bottomAppBar = bottomAppBar;
        this.fabNavigate = fabNavigate;
        this.includeActivityTypeChips = includeActivityTypeChips;
        this.recyclerView = recyclerView;
        this.routeSummary = routeSummary;
        this.statusPanel = routeSummary;
        this.fabStart = fabNavigate;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
