/*
 * Binds an already inflated fragment_way_details layout. Its views are a coordinator root, a
 * bottom sheet, remark and Wikipedia chips, a fullscreen button, an altitude CombinedChart, twelve
 * ImageView icons, a list, six text views and a nested WayNumbersBinding. bind looks up
 * twenty-five child IDs one after another inside a labelled block; the first null result breaks
 * out with id still holding that ID, and the code after the block throws naming it. Only after
 * every lookup succeeds does bind pass the wayNumbers view to WayNumbersBinding.bind and build the
 * binding, so a returned instance has no null fields.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_way_details layout.
 */
public final class FragmentWayDetailsBinding implements ViewBinding {

    /**
     * Public here, so callers can read the root directly as well as through getRoot; both give the
     * same CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout bottomSheet;

    @NonNull
    public final Chip buttonAddRemark;

    @NonNull
    public final FloatingActionButton buttonFullscreen;

    /**
     * A chart type from the MPAndroidChart library; bind only finds it, so any data, axes and
     * styling are left to the code that uses the binding.
     */
    @NonNull
    public final CombinedChart chartAltitude;

    @NonNull
    public final Chip chipWikipedia;

    /**
     * The twelve icon fields are plain ImageViews, each with its own check in bind, so removing
     * any one from the layout makes bind throw even if no caller uses that icon.
     */
    @NonNull
    public final ImageView iconBike;

    @NonNull
    public final ImageView iconBridge;

    @NonNull
    public final ImageView iconFord;

    @NonNull
    public final ImageView iconHike;

    @NonNull
    public final ImageView iconLadder;

    @NonNull
    public final ImageView iconOneWay;

    @NonNull
    public final ImageView iconOneWayPiste;

    @NonNull
    public final ImageView iconRungs;

    @NonNull
    public final ImageView iconSafety;

    @NonNull
    public final ImageView iconSafetyRope;

    @NonNull
    public final ImageView iconSki;

    @NonNull
    public final ImageView iconStairs;

    /**
     * Looked up under rootView only, so a view with the same recyclerView ID inside another layout
     * does not affect this lookup.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewAccessRestrictions;

    @NonNull
    public final TextView textViewAssistedTrail;

    @NonNull
    public final TextView textViewName;

    @NonNull
    public final TextView textViewRemarks;

    @NonNull
    public final TextView textViewRouteName;

    @NonNull
    public final TextView textViewSacScale;

    /**
     * A nested binding rather than a view: bind finds the included layout's root by
     * R.id.wayNumbers and builds this object from it, so the views inside are reached through its
     * fields.
     */
    @NonNull
    public final WayNumbersBinding wayNumbers;

    /**
     * Takes every view already found, in exactly the order bind passes them, so reordering these
     * parameters means reordering that call as well.
     */
    public FragmentWayDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout bottomSheet,
            @NonNull Chip buttonAddRemark,
            @NonNull FloatingActionButton buttonFullscreen,
            @NonNull CombinedChart chartAltitude,
            @NonNull Chip chipWikipedia,
            @NonNull ImageView iconBike,
            @NonNull ImageView iconBridge,
            @NonNull ImageView iconFord,
            @NonNull ImageView iconHike,
            @NonNull ImageView iconLadder,
            @NonNull ImageView iconOneWay,
            @NonNull ImageView iconOneWayPiste,
            @NonNull ImageView iconRungs,
            @NonNull ImageView iconSafety,
            @NonNull ImageView iconSafetyRope,
            @NonNull ImageView iconSki,
            @NonNull ImageView iconStairs,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textViewAccessRestrictions,
            @NonNull TextView textViewAssistedTrail,
            @NonNull TextView textViewName,
            @NonNull TextView textViewRemarks,
            @NonNull TextView textViewRouteName,
            @NonNull TextView textViewSacScale,
            @NonNull WayNumbersBinding wayNumbers) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.buttonAddRemark = buttonAddRemark;
        this.buttonFullscreen = buttonFullscreen;
        this.chartAltitude = chartAltitude;
        this.chipWikipedia = chipWikipedia;
        this.iconBike = iconBike;
        this.iconBridge = iconBridge;
        this.iconFord = iconFord;
        this.iconHike = iconHike;
        this.iconLadder = iconLadder;
        this.iconOneWay = iconOneWay;
        this.iconOneWayPiste = iconOneWayPiste;
        this.iconRungs = iconRungs;
        this.iconSafety = iconSafety;
        this.iconSafetyRope = iconSafetyRope;
        this.iconSki = iconSki;
        this.iconStairs = iconStairs;
        this.recyclerView = recyclerView;
        this.textViewAccessRestrictions = textViewAccessRestrictions;
        this.textViewAssistedTrail = textViewAssistedTrail;
        this.textViewName = textViewName;
        this.textViewRemarks = textViewRemarks;
        this.textViewRouteName = textViewRouteName;
        this.textViewSacScale = textViewSacScale;
        this.wayNumbers = wayNumbers;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWayDetailsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Lookups follow the constructor's parameter order, and id is reassigned before each one,
        // so a missing view is reported by its own name. For example, if iconFord is absent, the
        // seven lookups before it succeed and the exception names iconFord.
        missingId: {
            id = R.id.bottomSheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            id = R.id.buttonAddRemark;
            Chip buttonAddRemark = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddRemark == null) {
                break missingId;
            }
            id = R.id.buttonFullscreen;
            FloatingActionButton buttonFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (buttonFullscreen == null) {
                break missingId;
            }
            id = R.id.chartAltitude;
            // The result is assigned to CombinedChart, so a view of a different class under
            // chartAltitude fails with a ClassCastException rather than the missing-view
            // exception.
            CombinedChart chartAltitude = ViewBindings.findChildViewById(rootView, id);
            if (chartAltitude == null) {
                break missingId;
            }
            id = R.id.chipWikipedia;
            Chip chipWikipedia = ViewBindings.findChildViewById(rootView, id);
            if (chipWikipedia == null) {
                break missingId;
            }
            id = R.id.iconBike;
            ImageView iconBike = ViewBindings.findChildViewById(rootView, id);
            if (iconBike == null) {
                break missingId;
            }
            id = R.id.iconBridge;
            ImageView iconBridge = ViewBindings.findChildViewById(rootView, id);
            if (iconBridge == null) {
                break missingId;
            }
            id = R.id.iconFord;
            ImageView iconFord = ViewBindings.findChildViewById(rootView, id);
            if (iconFord == null) {
                break missingId;
            }
            id = R.id.iconHike;
            ImageView iconHike = ViewBindings.findChildViewById(rootView, id);
            if (iconHike == null) {
                break missingId;
            }
            id = R.id.iconLadder;
            ImageView iconLadder = ViewBindings.findChildViewById(rootView, id);
            if (iconLadder == null) {
                break missingId;
            }
            id = R.id.iconOneWay;
            ImageView iconOneWay = ViewBindings.findChildViewById(rootView, id);
            if (iconOneWay == null) {
                break missingId;
            }
            id = R.id.iconOneWayPiste;
            ImageView iconOneWayPiste = ViewBindings.findChildViewById(rootView, id);
            if (iconOneWayPiste == null) {
                break missingId;
            }
            id = R.id.iconRungs;
            ImageView iconRungs = ViewBindings.findChildViewById(rootView, id);
            if (iconRungs == null) {
                break missingId;
            }
            id = R.id.iconSafety;
            ImageView iconSafety = ViewBindings.findChildViewById(rootView, id);
            if (iconSafety == null) {
                break missingId;
            }
            id = R.id.iconSafetyRope;
            ImageView iconSafetyRope = ViewBindings.findChildViewById(rootView, id);
            if (iconSafetyRope == null) {
                break missingId;
            }
            id = R.id.iconSki;
            ImageView iconSki = ViewBindings.findChildViewById(rootView, id);
            if (iconSki == null) {
                break missingId;
            }
            id = R.id.iconStairs;
            ImageView iconStairs = ViewBindings.findChildViewById(rootView, id);
            if (iconStairs == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.textViewAccessRestrictions;
            TextView textViewAccessRestrictions = ViewBindings.findChildViewById(rootView, id);
            if (textViewAccessRestrictions == null) {
                break missingId;
            }
            id = R.id.textViewAssistedTrail;
            TextView textViewAssistedTrail = ViewBindings.findChildViewById(rootView, id);
            if (textViewAssistedTrail == null) {
                break missingId;
            }
            id = R.id.textViewName;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }
            id = R.id.textViewRemarks;
            TextView textViewRemarks = ViewBindings.findChildViewById(rootView, id);
            if (textViewRemarks == null) {
                break missingId;
            }
            id = R.id.textViewRouteName;
            TextView textViewRouteName = ViewBindings.findChildViewById(rootView, id);
            if (textViewRouteName == null) {
                break missingId;
            }
            id = R.id.textViewSacScale;
            TextView textViewSacScale = ViewBindings.findChildViewById(rootView, id);
            if (textViewSacScale == null) {
                break missingId;
            }
            id = R.id.wayNumbers;
            // Found as a plain View, because only the included layout's root is needed at this
            // point; a null here is the only failure of wayNumbers that this method reports by
            // name.
            View wayNumbersView = ViewBindings.findChildViewById(rootView, id);
            if (wayNumbersView == null) {
                break missingId;
            }
            // Runs only after all twenty-five lookups have passed; any exception from
            // WayNumbersBinding.bind propagates out of this bind, since nothing here catches it.
            WayNumbersBinding wayNumbers = WayNumbersBinding.bind(wayNumbersView);
            // The cast requires the layout's root to be a CoordinatorLayout, and the arguments
            // follow the constructor's parameter order one for one.
            return new FragmentWayDetailsBinding((CoordinatorLayout) rootView, bottomSheet, buttonAddRemark, buttonFullscreen, chartAltitude, chipWikipedia, iconBike, iconBridge, iconFord, iconHike, iconLadder, iconOneWay, iconOneWayPiste, iconRungs, iconSafety, iconSafetyRope, iconSki, iconStairs, recyclerView, textViewAccessRestrictions, textViewAssistedTrail, textViewName, textViewRemarks, textViewRouteName, textViewSacScale, wayNumbers);
        }
        // getResourceName turns the integer ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
