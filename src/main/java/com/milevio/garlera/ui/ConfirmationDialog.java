package com.milevio.garlera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;

import app.listeners.ConfirmationDialogArgs;
import app.listeners.ConfirmationDialogClickListener;

/**
 * A confirm or cancel dialog opened through navigation. The choice goes back under a result key to
 * the listener that showConfirmation registers.
 */
public class ConfirmationDialog extends DialogFragment {
    public static Integer unsetValue = -1;
    public static Integer zeroValue = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NavHostFragment.findNavController(this);
        ConfirmationDialogArgs args = ConfirmationDialogArgs.fromBundle(z_3);
        // The fallback key matches the one showConfirmation registers, so a dialog opened without
        // a resultKey still reaches that listener.
        String resultKey = args.getResultKey() != null ? args.getResultKey() : "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY";
        // A null or empty message falls back to the generic prompt.
        String message = TextUtils.isEmpty(args.getMessage()) ? N(R.string.please_confirm) : args.getMessage();

        AlertDialog.Builder builder = new AlertDialog.Builder(z0()).setMessage(message).setNegativeButton(N(android.R.string.cancel),
                new ConfirmationDialogClickListener(this, resultKey, 0));
        builder.setPositiveButton(N(android.R.string.ok),
                new ConfirmationDialogClickListener(this, resultKey, 1));
        return builder.create();
    }

    /**
     * The result listener is registered before navigating, so it is in place when the dialog
     * reports a choice.
     */
    public static void showConfirmation(BaseSignedInFragment baseSignedInFragment, ConfirmationListener cl, String message) {
        baseSignedInFragment.J().j0(
                "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY",
                baseSignedInFragment.Q(),
                new ConfirmationResultListener(cl));
        MainNavDirections.ActionGlobalConfirmationDialog action = new MainNavDirections.ActionGlobalConfirmationDialog(null);
        action.arguments.put("message", message);
        action.arguments.put("resultKey", "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY");
        NavHostFragment.findNavController(baseSignedInFragment).navigate(action);
    }

    public interface ConfirmationListener {
        void onConfirmed();

        void onCancelled();
    }
}
