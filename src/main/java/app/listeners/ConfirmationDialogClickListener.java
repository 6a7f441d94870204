/*
 * Relays a confirmation dialog's button press to the dialog's parent fragment manager as a
 * fragment result stored under the given request key. The kind fixed at construction picks which
 * ConfirmationDialog constant goes into the result bundle: kind 0 sends zeroValue and any other
 * kind sends unsetValue.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Bundle;

import com.milevio.garlera.ui.ConfirmationDialog;

public final class ConfirmationDialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final ConfirmationDialog dialog;
  public final String requestKey;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    int kind = this.kind;
    // Only 0 is tested, so every nonzero kind takes the else branch, not just 1.
    if (kind == 0) {
      ConfirmationDialog confirmationDialog = this.dialog;
      String requestKey = this.requestKey;
      Bundle bundle = new Bundle();
      bundle.putInt("com.milevio.garlera.ui.ConfirmationDialog.RESULT_BUNDLE_KEY", ConfirmationDialog.zeroValue);
      // A result listener registered for requestKey on the parent fragment manager receives this
      // bundle; the which argument plays no part in the choice.
      confirmationDialog.getParentFragmentManager().setFragmentResult(requestKey, bundle);
    } else {
      ConfirmationDialog confirmationDialog = this.dialog;
      String requestKey = this.requestKey;
      Bundle bundle = new Bundle();
      bundle.putInt("com.milevio.garlera.ui.ConfirmationDialog.RESULT_BUNDLE_KEY", ConfirmationDialog.unsetValue);
      confirmationDialog.getParentFragmentManager().setFragmentResult(requestKey, bundle);
    }
  }

  public ConfirmationDialogClickListener(ConfirmationDialog confirmationDialog, String requestKey, int kind) {
    this.kind = kind;
    this.dialog = confirmationDialog;
    this.requestKey = requestKey;
  }
}
