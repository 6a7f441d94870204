/*
 * Binds the four total text views of a statistics row in a LinearLayout. bind finds them by id in
 * the order total, hike, bicycle, ski tour and builds the binding, whose fields use shorter names
 * than the ids.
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
 * View binding for the layout_stats_row layout: one total of the statistics (all activities, hike,
 * bicycle, ski tour).
 */
public final class LayoutStatsRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names differ from the layout ids: totalText holds R.id.textViewTotal, and the same
     * pattern holds for hike, bicycle and skitour.
     */
    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView hikeText;

    @NonNull
    public final TextView bicycleText;

    @NonNull
    public final TextView skitourText;

    public LayoutStatsRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textViewTotal,
            @NonNull TextView textViewHike,
            @NonNull TextView textViewBicycle,
            @NonNull TextView textViewSkitour) {
        this.rootView = rootView;
        this.totalText = textViewTotal;
        this.hikeText = textViewHike;
        this.bicycleText = textViewBicycle;
        this.skitourText = textViewSkitour;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStatsRowBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The labeled block returns on success, and any null lookup breaks out with id set to the
        // absent view. For example, a row lacking only textViewSkitour reports textViewSkitour
        // after the first three lookups succeed.
        missingId: {
            id = R.id.textViewTotal;
            TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
            if (textViewTotal == null) {
                break missingId;
            }
            id = R.id.textViewHike;
            TextView textViewHike = ViewBindings.findChildViewById(rootView, id);
            if (textViewHike == null) {
                break missingId;
            }
            id = R.id.textViewBicycle;
            TextView textViewBicycle = ViewBindings.findChildViewById(rootView, id);
            if (textViewBicycle == null) {
                break missingId;
            }
            id = R.id.textViewSkitour;
            TextView textViewSkitour = ViewBindings.findChildViewById(rootView, id);
            if (textViewSkitour == null) {
                break missingId;
            }
            // Arguments follow the constructor order: total, hike, bicycle, skitour. All four are
            // TextViews, so a swap would compile and put values under the wrong label.
            return new LayoutStatsRowBinding((LinearLayout) rootView, textViewTotal, textViewHike, textViewBicycle, textViewSkitour);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
