package app.listeners;

import android.content.DialogInterface;

import com.milevio.garlera.ui.NavigationFinishDialog;

/**
 * Posts the chosen navigation finish action to the previous back stack entry.
 */
public final class NavigationFinishClickListener implements DialogInterface.OnClickListener {
  public final androidx.navigation.NavController target;

  public NavigationFinishClickListener(androidx.navigation.NavController controller) {
    super();
    this.target = controller;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    androidx.navigation.NavController controller = (androidx.navigation.NavController) this.target;
    int defaultAction = NavigationFinishDialog.DEFAULT_ACTION;
    // The index of the clicked dialog button is posted as the result under the
    // NavigationFinishDialog result key.
    controller.getPreviousBackStackEntry().getSavedStateHandle().set("com.milevio.garlera.ui.NavigationFinishDialog.RESULT_KEY", i);
    return;
  }
}
