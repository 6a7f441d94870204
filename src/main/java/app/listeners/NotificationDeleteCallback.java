package app.listeners;

import app.logging.Logger2;
import app.tasks.CompletionListener;
import app.tasks.TaskHandle;

import com.milevio.garlera.ui.NotificationsFragment;

/**
 * Only logs the delete outcome. The fragment given to the constructor is not kept.
 */
public class NotificationDeleteCallback implements CompletionListener<Void> {
    public final String notificationId;

    public NotificationDeleteCallback(NotificationsFragment fragment, String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void onComplete(TaskHandle<Void> task) {
      // A failure is logged with the task's exception; nothing is retried or shown.
      if (task.isSuccessful()) {
        Logger2.debug("Notification %s deleted", notificationId);
      } else {
        Logger2.error(task.getException(), "Failed to delete notification %s", notificationId);
      }
    }
}
