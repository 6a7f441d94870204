/*
 * Binds two view flippers, one for icons and one for texts, plus the hydration tip's image and
 * text, under a LinearLayout root. bind finds the flippers before the tip views and builds the
 * binding only when all four are present. The tip views are held separately from the flippers, so
 * callers can reach the hydration tip directly or step the flippers.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the layout_tracking_tips layout: rotating tips (icon and text) on the start
 * tracking screen; the hydration tip is the first of each flipper.
 */
public final class LayoutTrackingTipsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * viewFlipperIcons holds the icons and viewFlipperText holds the texts. Nothing in this class
     * links their positions, so keeping icon and text in step is up to callers.
     */
    @NonNull
    public final ViewFlipper viewFlipperIcons;

    @NonNull
    public final ViewFlipper viewFlipperText;

    @NonNull
    public final ImageView imageViewHydrateTip;

    @NonNull
    public final TextView textViewHydrateTip;

    public LayoutTrackingTipsBinding(@NonNull LinearLayout rootView,
            @NonNull ViewFlipper viewFlipperIcons,
            @NonNull ViewFlipper viewFlipperText,
            @NonNull ImageView imageViewHydrateTip,
            @NonNull TextView textViewHydrateTip) {
        this.rootView = rootView;
        this.viewFlipperIcons = viewFlipperIcons;
        this.viewFlipperText = viewFlipperText;
        this.imageViewHydrateTip = imageViewHydrateTip;
        this.textViewHydrateTip = textViewHydrateTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTrackingTipsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Each null ends the block with id set to that view, so missing flippers are reported
        // before missing tip views.
        missingId: {
            id = R.id.viewFlipperIcons;
            ViewFlipper viewFlipperIcons = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperIcons == null) {
                break missingId;
            }
            id = R.id.viewFlipperText;
            ViewFlipper viewFlipperText = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperText == null) {
                break missingId;
            }
            // The tip views are searched from the root just like the flippers, so they are found
            // wherever they sit below it, including inside a flipper.
            id = R.id.imageViewHydrateTip;
            ImageView imageViewHydrateTip = ViewBindings.findChildViewById(rootView, id);
            if (imageViewHydrateTip == null) {
                break missingId;
            }
            id = R.id.textViewHydrateTip;
            TextView textViewHydrateTip = ViewBindings.findChildViewById(rootView, id);
            if (textViewHydrateTip == null) {
                break missingId;
            }
            return new LayoutTrackingTipsBinding((LinearLayout) rootView, viewFlipperIcons, viewFlipperText, imageViewHydrateTip, textViewHydrateTip);
        }
        // getResourceName gives the readable resource name of that id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
