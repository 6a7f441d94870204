package app.listeners;

import com.milevio.garlera.ui.ActivityDetailsFragment;
import logging.Logger2;

/**
 * Failure handler that only logs the exception. The fragment argument is not kept.
 */
public class ActivityDetailsFailureListener implements h9.e_2 {
    public ActivityDetailsFailureListener(ActivityDetailsFragment fragment) {
    }

    @Override
    public void onFailure(Exception e) {
        Logger2.logError(e);
    }
}
