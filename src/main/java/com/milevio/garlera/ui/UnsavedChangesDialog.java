package com.milevio.garlera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.milevio.garlera.R;

/**
 * Asks what to do with unsaved edits when the user leaves an edit screen: save them, discard them
 * or stay. The choice goes to listener, which the caller sets before showing the dialog.
 */
public class UnsavedChangesDialog extends DialogFragment {

    public UnsavedChangesListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.unsaved_changes_title)
                .setMessage(R.string.unsaved_changes_message)
                .setPositiveButton(R.string.action_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSave();
                        }
                    }
                })
                .setNegativeButton(R.string.action_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDiscard();
                        }
                    }
                })
                .setNeutralButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The edit screen that owns the unsaved changes.
     */
    public interface UnsavedChangesListener {
        void onDiscard();

        void onSave();
    }
}
