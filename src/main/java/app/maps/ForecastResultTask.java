package app.maps;

import com.milevio.garlera.helpers.WeatherLoader;

// Completes the forecast task with the loaded forecast
public final class ForecastResultTask implements Runnable {

    public final com.google.android.gms.tasks.TaskCompletionSource target;
    public final WeatherLoader.Forecast payload;

    public ForecastResultTask(final com.google.android.gms.tasks.TaskCompletionSource source, final WeatherLoader.Forecast forecast) {
        target = source;
        payload = forecast;
    }

    @Override public void run() {
        ((com.google.android.gms.tasks.TaskCompletionSource) target)
                .setResult(((WeatherLoader.Forecast) payload));
    }
}
