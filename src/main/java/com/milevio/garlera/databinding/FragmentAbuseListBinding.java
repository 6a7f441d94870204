/*
 * Gives a fragment typed access to the abuse list screen: an empty message text and a RecyclerView
 * under a FrameLayout root. Both inflate overloads end in bind, which finds the two views by id
 * and throws an exception naming the first one that is absent.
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
 * View binding for the fragment_abuse_list layout.
 */
public final class FragmentAbuseListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentAbuseListBinding(@NonNull FrameLayout rootView,
            @NonNull TextView emptyText,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent, so the root is neither attached nor given layout parameters from a
     * parent.
     */
    @NonNull
    public static FragmentAbuseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is then added with
     * addView after inflating.
     */
    @NonNull
    public static FragmentAbuseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_abuse_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAbuseListBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // A lookup that returns null breaks out of the labeled block and leaves id at that view.
        // For example, a layout that has recyclerView but no emptyText reports emptyText, because
        // it is checked first.
        missingId: {
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout.
            return new FragmentAbuseListBinding((FrameLayout) rootView, emptyText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
