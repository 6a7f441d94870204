/*
 * Bundles the views of the user bottom sheet: a ConstraintLayout sheet under a CoordinatorLayout
 * root, two images, ten text fields and five chips. inflate creates the tree from the layout,
 * optionally adds it to a parent, then calls bind. bind looks up each view by id in declaration
 * order and passes them all to the constructor. A single missing id aborts binding with an
 * exception, so callers get either a binding with every field set or no binding at all.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.milevio.garlera.R;

/**
 * View binding for the bottom_sheet_user layout. The sheet observer reads the activity type chip
 * as chip.
 */
public final class BottomSheetUserBinding implements ViewBinding {

    /**
     * The view the layout inflates to. bind casts to this type, so the layout's root must be a
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The sheet itself, found by id under the root rather than being the root.
     */
    @NonNull
    public final ConstraintLayout userBottomSheet;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageViewActivityTypeIcon;

    @NonNull
    public final TextView textViewLive;

    @NonNull
    public final TextView textViewActivityType;

    @NonNull
    public final TextView textViewDate;

    @NonNull
    public final TextView textViewDistance;

    @NonNull
    public final TextView textViewLocation;

    @NonNull
    public final TextView textViewAltitude;

    @NonNull
    public final TextView textViewSpeed;

    @NonNull
    public final TextView textViewBearing;

    @NonNull
    public final TextView textViewBattery;

    @NonNull
    public final TextView textViewGsm;

    @NonNull
    public final Chip chipRoute;

    @NonNull
    public final Chip chipNavigate;

    @NonNull
    public final Chip chipDriveDirections;

    @NonNull
    public final Chip chipUserDetails;

    /**
     * Holds the view bound from the id chipActivityType. It is the only field whose name differs
     * from its id, so searching callers for that id name will not find its uses.
     */
    @NonNull
    public final Chip chip;

    /**
     * Takes the views in the same order bind finds them, and the last parameter is stored under
     * chip. No argument is checked, so direct callers must supply all nineteen views.
     */
    public BottomSheetUserBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout userBottomSheet,
            @NonNull ImageView imageView,
            @NonNull ImageView imageViewActivityTypeIcon,
            @NonNull TextView textViewLive,
            @NonNull TextView textViewActivityType,
            @NonNull TextView textViewDate,
            @NonNull TextView textViewDistance,
            @NonNull TextView textViewLocation,
            @NonNull TextView textViewAltitude,
            @NonNull TextView textViewSpeed,
            @NonNull TextView textViewBearing,
            @NonNull TextView textViewBattery,
            @NonNull TextView textViewGsm,
            @NonNull Chip chipRoute,
            @NonNull Chip chipNavigate,
            @NonNull Chip chipDriveDirections,
            @NonNull Chip chipUserDetails,
            @NonNull Chip chipActivityType) {
        this.rootView = rootView;
        this.userBottomSheet = userBottomSheet;
        this.imageView = imageView;
        this.imageViewActivityTypeIcon = imageViewActivityTypeIcon;
        this.textViewLive = textViewLive;
        this.textViewActivityType = textViewActivityType;
        this.textViewDate = textViewDate;
        this.textViewDistance = textViewDistance;
        this.textViewLocation = textViewLocation;
        this.textViewAltitude = textViewAltitude;
        this.textViewSpeed = textViewSpeed;
        this.textViewBearing = textViewBearing;
        this.textViewBattery = textViewBattery;
        this.textViewGsm = textViewGsm;
        this.chipRoute = chipRoute;
        this.chipNavigate = chipNavigate;
        this.chipDriveDirections = chipDriveDirections;
        this.chipUserDetails = chipUserDetails;
        this.chip = chipActivityType;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates with attachToRoot false, so the parent only supplies layout parameters. When
     * attachToParent is true, the root is added afterwards with addView, so parent must then be
     * non-null.
     */
    @NonNull
    public static BottomSheetUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetUserBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // A labeled block replaces nested ifs: each failed check breaks out of it, skips the
        // return and reaches the throw with id still set. For example, if textViewSpeed is absent,
        // the lookups up to textViewAltitude succeed, id becomes R.id.textViewSpeed, that check
        // breaks, and the message names that id.
        missingId: {
            id = R.id.userBottomSheet;
            // Assigning to a typed local casts the generic result, so a view that has this id but
            // another class throws ClassCastException here.
            ConstraintLayout userBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (userBottomSheet == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.imageViewActivityTypeIcon;
            ImageView imageViewActivityTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewActivityTypeIcon == null) {
                break missingId;
            }
            id = R.id.textViewLive;
            TextView textViewLive = ViewBindings.findChildViewById(rootView, id);
            if (textViewLive == null) {
                break missingId;
            }
            id = R.id.textViewActivityType;
            TextView textViewActivityType = ViewBindings.findChildViewById(rootView, id);
            if (textViewActivityType == null) {
                break missingId;
            }
            id = R.id.textViewDate;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }
            id = R.id.textViewDistance;
            TextView textViewDistance = ViewBindings.findChildViewById(rootView, id);
            if (textViewDistance == null) {
                break missingId;
            }
            id = R.id.textViewLocation;
            TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
            if (textViewLocation == null) {
                break missingId;
            }
            id = R.id.textViewAltitude;
            TextView textViewAltitude = ViewBindings.findChildViewById(rootView, id);
            if (textViewAltitude == null) {
                break missingId;
            }
            id = R.id.textViewSpeed;
            TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
            if (textViewSpeed == null) {
                break missingId;
            }
            id = R.id.textViewBearing;
            TextView textViewBearing = ViewBindings.findChildViewById(rootView, id);
            if (textViewBearing == null) {
                break missingId;
            }
            id = R.id.textViewBattery;
            TextView textViewBattery = ViewBindings.findChildViewById(rootView, id);
            if (textViewBattery == null) {
                break missingId;
            }
            id = R.id.textViewGsm;
            TextView textViewGsm = ViewBindings.findChildViewById(rootView, id);
            if (textViewGsm == null) {
                break missingId;
            }
            id = R.id.chipRoute;
            Chip chipRoute = ViewBindings.findChildViewById(rootView, id);
            if (chipRoute == null) {
                break missingId;
            }
            id = R.id.chipNavigate;
            Chip chipNavigate = ViewBindings.findChildViewById(rootView, id);
            if (chipNavigate == null) {
                break missingId;
            }
            id = R.id.chipDriveDirections;
            Chip chipDriveDirections = ViewBindings.findChildViewById(rootView, id);
            if (chipDriveDirections == null) {
                break missingId;
            }
            id = R.id.chipUserDetails;
            Chip chipUserDetails = ViewBindings.findChildViewById(rootView, id);
            if (chipUserDetails == null) {
                break missingId;
            }
            // Looked up last, so it is reported missing only when all seventeen views before it
            // were found.
            id = R.id.chipActivityType;
            Chip chipActivityType = ViewBindings.findChildViewById(rootView, id);
            if (chipActivityType == null) {
                break missingId;
            }
            // Reached only when all eighteen lookups succeed. The cast requires the layout root to
            // be a CoordinatorLayout.
            return new BottomSheetUserBinding((CoordinatorLayout) rootView, userBottomSheet, imageView, imageViewActivityTypeIcon, textViewLive, textViewActivityType, textViewDate, textViewDistance, textViewLocation, textViewAltitude, textViewSpeed, textViewBearing, textViewBattery, textViewGsm, chipRoute, chipNavigate, chipDriveDirections, chipUserDetails, chipActivityType);
        }
        // Converts the numeric id to its full resource name for the message. The
        // NullPointerException signals a layout that lacks a required view, not a null argument.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
