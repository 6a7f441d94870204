package app.listeners;

import com.milevio.garlera.ui.NotificationsFragment;

import h9.OnCompleteListener;
import h9.Task;

public class NotificationsReadListener implements OnCompleteListener<Void> {

  /**
   * The fragment argument is not kept.
   */
  public NotificationsReadListener(NotificationsFragment fragment) {
  }

  @Override
  public void onComplete(Task<Void> task) {
    // Only logs the outcome. A failure is logged with the value of task.m().
    if (task.r()) {
      bn.a_2.a("All read complete");
    } else {
      bn.a_2.e(
          task.m(),
          "All read failed");
    }
  }
}
