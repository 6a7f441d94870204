/*
 * Inflates the fragment_user_activities layout and gathers its views into one object: a floating
 * action button, the list, a pull-to-refresh container, an empty-state text and five summary
 * texts. Either inflate overload ends in bind, which looks up nine child IDs in a fixed order
 * inside a labelled block. The first lookup that returns null breaks out to code that turns the ID
 * into its resource name and throws. Callers therefore get either a binding whose fields are all
 * non-null or an exception, never a half-filled binding.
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
 * View binding for the fragment_user_activities layout.
 */
public final class FragmentUserActivitiesBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExtendedFloatingActionButton fab;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Not a separate view: the constructor copies its swipeRefresh argument here, so both fields
     * name one SwipeRefreshLayout, and a refresh listener or refreshing flag set through either
     * reaches the same widget.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView textViewEmpty;

    @NonNull
    public final TextView textActivitiesCount;

    @NonNull
    public final TextView textTotalCalories;

    @NonNull
    public final TextView textTotalDistance;

    @NonNull
    public final TextView textTotalDuration;

    @NonNull
    public final TextView textTotalElevation;

    public FragmentUserActivitiesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ExtendedFloatingActionButton fab,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView textViewEmpty,
            @NonNull TextView textActivitiesCount,
            @NonNull TextView textTotalCalories,
            @NonNull TextView textTotalDistance,
            @NonNull TextView textTotalDuration,
            @NonNull TextView textTotalElevation) {
        this.rootView = rootView;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        // The alias is made here rather than by a second lookup, which is why bind looks up
        // swipeRefresh only once and the constructor has no parameter for this field.
        this.swipeRefreshLayout = swipeRefresh;
        this.textViewEmpty = textViewEmpty;
        this.textActivitiesCount = textActivitiesCount;
        this.textTotalCalories = textTotalCalories;
        this.textTotalDistance = textTotalDistance;
        this.textTotalDuration = textTotalDuration;
        this.textTotalElevation = textTotalElevation;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params. The explicit addView
        // below then decides attachment, so attachToParent true needs a non-null parent or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_user_activities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserActivitiesBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The nine lookups run top to bottom, and id is reassigned before each one, so it still
        // holds the failing view's ID when the break lands after the block. For example, if
        // textTotalCalories is absent, the first five lookups succeed and the exception names
        // textTotalCalories.
        missingId: {
            id = R.id.fab;
            ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.textViewEmpty;
            TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textViewEmpty == null) {
                break missingId;
            }
            id = R.id.textActivitiesCount;
            TextView textActivitiesCount = ViewBindings.findChildViewById(rootView, id);
            if (textActivitiesCount == null) {
                break missingId;
            }
            id = R.id.textTotalCalories;
            TextView textTotalCalories = ViewBindings.findChildViewById(rootView, id);
            if (textTotalCalories == null) {
                break missingId;
            }
            id = R.id.textTotalDistance;
            TextView textTotalDistance = ViewBindings.findChildViewById(rootView, id);
            if (textTotalDistance == null) {
                break missingId;
            }
            id = R.id.textTotalDuration;
            TextView textTotalDuration = ViewBindings.findChildViewById(rootView, id);
            if (textTotalDuration == null) {
                break missingId;
            }
            id = R.id.textTotalElevation;
            TextView textTotalElevation = ViewBindings.findChildViewById(rootView, id);
            if (textTotalElevation == null) {
                break missingId;
            }
            // Reached only when all nine lookups found a view; the cast requires the layout's root
            // to be a CoordinatorLayout.
            return new FragmentUserActivitiesBinding((CoordinatorLayout) rootView, fab, recyclerView, swipeRefresh, textViewEmpty, textActivitiesCount, textTotalCalories, textTotalDistance, textTotalDuration, textTotalElevation);
        }
        // getResourceName gives the package:type/entry form of the ID, so the message points at
        // the layout entry instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
