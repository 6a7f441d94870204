/*
 * Inflates the fragment_users_garle_ra layout and exposes a bottom sheet container, a results list
 * and a results-count text over a CoordinatorLayout root. The inflate overloads create the view
 * unattached, add it to the parent only on request and hand it to bind, which checks bottomSheet,
 * recyclerView and resultsCountText in that order. The first null lookup leaves the labelled block
 * with id still set to that view's ID, and that ID is turned into a resource name for the thrown
 * exception.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the fragment_users_garle_ra layout.
 */
public final class FragmentUsersGarleRaBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Typed as ConstraintLayout because bind assigns the lookup result to that type; a bottomSheet
     * view of another class fails with a ClassCastException in bind, not with the missing-view
     * exception.
     */
    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView resultsCountText;

    public FragmentUsersGarleRaBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout bottomSheet,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView resultsCountText) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.recyclerView = recyclerView;
        this.resultsCountText = resultsCountText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUsersGarleRaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUsersGarleRaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent passed here only supplies layout params while attachToRoot is false; the
        // explicit addView then decides attachment.
        View root = inflater.inflate(R.layout.fragment_users_garle_ra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUsersGarleRaBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        missingId: {
            id = R.id.bottomSheet;
            ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.resultsCountText;
            TextView resultsCountText = ViewBindings.findChildViewById(rootView, id);
            if (resultsCountText == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed; the cast requires the layout's outer
            // view to be a CoordinatorLayout.
            return new FragmentUsersGarleRaBinding((CoordinatorLayout) rootView, bottomSheet, recyclerView, resultsCountText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
