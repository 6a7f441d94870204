package app.maps;

// Fails the forecast task with the loading error
public final class ForecastErrorTask implements Runnable {

    public final com.google.android.gms.tasks.TaskCompletionSource target;
    public final Exception payload;

    public ForecastErrorTask(final com.google.android.gms.tasks.TaskCompletionSource source, final Exception exception) {
        target = source;
        payload = exception;
    }

    @Override public void run() {
        ((com.google.android.gms.tasks.TaskCompletionSource) target).setException(((Exception) payload));
    }
}
