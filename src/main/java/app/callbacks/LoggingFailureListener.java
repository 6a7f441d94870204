/*
 * Failure callback that logs the exception and passes it to the service's crash reporter; it does
 * nothing else, so nothing here repeats the request.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.ActivityRecordingService;

import timber.log.Timber;

/**
 * Failure of the activity transition request (finish detection). Recording goes on without it.
 */
public class LoggingFailureListener implements OnFailureListener {
    public final ActivityRecordingService service;

    public LoggingFailureListener(ActivityRecordingService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Exception e) {
        Timber.e(e, "Can't request activity transition updates");
        service.crashReporter.recordException(e);
    }
}
