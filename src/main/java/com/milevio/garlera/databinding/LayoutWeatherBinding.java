/*
 * Binds six views of today's forecast panel under a ConstraintLayout root: day and night icons and
 * four text fields. bind looks them up by id in constructor order and builds the binding only when
 * all six are found; otherwise it throws, naming the first absent one. The binding holds
 * references only, so filling in the forecast is left to callers.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the layout_weather layout: today's forecast on the discover sheet (day and
 * night icons, temperature, wind, precipitation and sunshine).
 */
public final class LayoutWeatherBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Day and night icons are separate views, and the class does not choose between them.
     */
    @NonNull
    public final ImageView imageViewDay;

    @NonNull
    public final ImageView imageViewNight;

    /**
     * All four text fields are TextViews, and their meanings come from the field names, which
     * match the layout ids.
     */
    @NonNull
    public final TextView textViewTemperature;

    @NonNull
    public final TextView textViewWind;

    @NonNull
    public final TextView textViewPrecipitation;

    @NonNull
    public final TextView textViewSunshine;

    /**
     * Parameters follow the lookup order in bind: day, night, temperature, wind, precipitation,
     * sunshine.
     */
    public LayoutWeatherBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewDay,
            @NonNull ImageView imageViewNight,
            @NonNull TextView textViewTemperature,
            @NonNull TextView textViewWind,
            @NonNull TextView textViewPrecipitation,
            @NonNull TextView textViewSunshine) {
        this.rootView = rootView;
        this.imageViewDay = imageViewDay;
        this.imageViewNight = imageViewNight;
        this.textViewTemperature = textViewTemperature;
        this.textViewWind = textViewWind;
        this.textViewPrecipitation = textViewPrecipitation;
        this.textViewSunshine = textViewSunshine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWeatherBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Every lookup writes id before searching, so when a null breaks out of the block, id
        // holds the absent view. For example, a panel missing only textViewWind fails after three
        // successful lookups and reports textViewWind.
        missingId: {
            id = R.id.imageViewDay;
            ImageView imageViewDay = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDay == null) {
                break missingId;
            }
            id = R.id.imageViewNight;
            ImageView imageViewNight = ViewBindings.findChildViewById(rootView, id);
            if (imageViewNight == null) {
                break missingId;
            }
            id = R.id.textViewTemperature;
            TextView textViewTemperature = ViewBindings.findChildViewById(rootView, id);
            if (textViewTemperature == null) {
                break missingId;
            }
            id = R.id.textViewWind;
            TextView textViewWind = ViewBindings.findChildViewById(rootView, id);
            if (textViewWind == null) {
                break missingId;
            }
            id = R.id.textViewPrecipitation;
            TextView textViewPrecipitation = ViewBindings.findChildViewById(rootView, id);
            if (textViewPrecipitation == null) {
                break missingId;
            }
            id = R.id.textViewSunshine;
            TextView textViewSunshine = ViewBindings.findChildViewById(rootView, id);
            if (textViewSunshine == null) {
                break missingId;
            }
            // The root is cast last, after the six child checks, so a missing child is reported
            // first even when the root has the wrong type.
            return new LayoutWeatherBinding((ConstraintLayout) rootView, imageViewDay, imageViewNight, textViewTemperature, textViewWind, textViewPrecipitation, textViewSunshine);
        }
        // Turns the int id into its resource name, so the message names the view rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
