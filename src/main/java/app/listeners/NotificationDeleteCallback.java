/*
 * Logs the result of a delete task for one notification: a debug line with the id on success, or
 * an error with the task's exception on failure.
 */
package app.listeners;

import timber.log.Timber;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.milevio.garlera.ui.NotificationsFragment;

public class NotificationDeleteCallback implements OnCompleteListener<Void> {
    public final String notificationId;

    public NotificationDeleteCallback(NotificationsFragment fragment, String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void onComplete(Task<Void> task) {
      if (task.isSuccessful()) {
        Timber.d("Notification %s deleted", notificationId);
      } else {
        Timber.e(task.getException(), "Failed to delete notification %s", notificationId);
      }
    }
}
