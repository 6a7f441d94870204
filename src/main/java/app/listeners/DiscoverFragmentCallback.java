package app.listeners;

import app.logging.Logger2;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.ui.DiscoverFragment;

/**
 * Both outcomes clear weatherUpdating. An error publishes null rather than leaving the previous
 * report in place.
 */
public class DiscoverFragmentCallback implements WeatherLoader.WeatherCallback {

  public final DiscoverFragment fragment;

  public DiscoverFragmentCallback(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onForecast(WeatherLoader.Forecast weatherReport, boolean fromCache) {
    fragment.weatherData = weatherReport;
    fragment.weatherUpdating = false;
    fragment.discoverViewModel.weather.i(weatherReport);
  }

  @Override
  public void onError(Exception exception) {
    Logger2.exception(exception);
    fragment.weatherUpdating = false;
    fragment.discoverViewModel.weather.i(null);
  }
}
