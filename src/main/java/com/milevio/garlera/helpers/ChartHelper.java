/*
 * Styles MPAndroidChart bar and line charts with the app's theme colors and font, and adds
 * heart-rate zone limit lines to a y axis. styleChart sets gestures, colors, font, text sizes,
 * offsets, the empty-chart text and an x-axis label formatter in one pass. populateHrZones adds
 * one labelled LimitLine per zone boundary. Both look up R.font.inter and carry on without it when
 * the font resource is missing.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.milevio.garlera.R;

import app.scale.HeartRateScale;
import app.maps.ColorUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import timber.log.Timber;
import com.google.android.material.color.MaterialColors;
import androidx.core.content.res.ResourcesCompat;

public class ChartHelper
{
	/**
	 * Adds a limit line at the value of each zone index from 1 up to one less than the length of
	 * scale.colors, so index 0 gets no line. Each line is drawn in the zone's color at alpha 102
	 * of 255 (40%), while its label keeps the full color. The label shows the zone number and the
	 * value rounded by %.0f, so zone 2 at a value of 133.4 reads "2: 133 bpm".
	 */
	public static void populateHrZones(Context context, YAxis axis, int maxHr)
	{
		var scale = new HeartRateScale(maxHr);
		int labelSize = context.getResources().getInteger(R.integer.chart_text_size_hr_zone);
		Typeface labelFont = null;

		// A missing font only logs a warning. labelFont stays null, and the check below leaves the
		// lines on the chart's default typeface.
		try { labelFont = ResourcesCompat.getFont(context, R.font.inter); } catch (Resources.NotFoundException e) {
			Timber.w("Font setup failed");
		}

		for (int zone = 1; zone < scale.colors.length; zone++)
		{
			int color = scale.getColor(context, scale.getValue(zone));
			int defaultColor = ColorUtils.defaultColor;
			color = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 102);
			LimitLine l = new LimitLine(scale.getValue(zone));
			l.setLineColor(color);
			l.setTextColor(scale.getColor(context, scale.getValue(zone)));
			l.setTextSize(labelSize);
			l.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
			l.setLabel(String.format("%d: %.0f bpm", zone, scale.getValue(zone)));
			if (labelFont != null) l.setTypeface(labelFont);
			axis.addLimitLine(l);
		}
	}

	/**
	 * Applies consistent styling to a chart.
	 */
	public static void styleChart(Context context, BarLineChartBase chart)
	{
		// Touch gesture config
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);

		// Basic colors
		int baseColor = MaterialColors.getColor(chart, R.attr.colorOnSurface);
		// 0x88 and 0x10 passed to ColorUtils.setAlphaComponent give the light and dark variants of baseColor used
		// below.
		int lightColor = androidx.core.graphics.ColorUtils.setAlphaComponent(baseColor, 0x88);
		int darkColor = androidx.core.graphics.ColorUtils.setAlphaComponent(baseColor, 0x10);

		// The legend is hidden here but is still styled below, so a caller that enables it again
		// gets the same font and colors.
		chart.getLegend().setEnabled(false);
		chart.getDescription().setEnabled(false);
		chart.getDescription().setTextColor(baseColor);
		chart.getXAxis().setDrawGridLines(false);
		chart.getXAxis().setDrawLabels(true);
		chart.getXAxis().setTextColor(lightColor);
		chart.getXAxis().setAxisLineColor(darkColor);
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		chart.getAxisLeft().setGridColor(darkColor);
		chart.getAxisLeft().setAxisLineColor(darkColor);
		chart.getAxisLeft().setTextColor(lightColor);
		chart.getAxisRight().setGridColor(darkColor);
		chart.getAxisRight().setAxisLineColor(darkColor);
		chart.getAxisRight().setTextColor(lightColor);

		// Font config (if available)
		try {
			// Typefaces are applied only when the font loads. On NotFoundException the chart keeps
			// its default typefaces, and the colors and sizes set around this block still apply.
			Typeface font = ResourcesCompat.getFont(context, R.font.inter);
			chart.getXAxis().setTypeface(font);
			chart.getAxisLeft().setTypeface(font);
			chart.getAxisRight().setTypeface(font);
			chart.getLegend().setTypeface(font);
			chart.getDescription().setTypeface(font);
			chart.setNoDataTextTypeface(font);
		} catch (Resources.NotFoundException e) {
			Timber.w("Font setup for chart failed");
		}

		chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		chart.getLegend().setTextColor(lightColor);
		chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
		chart.getLegend().setFormSize(8f);

		// The integer resource is widened to float and used as the text size for both y axes and
		// the x axis.
		float textSize = context.getResources().getInteger(R.integer.chart_text_size_scale);

		chart.getAxisLeft().setTextSize(textSize);
		chart.getAxisRight().setTextSize(textSize);
		chart.getXAxis().setTextSize(textSize);
		chart.setExtraLeftOffset(0f);
		chart.setExtraTopOffset(0f);
		chart.setExtraRightOffset(0f);
		// Only the bottom gets extra offset, which gives 8 units of room to the x-axis labels
		// placed at the bottom.
		chart.setExtraBottomOffset(8f);

		chart.setNoDataTextColor(ColorUtils.resolveThemeColor(context, android.R.attr.textColorHint));
		chart.setNoDataText(context.getString(R.string.no_data));

		// Replaces any x-axis formatter set earlier. Each x value goes to
		// DisplayFormat.formatDistance with 1 as the first argument, so a caller that needs other
		// x labels must set its own formatter after this call.
		chart.getXAxis().setValueFormatter(new ValueFormatter()
		{
			@Override
			public String getFormattedValue(float value) {
				return DisplayFormat.formatDistance(1, value).toString();
			}
		});
	}

	/**
	 * Formats a value with DisplayFormat.formatTemperature. styleChart does not install it, so a
	 * caller has to attach it to a data set or an axis.
	 */
	public static class ValueLabelFormatter extends ValueFormatter
	{
		@Override
		public String getFormattedValue(float value) {
			return DisplayFormat.formatTemperature(value);
		}
	}
}
