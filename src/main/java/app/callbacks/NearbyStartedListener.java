/*
 * Marks Nearby advertising as started by logging and posting true to the service's shared
 * pendingFlag.
 */
package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.LocationAccessType;

import timber.log.Timber;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NearbyStartedListener implements OnSuccessListener {
    /**
     * It holds no state, so this one shared instance serves every registration.
     */
    public static final NearbyStartedListener INSTANCE = new NearbyStartedListener();

    @Override
    public final void onSuccess(Object obj) {
        LocationAccessType locationAccessType = ActivityRecordingService.DEFAULT_ACCESS_TYPE;
        Timber.i("Advertising with nearby started");
        ActivityRecordingService.pendingFlag.postValue(Boolean.valueOf(true));
    }
}
