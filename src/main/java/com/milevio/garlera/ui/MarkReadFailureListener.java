/*
 * Handles a failed attempt to mark a notification read by logging the exception with Timber;
 * nothing is retried and the screen is left as it is.
 */
package com.milevio.garlera.ui;

import androidx.annotation.NonNull;
import timber.log.Timber;
import com.google.android.gms.tasks.OnFailureListener;

public class MarkReadFailureListener implements OnFailureListener {
    public MarkReadFailureListener(NotificationsFragment.NotificationsAdapter notificationsAdapter) {
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Timber.e(e, "Failed to mark notification read");
    }
}
