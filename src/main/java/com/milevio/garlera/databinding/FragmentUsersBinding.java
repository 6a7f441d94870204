/*
 * Inflates the fragment_users layout and ties its list, share button and status text to typed
 * fields on a ConstraintLayout root. Both inflate overloads inflate the view detached, add it to
 * the parent only on request and pass it to bind. bind looks up the three IDs in order and throws,
 * naming the first one that is absent, so a returned binding always has all three views.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_users layout.
 */
public final class FragmentUsersBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final TextView statusText;

    public FragmentUsersBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialButton shareButton,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.shareButton = shareButton;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUsersBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate: with no parent, the root keeps no container layout
        // params and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_users, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUsersBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // id is updated before each lookup, so after a break it names the view that failed. For
        // example, a layout without shareButton passes the recyclerView check, stops at
        // shareButton and never looks up statusText.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.shareButton;
            MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            // The root cast requires the outer view of the layout to be a ConstraintLayout.
            return new FragmentUsersBinding((ConstraintLayout) rootView, recyclerView, shareButton, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
