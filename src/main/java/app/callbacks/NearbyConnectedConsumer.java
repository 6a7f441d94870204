package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.NearbyUserRecord;

import java.util.function.BiConsumer;

import connections.NearbyCallback;

import nearby.NearbyClients;
import nearby.connection.ClientConfig;

/**
 * Called with an endpoint id and its NearbyUserRecord. It connects through the service's Nearby
 * client using the shared callback.
 */
public final class NearbyConnectedConsumer implements BiConsumer {
    public final ActivityRecordingService service;
    public final NearbyCallback callback;

    public NearbyConnectedConsumer(ActivityRecordingService recordingService, NearbyCallback nearbyCallback) {
        this.service = recordingService;
        this.callback = nearbyCallback;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ActivityRecordingService recordingService = this.service;
        NearbyCallback nearbyCallback = this.callback;
        String endpointId = (String) obj;
        NearbyUserRecord nearbyUserRecord = (NearbyUserRecord) obj2;
        LocationAccessType locationAccessType = ActivityRecordingService.LOCATION_ACCESS;
        // Records whose isConnected() returns false are ignored.
        if (nearbyUserRecord.isConnected()) {
            ((ClientConfig) NearbyClients.forService(recordingService)).connect(endpointId, nearbyCallback);
        }
    }
}
