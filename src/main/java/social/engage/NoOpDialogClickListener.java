/*
 * A single shared instance serves every dialog button that needs no action of its own.
 */
package social.engage;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    // Dismisses the dialog without further action
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
