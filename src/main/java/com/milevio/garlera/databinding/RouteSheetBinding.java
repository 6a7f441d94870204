/*
 * Creates the route bottom sheet and holds typed references to its views. inflate builds
 * route_sheet and hands its root to bind. bind finds twenty-one required views by id, one after
 * another, binds the included route summary along the way, and builds the object only when nothing
 * is missing. The constructor keeps each view and adds aliases, so the ways RecyclerView is held
 * under three names and the summary binding under two. A missing view ends bind with a
 * NullPointerException naming the first absent id.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the route_sheet layout (route bottom sheet). The route listeners read the route
 * summary panel as header, the ways list as waysRecycler or scrollContainer and the Wikipedia chip
 * as wikipediaButton.
 */
public final class RouteSheetBinding implements ViewBinding {

    /**
     * Sheet root, returned as is by getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView accessRestrictionsBadge;

    @NonNull
    public final ImageView activityTypeIcon;

    /**
     * The action fields here are Chips even when named button, including buttonAddRemark, which is
     * a MaterialButton on the place sheet.
     */
    @NonNull
    public final Chip buttonAdd;

    @NonNull
    public final Chip buttonAddRemark;

    @NonNull
    public final Chip buttonEdit;

    @NonNull
    public final Chip buttonNavigate;

    @NonNull
    public final Chip buttonSave;

    @NonNull
    public final Chip buttonShareGpx;

    @NonNull
    public final Chip buttonViewGpx;

    @NonNull
    public final Chip chipAccessRestrictions;

    /**
     * The action chip group and its chips are held separately; each chip is found by its own id
     * under the root, not through the group.
     */
    @NonNull
    public final ChipGroup chipGroupActions;

    @NonNull
    public final Chip chipWikipedia;

    @NonNull
    public final LinearLayout layoutTextNodes;

    @NonNull
    public final LinearProgressIndicator loadingIndicator;

    @NonNull
    public final RecyclerView recyclerViewWays;

    @NonNull
    public final TextView remarksBadge;

    @NonNull
    public final ConstraintLayout routeBottomSheet;

    @NonNull
    public final TextView routeName;

    /**
     * Included summary layout kept as its own binding; header is the same object.
     */
    @NonNull
    public final LayoutRouteSummaryBinding routeSummary;

    /**
     * scrollContainer, like waysRecycler below, is recyclerViewWays itself, so an adapter set
     * through any of the three names is the one displayed.
     */
    @NonNull
    public final RecyclerView scrollContainer;

    @NonNull
    public final Chip startChip;

    @NonNull
    public final TextView textViewNodes;

    @NonNull
    public final LayoutRouteSummaryBinding header;

    @NonNull
    public final RecyclerView waysRecycler;

    @NonNull
    public final Chip wikipediaButton;

    /**
     * The argument order must match the call in bind exactly. The eight Chip parameters from
     * buttonAdd to chipAccessRestrictions share a type, so a swap among them compiles but wires
     * the wrong chip.
     */
    public RouteSheetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView accessRestrictionsBadge,
            @NonNull ImageView activityTypeIcon,
            @NonNull Chip buttonAdd,
            @NonNull Chip buttonAddRemark,
            @NonNull Chip buttonEdit,
            @NonNull Chip buttonNavigate,
            @NonNull Chip buttonSave,
            @NonNull Chip buttonShareGpx,
            @NonNull Chip buttonViewGpx,
            @NonNull Chip chipAccessRestrictions,
            @NonNull ChipGroup chipGroupActions,
            @NonNull Chip chipWikipedia,
            @NonNull LinearLayout layoutTextNodes,
            @NonNull LinearProgressIndicator loadingIndicator,
            @NonNull RecyclerView recyclerViewWays,
            @NonNull TextView remarksBadge,
            @NonNull ConstraintLayout routeBottomSheet,
            @NonNull TextView routeName,
            @NonNull LayoutRouteSummaryBinding routeSummary,
            @NonNull Chip startChip,
            @NonNull TextView textViewNodes) {
        this.rootView = rootView;
        this.accessRestrictionsBadge = accessRestrictionsBadge;
        this.activityTypeIcon = activityTypeIcon;
        this.buttonAdd = buttonAdd;
        this.buttonAddRemark = buttonAddRemark;
        this.buttonEdit = buttonEdit;
        this.buttonNavigate = buttonNavigate;
        this.buttonSave = buttonSave;
        this.buttonShareGpx = buttonShareGpx;
        this.buttonViewGpx = buttonViewGpx;
        this.chipAccessRestrictions = chipAccessRestrictions;
        this.chipGroupActions = chipGroupActions;
        this.chipWikipedia = chipWikipedia;
        this.layoutTextNodes = layoutTextNodes;
        this.loadingIndicator = loadingIndicator;
        this.recyclerViewWays = recyclerViewWays;
        this.remarksBadge = remarksBadge;
        this.routeBottomSheet = routeBottomSheet;
        this.routeName = routeName;
        this.routeSummary = routeSummary;
        // Placed among the primary assignments, but it reads the parameter, not a field, so its
        // position changes nothing.
        this.scrollContainer = recyclerViewWays;
        this.startChip = startChip;
        this.textViewNodes = textViewNodes;
        // header and routeSummary are one binding, so views inside the summary are reached the
        // same way through either name.
        this.header = routeSummary;
        this.waysRecycler = recyclerViewWays;
        // wikipediaButton is chipWikipedia; both names lead to one chip and one click listener
        // slot.
        this.wikipediaButton = chipWikipedia;
    }

    /**
     * Returns the CoordinatorLayout passed in by bind.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent; the root is inflated without parent layout params and stays
     * detached.
     */
    @NonNull
    public static RouteSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent may be true only when parent is non-null, since parent.addView is called
     * without a check.
     */
    @NonNull
    public static RouteSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the sheet root itself, which bind
        // requires. Any parent still supplies that root's layout params.
        View root = inflater.inflate(R.layout.route_sheet, parent, false);
        if (attachToParent) {
            // Attached here by hand so the root handed to bind stays the sheet, not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of route_sheet and a CoordinatorLayout; the views are searched for
     * beneath it.
     */
    @NonNull
    public static RouteSheetBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Each lookup first stores its id, then breaks out on null. For example, if
        // loadingIndicator is missing, id is R.id.loadingIndicator at the break, every later
        // lookup is skipped, and the message names that id.
        missingId: {
            id = R.id.accessRestrictionsBadge;
            TextView accessRestrictionsBadge = ViewBindings.findChildViewById(rootView, id);
            if (accessRestrictionsBadge == null) {
                break missingId;
            }
            id = R.id.activityTypeIcon;
            ImageView activityTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (activityTypeIcon == null) {
                break missingId;
            }
            id = R.id.buttonAdd;
            Chip buttonAdd = ViewBindings.findChildViewById(rootView, id);
            if (buttonAdd == null) {
                break missingId;
            }
            id = R.id.buttonAddRemark;
            Chip buttonAddRemark = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddRemark == null) {
                break missingId;
            }
            id = R.id.buttonEdit;
            Chip buttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (buttonEdit == null) {
                break missingId;
            }
            id = R.id.buttonNavigate;
            Chip buttonNavigate = ViewBindings.findChildViewById(rootView, id);
            if (buttonNavigate == null) {
                break missingId;
            }
            id = R.id.buttonSave;
            Chip buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missingId;
            }
            id = R.id.buttonShareGpx;
            Chip buttonShareGpx = ViewBindings.findChildViewById(rootView, id);
            if (buttonShareGpx == null) {
                break missingId;
            }
            id = R.id.buttonViewGpx;
            Chip buttonViewGpx = ViewBindings.findChildViewById(rootView, id);
            if (buttonViewGpx == null) {
                break missingId;
            }
            id = R.id.chipAccessRestrictions;
            Chip chipAccessRestrictions = ViewBindings.findChildViewById(rootView, id);
            if (chipAccessRestrictions == null) {
                break missingId;
            }
            id = R.id.chipGroupActions;
            ChipGroup chipGroupActions = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupActions == null) {
                break missingId;
            }
            id = R.id.chipWikipedia;
            Chip chipWikipedia = ViewBindings.findChildViewById(rootView, id);
            if (chipWikipedia == null) {
                break missingId;
            }
            id = R.id.layoutTextNodes;
            LinearLayout layoutTextNodes = ViewBindings.findChildViewById(rootView, id);
            if (layoutTextNodes == null) {
                break missingId;
            }
            id = R.id.loadingIndicator;
            LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            id = R.id.recyclerViewWays;
            RecyclerView recyclerViewWays = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewWays == null) {
                break missingId;
            }
            id = R.id.remarksBadge;
            TextView remarksBadge = ViewBindings.findChildViewById(rootView, id);
            if (remarksBadge == null) {
                break missingId;
            }
            id = R.id.routeBottomSheet;
            ConstraintLayout routeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (routeBottomSheet == null) {
                break missingId;
            }
            id = R.id.routeName;
            TextView routeName = ViewBindings.findChildViewById(rootView, id);
            if (routeName == null) {
                break missingId;
            }
            // Fetched as a plain View, because the summary is kept through its own binding.
            id = R.id.routeSummary;
            View routeSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (routeSummaryView == null) {
                break missingId;
            }
            // The summary is bound before startChip and textViewNodes are checked, so its own
            // lookups run before those two.
            LayoutRouteSummaryBinding routeSummary = LayoutRouteSummaryBinding.bind(routeSummaryView);
            id = R.id.startChip;
            Chip startChip = ViewBindings.findChildViewById(rootView, id);
            if (startChip == null) {
                break missingId;
            }
            id = R.id.textViewNodes;
            TextView textViewNodes = ViewBindings.findChildViewById(rootView, id);
            if (textViewNodes == null) {
                break missingId;
            }
            // Reached only when all twenty-one lookups succeeded. The cast to CoordinatorLayout
            // throws ClassCastException for any other root type.
            return new RouteSheetBinding((CoordinatorLayout) rootView, accessRestrictionsBadge, activityTypeIcon, buttonAdd, buttonAddRemark, buttonEdit, buttonNavigate, buttonSave, buttonShareGpx, buttonViewGpx, chipAccessRestrictions, chipGroupActions, chipWikipedia, layoutTextNodes, loadingIndicator, recyclerViewWays, remarksBadge, routeBottomSheet, routeName, routeSummary, startChip, textViewNodes);
        }
        // Runs only after a break; getResourceName turns the numeric id left in id into a readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception that names the first missing view; lookups after it are never
        // tried, so later gaps surface one at a time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
