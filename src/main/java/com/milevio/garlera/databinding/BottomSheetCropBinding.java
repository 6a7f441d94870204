/*
 * Groups the views of the crop sheet (an altitude line chart, a circular progress indicator, a
 * time range slider and a summary text) behind one object whose getRoot returns the sheet's
 * ConstraintLayout. Instances come only from the constructor, which stores the views unchanged and
 * checks none of them, so whoever builds one must pass non-null views of exactly these types.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.RangeSlider;

/**
 * View binding for the bottom_sheet_crop layout: the sheet that crops a recorded activity in time.
 */
public final class BottomSheetCropBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LineChart chartAltitude;

    @NonNull
    public final CircularProgressIndicator progressBar;

    /**
     * A RangeSlider holds a list of thumb values rather than a single one, so code that reads it
     * works with its values list.
     */
    @NonNull
    public final RangeSlider rangeSliderCropTime;

    @NonNull
    public final TextView textViewSummary;

    public BottomSheetCropBinding(@NonNull ConstraintLayout rootView,
            @NonNull LineChart chartAltitude,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull RangeSlider rangeSliderCropTime,
            @NonNull TextView textViewSummary) {
        this.rootView = rootView;
        this.chartAltitude = chartAltitude;
        this.progressBar = progressBar;
        this.rangeSliderCropTime = rangeSliderCropTime;
        this.textViewSummary = textViewSummary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
