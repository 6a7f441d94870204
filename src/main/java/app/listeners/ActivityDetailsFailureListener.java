/*
 * Logs every failure it receives at error level through Timber, so a failed task on the activity
 * details screen is recorded and then dropped.
 */
package app.listeners;

import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.google.android.gms.tasks.OnFailureListener;
import timber.log.Timber;

public class ActivityDetailsFailureListener implements OnFailureListener {
    public ActivityDetailsFailureListener(ActivityDetailsFragment fragment) {
    }

    @Override
    public void onFailure(Exception e) {
        Timber.e(e);
    }
}
