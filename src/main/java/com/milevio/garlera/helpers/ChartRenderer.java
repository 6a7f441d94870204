/*
 * Turns a list of hourly forecasts into three chart series and draws them on a CombinedChart, then
 * fetches any weather pictograms it lacks. render builds the entries, styles the chart, tags the
 * chart with the list it shows, and starts one Glide download for each missing pictogram URL. A
 * PictogramTarget handles each download: it writes the bitmap, or null on failure, into the shared
 * cache and adds its URL to a set that all targets of that render share. When that set equals the
 * set of requested URLs, the last target calls render again, which now finds every pictogram in
 * the cache and starts no more downloads.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.milevio.garlera.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.maps.BitmapHelper;
import timber.log.Timber;

/**
 * Draws the hourly forecast of one day on a combined chart: the temperature line (right axis)
 * with the weather pictogram of each hour, the wind speed line and the precipitation bars (left
 * axis). The x axis is the hour of the day in the forecast's time zone (0 to 24), so a limit line
 * for the current time can be put on it.
 * Pictograms are taken from bitmapCache, which the calling fragment keeps across renders. Missing
 * ones are downloaded, and the chart is drawn again once the last of them has arrived, as long as
 * it still shows the same hours.
 */
public class ChartRenderer {

    /**
     * Can be called again with the same arguments. Entries and data sets are rebuilt from scratch
     * each time, and only URLs absent from bitmapCache start downloads.
     */
    public static void render(Fragment fragment, Context context, CombinedChart chart,
                              List<WeatherLoader.HourForecast> hours, Map<String, Bitmap> bitmapCache) {
        Resources resources = context.getResources();
        List<Entry> temperatureEntries = new ArrayList<>();
        List<Entry> windEntries = new ArrayList<>();
        List<BarEntry> precipitationEntries = new ArrayList<>();
        Set<String> missingPictograms = new HashSet<>();
        if (hours != null) {
            for (WeatherLoader.HourForecast hour : hours) {
                // Hours without a time are skipped entirely, because the x position is derived
                // from the time.
                if (hour.time == null) {
                    continue;
                }
                // Fractional hour of the day: 14:30 gives 14 + 30/60 = 14.5, so entries can fall
                // between the whole-hour labels.
                float x = hour.time.getHour() + hour.time.getMinute() / 60f;
                if (hour.temperature != null) {
                    // The forecast object is attached as the entry's data, so code that receives
                    // an entry can read the full hour.
                    Entry entry = new Entry(x, hour.temperature, hour);
                    if (hour.iconUrl != null) {
                        // A pictogram whose download failed is kept as null and not asked again.
                        Bitmap pictogram = bitmapCache.get(hour.iconUrl);
                        if (pictogram != null) {
                            entry.setIcon(new BitmapDrawable(resources, pictogram));
                        } else if (!bitmapCache.containsKey(hour.iconUrl)) {
                            // A Set, so an icon shared by several hours is downloaded only once.
                            missingPictograms.add(hour.iconUrl);
                        }
                    }
                    // Added with or without an icon. An entry whose pictogram is still downloading
                    // shows no icon until the redraw.
                    temperatureEntries.add(entry);
                }
                if (hour.windSpeed != null) {
                    windEntries.add(new Entry(x, hour.windSpeed, hour));
                }
                if (hour.precipitationAmount != null) {
                    precipitationEntries.add(new BarEntry(x, hour.precipitationAmount, hour));
                }
            }
        }

        LineDataSet temperatureData = new LineDataSet(temperatureEntries,
                context.getString(R.string.chart_title_weather_temp));
        temperatureData.setColor(ContextCompat.getColor(context, R.color.weather_temp_chart_color));
        temperatureData.setDrawCircles(false);
        temperatureData.setLineWidth(2f);
        temperatureData.setDrawIcons(true);
        temperatureData.setAxisDependency(YAxis.AxisDependency.RIGHT);

        LineDataSet windData = new LineDataSet(windEntries,
                context.getString(R.string.chart_title_wind_speed));
        windData.setColor(ContextCompat.getColor(context, R.color.wind_speed_chart_color));
        windData.setDrawCircles(false);
        windData.setLineWidth(1f);
        windData.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet precipitationData = new BarDataSet(precipitationEntries,
                context.getString(R.string.weather_precipitation));
        precipitationData.setColor(ContextCompat.getColor(context, R.color.precipitation_chart_color));
        precipitationData.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData lineData = new LineData();
        // Series without a single value are left out.
        if (!windEntries.isEmpty()) {
            lineData.addDataSet(windData);
        }
        // The temperature set is added even when it has no entries, unlike the wind and
        // precipitation sets.
        lineData.addDataSet(temperatureData);
        lineData.setDrawValues(false);
        BarData barData = new BarData();
        if (!precipitationEntries.isEmpty()) {
            barData.addDataSet(precipitationData);
        }
        barData.setDrawValues(false);
        CombinedData data = new CombinedData();
        data.setData(lineData);
        data.setData(barData);

        ChartHelper.styleChart(context, chart);
        // A fixed range of 0 to 24, so a day with only a few forecast hours still spans the whole
        // day.
        chart.getXAxis().setAxisMinimum(0f);
        chart.getXAxis().setAxisMaximum(24f);
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates the axis value, so a label at 14.5 would read 14:00. Locale.ROOT keeps
                // ASCII digits whatever the device locale.
                return String.format(Locale.ROOT, "%02d:00", (int) value);
            }
        });
        chart.getAxisRight().setValueFormatter(new ChartHelper.ValueLabelFormatter());
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        // The shown hours are remembered, so a late pictogram cannot redraw another day.
        chart.setTag(hours);
        chart.setData(data);
        chart.invalidate();

        // Returning when nothing is missing is what ends the cycle on the redraw. A fragment that
        // is no longer added starts no requests.
        if (missingPictograms.isEmpty() || !fragment.isAdded()) {
            return;
        }
        int size = resources.getDimensionPixelSize(R.dimen.weather_chart_pictogram_size);
        // Created for each render and shared by all of its targets. The expected set is
        // missingPictograms itself, which is not changed after this point.
        Set<String> loaded = new HashSet<>();
        for (String url : missingPictograms) {
            // Glide.with(fragment) binds each request to the fragment's lifecycle. The target asks
            // for a square of the pictogram dimension size.
            Glide.with(fragment)
                    .asBitmap()
                    .load(url)
                    .decode(SVG.class)
                    .into(new PictogramTarget(fragment, context, chart, hours, bitmapCache,
                            url, size, loaded, missingPictograms));
        }
    }

    /**
     * One target per pictogram; the targets of one render share the loaded and expected sets.
     */
    public static class PictogramTarget extends CustomTarget<Bitmap> {
        public final Fragment fragment;
        public final Context context;
        public final CombinedChart chart;
        public final List<WeatherLoader.HourForecast> hours;
        public final Map<String, Bitmap> bitmapCache;
        public final String url;
        public final int size;
        public final Set<String> loaded;
        public final Set<String> expected;

        public PictogramTarget(Fragment fragment, Context context, CombinedChart chart,
                               List<WeatherLoader.HourForecast> hours, Map<String, Bitmap> bitmapCache,
                               String url, int size, Set<String> loaded, Set<String> expected) {
            // Asks Glide for a bitmap of size by size pixels.
            super(size, size);
            this.fragment = fragment;
            this.context = context;
            this.chart = chart;
            this.hours = hours;
            this.bitmapCache = bitmapCache;
            this.url = url;
            this.size = size;
            this.loaded = loaded;
            this.expected = expected;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // The bitmap is scaled to fit the square before it is cached, so the cached bitmap is
            // what later renders draw as the icon.
            bitmapCache.put(url, BitmapHelper.scaleToFit(resource, size, size));
            done();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            Timber.w("Pictogram download failed %s", url);
            // The null value keeps the URL as a key, so render treats it as known and does not
            // request it again. done still runs, so one failure does not block the redraw.
            bitmapCache.put(url, null);
            done();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }

        /**
         * Called once per target, on success or on failure. With two missing URLs, the first
         * completion leaves loaded one short of expected, and the second makes them equal and
         * triggers the redraw.
         */
        public void done() {
            loaded.add(url);
            // Identity check: the chart is redrawn only if its tag is still this exact list. A
            // later render for another day replaces the tag, so this redraw is then skipped.
            if (loaded.equals(expected) && fragment.isAdded() && chart.getTag() == hours) {
                render(fragment, context, chart, hours, bitmapCache);
            }
        }
    }
}
