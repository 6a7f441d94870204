/*
 * Collects the views of the import activity screen from a view tree that is already inflated. bind
 * looks up each required view by id in a fixed order, stops at the first one it cannot find and
 * throws, and otherwise builds the binding through the constructor. The constructor stores each
 * view once and then exposes the floating button and the name field under a second field name
 * each, so both names always point to the same objects.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_import_activity layout. The save click reads the button as
 * importButton and the name field as nameEditText.
 */
public final class FragmentImportActivityBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExtendedFloatingActionButton fab;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final TextInputEditText textViewName;

    @NonNull
    public final TextInputLayout textViewNameLayout;

    @NonNull
    public final TextView textViewStatus;

    @NonNull
    public final TextView textViewSummary;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Same object as fab, assigned from the fab parameter, so a click listener set through either
     * name lands on one button.
     */
    @NonNull
    public final ExtendedFloatingActionButton importButton;

    /**
     * Same object as textViewName; text set or read through either field is identical.
     */
    @NonNull
    public final TextInputEditText nameEditText;

    /**
     * Takes only the nine layout views; the two alias fields are not parameters and are always
     * derived from fab and textViewName, so they cannot differ from them.
     */
    public FragmentImportActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ExtendedFloatingActionButton fab,
            @NonNull MapView mapView,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull TextInputEditText textViewName,
            @NonNull TextInputLayout textViewNameLayout,
            @NonNull TextView textViewStatus,
            @NonNull TextView textViewSummary,
            @NonNull AppBarLayout appBarLayout) {
        this.rootView = rootView;
        this.fab = fab;
        this.mapView = mapView;
        this.progressBar = progressBar;
        this.textViewName = textViewName;
        this.textViewNameLayout = textViewNameLayout;
        this.textViewStatus = textViewStatus;
        this.textViewSummary = textViewSummary;
        this.appBarLayout = appBarLayout;
        this.importButton = fab;
        this.nameEditText = textViewName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImportActivityBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Any break jumps past the return to the exception code with id still holding the failed
        // lookup's id; if mapView and progressBar are both absent, id is R.id.mapView at the
        // break, so only mapView is reported.
        missingId: {
            id = R.id.fab;
            // findChildViewById is generic, so a view with this id but of another type fails with
            // ClassCastException at this assignment rather than with the missing-view exception.
            ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.textViewName;
            TextInputEditText textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }
            id = R.id.textViewNameLayout;
            TextInputLayout textViewNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (textViewNameLayout == null) {
                break missingId;
            }
            id = R.id.textViewStatus;
            TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break missingId;
            }
            id = R.id.textViewSummary;
            TextView textViewSummary = ViewBindings.findChildViewById(rootView, id);
            if (textViewSummary == null) {
                break missingId;
            }
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            // The root is cast only after every lookup succeeded; a root that is not a
            // CoordinatorLayout throws ClassCastException here.
            return new FragmentImportActivityBinding((CoordinatorLayout) rootView, fab, mapView, progressBar, textViewName, textViewNameLayout, textViewStatus, textViewSummary, appBarLayout);
        }
        // getResourceName turns the numeric id into a package:id/entry name, so the message names
        // the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
