/*
 * Shared stateless view click listener whose onClick ignores the clicked view.
 */
package app.gallery.callbacks;

import android.view.View;

public final class EmptyViewClickListener implements View.OnClickListener {

    public static final EmptyViewClickListener instance = new EmptyViewClickListener();

    // do nothing
    @Override
    public final void onClick(View v) {
    }
}
