/*
 * Reacts to a failed Nearby start by logging, recording the exception with the service's crash
 * reporter, resetting a shared status flag and showing the beacon failure toast. The mode chosen
 * at construction says which operation failed, and so which flag is reset.
 */
package app.callbacks;

import android.widget.Toast;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;

import timber.log.Timber;

import com.google.android.gms.tasks.OnFailureListener;

public final class NearbyFailureListener implements OnFailureListener {
    /**
     * Mode 0 means advertising failed; any other value is treated as a discovery failure.
     */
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
                LocationAccessType locationAccessType = ActivityRecordingService.DEFAULT_ACCESS_TYPE;
                Timber.e(exc, "Advertising with nearby FAILED");
                recordingService.crashReporter.recordException(exc);
                // postValue lets this run off the main thread. NearbyStartedListener sets the same
                // flag to true on success.
                ActivityRecordingService.pendingFlag.postValue(Boolean.valueOf(false));
                Toast.makeText(recordingService, R.string.beacon_init_failed, 1).show();
                return;
            default:
                ActivityRecordingService recordingService2 = this.service;
                LocationAccessType locationAccessType2 = ActivityRecordingService.DEFAULT_ACCESS_TYPE;
                Timber.w("Discovery with nearby FAILED");
                recordingService2.crashReporter.recordException(exc);
                // A discovery failure resets nearbyActive instead of pendingFlag.
                ActivityRecordingService.nearbyActive.postValue(Boolean.valueOf(false));
                Toast.makeText(recordingService2, R.string.beacon_init_failed, 1).show();
                return;
        }
    }
}
