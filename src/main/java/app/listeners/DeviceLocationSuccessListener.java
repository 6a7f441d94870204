/*
 * Handles a successful weather request: it stores the forecast on the fragment, clears the
 * updating flag and fills the daily forecast list. The hourly chart is drawn only for the selected
 * day.
 */
package app.listeners;

import android.view.View;

import com.milevio.garlera.helpers.ChartRenderer;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.ui.DeviceLocationFragment;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;

public class DeviceLocationSuccessListener implements OnSuccessListener {

	public final DeviceLocationFragment fragment;

	public DeviceLocationSuccessListener(DeviceLocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		WeatherLoader.Forecast forecast = (WeatherLoader.Forecast) result;
		fragment.weatherData = forecast;
		fragment.weatherUpdating = false;
		if (forecast != null) {
			fragment.forecastAdapter.submitList(forecast.days);
			// A negative selectedDay means no day is selected, so the list is filled while the
			// chart, the time limit line and the chart's visibility are left as they were.
			if (forecast.selectedDay >= 0) {
				fragment.forecastAdapter.setSelectedTime(forecast.getDay(forecast.selectedDay).startTime);
				ChartRenderer.render(
					fragment, fragment.requireContext(),
					fragment.binding.weatherHourlyChart,
					forecast.getDay(forecast.selectedDay).hours,
					fragment.bitmapCache);
				fragment.updateTimeLimitLine();
				fragment.binding.weatherHourlyChart.setVisibility(View.VISIBLE);
			}
		} else {
			// A null forecast empties the list and hides the chart.
			fragment.forecastAdapter.submitList(Collections.emptyList());
			fragment.binding.weatherHourlyChart.setVisibility(View.GONE);
		}
	}

}
