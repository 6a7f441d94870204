/*
 * Completion callback of the friends statistics batch write. It logs the outcome at debug level
 * and, on failure, passes the exception to the service's crash reporter.
 */
package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.milevio.garlera.ActivityRecordingService;

import timber.log.Timber;

/**
 * Result of the batch that adds a finished recording's shared distance and time to the friends
 * documents. A failed batch is logged and reported; nothing is retried.
 */
public class FriendsStatsListener implements OnCompleteListener<Void> {
    public final ActivityRecordingService service;

    public FriendsStatsListener(ActivityRecordingService service) {
        this.service = service;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Timber.d("Updating friends statistics %s", task.isSuccessful() ? "success" : "FAILED");
        // A failed task that carries no exception is only logged, never reported.
        if (!task.isSuccessful() && task.getException() != null) {
            service.crashReporter.recordException(task.getException());
        }
    }
}
