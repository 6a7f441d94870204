/*
 * Asks the user to confirm or cancel and reports the choice back through the fragment result API.
 * showConfirmation registers a ConfirmationResultListener on the caller's parent fragment manager,
 * then navigates to this dialog, passing the message and the same result key. onCreateDialog
 * builds an AlertDialog whose two buttons hand that key to ConfirmationDialogClickListener. The
 * result listener then turns the returned int into a call to onConfirmed or onCancelled.
 */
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
import androidx.fragment.app.FragmentResultListener;
import androidx.annotation.NonNull;

public class ConfirmationDialog extends DialogFragment {
    public static Integer unsetValue = -1;
    public static Integer zeroValue = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NavHostFragment.findNavController(this);
        ConfirmationDialogArgs args = ConfirmationDialogArgs.fromBundle(requireArguments());
        // A null result key falls back to the same fixed key that showConfirmation registers, so
        // results still reach that listener.
        String resultKey = args.getResultKey() != null ? args.getResultKey() : "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY";
        // TextUtils.isEmpty is true for both null and an empty string, so either one shows the
        // default please_confirm text.
        String message = TextUtils.isEmpty(args.getMessage()) ? getString(R.string.please_confirm) : args.getMessage();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message).setNegativeButton(getString(android.R.string.cancel),
                new ConfirmationDialogClickListener(this, resultKey, 0));
        builder.setPositiveButton(getString(android.R.string.ok),
                new ConfirmationDialogClickListener(this, resultKey, 1));
        return builder.create();
    }

    public static void showConfirmation(BaseFragment baseSignedInFragment, ConfirmationListener cl, String message) {
        // Registered before navigating so it is in place before any result arrives; it is scoped
        // to the caller's view lifecycle, and registering again under the same key replaces the
        // earlier listener.
        baseSignedInFragment.getParentFragmentManager().setFragmentResultListener(
                "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY",
                baseSignedInFragment.getViewLifecycleOwner(),
                new ConfirmationResultListener(cl));
        // Created with a null argument, after which message and resultKey are written directly
        // into its arguments map.
        MainNavDirections.ActionGlobalConfirmationDialog action = new MainNavDirections.ActionGlobalConfirmationDialog(null);
        action.arguments.put("message", message);
        action.arguments.put("resultKey", "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY");
        NavHostFragment.findNavController(baseSignedInFragment).navigate(action);
    }

    public interface ConfirmationListener {
        void onConfirmed();

        void onCancelled();
    }

    /**
     * Hands the dialog's result to the listener: OK reports unsetValue, Cancel zeroValue.
     */
    public static class ConfirmationResultListener implements FragmentResultListener {
        public final ConfirmationListener listener;

        public ConfirmationResultListener(ConfirmationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            // A bundle without the key yields 0, which is not -1 and so counts as cancelled; only
            // a stored value of -1 reaches onConfirmed.
            int value = result.getInt("com.milevio.garlera.ui.ConfirmationDialog.RESULT_BUNDLE_KEY", zeroValue);
            if (value == unsetValue) {
                listener.onConfirmed();
            } else {
                listener.onCancelled();
            }
        }
    }
}
