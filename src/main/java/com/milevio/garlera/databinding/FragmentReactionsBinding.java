/*
 * Groups the reactions screen's root LinearLayout with its kudos button, list, header and no-data
 * text, and exposes three of them a second time under other names. It is built only through the
 * public constructor from views the caller has already found, so no id lookup or missing-view
 * check happens here.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the fragment_reactions layout: the reactions to an entity and the kudos button.
 * The reaction listeners read the button as reactionButton, the header as reactionsCountView and
 * the no data text as errorView.
 */
public final class FragmentReactionsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonKudos;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewHeader;

    @NonNull
    public final TextView textViewNoData;

    @NonNull
    public final MaterialButton reactionButton;

    @NonNull
    public final TextView errorView;

    @NonNull
    public final TextView reactionsCountView;

    public FragmentReactionsBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull MaterialButton buttonKudos,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textViewHeader,
            @NonNull TextView textViewNoData) {
        this.rootView = rootView;
        this.buttonKudos = buttonKudos;
        this.recyclerView = recyclerView;
        this.textViewHeader = textViewHeader;
        this.textViewNoData = textViewNoData;
        // reactionButton, errorView and reactionsCountView are the same objects as buttonKudos,
        // textViewNoData and textViewHeader. A listener, visibility change or text set through
        // either name therefore acts on one view.
        this.reactionButton = buttonKudos;
        this.errorView = textViewNoData;
        this.reactionsCountView = textViewHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
