/*
 * Holds the views of a subscriptions screen in typed final fields, so callers use fields instead
 * of ID lookups. The constructor receives each view already found, and getRoot hands back the
 * CoordinatorLayout that contains them. Three status texts and three "more" buttons sit beside one
 * activate-all button, which is exposed under two field names that always point to the same
 * object.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for the fragment_subscriptions layout: status and details of the three packages and
 * the activate-all button, which the click listener reads as activateButton.
 */
public final class FragmentSubscriptionsBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Also stored in activateButton by the constructor, so a listener set through either field
     * lands on this one MaterialButton.
     */
    @NonNull
    public final MaterialButton buttonActivateAll;

    @NonNull
    public final MaterialButton buttonMoreExplorer;

    @NonNull
    public final MaterialButton buttonMoreHealth;

    @NonNull
    public final MaterialButton buttonMoreSport;

    @NonNull
    public final TextView textViewStatusExplorer;

    @NonNull
    public final TextView textViewStatusHealth;

    @NonNull
    public final TextView textViewStatusSport;

    /**
     * Has no constructor parameter of its own: it is filled from buttonActivateAll, so code
     * reading either field always sees the same view instance.
     */
    @NonNull
    public final MaterialButton activateButton;

    public FragmentSubscriptionsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton buttonActivateAll,
            @NonNull MaterialButton buttonMoreExplorer,
            @NonNull MaterialButton buttonMoreHealth,
            @NonNull MaterialButton buttonMoreSport,
            @NonNull TextView textViewStatusExplorer,
            @NonNull TextView textViewStatusHealth,
            @NonNull TextView textViewStatusSport) {
        // Each field keeps exactly the argument passed for it, so the binding holds whatever views
        // the caller looked up.
        this.rootView = rootView;
        this.buttonActivateAll = buttonActivateAll;
        this.buttonMoreExplorer = buttonMoreExplorer;
        this.buttonMoreHealth = buttonMoreHealth;
        this.buttonMoreSport = buttonMoreSport;
        this.textViewStatusExplorer = textViewStatusExplorer;
        this.textViewStatusHealth = textViewStatusHealth;
        this.textViewStatusSport = textViewStatusSport;
        this.activateButton = buttonActivateAll;
    }

    /**
     * Returns the CoordinatorLayout given as rootView, the outermost view that holds all the
     * fields above.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
