package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.LocationAccessType;

import logging.Logger;

import tasks.OnSuccessListener;

/**
 * Shared success handler for advertising. It ignores the result and sets pendingFlag to true, the
 * counterpart of NearbyFailureListener mode 0.
 */
public final class NearbyStartedListener implements OnSuccessListener {
    public static final NearbyStartedListener INSTANCE = new NearbyStartedListener();

    @Override
    public final void onSuccess(Object obj) {
        LocationAccessType locationAccessType = ActivityRecordingService.LOCATION_ACCESS;
        Logger.info("Advertising with nearby started");
        ActivityRecordingService.pendingFlag.i(Boolean.valueOf(true));
    }
}
