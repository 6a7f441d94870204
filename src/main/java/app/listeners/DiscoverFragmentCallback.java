/*
 * Receives a weather forecast for the discover screen, stores it on the fragment, clears the
 * updating flag and publishes it to the view model.
 */
package app.listeners;

import timber.log.Timber;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.ui.DiscoverFragment;

public class DiscoverFragmentCallback implements WeatherLoader.WeatherCallback {

  public final DiscoverFragment fragment;

  public DiscoverFragmentCallback(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onForecast(WeatherLoader.Forecast weatherReport, boolean fromCache) {
    fragment.weatherData = weatherReport;
    fragment.weatherUpdating = false;
    // postValue can be called from a background thread, and observers receive the value later on
    // the main thread.
    fragment.discoverViewModel.routeOption.postValue(weatherReport);
  }

  @Override
  public void onError(Exception exception) {
    Timber.e(exception);
    fragment.weatherUpdating = false;
    // Publishing null tells observers that the load failed, and clearing weatherUpdating first
    // allows a later request to start again.
    fragment.discoverViewModel.routeOption.postValue(null);
  }
}
