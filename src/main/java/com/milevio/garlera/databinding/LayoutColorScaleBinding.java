/*
 * Holds the legend strip, its label row and the ConstraintLayout that contains them. The
 * constructor takes a root twice, once for getRoot and once for scaleLayout, and stores both as
 * given.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout_color_scale layout: the colour legend shown over the activity map,
 * with its labels.
 */
public final class LayoutColorScaleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View colorScale;

    @NonNull
    public final LinearLayout scaleLabelsLayout;

    /**
     * The root view; the activity screen shows and hides the scale through it.
     */
    @NonNull
    public final ConstraintLayout scaleLayout;

    /**
     * Callers pass the same ConstraintLayout as rootView and rootView2, so that hiding scaleLayout
     * hides the view getRoot returns. The constructor itself does not compare the two.
     */
    public LayoutColorScaleBinding(@NonNull ConstraintLayout rootView,
            @NonNull View colorScale,
            @NonNull LinearLayout scaleLabelsLayout,
            @NonNull ConstraintLayout rootView2) {
        this.rootView = rootView;
        this.colorScale = colorScale;
        this.scaleLabelsLayout = scaleLabelsLayout;
        this.scaleLayout = rootView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
