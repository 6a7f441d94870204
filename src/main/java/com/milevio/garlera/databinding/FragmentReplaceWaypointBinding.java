/*
 * Inflates or wraps the fragment_replace_waypoint layout and hands out typed references to its
 * LinearLayout root and its one name TextView. Both inflate overloads end in bind. bind looks the
 * text view up once and fails at once with the view's resource name when it is absent, so a caller
 * holding an instance can use textViewName without null checks.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the fragment_replace_waypoint layout.
 */
public final class FragmentReplaceWaypointBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textViewName;

    public FragmentReplaceWaypointBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textViewName) {
        this.rootView = rootView;
        this.textViewName = textViewName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReplaceWaypointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReplaceWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from its
        // layout attributes. Attaching happens separately below, so calling with attachToParent
        // true and a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_replace_waypoint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReplaceWaypointBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // id is set before the lookup, so when the break leaves this block id still names
        // textViewName for the message below.
        missingId: {
            id = R.id.textViewName;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }
            // The cast assumes the layout's top element is a LinearLayout; any other root type
            // throws ClassCastException here.
            return new FragmentReplaceWaypointBinding((LinearLayout) rootView, textViewName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
