/*
 * Shows the user's recorded activities over a chosen period as three linked line charts (duration,
 * distance, calories) and can export one map image per mountain region for sharing. Picking a
 * period chip rebuilds the list of time boundaries in periodBounds, updates the period label and
 * swaps the database observation for the new range, handing results to StatsChartUpdater.
 * setupChart reads periodBounds and the charts array, so both must already be set when it runs.
 * The activity-scoped MapViewModel supplies subscription checks that blur or fade locked charts,
 * and its exportInProgress flag drives the progress bar and export button while region snapshots
 * are rendered and collected.
 */
package com.milevio.garlera.ui.users;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.ChipGroup;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.ChartHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.BaseFragment;
import com.milevio.garlera.ui.TileSourceDialog;

import styles.StyleHelper;

import androidx.core.graphics.ColorUtils;

import subscriptions.ActivityType2;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import com.milevio.garlera.databinding.FragmentMyStatsBinding;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import app.viewmodel.MapViewModel;

import app.usersui.ShareSender;
import app.usersui.ShareUriCollector;
import app.usersui.StatsChartUpdater;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import app.maps.FirestoreSyncHelper;
import app.maps.FeatureTileLoader;
import app.maps.MapSnapshotCallback;
import app.maps.GeoJsonParser;

import app.map.MountainRegion;

import app.prefs.UnitPreference;

import app.listeners.FragmentClickListener;

public class MyStatsFragment extends BaseFragment
        implements TileSourceDialog.TileSourceListener {

    /**
     * Style index used for exported maps; first read from the "STYLE_PREF" preference (default 0),
     * then replaced by the dialog's choice.
     */
    public int mapStyle;
    public FragmentMyStatsBinding binding;
    public LiveData<List<RecordedActivity>> recordedActivities;
    /**
     * Period boundaries in epoch milliseconds, oldest first, with the current time as the last
     * element.
     */
    public List<Long> periodBounds;
    public LineChart[] charts;
    public MapViewModel statsViewModel;
    public List<Entry> entries;
    /**
     * Period code from the chip mapping, 1 to 5; 5 means "last year". onViewCreated checks the
     * 3-month chip, which overwrites this initial value with 2.
     */
    public int period = 5;

    /**
     * Reads periodBounds and charts, so it fails if called before a period chip has been applied.
     */
    public final void setupChart(LineChart chart, int color, String description, ValueFormatter formatter) {
        ChartHelper.styleChart(requireContext(), chart);
        chart.setHighlightPerDragEnabled(true);
        chart.setMaxHighlightDistance(getResources().getInteger(R.integer.chart_highlight_distance));
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(true);
        chart.getLegend().setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP);
        chart.getLegend().setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
        chart.getLegend().setTextColor(ColorUtils.setAlphaComponent(color, 136));
        // The check is on a literal null, so this branch always runs and the description is always
        // disabled.
        if (TextUtils.isEmpty(null)) {
            chart.getDescription().setEnabled(false);
        } else {
            chart.getDescription().setEnabled(true);
            chart.getDescription().setText(null);
            chart.getDescription().setTextColor(color);
        }
        chart.getXAxis().setValueFormatter(formatter);
        // With N boundaries there are N-1 intervals; forcing the count places one label per
        // boundary, e.g. 13 boundaries give 12 evenly spaced labels.
        chart.getXAxis().setLabelCount(periodBounds.size() - 1, true);
        chart.getAxisLeft().setAxisMinimum(0.0F);
        chart.getAxisRight().setAxisMinimum(0.0F);
        // Clears any old highlight without calling listeners, so charts start unselected.
        chart.highlightValue(null, false);
        // Keep the highlighted position in sync across all charts
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {
                // Clearing the selection on one chart clears every chart, this one included.
                for (LineChart other : charts) {
                    other.highlightValues(null);
                }
            }

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                for (LineChart other : charts) {
                    // The source chart is skipped because it already shows the selection.
                    if (other != chart) {
                        // Y is NaN so only the x position and data set are matched; passing false
                        // keeps the other charts' listeners from firing, which would otherwise
                        // bounce the highlight back and forth.
                        other.highlightValue(new Highlight(highlight.getX(), Float.NaN, highlight.getDataSetIndex()), false);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentMyStatsBinding.inflate(inflater);
        binding.chipGroupPeriod.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // Maps the checked chip to a period code: last year is 5, 12 months 4, 6 months 3,
                // 3 months 2, and any other id (including none) 1.
                period = checkedId == R.id.chipLastYear
                        ? 5
                        : checkedId == R.id.chip12m
                        ? 4
                        : checkedId == R.id.chip6m
                        ? 3
                        : checkedId == R.id.chip3m
                        ? 2 : 1;
                long currentTimeMillis = System.currentTimeMillis();
                Calendar now = Calendar.getInstance();
                ArrayList<Long> bounds = new ArrayList<>();
                now.setTimeInMillis(currentTimeMillis);
                // The unrounded current time is the first boundary, so the newest interval runs
                // from the aligned start up to now.
                bounds.add(now.getTimeInMillis());
                // Align the most recent boundary to the start of the period unit
                int ordinal = UnitPreference.ordinal(period);
                Calendar calendar;
                // The ordinal picks the alignment: 1 goes back to the start of the week, 2 and 3
                // to the first of the month, 4 to the first of December, and any other value to
                // midnight today.
                if (ordinal != 1) {
                    if (ordinal != 2 && ordinal != 3) {
                        if (ordinal != 4) {
                            // Default case: midnight of the current day.
                            calendar = org.apache.commons.lang3.time.DateUtils.truncate(now, Calendar.DATE);
                        } else {
                            // Year alignment: in mid-March the date is cut to 1 March, moved back
                            // one year because March is not December, then set to 1 December of
                            // that earlier year. In December it stays at 1 December of the current
                            // year.
                            calendar = org.apache.commons.lang3.time.DateUtils.truncate(now, Calendar.MONTH);
                            if (calendar.get(Calendar.MONTH) != Calendar.DECEMBER) {
                                calendar.add(Calendar.YEAR, -1);
                            }
                            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                        }
                    } else {
                        calendar = org.apache.commons.lang3.time.DateUtils.truncate(now, Calendar.MONTH);
                    }
                } else {
                    calendar = org.apache.commons.lang3.time.DateUtils.truncate(now, Calendar.DATE);
                    // Steps back one day at a time until the locale's first day of the week, e.g.
                    // Thursday back to Monday where the week starts on Monday.
                    while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                        calendar.add(Calendar.DAY_OF_YEAR, -1);
                    }
                }
                bounds.add(calendar.getTimeInMillis());
                // Adds stepCount further boundaries, each stepAmount units of calendarField
                // earlier than the one before, walking back from the aligned start.
                for (int i = 0; i < UnitPreference.stepCount(period); i++) {
                    calendar.add(UnitPreference.calendarField(period), -UnitPreference.stepAmount(period));
                    bounds.add(calendar.getTimeInMillis());
                }
                // Boundaries are kept oldest first
                Collections.reverse(bounds);
                periodBounds = bounds;
                // Start is the oldest boundary and end is the current time, since the list was
                // just reversed.
                Long start = bounds.get(0);
                Long end = periodBounds.get(periodBounds.size() - 1);
                TextView textViewPeriod = binding.textViewPeriod;
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(start);
                String periodText;
                // The last-year period is labelled only with the year of its oldest boundary; the
                // other periods show a locale-formatted date range.
                if (period == 5) {
                    periodText = String.format(Locale.getDefault(), "%s %d",
                            getString(R.string.year),
                            Integer.valueOf(startCalendar.get(Calendar.YEAR)));
                } else {
                    // A fresh Formatter is used each time; formatDateRange appends to the
                    // Formatter it is given.
                    Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
                    periodText = DateUtils.formatDateRange(requireContext(), formatter,
                            start.longValue(), end.longValue(), DateUtils.FORMAT_SHOW_DATE).toString();
                }
                textViewPeriod.setText(periodText);
                LiveData<List<RecordedActivity>> activities = recordedActivities;
                // Drops the observer on the old range before observing the new one; without this,
                // each period change would add another StatsChartUpdater still fed by an earlier
                // range.
                if (activities != null) {
                    activities.removeObservers(getViewLifecycleOwner());
                }
                (recordedActivities = AppDatabase.getInstance(requireContext())
                        .getRouteDao().observeInRange(start, end))
                        .observe(getViewLifecycleOwner(), new StatsChartUpdater(MyStatsFragment.this));
            }
        });
        // Shows distance axis values in the user's chosen unit; the same formatter is set on both
        // y axes.
        ValueFormatter distanceFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DisplayFormat.formatDistance(UnitPreference.getUnit(), value).toString();
            }
        };
        binding.chartDistance.getAxisLeft().setValueFormatter(distanceFormatter);
        binding.chartDistance.getAxisRight().setValueFormatter(distanceFormatter);
        ValueFormatter durationFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values are divided by 1000 before formatting, so the axis values are treated as
                // milliseconds, e.g. 5400000 becomes 5400 seconds, shown as one and a half hours.
                return DisplayFormat.formatDuration((int) (value / 1000.0F), "H:mm'h'");
            }
        };
        binding.chartDuration.getAxisLeft().setValueFormatter(durationFormatter);
        binding.chartDuration.getAxisRight().setValueFormatter(durationFormatter);
        // Order is duration, distance, calories; the highlight listeners in setupChart go through
        // this array.
        LineChart[] allCharts = new LineChart[3];
        FragmentMyStatsBinding currentBinding = binding;
        allCharts[0] = currentBinding.chartDuration;
        allCharts[1] = currentBinding.chartDistance;
        allCharts[2] = currentBinding.chartCalories;
        charts = allCharts;
        currentBinding.textViewPackages.setOnClickListener(new FragmentClickListener(this));
        binding.buttonExportMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs an authenticated user, then the EXPLORER subscription; without it
                // the user is sent to that subscription's details instead of the tile source
                // dialog.
                runWithAuthentication(new Runnable() {
                    @Override
                    public void run() {
                        if (statsViewModel.hasSubscription(ActivityType2.EXPLORER)) {
                            TileSourceDialog dialog = new TileSourceDialog();
                            // The fragment is the dialog's listener, so a chosen style comes back
                            // through onTileSourceSelected.
                            dialog.listener = MyStatsFragment.this;
                            dialog.show(getChildFragmentManager(), "tile-source");
                        } else {
                            NavHostFragment.findNavController(MyStatsFragment.this)
                                    .navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
                        }
                    }
                });
            }
        });
        mapStyle = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("STYLE_PREF", 0);
        return binding.getRoot();
    }

    @Override
    public void onTileSourceSelected(int style) {
        // Uses the style picked in the dialog for this export and for the dialog's next
        // preselection.
        mapStyle = style;
        // Setting the flag triggers the observer in onViewCreated, which shows the progress bar
        // and disables the export button.
        statsViewModel.exportInProgress.setValue(Boolean.TRUE);
        Context context = requireContext();
        FirestoreSyncHelper generator = FirestoreSyncHelper.getInstance(context);
        // Uses whatever the observed range last delivered, so the images reflect the period
        // currently selected.
        List<RecordedActivity> activities = recordedActivities.getValue();
        String styleUrl = StyleHelper.getStyleUrl(context, mapStyle);
        ArrayList uris = new ArrayList<>();
        ArrayList tasks = new ArrayList<>();
        // Render one map image per region
        for (MountainRegion region : MountainRegion.values()) {
            LatLngBounds bounds = GeoJsonParser.getBounds(region);
            String fileName = "history_" + region.key;
            String periodText = binding.textViewPeriod.getText().toString();
            String regionName = getString(GeoJsonParser.getNameRes(region));
            Handler handler = new Handler(Looper.getMainLooper());
            TaskCompletionSource taskSource = new TaskCompletionSource<>();
            MapSnapshotCallback callback = new MapSnapshotCallback(generator, 1920, 1440, periodText, regionName,
                    fileName, handler, taskSource);
            FirestoreSyncHelper.executor.submit(new FeatureTileLoader(generator, activities, styleUrl, 1920, 1440, bounds,
                    callback, regionName));
            Task task = taskSource.getTask();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ShareUriCollector(this, uris, context));
            tasks.add(task);
        }
        // whenAll completes once every region task has finished, successful or not, and only then
        // is ShareSender given the collected uris.
        Tasks.whenAll(tasks).addOnCompleteListener(new ShareSender(this, context, uris));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (statsViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class)).user
                .observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
                    @Override
                    public void onChanged(UserReadOnly user) {
                        boolean hasSport = statsViewModel.hasSubscription(ActivityType2.SPORT);
                        boolean hasHealth = statsViewModel.hasSubscription(ActivityType2.HEALTH);
                        // Obscure the charts of features that are not unlocked
                        if (Build.VERSION.SDK_INT >= 31) {
                            RenderEffect effect = RenderEffect.createBlurEffect(20.0F, 20.0F, Shader.TileMode.CLAMP);
                            binding.chartDistance.setRenderEffect(null);
                            binding.chartCalories.setRenderEffect(null);
                            if (!hasSport) {
                                binding.chartDistance.setRenderEffect(effect);
                            }
                            if (!hasHealth) {
                                binding.chartCalories.setRenderEffect(effect);
                            }
                        } else {
                            binding.chartDistance.setAlpha(1.0F);
                            binding.chartCalories.setAlpha(1.0F);
                            if (!hasSport) {
                                binding.chartDistance.setAlpha(0.1F);
                            }
                            if (!hasHealth) {
                                binding.chartCalories.setAlpha(0.1F);
                            }
                        }
                        TextView packages;
                        int visibility;
                        // The packages hint shows only when both SPORT and HEALTH are missing; one
                        // of them is enough to hide it.
                        if (!hasSport && !hasHealth) {
                            packages = binding.textViewPackages;
                            visibility = View.VISIBLE;
                        } else {
                            packages = binding.textViewPackages;
                            visibility = View.GONE;
                        }
                        packages.setVisibility(visibility);
                    }
                });
        statsViewModel.exportInProgress.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean exporting) {
                Button button;
                boolean enabled;
                // Null counts as not exporting, so the button stays enabled until the flag is set
                // to true.
                if (Boolean.TRUE.equals(exporting)) {
                    binding.progressBarGenerateMaps.show();
                    button = binding.buttonExportMaps;
                    enabled = false;
                } else {
                    binding.progressBarGenerateMaps.hide();
                    button = binding.buttonExportMaps;
                    enabled = true;
                }
                button.setEnabled(enabled);
            }
        });
        // Checking a chip fires the period listener, which loads the initial 3-month range; it
        // runs last so the ViewModel observers are already registered.
        binding.chipGroupPeriod.check(R.id.chip3m);
    }

    @Override
    public int getSelectedTileSource() {
        // Lets the tile source dialog preselect the current style.
        return mapStyle;
    }
}
