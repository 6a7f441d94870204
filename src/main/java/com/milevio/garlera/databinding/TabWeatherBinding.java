/*
 * Gives the weather tab typed references to the views of the tab_weather layout: the hourly chart,
 * the weather list, the moon phase view and the sun and moon text fields. The constructor only
 * stores the views it receives and performs no lookups, so the caller must find each view in the
 * inflated layout. The NestedScrollView root is reachable both through getRoot and through the
 * public root field, which the constructor points at the same object.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.ui.ui.MoonPhaseMaskView;

/**
 * View binding for the tab_weather layout (weather tab of a place). The NestedScrollView root is
 * also kept in root, as the weather tab returns it from onCreateView.
 */
public final class TabWeatherBinding implements ViewBinding {

    /**
     * The view handed out by getRoot. It is the same object that root holds.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton buttonActivateWeather;

    @NonNull
    public final CombinedChart chartWeatherHourly;

    @NonNull
    public final FrameLayout frameNighsky;

    @NonNull
    public final TextView headerDate;

    @NonNull
    public final ImageView imageViewLogo;

    /**
     * A custom view from the app's ui package. The binding only holds the reference.
     */
    @NonNull
    public final MoonPhaseMaskView moonPhaseMaskView;

    /**
     * Assigned from the rootView argument, so root == getRoot() holds for every instance.
     */
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final RecyclerView recyclerViewWeather;

    /**
     * The TextInputLayout that wraps the golden hour field. It is kept apart from
     * textViewGoldenHour so that the wrapper itself can be reached.
     */
    @NonNull
    public final TextInputLayout textLayoutGoldenHour;

    @NonNull
    public final TextInputEditText textViewGoldenHour;

    @NonNull
    public final TextInputEditText textViewMoonIllumination;

    @NonNull
    public final TextInputEditText textViewMoonRise;

    @NonNull
    public final TextInputEditText textViewSunriseSunset;

    @NonNull
    public final TextInputEditText textViewTwilight;

    @NonNull
    public final TextView textViewWeatherPlaceName;

    public TabWeatherBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton buttonActivateWeather,
            @NonNull CombinedChart chartWeatherHourly,
            @NonNull FrameLayout frameNighsky,
            @NonNull TextView headerDate,
            @NonNull ImageView imageViewLogo,
            @NonNull MoonPhaseMaskView moonPhaseMaskView,
            @NonNull NestedScrollView root,
            @NonNull RecyclerView recyclerViewWeather,
            @NonNull TextInputLayout textLayoutGoldenHour,
            @NonNull TextInputEditText textViewGoldenHour,
            @NonNull TextInputEditText textViewMoonIllumination,
            @NonNull TextInputEditText textViewMoonRise,
            @NonNull TextInputEditText textViewSunriseSunset,
            @NonNull TextInputEditText textViewTwilight,
            @NonNull TextView textViewWeatherPlaceName) {
        this.rootView = rootView;
        this.buttonActivateWeather = buttonActivateWeather;
        this.chartWeatherHourly = chartWeatherHourly;
        this.frameNighsky = frameNighsky;
        this.headerDate = headerDate;
        this.imageViewLogo = imageViewLogo;
        this.moonPhaseMaskView = moonPhaseMaskView;
        // Takes rootView, not the root argument, so both root fields refer to the scroll view at
        // the root of the layout.
        this.root = rootView;
        this.recyclerViewWeather = recyclerViewWeather;
        this.textLayoutGoldenHour = textLayoutGoldenHour;
        this.textViewGoldenHour = textViewGoldenHour;
        this.textViewMoonIllumination = textViewMoonIllumination;
        this.textViewMoonRise = textViewMoonRise;
        this.textViewSunriseSunset = textViewSunriseSunset;
        this.textViewTwilight = textViewTwilight;
        this.textViewWeatherPlaceName = textViewWeatherPlaceName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
