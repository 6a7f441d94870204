/*
 * Wraps the NestedScrollView root of the battery saving screen so callers can reach it either
 * through the ViewBinding getRoot() contract or through the public root field.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for the fragment_battery_saving layout.
 */
public final class FragmentBatterySavingBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final NestedScrollView root;

    public FragmentBatterySavingBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton buttonMore,
            @NonNull TextView textViewInstructions) {
        this.rootView = rootView;
        // root and rootView always hold the same object, so getRoot() and the public field return
        // one view.
        this.root = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
