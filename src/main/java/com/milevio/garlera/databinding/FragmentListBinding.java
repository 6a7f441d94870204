/*
 * Gathers the list and its empty-state text from the fragment_list layout. inflate creates the
 * view tree and passes it to bind, which looks up the list and then the text by id and throws
 * naming the first one absent. The constructor stores each view once and points the alias fields
 * at the same two objects.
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
 * View binding for the fragment_list layout: a list with an empty text, used by the place tabs,
 * the activity properties and the chart lists. Some of them read the list as list and the empty
 * text as textEmpty, emptyView or emptyText.
 */
public final class FragmentListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewEmpty;

    /**
     * Alias of recyclerView; it is one RecyclerView, so an adapter set through either name serves
     * both.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * textEmpty, emptyView and emptyText all hold the textViewEmpty object; hiding one hides the
     * others.
     */
    @NonNull
    public final TextView textEmpty;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView emptyText;

    public FragmentListBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textViewEmpty) {
        this.rootView = rootView;
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.textViewEmpty = textViewEmpty;
        this.list = recyclerView;
        this.textEmpty = textViewEmpty;
        this.emptyView = textViewEmpty;
        this.emptyText = textViewEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and the caller
        // must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching is
        // left to the next step, so attachToParent false still gets those params.
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.textViewEmpty;
            TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textViewEmpty == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new FragmentListBinding((FrameLayout) rootView, recyclerView, textViewEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
