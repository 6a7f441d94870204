/*
 * Binds the six text views of the way_numbers layout, whose LinearLayout root holds a way's
 * distance, duration, ascent, descent and incline figures plus the ascent label. bind looks each
 * child up by id in a fixed order and passes them to the constructor, which only stores them. A
 * missing view ends the lookup with an exception that names it. The class inflates nothing, so
 * bind expects the root of a way_numbers layout that is already inflated.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the way_numbers layout: distance, duration, ascent, descent and incline of a
 * way.
 */
public final class WayNumbersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textViewAscent;

    @NonNull
    public final TextView textViewDescent;

    @NonNull
    public final TextView textViewDistance;

    @NonNull
    public final TextView textViewDuration;

    @NonNull
    public final TextView textViewIncline;

    /**
     * The label beside the ascent figure. It is held apart from textViewAscent so the label's text
     * can be set on its own.
     */
    @NonNull
    public final TextView textViewLabelAscent;

    public WayNumbersBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textViewAscent,
            @NonNull TextView textViewDescent,
            @NonNull TextView textViewDistance,
            @NonNull TextView textViewDuration,
            @NonNull TextView textViewIncline,
            @NonNull TextView textViewLabelAscent) {
        this.rootView = rootView;
        this.textViewAscent = textViewAscent;
        this.textViewDescent = textViewDescent;
        this.textViewDistance = textViewDistance;
        this.textViewDuration = textViewDuration;
        this.textViewIncline = textViewIncline;
        this.textViewLabelAscent = textViewLabelAscent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WayNumbersBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // id is overwritten before each lookup, so after a break it holds the id of the first view
        // not found. For example, if only textViewIncline is absent, the four earlier lookups
        // succeed and the exception names textViewIncline.
        missingId: {
            id = R.id.textViewAscent;
            TextView textViewAscent = ViewBindings.findChildViewById(rootView, id);
            if (textViewAscent == null) {
                break missingId;
            }
            id = R.id.textViewDescent;
            TextView textViewDescent = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescent == null) {
                break missingId;
            }
            id = R.id.textViewDistance;
            TextView textViewDistance = ViewBindings.findChildViewById(rootView, id);
            if (textViewDistance == null) {
                break missingId;
            }
            id = R.id.textViewDuration;
            TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
            if (textViewDuration == null) {
                break missingId;
            }
            id = R.id.textViewIncline;
            TextView textViewIncline = ViewBindings.findChildViewById(rootView, id);
            if (textViewIncline == null) {
                break missingId;
            }
            id = R.id.textViewLabelAscent;
            TextView textViewLabelAscent = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelAscent == null) {
                break missingId;
            }
            // The cast requires rootView to be the LinearLayout root. Passing a child or another
            // container throws ClassCastException even when all six views are found.
            return new WayNumbersBinding((LinearLayout) rootView, textViewAscent, textViewDescent, textViewDistance, textViewDuration, textViewIncline, textViewLabelAscent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a partial binding, so no field of a returned instance is
        // ever null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
