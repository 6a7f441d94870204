package com.milevio.garlera.ui;

import androidx.annotation.NonNull;

/**
 * Only logs a failed mark-read; the adapter argument is not kept.
 */
public class MarkReadFailureListener implements h9.e_2 {
    public MarkReadFailureListener(NotificationsFragment.NotificationsAdapter notificationsAdapter) {
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        bn.a_2.e(e, "Failed to mark notification read");
    }
}
