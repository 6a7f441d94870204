/*
 * Builds a per-activity chart screen. It binds fifteen chart views, waits for the activity and its
 * recorded locations from a view model shared with the parent fragment, and turns the location
 * list into one series per measurement in a single pass. Each point's x value is either cumulative
 * distance or milliseconds since departure, chosen by xAxisMode. The same choice drives the x axis
 * formatter and the reverse lookup when a point is tapped. Selecting a value on any line chart
 * highlights the same x on the other line charts and publishes the matching location time through
 * viewModel.selectedTime; clearing the selection clears both. Charts with no data are hidden.
 */
package charts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.color.MaterialColors;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.ChartHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.ui.BaseSignedInFragment;

import com.milevio.garlera.databinding.FragmentActivityChartsBinding;
import geoid.GeoidModel;
import app.maps.GeoUtils;
import app.scale.HeartRateScale;
import app.scale.Scale;
import app.scale.SpeedScale;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityChartsFragment extends BaseSignedInFragment {
    /**
     * Obtained from the parent fragment's ViewModelProvider in onCreateView, so it is the same
     * instance the parent fragment sees.
     */
    public ActivityChartsViewModel viewModel;
    /**
     * Assigned only after every chart view has been found; highlightCharts and populateCharts
     * reach all charts through it.
     */
    public FragmentActivityChartsBinding binding;

    /**
     * Read by populateCharts, by durationFormatter and by the selection listener. It must be
     * non-null before any location list is charted, because populateCharts dereferences it
     * directly.
     */
    public IActivity activity;
    /**
     * The list last passed to populateCharts, kept so the selection listener can walk the same
     * points again to map an x value back to a location.
     */
    public List<HistoricalLocation> locations;

    /**
     * Data set index used in cross-chart highlights, meaning the first data set of a chart's line
     * data. In charts built by setDualLineData that is the entries2 series.
     */
    public static final int ZERO = 0;
    // 1: distance, 2: time
    public int xAxisMode = 1;

    /**
     * Divides the millisecond value by 1000 to whole seconds. It picks an hour-and-minute pattern
     * when the activity lasts more than 3,600,000 ms (one hour), otherwise minutes and seconds;
     * e.g. 125000 is passed on as 125 seconds. It serves both the time x axis and the HR zone
     * bars, whose values are millisecond totals.
     */
    public ValueFormatter durationFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return DisplayFormat.formatDuration(
                (int) (value / 1e3f),
                activity.getDuration() > 3600000 ? "H:mm'h'" : "m:ss"
            );
        }
    };

    /**
     * Receives the distance-mode x value, the cumulative sum of osmdroid point-to-point distances
     * in metres, and formats it through DisplayFormat.
     */
    public ValueFormatter distanceFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return DisplayFormat.formatDistance(1, value).toString();
        }
    };

    /**
     * Maps the GSM axis range 0 to 4 onto percentages by multiplying by 25: 0 gives 0%, 2 gives
     * 50% and 4 gives 100%. The int cast truncates, so 1.5 gives 37%.
     */
    public ValueFormatter percentFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return String.format("%d%%", (int) (value * 25));
        }
    };

    /**
     * Installed on both speed axes only for activity types that use pace; e.g. an axis value of 18
     * km/h is passed on as 5 m/s.
     */
    public ValueFormatter paceFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // the charts speed value is in km/h, while the pace formatter accepts m/s
            return DisplayFormat.formatPace(value / 3.6f, false).toString();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to the parent fragment, so the activity, locations, x axis mode and selected time
        // live there rather than in this fragment.
        viewModel = new ViewModelProvider(getParentFragment())
            .get(ActivityChartsViewModel.class);

        MapViewModel sharedViewModel = new ViewModelProvider(requireActivity())
            .get(MapViewModel.class);

        // Inflated without a parent view; the root is cast to NestedScrollView when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.fragment_activity_charts, null, false);
        // Holds the ID of the view currently being looked up, so the exception below names the
        // first one that is missing.
        int id = R.id.chartAltitude;
        // a missing view leaves the block and ends in the exception below
        chartI:
        {
            CombinedChart chartAltitude = ViewBindings.findChildViewById(view, R.id.chartAltitude);
            if (chartAltitude == null) break chartI;
            id = R.id.chartBattery;
            CombinedChart chartBattery = ViewBindings.findChildViewById(view, R.id.chartBattery);
            if (chartBattery == null) break chartI;
            id = R.id.chartCalories;
            CombinedChart chartCalories = ViewBindings.findChildViewById(view, R.id.chartCalories);
            if (chartCalories == null) break chartI;
            id = R.id.chartGsm;
            CombinedChart chartGsm = ViewBindings.findChildViewById(view, R.id.chartGsm);
            if (chartGsm == null) break chartI;
            id = R.id.chartHr;
            CombinedChart chartHr = ViewBindings.findChildViewById(view, R.id.chartHr);
            if (chartHr == null) break chartI;
            id = R.id.chartHrZones;
            HorizontalBarChart chartHrZones = ViewBindings.findChildViewById(view, R.id.chartHrZones);
            if (chartHrZones == null) break chartI;
            id = R.id.chartMet;
            CombinedChart chartMet = ViewBindings.findChildViewById(view, R.id.chartMet);
            if (chartMet == null) break chartI;
            id = R.id.chartPressure;
            CombinedChart chartPressure = ViewBindings.findChildViewById(view, R.id.chartPressure);
            if (chartPressure == null) break chartI;
            id = R.id.chartSpeed;
            CombinedChart chartSpeed = ViewBindings.findChildViewById(view, R.id.chartSpeed);
            if (chartSpeed == null) break chartI;
            id = R.id.chartSteps;
            CombinedChart chartSteps = ViewBindings.findChildViewById(view, R.id.chartSteps);
            if (chartSteps == null) break chartI;
            id = R.id.chartTemp;
            CombinedChart chartTemp = ViewBindings.findChildViewById(view, R.id.chartTemp);
            if (chartTemp == null) break chartI;
            id = R.id.chartVerticalSpeed;
            CombinedChart chartVerticalSpeed = ViewBindings.findChildViewById(view, R.id.chartVerticalSpeed);
            if (chartVerticalSpeed == null) break chartI;
            id = R.id.chartWeatherTemperature;
            CombinedChart chartWeatherTemperature = ViewBindings.findChildViewById(view, R.id.chartWeatherTemperature);
            if (chartWeatherTemperature == null) break chartI;
            id = R.id.chartWindEffect;
            CombinedChart chartWindEffect = ViewBindings.findChildViewById(view, R.id.chartWindEffect);
            if (chartWindEffect == null) break chartI;
            id = R.id.chartWindSpeed;
            CombinedChart chartWindSpeed = ViewBindings.findChildViewById(view, R.id.chartWindSpeed);
            if (chartWindSpeed == null) break chartI;

            // Reached only when all fifteen views exist; the argument order must match the binding
            // constructor's order.
            binding = new FragmentActivityChartsBinding((NestedScrollView) view, chartAltitude, 
                chartBattery, chartCalories, chartGsm, chartHr, chartHrZones, chartMet, chartPressure, 
                chartSpeed, chartSteps, chartTemp, chartVerticalSpeed, chartWeatherTemperature, 
                chartWindEffect, chartWindSpeed);

            // Observers are bound to the view lifecycle, so they stop when the view is destroyed
            // and are registered again on the next onCreateView.
            viewModel.activity.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 0));

            // Each new location list replaces the stored one and rebuilds every chart from
            // scratch. Because populateCharts reads the activity, the activity field must already
            // be set when this fires.
            viewModel.locations.observe(getViewLifecycleOwner(), locations -> {
                this.locations = locations;
                populateCharts(locations);
            });

            viewModel.xAxisMode.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 1));

            return binding.getRoot();
        }
        // Reached only through a break out of the block, with id naming the view that was not
        // found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static helper that takes the fragment explicitly. It applies the same x position to every
     * line chart except the one the user touched, or clears all of them when value is null.
     */
    public static void highlightCharts(ActivityChartsFragment fragment, CombinedChart source, Float value) {
        FragmentActivityChartsBinding binding = fragment.binding;
        // The HR zones bar chart is not in this list, since it has no line data and its x axis
        // means zones rather than distance or time.
        for (CombinedChart chart : new CombinedChart[] { binding.altitude, binding.battery, binding.heartRate, binding.gsm, binding.speed, binding.verticalSpeed, binding.steps, binding.temperature, binding.pressure, binding.met, binding.calories, binding.weatherTemperature, binding.windSpeed, binding.windEffect })
            if (chart != source && chart.getLineData() != null) {
                // Left null when value is null, and a null highlight clears any current highlight
                // on that chart.
                Highlight highlight = null;
                if (value != null) {
                    CombinedData data = chart.getCombinedData();
                    // Looks up where the line data sits inside the combined data, so the highlight
                    // lands on a line series and not on the scatter series.
                    int dataSetIndex = data.getDataIndex(data.getLineData());
                    // Y is NaN so only x decides the position; e.g. value 1500 marks x 1500 on
                    // every chart that shares the same x axis mode.
                    highlight = new Highlight(value, Float.NaN, ZERO);
                    highlight.setDataIndex(dataSetIndex);
                }
                // Passing false stops highlightValue from firing this chart's selection listener,
                // which would otherwise call back into highlightCharts for every chart.
                chart.highlightValue(highlight, false);
            }
    }

    /**
     * Collects entries for every series in one pass over the locations, then fills and styles each
     * chart. Last of all it hides charts by activity type and subscription.
     */
    public final void populateCharts(List<HistoricalLocation> locations) {
        PreferenceManager.getDefaultSharedPreferences(requireContext());

        // When a geoid model is present, the geoid height is subtracted from altitudes; without
        // one the offset stays 0 and altitudes are plotted as recorded.
        GeoidModel geoidModel = viewModel.geoidModel;
        // Passed to SpeedScale, which colours speed points relative to it.
        Float maxSpeed = viewModel.maxSpeed.getValue();

        // Theme colour for descriptions, legends and HR zone values; secondaryColor becomes the
        // highlight line colour of every chart.
        int color = MaterialColors.getColor(binding.altitude, R.attr.colorOnSurface);
        int secondaryColor = MaterialColors.getColor(binding.altitude, R.attr.colorSecondary);

        int color2 = ContextCompat.getColor(requireContext(), R.color.secondaryColor);

        List<Entry> altitudeEntries = new ArrayList<>();
        List<Entry> gpsAltitudeEntries = new ArrayList<>();
        List<Entry> indoorAltitudeEntries = new ArrayList<>();
        List<Entry> speedEntries = new ArrayList<>();
        List<Entry> verticalSpeedEntries = new ArrayList<>();
        List<Integer> speedColors = new ArrayList<>();
        List<Entry> hrEntries = new ArrayList<>();
        List<Entry> gsmEntries = new ArrayList<>();
        List<Entry> stepsEntries = new ArrayList<>();
        List<Entry> temperatureEntries = new ArrayList<>();
        List<Entry> batteryEntries = new ArrayList<>();
        List<Entry> metEntries = new ArrayList<>();
        List<Entry> caloriesEntries = new ArrayList<>();
        List<Entry> weatherTemperatureEntries = new ArrayList<>();
        List<Entry> windChillEntries = new ArrayList<>();
        List<Entry> pressureEntries = new ArrayList<>();
        List<Entry> windSpeedEntries = new ArrayList<>();
        List<Entry> windSpeedGustsEntries = new ArrayList<>();
        List<Entry> windEffectEntries = new ArrayList<>();

        Scale speedScale = new SpeedScale(maxSpeed);
        // Falls back to 180 when the activity has no stored maximum. The same value sets both the
        // HR zone limit lines and the zone index of each reading.
        int maxHr = activity.getHrMax() != null ? activity.getHrMax().intValue() : 180;
        HeartRateScale hrScale = new HeartRateScale(maxHr);
        // One running total of milliseconds per heart rate zone. Index 0 also collects the time of
        // points that have no heart rate.
        long[] hrZoneTimes = new long[HeartRateScale.levelColors.length];
        Arrays.fill(hrZoneTimes, 0);

        // Last smoothed vertical speed. The first sample is plotted raw, which
        // verticalSpeedInitialized records.
        double verticalSpeed = 0d;
        boolean verticalSpeedInitialized = false;
        // Both stay null until their first sample, so the first MET and wind effect values are
        // plotted unsmoothed.
        Double smoothedMet = null;
        Float smoothedWindEffect = null;

        // Set by the first point that has a heart rate. From then on, points without one are
        // plotted as 0, and the HR zones chart is drawn.
        boolean hasGaps = false;
        boolean hrZonesInitialized = false;

        // Carried over between points, so a point without wind data still uses the last known
        // heading, wind direction and wind speed for the wind effect.
        Double heading = null;
        Float windHeading = null;
        Float windSpeed = null;

        // previousAlt tracks the last point that had altitude, so vertical speed spans points
        // recorded without it.
        HistoricalLocation previous = null, previousAlt = null;
        double distance = 0;
        for (HistoricalLocation location : locations) {
            // Stays 0 for the first point, so that point adds no time to any heart rate zone.
            long timeDiff = 0;
            if (previous != null) {
                // Distance grows with every pair of consecutive points, whatever fields they
                // carry.
                distance += previous.distanceToAsDouble(location);
                heading = previous.bearingTo(location);
                timeDiff = location.getTime() - previous.getTime();
            }
            float xValue = (float) distance;
            // In time mode x is milliseconds since departure; e.g. a point recorded 90000 ms after
            // departure gets x 90000.
            if (xAxisMode == 2) {
                xValue = location.getTime() - activity.getDeparture();
            }

            if (location.hasAltitude()) {
                double offset = 0;
                float altitude = (float) location.getAltitude();
                // The same offset is later subtracted from the GPS altitude, so both altitude
                // series share one reference.
                if (geoidModel != null) {
                    offset = geoidModel.getGeoidHeight(location.getLongitude(),
                        location.getLatitude(), altitude);
                    altitude = (float) (altitude - offset);
                }
                altitudeEntries.add(new Entry(xValue, altitude));
                if (location.getGpsAltitude() != null) {
                    gpsAltitudeEntries.add(new Entry(xValue, (float) (location.getGpsAltitude() - offset)));
                }
                if (previousAlt != null) {
                    // Averaged equally with the previous smoothed value: a previous 0.2 and a new
                    // 0.4 give 0.3.
                    double vs = GeoUtils.verticalSpeed(location, previousAlt);
                    if (verticalSpeedInitialized)
                        vs = 0.5f * verticalSpeed + 0.5f * vs;
                    else
                        verticalSpeedInitialized = true;
                    verticalSpeed = vs;
                    // The smoothed value is stored unscaled for the next average and plotted
                    // multiplied by 3600.
                    verticalSpeedEntries.add(new Entry(xValue, (float) vs * 3600));
                }
            }
            if (location.hasSpeed()) {
                // Multiplied by 3.6, so a stored 5 is plotted as 18; the colour uses the unscaled
                // value.
                speedEntries.add(new Entry(xValue, location.getSpeed() * 3.6f));
                speedColors.add(speedScale.getColor(requireContext(), location.getSpeed()));
            }
            if (location.hasMobileSignalStrength()) {
                gsmEntries.add(new Entry(xValue, (float) location.getMobileSignalStrength()));
            }
            if (location.hasHeartRate()) {
                hrEntries.add(new Entry(xValue, (float) location.getHeartRate()));
                // Adds the time since the previous point to the zone of the current reading.
                hrZoneTimes[hrScale.indexFor(location.getHeartRate())] += timeDiff;
                hasGaps = true;
            } else if (hasGaps) {
                // A missing reading after the first one is plotted as 0, so the line drops instead
                // of bridging the gap. Its time goes to zone 0, as does the time of points before
                // the first reading.
                hrEntries.add(new Entry(xValue, 0));
                hrZoneTimes[0] += timeDiff;
            } else {
                hrZoneTimes[0] += timeDiff;
            }
            if (location.hasStepsCount()) {
                stepsEntries.add(new Entry(xValue, (float) location.getStepsCount()));
            }
            if (location.hasTemperature()) {
                temperatureEntries.add(new Entry(xValue, location.getTemperature()));
            }
            if (location.hasBatteryPercentage()) {
                batteryEntries.add(new Entry(xValue, (float) location.getBatteryPercentage()));
            }
            if (location.hasMet()) {
                double met = location.getMet();
                if (smoothedMet != null) {
                    // Exponential smoothing that keeps 90% of the previous value: a previous 5.0
                    // and a new 8.0 give 5.3.
                    met = smoothedMet * 0.9 + met * (1 - 0.9);
                }
                smoothedMet = met;
                metEntries.add(new Entry(xValue, (float) met));
            }
            if (location.hasCalories()) {
                caloriesEntries.add(new Entry(xValue, (float) location.getCalories()));
            }
            if (location.hasWeatherTemperature()) {
                weatherTemperatureEntries.add(new Entry(xValue, location.getWeatherTemperature()));
            }
            if (location.hasWindChill()) {
                windChillEntries.add(new Entry(xValue, location.getWindChill()));
            }
            if (location.hasPressure()) {
                pressureEntries.add(new Entry(xValue, location.getPressure()));
            }
            if (location.hasWindSpeed()) {
                // Converted by 3.6 for plotting and kept for the wind effect below.
                windSpeed = location.getWindSpeed() * 3.6f;
                if (location.hasWindDir()) {
                    windHeading = location.getWindDir();
                    Context context = requireContext();
                    // The marker is rotated by the wind direction plus 90 degrees around the point
                    // (h/2, h/2), where h is the bitmap height.
                    float rotation = windHeading + 90;
                    Resources resources = context.getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.marker_wind_direction, null);
                    // A new bitmap is drawn for each such point and attached to the entry as its
                    // icon.
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    float pivot = bitmap.getHeight() / 2;
                    canvas.rotate(rotation, pivot, pivot);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    windSpeedEntries.add(new Entry(xValue, windSpeed, 
                        new BitmapDrawable(requireContext().getResources(), bitmap)));
                } else {
                    windSpeedEntries.add(new Entry(xValue, windSpeed));
                }
            }
            if (location.hasWindGusts()) {
                // Overwrites windSpeed, so when gusts are present the wind effect below uses the
                // gust speed.
                windSpeed = location.getWindGusts() * 3.6f;
                windSpeedGustsEntries.add(new Entry(xValue, windSpeed));
            }
            if (heading != null && windHeading != null && windSpeed != null) {
                // Cosine of heading minus wind direction plus 180 degrees, times wind speed. With
                // heading 0 and wind direction 0 the cosine is -1, so the full speed counts
                // negative; a 90 degree difference gives 0.
                float windEffect = (float) (Math.cos(Math.toRadians(heading - windHeading + 180)) *
                        windSpeed);
                if (smoothedWindEffect != null) {
                    // The new value is weighted 0.3 against 0.7 for the previous one: a previous
                    // 10 and a new 0 give 7.
                    windEffect = 0.3f * windEffect + 0.7f * smoothedWindEffect;
                }
                smoothedWindEffect = windEffect;
                windEffectEntries.add(new Entry(xValue, windEffect));
            }

            // Updated only after vertical speed is computed, so the next point compares against
            // this one.
            if (location.hasAltitude()) {
                previousAlt = location;
            }
            previous = location;
        }

        CombinedChart chartAltitude = (CombinedChart) binding.altitude;
        String title = getString(R.string.chart_title_altitude);
        // When the activity has flag 2, the main series is labelled with the barometric sensor
        // string. GPS altitude becomes the second line, drawn in the raw data colour, and color2
        // colours the main line.
        setDualLineData(chartAltitude, altitudeEntries, activity.hasFlag(2L) 
                ? getString(R.string.barometric_altitude_sensor) : title, gpsAltitudeEntries, 
            getString(R.string.raw_gps_data), indoorAltitudeEntries, null, color2, 
            ContextCompat.getColor(requireContext(), R.color.raw_data_chart_color), 
            secondaryColor);
        // setupChart turns the legend off, so it has to be re-enabled after that call.
        setupChart(chartAltitude, color, null);
        chartAltitude.getLegend().setEnabled(true);
        chartAltitude.invalidate();

        CombinedChart chartSpeed = (CombinedChart) binding.speed;
        setSingleLineData(chartSpeed, speedEntries, indoorAltitudeEntries, null, 
            ContextCompat.getColor(requireContext(), R.color.speed_chart_color), secondaryColor);
        title = getString(R.string.chart_title_speed);
        if (activity.getActivityType().usesPace())
            title = getString(R.string.label_pace);
        setupChart(chartSpeed, color, title);
        // The activity's average speed, scaled by 3.6 like the plotted points, drawn as a
        // horizontal line.
        LimitLine avgSpeed = new LimitLine((float) activity.getAvgSpeed() * 3.6f);
        chartSpeed.getAxisLeft().addLimitLine(avgSpeed);
        if (activity.getActivityType().usesPace()) {
            chartSpeed.getAxisLeft().setValueFormatter(paceFormatter);
            chartSpeed.getAxisRight().setValueFormatter(paceFormatter);
        }
        chartSpeed.invalidate();

        CombinedChart chartVerticalSpeed = binding.verticalSpeed;
        setSingleLineData(chartVerticalSpeed, verticalSpeedEntries, indoorAltitudeEntries, null, 
            color2, secondaryColor);
        title = getString(R.string.label_vert_speed);
        setupChart(chartVerticalSpeed, color, title);
        chartVerticalSpeed.invalidate();

        CombinedChart chartWindEffect = binding.windEffect;
        setSingleLineData(chartWindEffect, windEffectEntries, indoorAltitudeEntries, null, 
            ContextCompat.getColor(requireContext(), R.color.wind_speed_chart_color), 
            secondaryColor);
        title = getString(R.string.chart_title_wind_effect);
        setupChart(chartWindEffect, color, title);
        chartWindEffect.invalidate();

        CombinedChart chartHr = (CombinedChart) binding.heartRate;
        // Existing limit lines are cleared before the zone lines are added, so a repeated populate
        // does not stack them.
        chartHr.getAxisLeft().getLimitLines().clear();
        ChartHelper.populateHrZones(requireContext(), chartHr.getAxisLeft(), maxHr);
        setSingleLineData(chartHr, hrEntries, indoorAltitudeEntries, null, 
            ContextCompat.getColor(requireContext(), R.color.hr_chart_color), secondaryColor);
        title = getString(R.string.chart_title_hr);
        setupChart(chartHr, color, title);
        chartHr.invalidate();

        // An integer resource used as the text size of the bar values.
        int hrZonesMinutes = requireContext().getResources().getInteger(R.integer.chart_text_size_waypoint);
        HorizontalBarChart chartHrZones = (HorizontalBarChart) binding.hrZones;
        if (hasGaps) {
            ChartHelper.styleChart(requireContext(), chartHrZones);
            chartHrZones.getAxisLeft().setDrawLabels(false);
            List<BarEntry> hrZoneEntries = new ArrayList<BarEntry>();
            List<Integer> hrZoneColors = new ArrayList<>();
            // Starts at 1, so the zone 0 total gets no bar.
            for (int i = 1; i < hrScale.colors.length; i++) {
                long duration = hrZoneTimes[i];
                // Each bar's value is the zone's total in milliseconds, shown through
                // durationFormatter.
                hrZoneEntries.add(new BarEntry(i, duration));
                hrZoneColors.add(hrScale.getColor(requireContext(), hrScale.getValue(i)));
            }
            BarDataSet hrZoneSet = new BarDataSet(hrZoneEntries, "HR zones");
            hrZoneSet.setColors(hrZoneColors);
            hrZoneSet.setValueTextSize(hrZonesMinutes);
            int hrZoneValuesColor = MaterialColors.getColor(chartHrZones, R.attr.colorOnSurface);
            // Alpha 136 of 255, roughly half opaque.
            int hrZoneColor = ColorUtils.setAlphaComponent(hrZoneValuesColor, 136);
            hrZoneSet.setValueTextColor(hrZoneColor);
            BarData hrZonesData = new BarData(hrZoneSet);
            try {
                hrZoneSet.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.inter));
            } catch (Resources.NotFoundException e) {
                // the default typeface is kept
            }
            chartHrZones.setData(hrZonesData);
            chartHrZones.getAxisLeft().setValueFormatter(durationFormatter);
            chartHrZones.getAxisRight().setValueFormatter(durationFormatter);
            chartHrZones.getXAxis().setValueFormatter(chartHrZones.getDefaultValueFormatter());
            chartHrZones.getXAxis().setLabelCount(5);
            hrZoneSet.setValueFormatter(durationFormatter);
            chartHrZones.getDescription().setEnabled(true);
            chartHrZones.getDescription().setText(getString(R.string.chart_title_hr_zones));
            chartHrZones.getDescription().setTextColor(color);
            hrZonesInitialized = true;
        }
        // Hidden unless at least one point had a heart rate.
        chartHrZones.setVisibility(hrZonesInitialized ? View.VISIBLE : View.GONE);

        CombinedChart chartSteps = (CombinedChart) binding.steps;
        setSingleLineData(chartSteps, stepsEntries, indoorAltitudeEntries, null, color2, 
            secondaryColor);
        title = getString(R.string.chart_title_steps);
        setupChart(chartSteps, color, title);
        chartSteps.invalidate();

        CombinedChart chartGsm = (CombinedChart) binding.gsm;
        setSingleLineData(chartGsm, gsmEntries, indoorAltitudeEntries, null, color2, secondaryColor);
        title = getString(R.string.chart_title_gsm, activity.getMobileOperator());
        setupChart(chartGsm, color, title);
        // A fixed 0 to 4 range with five forced labels gives ticks 0, 1, 2, 3 and 4, which
        // percentFormatter shows as 0% to 100%.
        chartGsm.getAxisLeft().setAxisMinimum(0f);
        chartGsm.getAxisLeft().setAxisMaximum(4f);
        chartGsm.getAxisLeft().setLabelCount(5, true);
        chartGsm.getAxisLeft().setValueFormatter(percentFormatter);
        chartGsm.getAxisRight().setAxisMinimum(0f);
        chartGsm.getAxisRight().setAxisMaximum(4f);
        chartGsm.getAxisRight().setLabelCount(5, true);
        chartGsm.getAxisRight().setValueFormatter(percentFormatter);
        chartGsm.invalidate();

        CombinedChart chartTemperature = binding.temperature;
        setSingleLineData(chartTemperature, temperatureEntries, indoorAltitudeEntries, null, 
            color2, secondaryColor);
        title = getString(R.string.chart_title_temp);
        setupChart(chartTemperature, color, title);
        chartTemperature.invalidate();

        CombinedChart chartBattery = (CombinedChart) binding.battery;
        setSingleLineData(chartBattery, batteryEntries, indoorAltitudeEntries, null, 
            color2, secondaryColor);
        title = getString(R.string.chart_title_battery);
        setupChart(chartBattery, color, title);
        // Both axes are pinned to 0 to 100 whatever the recorded range.
        chartBattery.getAxisLeft().setAxisMinimum(0f);
        chartBattery.getAxisLeft().setAxisMaximum(100f);
        chartBattery.getAxisRight().setAxisMinimum(0f);
        chartBattery.getAxisRight().setAxisMaximum(100f);
        chartBattery.invalidate();

        CombinedChart chartMet = binding.met;
        setSingleLineData(chartMet, metEntries, indoorAltitudeEntries, null, 
            ContextCompat.getColor(requireContext(), R.color.met_chart_color), secondaryColor);
        title = getString(R.string.label_met);
        setupChart(chartMet, color, title);
        chartMet.invalidate();

        CombinedChart chartCalories = binding.calories;
        setSingleLineData(chartCalories, caloriesEntries, indoorAltitudeEntries, null, 
            ContextCompat.getColor(requireContext(), R.color.calories_chart_color), 
            secondaryColor);
        title = getString(R.string.label_calories);
        setupChart(chartCalories, color, title);
        chartCalories.invalidate();

        CombinedChart chartWeatherTemperature = binding.weatherTemperature;
        title = getString(R.string.chart_title_weather_temp);
        String title2 = getString(R.string.feels_like);
        int dashedColor = ContextCompat.getColor(requireContext(), R.color.weather_temp_chart_color);
        int scatterColor = ContextCompat.getColor(requireContext(), R.color.temperature_1);
        // The local dashedColor goes into the scatterColor parameter and so colours the main
        // temperature line, while the local scatterColor colours the feels-like series.
        setDualLineData(chartWeatherTemperature, weatherTemperatureEntries, title, 
            windChillEntries, title2, indoorAltitudeEntries, null, dashedColor, scatterColor, 
            secondaryColor);
        setupChart(chartWeatherTemperature, color, null);
        chartWeatherTemperature.getLegend().setEnabled(true);
        chartWeatherTemperature.invalidate();

        CombinedChart chartPressure = (CombinedChart) binding.pressure;
        setSingleLineData(chartPressure, pressureEntries, indoorAltitudeEntries, null, 
            ContextCompat.getColor(requireContext(), R.color.pressure_chart_color), secondaryColor);
        title = getString(R.string.label_pressure);
        setupChart(chartPressure, color, title);
        chartPressure.invalidate();

        CombinedChart chartWindSpeed = binding.windSpeed;
        title = getString(R.string.chart_title_wind_speed);
        title2 = getString(R.string.wind_gusts);
        dashedColor = ContextCompat.getColor(requireContext(), R.color.wind_speed_chart_color);
        scatterColor = ContextCompat.getColor(requireContext(), R.color.raw_data_chart_color);
        // Wind speed is the main line in the wind colour and gusts are the second line in the raw
        // data colour; the axes below start at 0.
        setDualLineData(chartWindSpeed, windSpeedEntries, title, windSpeedGustsEntries, title2,
            indoorAltitudeEntries, null, dashedColor, scatterColor, secondaryColor);
        setupChart(chartWindSpeed, color, null);
        chartWindSpeed.getLegend().setEnabled(true);
        chartWindSpeed.getAxisLeft().setAxisMinimum(0f);
        chartWindSpeed.getAxisRight().setAxisMinimum(0f);
        chartWindSpeed.invalidate();

        // These visibility changes come after every setSingleLineData call, since those calls set
        // a chart VISIBLE when it has entries; moving them earlier would let those calls show the
        // charts again.
        if (activity.getActivityType().getBaseType() == ActivityType.BICYCLE) {
            chartSteps.setVisibility(View.GONE);
        }
        if (!activity.hasSubscription(ActivityType2.SPORT)) {
            chartMet.setVisibility(View.GONE);
            chartCalories.setVisibility(View.GONE);
            chartSteps.setVisibility(View.GONE);
            chartVerticalSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * With no entries it hides the chart and returns, leaving any earlier data in place. Otherwise
     * it builds one filled line and hands it to setLineData together with the highlight entries.
     */
    public final void setSingleLineData(CombinedChart chart, List<Entry> entries, 
            List<Entry> highlightEntries, List<Integer> entryColors, int color, 
            int highlightColor) {
        if (entries.isEmpty()) {
            chart.setVisibility(View.GONE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        LineDataSet set = new LineDataSet(entries, null);
        
        set.setColor(color);
        // The fill fades from the line colour at alpha 102 of 255 at the top to transparent at the
        // bottom.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.setAlphaComponent(color, 102), 0x00000000});
        gradient.setCornerRadius(0f);
        set.setFillDrawable(gradient);
        set.setDrawCircles(false);
        set.setDrawIcons(true);
        set.setLineWidth(2);
        set.setDrawFilled(true);
        set.setFillAlpha(68);
        set.setHighLightColor(highlightColor);
        LineData lineData = new LineData(set);
        lineData.setValueTextColor(color);
        lineData.setValueTextSize(14);
        lineData.setDrawValues(false);
        setLineData(chart, lineData, highlightEntries, color, highlightColor);
    }
    
    /**
     * Works like setSingleLineData but adds entries2 as a second, unfilled line. Only the first
     * list decides visibility, so an empty entries2 still leaves the chart shown. The scatterColor
     * parameter colours the main line and its fill, dashedColor the second line, and color the
     * highlight.
     */
    public final void setDualLineData(CombinedChart chart, List<Entry> entries, String label, 
            List<Entry> entries2, String label2, List<Entry> highlightEntries, 
            List<Integer> entryColors, int scatterColor, 
            int dashedColor, int color) {
        if (entries.isEmpty()) {
            chart.setVisibility(View.GONE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        LineDataSet set = new LineDataSet(entries, label);
        
        set.setColor(scatterColor);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.setAlphaComponent(scatterColor, 102), 0x00000000});
        gradient.setCornerRadius(0f);
        set.setFillDrawable(gradient);
        set.setDrawCircles(false);
        set.setLineWidth(2);
        set.setDrawFilled(true);
        set.setFillAlpha(68);
        set.setHighLightColor(color);

        LineDataSet dashedLine = new LineDataSet(entries2, label2);
        dashedLine.setColor(dashedColor);
        dashedLine.setDrawCircles(false);
        dashedLine.setLineWidth(2);
        dashedLine.setDrawFilled(false);
        // The entries2 set is added first, so it is data set 0 in the line data, the index
        // highlightCharts uses.
        LineData lineData = new LineData(dashedLine);
        lineData.addDataSet(set);
        lineData.setValueTextColor(scatterColor);
        lineData.setValueTextSize(14);
        lineData.setDrawValues(false);

        setLineData(chart, lineData, highlightEntries, scatterColor, color);
    }

    /**
     * Replaces the chart's data with one CombinedData holding the line data and a circle scatter
     * set built from highlightEntries.
     */
    public final void setLineData(CombinedChart chart, LineData lineData, List<Entry> highlightEntries, 
            int scatterColor, int color) {
        ScatterDataSet scatterSet = new ScatterDataSet(highlightEntries, null);
        scatterSet.setColor(scatterColor);
        scatterSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ScatterData scatterData = new ScatterData(scatterSet);
        scatterSet.setValueTextSize(14);
        scatterSet.setHighLightColor(color);

        CombinedData data = new CombinedData();
        data.setData(lineData);
        data.setData(scatterData);
        chart.setData(data);
    }

    /**
     * Applies shared styling, enables highlighting while dragging within a resource-defined
     * distance, and disables zooming. The legend is turned off, so callers that want it enable it
     * afterwards. A null or empty label hides the description. The x formatter is chosen from
     * xAxisMode at call time, so a mode change only shows on the next populate.
     */
    public final void setupChart(CombinedChart chart, int color, String label) {
        ChartHelper.styleChart(requireContext(), chart);
        chart.setHighlightPerDragEnabled(true);
        chart.setMaxHighlightDistance(requireContext().getResources().getInteger(R.integer.chart_highlight_distance));
        chart.setScaleEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setTextColor(color);

        if (TextUtils.isEmpty(label)) {
            chart.getDescription().setEnabled(false);
        } else {
            chart.getDescription().setEnabled(true);
            chart.getDescription().setText(label);
            chart.getDescription().setTextColor(color);
        }

        chart.getXAxis().setValueFormatter(xAxisMode == 2 
            ? durationFormatter 
            : distanceFormatter);

        // The listener captures this chart so highlightCharts can skip it.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                highlightCharts(ActivityChartsFragment.this, chart, entry.getX());
                // Holds distance in metres or elapsed milliseconds, depending on xAxisMode.
                float searchDistance = entry.getX();
                double distance = 0D;
                GeoPoint previous = null;
                // Recomputes distance the same way populateCharts did and picks the first point at
                // or past the selected x: with points at 0, 800 and 1600 m, an x of 1500 selects
                // the third.
                for (HistoricalLocation location : locations) {
                    if (previous != null) {
                        distance += previous.distanceToAsDouble(location);
                    }
                    if (xAxisMode == 1 && distance >= searchDistance || xAxisMode == 2 && location.getTime() - activity.getDeparture() >= searchDistance) {
                        viewModel.selectedTime.setValue(location.getTime());
                        return;
                    }
                    previous = location;
                }
                // Reached when the selected x lies beyond the last point, so no time is selected.
                viewModel.selectedTime.setValue(null);
            }

            @Override
            public void onNothingSelected() {
                // Clears the highlights on the other charts as well as the shared selection.
                highlightCharts(ActivityChartsFragment.this, chart, null);
                viewModel.selectedTime.setValue(null);
            }
        });
    }
}
