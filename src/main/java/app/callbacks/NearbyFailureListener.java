package app.callbacks;

import android.widget.Toast;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;

import logging.Logger;

import tasks.OnFailureListener;

/**
 * Mode 0 handles advertising failures and any other mode handles discovery failures. Both report
 * the exception to crashReporter, set their flag to false and show a long toast.
 */
public final class NearbyFailureListener implements OnFailureListener {
    public final int mode;
    public final ActivityRecordingService service;

    public NearbyFailureListener(ActivityRecordingService recordingService, int mode) {
        this.mode = mode;
        this.service = recordingService;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0:
                ActivityRecordingService recordingService = this.service;
                LocationAccessType locationAccessType = ActivityRecordingService.LOCATION_ACCESS;
                Logger.error(exc, "Advertising with nearby FAILED");
                recordingService.crashReporter.b(exc);
                ActivityRecordingService.pendingFlag.i(Boolean.valueOf(false));
                Toast.makeText(recordingService, R.string.beacon_init_failed, 1).show();
                return;
            default:
                ActivityRecordingService recordingService2 = this.service;
                LocationAccessType locationAccessType2 = ActivityRecordingService.LOCATION_ACCESS;
                // Unlike advertising, this logs a warning without the exception, and it clears
                // nearbyActive instead of pendingFlag.
                Logger.warn("Discovery with nearby FAILED");
                recordingService2.crashReporter.b(exc);
                ActivityRecordingService.nearbyActive.i(Boolean.valueOf(false));
                Toast.makeText(recordingService2, R.string.beacon_init_failed, 1).show();
                return;
        }
    }
}
