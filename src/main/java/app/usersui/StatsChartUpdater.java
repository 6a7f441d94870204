/*
 * Observes the list of recorded activities and rebuilds the stats screen from it. It first fills a
 * table of duration, distance and calorie totals for all activities and three sport groups. It
 * then builds three line charts indexed by period, each with a hidden filled all-types series
 * followed by one line for each base type that passes its test. Periods come from the fragment's
 * periodBounds, so those must be set before a list arrives. It also replaces fragment.entries with
 * the all-types distance series.
 */
package app.usersui;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.color.MaterialColors;
import androidx.core.content.ContextCompat;
import app.listeners.LocationFilterPredicate;
import app.listeners.NamedPlacePredicate;
import app.maps.ActivityStatsCollector;
import app.maps.GeoJsonParser;
import app.maps.SportPredicate;
import app.maps.StatsPredicate;
import app.maps.TimeRangeFilter;
import app.prefs.UnitPreference;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.ui.users.MyStatsFragment;

import java.util.ArrayList;
import java.util.List;

public class StatsChartUpdater implements Observer {
    public final MyStatsFragment fragment;

    public StatsChartUpdater(MyStatsFragment myStatsFragment) {
        this.fragment = myStatsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The observed value must be a List. Anything else throws ClassCastException.
        List list2 = (List) obj;
        Context requireContext = this.fragment.requireContext();
        ActivityStatsCollector activityStatsCollector = new ActivityStatsCollector(list2);
        // A null predicate summarizes every activity. The next three restrict the totals to the
        // hike, bicycle and skitour groups.
        ActivityStatsCollector.ActivityTotals activityTotals = activityStatsCollector.summarize(null);
        ActivityStatsCollector.ActivityTotals activityTotals2 = activityStatsCollector.summarize(StatsPredicate.HIKE);
        ActivityStatsCollector.ActivityTotals activityTotals3 = activityStatsCollector.summarize(SportPredicate.BICYCLE);
        // These four totals fill the table rows below, each with a total, hike, bicycle and
        // skitour cell. Durations are divided by 1000 with integer division first, so 1,999
        // becomes 1. Distances use the current unit preference.
        ActivityStatsCollector.ActivityTotals activityTotals4 = activityStatsCollector.summarize(app.listeners.ActivityFilter.skitourFilter);

        ((TextView) this.fragment.binding.durationRow.totalText).setText(DisplayFormat.formatDurationAdaptive(activityTotals.duration / 1000L, true));
        ((TextView) this.fragment.binding.durationRow.hikeText).setText(DisplayFormat.formatDurationAdaptive(activityTotals2.duration / 1000L, true));
        ((TextView) this.fragment.binding.durationRow.bicycleText).setText(DisplayFormat.formatDurationAdaptive(activityTotals3.duration / 1000L, true));
        ((TextView) this.fragment.binding.durationRow.skitourText).setText(DisplayFormat.formatDurationAdaptive(activityTotals4.duration / 1000L, true));

        ((TextView) this.fragment.binding.distanceRow.totalText).setText(DisplayFormat.formatDistanceSpan(UnitPreference.getCurrent(), activityTotals.distance, true));
        ((TextView) this.fragment.binding.distanceRow.hikeText).setText(DisplayFormat.formatDistanceSpan(UnitPreference.getCurrent(), activityTotals2.distance, true));
        ((TextView) this.fragment.binding.distanceRow.bicycleText).setText(DisplayFormat.formatDistanceSpan(UnitPreference.getCurrent(), activityTotals3.distance, true));
        ((TextView) this.fragment.binding.distanceRow.skitourText).setText(DisplayFormat.formatDistanceSpan(UnitPreference.getCurrent(), activityTotals4.distance, true));

        ((TextView) this.fragment.binding.caloriesRow.totalText).setText(DisplayFormat.formatAbbreviatedCount(requireContext, Long.valueOf(activityTotals.calories), true));
        ((TextView) this.fragment.binding.caloriesRow.hikeText).setText(DisplayFormat.formatAbbreviatedCount(requireContext, Long.valueOf(activityTotals2.calories), true));
        ((TextView) this.fragment.binding.caloriesRow.bicycleText).setText(DisplayFormat.formatAbbreviatedCount(requireContext, Long.valueOf(activityTotals3.calories), true));
        ((TextView) this.fragment.binding.caloriesRow.skitourText).setText(DisplayFormat.formatAbbreviatedCount(requireContext, Long.valueOf(activityTotals4.calories), true));


        LineData lineData = new LineData();
        LineData lineData2 = new LineData();
        LineData lineData3 = new LineData();
        // A new list replaces the old one on every change, and it becomes the data of the distance
        // chart's all-types series.
        this.fragment.entries = new ArrayList<>();
        ArrayList<Entry> arrayList3 = new ArrayList<>();
        ArrayList<Entry> arrayList4 = new ArrayList<>();
        // One entry per period, totals over all activity types
        int i2 = 0;
        // n bounds give n-1 periods, where period i spans bounds i and i+1. For example, bounds
        // [0, 100, 200] give entries at x 0 and x 1. Fewer than two bounds add no entries.
        while (i2 < this.fragment.periodBounds.size() - 1) {
            long longValue2 = this.fragment.periodBounds.get(i2).longValue();
            long longValue3 = this.fragment.periodBounds.get(i2 + 1).longValue();
            ActivityStatsCollector.ActivityTotals periodTotals = activityStatsCollector.summarize(new TimeRangeFilter(longValue2, longValue3, 1));
            // Totals are cast to float for the chart, so very large long values lose precision.
            arrayList3.add(new Entry((float) i2, (float) periodTotals.duration));
            this.fragment.entries.add(new Entry((float) i2, (float) periodTotals.distance));
            arrayList4.add(new Entry((float) i2, (float) periodTotals.calories));
            i2++;
        }
        String totalChartLabel = this.fragment.getString(R.string.label_total);
        int totalChartColor = ContextCompat.getColor(requireContext, R.color.total_chart_color);
        // Each all-types series is added to its LineData first, so it is data set 0 in every chart
        // and the per-type lines follow.
        LineDataSet lineDataSet = new LineDataSet(arrayList3, totalChartLabel);
        lineDataSet.setColor(totalChartColor);
        lineDataSet.setHighLightColor(totalChartColor);
        lineDataSet.setCircleColor(totalChartColor);
        lineDataSet.setValueTextSize(16);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setLineWidth(0f);
        lineDataSet.setVisible(false);
        lineData.addDataSet(lineDataSet);
        LineDataSet lineDataSet2 = new LineDataSet(this.fragment.entries, totalChartLabel);
        lineDataSet2.setColor(totalChartColor);
        lineDataSet2.setHighLightColor(totalChartColor);
        lineDataSet2.setCircleColor(totalChartColor);
        lineDataSet2.setValueTextSize(16);
        lineDataSet2.setDrawFilled(true);
        lineDataSet2.setLineWidth(0f);
        lineDataSet2.setVisible(false);
        lineData2.addDataSet(lineDataSet2);
        LineDataSet lineDataSet3 = new LineDataSet(arrayList4, totalChartLabel);
        lineDataSet3.setColor(totalChartColor);
        lineDataSet3.setHighLightColor(totalChartColor);
        lineDataSet3.setCircleColor(totalChartColor);
        lineDataSet3.setValueTextSize(16);
        lineDataSet3.setDrawFilled(true);
        lineDataSet3.setLineWidth(0f);
        lineDataSet3.setVisible(false);
        lineData3.addDataSet(lineDataSet3);

        // Per activity type; a type only gets a line if it has any non-zero value
        for (ActivityType item2 : ActivityType.BASE_TYPES) {
            ArrayList<Entry> distanceEntries = new ArrayList<>();
            ArrayList<Entry> durationEntries = new ArrayList<>();
            ArrayList<Entry> calorieEntries = new ArrayList<>();

            int i4 = 0;
            // This uses the same period windows as the total series, so per-type entries line up
            // with them by x index.
            while (i4 < this.fragment.periodBounds.size() - 1) {
                long periodBound = this.fragment.periodBounds.get(i4).longValue();
                long nextPeriodBound = this.fragment.periodBounds.get(i4 + 1).longValue();
                // This is this package's ActivityFilter, which matches one exact base type within
                // the window rather than a sport group.
                ActivityStatsCollector.ActivityTotals totals = activityStatsCollector.summarize(new app.usersui.ActivityFilter(periodBound, nextPeriodBound, item2));
                durationEntries.add(new Entry((float) i4, (float) totals.duration));
                distanceEntries.add(new Entry((float) i4, (float) totals.distance));
                calorieEntries.add(new Entry((float) i4, (float) totals.calories));
                i4++;
            }

            String resolveString = this.fragment.getString(GeoJsonParser.getLabelRes(item2));
            // Each chart decides on its own, so a type can get a distance line without a calorie
            // line. Lines are added in BASE_TYPES order.
            if (durationEntries.stream().anyMatch(LocationFilterPredicate.WITH_DISTANCE)) {
                LineDataSet set = new LineDataSet(durationEntries, resolveString);
                set.setColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set.setHighLightColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set.setCircleHoleColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set.setLineWidth(2f);
                set.setVisible(true);
                lineData.addDataSet(set);
            }
            if (distanceEntries.stream().anyMatch(NamedPlacePredicate.WITH_DISTANCE_VALUE)) {
                LineDataSet set = new LineDataSet(distanceEntries, resolveString);
                set.setColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set.setHighLightColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set.setCircleHoleColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set.setLineWidth(2f);
                set.setVisible(true);
                lineData2.addDataSet(set);
            }
            // NonZeroPredicate admits the type when at least one period has calories other than
            // zero.
            if (calorieEntries.stream().anyMatch(NonZeroPredicate.INSTANCE)) {
                LineDataSet set2 = new LineDataSet(calorieEntries, resolveString);
                set2.setColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set2.setHighLightColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set2.setCircleHoleColor(ContextCompat.getColor(requireContext, item2.colorRes));
                set2.setLineWidth(2f);
                set2.setVisible(true);
                lineData3.addDataSet(set2);
            }
        }
        // Highlighting is turned off on all three charts, so taps select no value.
        lineData.setHighlightEnabled(false);
        lineData2.setHighlightEnabled(false);
        lineData3.setHighlightEnabled(false);
        // One axis text colour, read from the theme's colorOnSurface through the distance chart
        // view, serves all three charts.
        int item = MaterialColors.getColor(this.fragment.binding.distanceChart, R.attr.colorOnSurface);
        // One formatter instance labels all three x-axes and reads periodBounds when labels are
        // drawn.
        DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(this.fragment);
        // For each chart, setupChart runs before setData, and invalidate then redraws it with the
        // new data.
        this.fragment.setupChart(this.fragment.binding.durationChart, item, null, dateAxisFormatter);
        this.fragment.binding.durationChart.setData(lineData);
        this.fragment.binding.durationChart.invalidate();
        this.fragment.setupChart(this.fragment.binding.distanceChart, item, null, dateAxisFormatter);
        this.fragment.binding.distanceChart.setData(lineData2);
        this.fragment.binding.distanceChart.invalidate();
        this.fragment.setupChart(this.fragment.binding.caloriesChart, item, null, dateAxisFormatter);
        this.fragment.binding.caloriesChart.setData(lineData3);
        this.fragment.binding.caloriesChart.invalidate();
    }
}
