package com.milevio.garlera.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.milevio.garlera.R;

import app.scale.HeartRateScale;
import app.maps.ColorUtils;

public class ChartHelper
{
	/**
	 * Adds one limit line per heart-rate zone to the axis, placed at the value scale.getValue
	 * gives for that zone.
	 */
	public static void populateHrZones(Context context, d6.i_2 axis, int maxHr)
	{
		var scale = new HeartRateScale(maxHr);
		int labelSize = context.getResources().getInteger(R.integer.chart_text_size_hr_zone);
		Typeface labelFont = null;

		// A missing font is only logged, and the lines keep the default typeface.
		try { labelFont = c0.f_2.a(context, R.font.inter); } catch (Resources.NotFoundException e) {
			bn.a_2.g("Font setup failed");
		}

		// The loop starts at zone 1, so zone 0 gets no line.
		for (int zone = 1; zone < scale.zones.length; zone++)
		{
			int color = scale.getColor(context, scale.getValue(zone));
			int defaultColor = ColorUtils.defaultColor;
			color = d0.a_2.e(color, 102);
			d6.g_2 l = new d6.g_2(scale.getValue(zone));
			l.i = color;
			l.f = scale.getColor(context, scale.getValue(zone));
			l.a(labelSize);
			l.l = 1;
			// For zone 2 at 126.4 bpm this gives "2: 126 bpm".
			l.k = String.format("%d: %.0f bpm", zone, scale.getValue(zone));
			if (labelFont != null) l.d = labelFont;
			axis.b(l);
		}
	}

	/**
	 * Applies consistent styling to a chart.
	 */
	public static void styleChart(Context context, c6.b_2 chart)
	{
		// Touch gesture config
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);

		// Basic colors
		int baseColor = hm.a_2.e(chart, R.attr.colorOnSurface);
		// 0x88 and 0x10 passed to d0.a_2.e give the light and dark variants of baseColor used
		// below.
		int lightColor = d0.a_2.e(baseColor, 0x88);
		int darkColor = d0.a_2.e(baseColor, 0x10);

		chart.getLegend().a = false;
		chart.getDescription().a = false;
		chart.getDescription().f = baseColor;
		chart.getXAxis().r = false;
		chart.getXAxis().t = true;
		chart.getXAxis().f = lightColor;
		chart.getXAxis().j = darkColor;
		chart.getXAxis().F = 2;
		chart.getAxisLeft().h = darkColor;
		chart.getAxisLeft().j = darkColor;
		chart.getAxisLeft().f = lightColor;
		chart.getAxisRight().h = darkColor;
		chart.getAxisRight().j = darkColor;
		chart.getAxisRight().f = lightColor;

		// Font config (if available)
		try {
			// If the font resource is missing, all chart text keeps its default typeface and only
			// a log line is written.
			Typeface font = c0.f_2.a(context, R.font.inter);
			chart.getXAxis().d = font;
			chart.getAxisLeft().d = font;
			chart.getAxisRight().d = font;
			chart.getLegend().d = font;
			chart.getDescription().d = font;
			chart.setNoDataTextTypeface(font);
		} catch (Resources.NotFoundException e) {
			bn.a_2.g("Font setup for chart failed");
		}

		chart.getLegend().h = 2;
		chart.getLegend().f = lightColor;
		chart.getLegend().l = 5;
		chart.getLegend().o = 8f;

		// The integer resource is widened to float, so fractional text sizes cannot come from it.
		float textSize = context.getResources().getInteger(R.integer.chart_text_size_scale);

		chart.getAxisLeft().a(textSize);
		chart.getAxisRight().a(textSize);
		chart.getXAxis().a(textSize);
		chart.setExtraLeftOffset(0f);
		chart.setExtraTopOffset(0f);
		chart.setExtraRightOffset(0f);
		chart.setExtraBottomOffset(8f);

		chart.setNoDataTextColor(ColorUtils.resolveThemeColor(context, android.R.attr.textColorHint));
		chart.setNoDataText(context.getString(R.string.no_data));

		// X values are always formatted as distances, so a chart using this style must put
		// distance on the X axis.
		chart.getXAxis().g = new f6.c_2()
		{
			@Override
			public String b(float value) {
				return DisplayFormat.formatDistance(1, value).toString();
			}
		};
	}

	public static class ValueLabelFormatter extends f6.c_2
	{
		@Override
		public String b(float value) {
			return DisplayFormat.formatTemperature(value);
		}
	}
}
