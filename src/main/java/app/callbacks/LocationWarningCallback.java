/*
 * Handles the result of a weather fetch for a recording service at a given location. onForecast
 * stores the forecast on the service, then uses today's entry to post, keep or cancel the warning
 * notification with id 4. A new warning is posted once without an image and posted again with the
 * day's bitmap once Glide has loaded it. onError only logs and clears the service's updating flag.
 */
package app.callbacks;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.lifecycle.Lifecycle;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.helpers.WeatherLoader;

import app.maps.Analytics;

import timber.log.Timber;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class LocationWarningCallback implements WeatherLoader.WeatherCallback {
    public final ActivityRecordingService service;
    public final Location location;

    public LocationWarningCallback(ActivityRecordingService recordingService, Location location) {
        this.service = recordingService;
        this.location = location;
    }

    @Override
    public void onForecast(WeatherLoader.Forecast forecast, boolean updated) {
        ActivityRecordingService recordingService = this.service;
        // Once the service's lifecycle is DESTROYED nothing is touched, not even the
        // weatherUpdating flag.
        if (recordingService.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            recordingService.lastWeather = forecast;
            recordingService.weatherCurrent = forecast.current;
            recordingService.weatherUpdating = false;
            // Only the first day of the forecast (index 0) is checked for a warning.
            final WeatherLoader.DayForecast day = forecast.getDay(0);
            if (day.hasWarning()) {
                long fetchedAt = forecast.fetchedAt;
                ActivityRecordingService recordingService2 = this.service;
                // A warning is shown only for a forecast fetched after the last one that produced
                // a notification. lastWeatherTime is set to the current clock, not to fetchedAt.
                // With fetchedAt 1000 and lastWeatherTime 500 the notification is posted, and
                // later forecasts fetched before that moment are skipped.
                if (fetchedAt > recordingService2.lastWeatherTime) {
                    recordingService2.lastWeatherTime = System.currentTimeMillis();
                    ActivityRecordingService recordingService3 = this.service;
                    Notification buildWeatherNotification = ActivityRecordingService.buildWeatherNotification(recordingService3, this.location, day, null, true);
                    recordingService3.notificationManager.notify(4, buildWeatherNotification);
                    Analytics.logEvent(recordingService3, "warning_storm", null, null, null);
                    // Passing Integer.MIN_VALUE for both sizes asks Glide for the image at its
                    // original size.
                    com.bumptech.glide.Glide.with(recordingService3).as(Bitmap.class).load(day.selectUrl().url).into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Object obj, Transition transition) {
                            Bitmap bitmap = (Bitmap) obj;
                            LocationWarningCallback locationWarningCallback = LocationWarningCallback.this;
                            // Building the notification again with the bitmap and posting it under
                            // the same id replaces the text-only one.
                            Notification notification = ActivityRecordingService.buildWeatherNotification(locationWarningCallback.service, locationWarningCallback.location, day, bitmap, true);
                            LocationWarningCallback.this.service.notificationManager.notify(4, notification);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }

                        @Override
                        public void onLoadFailed(Drawable drawable) {
                            Timber.w("Load failed");
                        }
                    });
                    return;
                }
                // An older warning forecast keeps whatever notification is already shown.
                return;
            }
            // When today has no warning, an earlier warning notification is removed.
            recordingService.notificationManager.cancel(4);
        }
    }

    @Override
    public void onError(Exception exc) {
        Timber.e(exc);
        // Clearing the flag matches onForecast, so the flag ends false after either outcome unless
        // the service was destroyed.
        this.service.weatherUpdating = false;
    }
}
