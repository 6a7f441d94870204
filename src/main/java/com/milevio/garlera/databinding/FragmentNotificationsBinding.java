/*
 * Holds typed references to the notifications screen's root FrameLayout, its RecyclerView and its
 * status TextView. Both inflate overloads inflate fragment_notifications and end in bind, which
 * can also wrap a view tree built elsewhere. bind finds each child by id, and it either returns a
 * binding with every field set or throws.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the fragment_notifications layout.
 */
public final class FragmentNotificationsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewStatus;

    public FragmentNotificationsBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textViewStatus) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textViewStatus = textViewStatus;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached, so the returned view is the layout root
        // itself. Passing parent still lets that root's layout params be built for parent.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // id is set before each lookup, so a break leaves id on the view that was not found. For
        // example, if the RecyclerView is present but the status text is not, id ends at
        // R.id.textViewStatus.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.textViewStatus;
            TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break missingId;
            }
            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentNotificationsBinding((FrameLayout) rootView, recyclerView, textViewStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
