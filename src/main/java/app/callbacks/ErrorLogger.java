/*
 * Failure callback that logs the exception and also hands it to the service's crash reporter, so
 * remark query failures show up in crash reports as well as in the log.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.ActivityRecordingService;

import timber.log.Timber;

/**
 * Failure of the remark queries issued for a new location: logged and reported, and no remark
 * notification is shown for that location.
 */
public class ErrorLogger implements OnFailureListener {
    public final ActivityRecordingService service;

    public ErrorLogger(ActivityRecordingService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Exception e) {
        Timber.e(e, "Can't read remarks");
        service.crashReporter.recordException(e);
    }
}
