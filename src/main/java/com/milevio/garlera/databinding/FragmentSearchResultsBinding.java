/*
 * Inflates or wraps the fragment_search_results layout and exposes its coordinator root, the
 * ConstraintLayout named bottomSheetLayout, a linear progress indicator, the results list and a
 * count TextView. inflate always ends in bind. bind resolves the four children in a fixed order
 * and throws a NullPointerException naming the first one missing. Every field of a built instance
 * therefore refers to a real view from the same tree as getRoot.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_search_results layout.
 */
public final class FragmentSearchResultsBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView resultsCount;

    public FragmentSearchResultsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout bottomSheetLayout,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView resultsCount) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.resultsCount = resultsCount;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build the root's layout params. The root is attached by hand
        // below when asked, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The lookup order is bottomSheetLayout, progressIndicator, recyclerView, resultsCount,
        // and id is overwritten before each step. With only progressIndicator and resultsCount
        // missing, the search stops at progressIndicator and the message names it. resultsCount is
        // never checked in that case.
        missingId: {
            id = R.id.bottomSheetLayout;
            ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetLayout == null) {
                break missingId;
            }
            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.resultsCount;
            TextView resultsCount = ViewBindings.findChildViewById(rootView, id);
            if (resultsCount == null) {
                break missingId;
            }
            // The root is cast without a check, so the layout's top element must be a
            // CoordinatorLayout or this throws ClassCastException.
            return new FragmentSearchResultsBinding((CoordinatorLayout) rootView, bottomSheetLayout, progressIndicator, recyclerView, resultsCount);
        }
        // This point is reached only through a break, so id always holds the resource ID of a view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
