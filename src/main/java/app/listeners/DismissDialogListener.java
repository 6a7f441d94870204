package app.listeners;

import android.content.DialogInterface;

/**
 * A stateless handler, so the single INSTANCE can be shared by any dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes on its own
    }
}
