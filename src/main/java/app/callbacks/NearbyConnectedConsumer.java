/*
 * Takes an endpoint id and its user record as a two-argument consumer and sends one fixed Nearby
 * payload to that endpoint when it is connected.
 */
package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.NearbyUserRecord;

import java.util.function.BiConsumer;

import com.google.android.gms.nearby.connection.Payload;

import com.google.android.gms.nearby.Nearby;

/**
 * Called with an endpoint id and its NearbyUserRecord. It sends the shared payload through the
 * service's Nearby client.
 */
public final class NearbyConnectedConsumer implements BiConsumer {
    public final ActivityRecordingService service;
    /**
     * One instance sends this same Payload object on every call it is applied to.
     */
    public final Payload callback;

    public NearbyConnectedConsumer(ActivityRecordingService recordingService, Payload nearbyCallback) {
        this.service = recordingService;
        this.callback = nearbyCallback;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ActivityRecordingService recordingService = this.service;
        Payload nearbyCallback = this.callback;
        String endpointId = (String) obj;
        NearbyUserRecord nearbyUserRecord = (NearbyUserRecord) obj2;
        LocationAccessType locationAccessType = ActivityRecordingService.DEFAULT_ACCESS_TYPE;
        // Records that are not connected are skipped without logging, so only connected endpoints
        // receive the payload.
        if (nearbyUserRecord.isConnected()) {
            Nearby.getConnectionsClient(recordingService).sendPayload(endpointId, nearbyCallback);
        }
    }
}
