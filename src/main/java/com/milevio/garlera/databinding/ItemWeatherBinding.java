/*
 * Groups the icon, day, sunshine and temperature views of one forecast row under a LinearLayout
 * root. Instances come from the public constructor, which stores the given views as they are
 * without checking them, so the caller must pass views taken from the same row.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the item_weather layout.
 */
public final class ItemWeatherBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textViewDay;

    @NonNull
    public final TextView textViewSunnyHrs;

    @NonNull
    public final TextView textViewTemp;

    /**
     * Argument order matters: day, sunshine and temperature are all TextViews, so swapping two of
     * them still compiles but shows values in the wrong place.
     */
    public ItemWeatherBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView textViewDay,
            @NonNull TextView textViewSunnyHrs,
            @NonNull TextView textViewTemp) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textViewDay = textViewDay;
        this.textViewSunnyHrs = textViewSunnyHrs;
        this.textViewTemp = textViewTemp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
