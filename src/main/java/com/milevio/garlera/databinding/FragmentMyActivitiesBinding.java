/*
 * Holds the views of the my-activities screen: the list with its empty text, a count text, four
 * total texts, a swipe-refresh container and a floating button. inflate builds the tree from
 * fragment_my_activities and hands it to bind, which looks up the nine views by id in declaration
 * order and throws on the first one missing; only when all are found does it cast the root and
 * call the constructor. Every field is final and set once, so a binding always refers to one view
 * tree.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_my_activities layout.
 */
public final class FragmentMyActivitiesBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView activitiesCountText;

    @NonNull
    public final RecyclerView activitiesList;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ExtendedFloatingActionButton floatingButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView totalCaloriesText;

    @NonNull
    public final TextView totalDistanceText;

    @NonNull
    public final TextView totalDurationText;

    @NonNull
    public final TextView totalElevationText;

    /**
     * Parameter order matches the field order and the lookup order in bind; adding a view means a
     * field, a parameter, an assignment, a lookup and an argument, each in the same position.
     */
    public FragmentMyActivitiesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView activitiesCountText,
            @NonNull RecyclerView activitiesList,
            @NonNull TextView emptyView,
            @NonNull ExtendedFloatingActionButton floatingButton,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView totalCaloriesText,
            @NonNull TextView totalDistanceText,
            @NonNull TextView totalDurationText,
            @NonNull TextView totalElevationText) {
        this.rootView = rootView;
        this.activitiesCountText = activitiesCountText;
        this.activitiesList = activitiesList;
        this.emptyView = emptyView;
        this.floatingButton = floatingButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.totalCaloriesText = totalCaloriesText;
        this.totalDistanceText = totalDistanceText;
        this.totalDurationText = totalDurationText;
        this.totalElevationText = totalElevationText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the caller must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // from parent without adding it yet.
        View root = inflater.inflate(R.layout.fragment_my_activities, parent, false);
        // A true flag with a null parent throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyActivitiesBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // On any break, id still holds the failed lookup's id; if emptyView is absent,
        // activitiesCountText and activitiesList are found, id becomes R.id.emptyView, and the six
        // later views are never searched.
        missingId: {
            id = R.id.activitiesCountText;
            TextView activitiesCountText = ViewBindings.findChildViewById(rootView, id);
            if (activitiesCountText == null) {
                break missingId;
            }
            id = R.id.activitiesList;
            RecyclerView activitiesList = ViewBindings.findChildViewById(rootView, id);
            if (activitiesList == null) {
                break missingId;
            }
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.floatingButton;
            // The generic lookup is cast to ExtendedFloatingActionButton at this assignment, so a
            // view of another type under this id throws ClassCastException instead.
            ExtendedFloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.totalCaloriesText;
            TextView totalCaloriesText = ViewBindings.findChildViewById(rootView, id);
            if (totalCaloriesText == null) {
                break missingId;
            }
            id = R.id.totalDistanceText;
            TextView totalDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (totalDistanceText == null) {
                break missingId;
            }
            id = R.id.totalDurationText;
            TextView totalDurationText = ViewBindings.findChildViewById(rootView, id);
            if (totalDurationText == null) {
                break missingId;
            }
            id = R.id.totalElevationText;
            TextView totalElevationText = ViewBindings.findChildViewById(rootView, id);
            if (totalElevationText == null) {
                break missingId;
            }
            // The root is cast only here, after all nine lookups; a root that is not a
            // CoordinatorLayout throws ClassCastException.
            return new FragmentMyActivitiesBinding((CoordinatorLayout) rootView, activitiesCountText, activitiesList, emptyView, floatingButton, swipeRefreshLayout, totalCaloriesText, totalDistanceText, totalDurationText, totalElevationText);
        }
        // getResourceName yields a package:id/entry name, so a missing emptyView ends the message
        // with id/emptyView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
