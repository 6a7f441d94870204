/*
 * Shared stateless dialog click listener whose onClick ignores both the dialog and the pressed
 * button.
 */
package app.gallery.callbacks;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();

    // do nothing
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
