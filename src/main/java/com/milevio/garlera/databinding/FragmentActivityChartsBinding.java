/*
 * Exposes the fifteen charts of the activity charts screen (fourteen CombinedCharts and one
 * HorizontalBarChart for heart rate zones) inside a NestedScrollView. The constructor stores each
 * chart twice: once under its layout id name and once under a short name. Both sets of fields
 * therefore reference the same chart objects, and any setting made through one name shows through
 * the other. Instances come only from the constructor, which checks nothing.
 */
package com.milevio.garlera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * View binding for the fragment_activity_charts layout. The chart highlighter reads each chart
 * also under a short name (altitude, heartRate, hrZones, ...).
 */
public final class FragmentActivityChartsBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CombinedChart chartAltitude;

    @NonNull
    public final CombinedChart chartBattery;

    @NonNull
    public final CombinedChart chartCalories;

    @NonNull
    public final CombinedChart chartGsm;

    @NonNull
    public final CombinedChart chartHr;

    @NonNull
    public final HorizontalBarChart chartHrZones;

    @NonNull
    public final CombinedChart chartMet;

    @NonNull
    public final CombinedChart chartPressure;

    @NonNull
    public final CombinedChart chartSpeed;

    @NonNull
    public final CombinedChart chartSteps;

    @NonNull
    public final CombinedChart chartTemp;

    @NonNull
    public final CombinedChart chartVerticalSpeed;

    @NonNull
    public final CombinedChart chartWeatherTemperature;

    @NonNull
    public final CombinedChart chartWindEffect;

    @NonNull
    public final CombinedChart chartWindSpeed;

    /**
     * From here on the short-name fields are aliases, not separate charts. Note that heartRate is
     * chartHr and temperature is chartTemp; these are the two whose short names differ from the id
     * name by more than the chart prefix.
     */
    @NonNull
    public final CombinedChart altitude;

    @NonNull
    public final CombinedChart battery;

    @NonNull
    public final CombinedChart heartRate;

    @NonNull
    public final CombinedChart gsm;

    @NonNull
    public final CombinedChart speed;

    @NonNull
    public final CombinedChart verticalSpeed;

    @NonNull
    public final CombinedChart steps;

    @NonNull
    public final CombinedChart temperature;

    @NonNull
    public final CombinedChart pressure;

    @NonNull
    public final CombinedChart met;

    @NonNull
    public final CombinedChart calories;

    @NonNull
    public final CombinedChart weatherTemperature;

    @NonNull
    public final CombinedChart windSpeed;

    @NonNull
    public final CombinedChart windEffect;

    /**
     * The only alias of a HorizontalBarChart, so code that treats every short-name field as a
     * CombinedChart must handle it separately.
     */
    @NonNull
    public final HorizontalBarChart hrZones;

    /**
     * Parameters are in alphabetical order of the id names, not in field order. Swapping two
     * CombinedChart arguments still compiles, because only chartHrZones has a distinct type.
     */
    public FragmentActivityChartsBinding(@NonNull NestedScrollView rootView,
            @NonNull CombinedChart chartAltitude,
            @NonNull CombinedChart chartBattery,
            @NonNull CombinedChart chartCalories,
            @NonNull CombinedChart chartGsm,
            @NonNull CombinedChart chartHr,
            @NonNull HorizontalBarChart chartHrZones,
            @NonNull CombinedChart chartMet,
            @NonNull CombinedChart chartPressure,
            @NonNull CombinedChart chartSpeed,
            @NonNull CombinedChart chartSteps,
            @NonNull CombinedChart chartTemp,
            @NonNull CombinedChart chartVerticalSpeed,
            @NonNull CombinedChart chartWeatherTemperature,
            @NonNull CombinedChart chartWindEffect,
            @NonNull CombinedChart chartWindSpeed) {
        this.rootView = rootView;
        this.chartAltitude = chartAltitude;
        this.chartBattery = chartBattery;
        this.chartCalories = chartCalories;
        this.chartGsm = chartGsm;
        this.chartHr = chartHr;
        this.chartHrZones = chartHrZones;
        this.chartMet = chartMet;
        this.chartPressure = chartPressure;
        this.chartSpeed = chartSpeed;
        this.chartSteps = chartSteps;
        this.chartTemp = chartTemp;
        this.chartVerticalSpeed = chartVerticalSpeed;
        this.chartWeatherTemperature = chartWeatherTemperature;
        this.chartWindEffect = chartWindEffect;
        this.chartWindSpeed = chartWindSpeed;
        // These second assignments set the short names, and each must receive the same chart that
        // its id-named field received above; for example, heartRate takes chartHr.
        this.altitude = chartAltitude;
        this.battery = chartBattery;
        this.heartRate = chartHr;
        this.gsm = chartGsm;
        this.speed = chartSpeed;
        this.verticalSpeed = chartVerticalSpeed;
        this.steps = chartSteps;
        this.temperature = chartTemp;
        this.pressure = chartPressure;
        this.met = chartMet;
        this.calories = chartCalories;
        this.weatherTemperature = chartWeatherTemperature;
        this.windSpeed = chartWindSpeed;
        this.windEffect = chartWindEffect;
        this.hrZones = chartHrZones;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
