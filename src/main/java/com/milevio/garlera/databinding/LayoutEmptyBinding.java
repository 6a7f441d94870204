/*
 * Wraps the placeholder's LinearLayout root, which has no child views to look up.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout_empty layout: the placeholder shown while a list has no items.
 */
public final class LayoutEmptyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    public LayoutEmptyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
        // With no child lookup, bind never throws the missing-view exception. It fails only with
        // ClassCastException when the view is not a LinearLayout.
        return new LayoutEmptyBinding((LinearLayout) rootView);
    }

}
