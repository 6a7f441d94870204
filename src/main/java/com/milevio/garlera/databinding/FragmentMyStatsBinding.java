/*
 * Holds the views of the statistics screen: three line charts, a period chip group and label, a
 * map export button with its progress indicator, a packages text and three stat rows. inflate
 * builds the tree from fragment_my_stats and passes it to bind, which looks up each view by id,
 * wraps each of the three row views in its own LayoutStatsRowBinding, and throws naming the first
 * id it cannot find. The constructor then sets every field once and points the three second chart
 * names at the same chart objects.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_my_stats layout. The chart updater reads the charts also as
 * durationChart, distanceChart and caloriesChart.
 */
public final class FragmentMyStatsBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton buttonExportMaps;

    @NonNull
    public final LineChart chartCalories;

    @NonNull
    public final LineChart chartDistance;

    @NonNull
    public final LineChart chartDuration;

    @NonNull
    public final ChipGroup chipGroupPeriod;

    @NonNull
    public final CircularProgressIndicator progressBarGenerateMaps;

    @NonNull
    public final TextView textViewPackages;

    @NonNull
    public final TextView textViewPeriod;

    /**
     * Not a view but a nested binding wrapping the view found under R.id.durationRow; distanceRow
     * and caloriesRow are built the same way.
     */
    @NonNull
    public final LayoutStatsRowBinding durationRow;

    @NonNull
    public final LayoutStatsRowBinding distanceRow;

    @NonNull
    public final LayoutStatsRowBinding caloriesRow;

    /**
     * durationChart, distanceChart and caloriesChart are the same LineChart objects as
     * chartDuration, chartDistance and chartCalories; data set through one name shows on the same
     * chart.
     */
    @NonNull
    public final LineChart durationChart;

    @NonNull
    public final LineChart distanceChart;

    @NonNull
    public final LineChart caloriesChart;

    /**
     * Receives the three rows already wrapped as bindings, not as raw views; the chart aliases are
     * derived here and are not parameters.
     */
    public FragmentMyStatsBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton buttonExportMaps,
            @NonNull LineChart chartCalories,
            @NonNull LineChart chartDistance,
            @NonNull LineChart chartDuration,
            @NonNull ChipGroup chipGroupPeriod,
            @NonNull CircularProgressIndicator progressBarGenerateMaps,
            @NonNull TextView textViewPackages,
            @NonNull TextView textViewPeriod,
            @NonNull LayoutStatsRowBinding durationRow,
            @NonNull LayoutStatsRowBinding distanceRow,
            @NonNull LayoutStatsRowBinding caloriesRow) {
        this.rootView = rootView;
        this.buttonExportMaps = buttonExportMaps;
        this.chartCalories = chartCalories;
        this.chartDistance = chartDistance;
        this.chartDuration = chartDuration;
        this.chipGroupPeriod = chipGroupPeriod;
        this.progressBarGenerateMaps = progressBarGenerateMaps;
        this.textViewPackages = textViewPackages;
        this.textViewPeriod = textViewPeriod;
        this.durationRow = durationRow;
        this.distanceRow = distanceRow;
        this.caloriesRow = caloriesRow;
        this.durationChart = chartDuration;
        this.distanceChart = chartDistance;
        this.caloriesChart = chartCalories;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given only for layout params; attachment, when requested, happens through
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyStatsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Each failed lookup breaks out with id set to that lookup's id; with chartDistance
        // present but chartDuration absent, four lookups run, id ends as R.id.chartDuration, and
        // the chip group and later views are never searched.
        missingId: {
            id = R.id.buttonExportMaps;
            MaterialButton buttonExportMaps = ViewBindings.findChildViewById(rootView, id);
            if (buttonExportMaps == null) {
                break missingId;
            }
            id = R.id.chartCalories;
            LineChart chartCalories = ViewBindings.findChildViewById(rootView, id);
            if (chartCalories == null) {
                break missingId;
            }
            id = R.id.chartDistance;
            LineChart chartDistance = ViewBindings.findChildViewById(rootView, id);
            if (chartDistance == null) {
                break missingId;
            }
            id = R.id.chartDuration;
            LineChart chartDuration = ViewBindings.findChildViewById(rootView, id);
            if (chartDuration == null) {
                break missingId;
            }
            id = R.id.chipGroupPeriod;
            ChipGroup chipGroupPeriod = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupPeriod == null) {
                break missingId;
            }
            id = R.id.progressBarGenerateMaps;
            CircularProgressIndicator progressBarGenerateMaps = ViewBindings.findChildViewById(rootView, id);
            if (progressBarGenerateMaps == null) {
                break missingId;
            }
            id = R.id.textViewPackages;
            TextView textViewPackages = ViewBindings.findChildViewById(rootView, id);
            if (textViewPackages == null) {
                break missingId;
            }
            id = R.id.textViewPeriod;
            TextView textViewPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textViewPeriod == null) {
                break missingId;
            }
            id = R.id.durationRow;
            // Looked up as a plain View, so any view type under this id passes; the row is then
            // handed to LayoutStatsRowBinding.bind.
            View durationRowView = ViewBindings.findChildViewById(rootView, id);
            if (durationRowView == null) {
                break missingId;
            }
            // The row binding is built before the next lookup, so if LayoutStatsRowBinding.bind
            // throws, that happens before distanceRow is searched.
            LayoutStatsRowBinding durationRow = LayoutStatsRowBinding.bind(durationRowView);
            id = R.id.distanceRow;
            View distanceRowView = ViewBindings.findChildViewById(rootView, id);
            if (distanceRowView == null) {
                break missingId;
            }
            LayoutStatsRowBinding distanceRow = LayoutStatsRowBinding.bind(distanceRowView);
            id = R.id.caloriesRow;
            View caloriesRowView = ViewBindings.findChildViewById(rootView, id);
            if (caloriesRowView == null) {
                break missingId;
            }
            LayoutStatsRowBinding caloriesRow = LayoutStatsRowBinding.bind(caloriesRowView);
            // The chart arguments go in calories, distance, duration order to match the
            // constructor; the root is cast to NestedScrollView only after every lookup succeeded.
            return new FragmentMyStatsBinding((NestedScrollView) rootView, buttonExportMaps, chartCalories, chartDistance, chartDuration, chipGroupPeriod, progressBarGenerateMaps, textViewPackages, textViewPeriod, durationRow, distanceRow, caloriesRow);
        }
        // id names the failed lookup, giving package:id/caloriesRow when only the last row is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
