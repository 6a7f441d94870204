/*
 * Logs the outcome of a Task<Void> through Timber: a debug line on success, or an error with the
 * task's exception on failure.
 */
package app.listeners;

import com.milevio.garlera.ui.NotificationsFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NotificationsReadListener implements OnCompleteListener<Void> {

  public NotificationsReadListener(NotificationsFragment fragment) {
  }

  @Override
  public void onComplete(Task<Void> task) {
    // isSuccessful is false for both failure and cancellation. A cancelled task has no exception,
    // so null is logged with the message.
    if (task.isSuccessful()) {
      timber.log.Timber.d("All read complete");
    } else {
      timber.log.Timber.e(
          task.getException(),
          "All read failed");
    }
  }
}
