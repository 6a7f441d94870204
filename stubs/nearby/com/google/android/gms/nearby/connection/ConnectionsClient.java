// Stand-in for com.google.android.gms.nearby.connection.ConnectionsClient (Play services Nearby
// Connections, not served): nearby peers need radios, so this plain stand-in keeps what it is given
// and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// An interface in the SDK; here the one stand-in client. Advertising and discovery start and find
// nobody; calls that name an endpoint fail with STATUS_ENDPOINT_UNKNOWN, as they would for an
// endpoint that is not there.
public class ConnectionsClient {

    static final int STATUS_ENDPOINT_UNKNOWN = 8011;

    private final Context context;

    public ConnectionsClient(Context context) {
        this.context = context;
    }

    /**
     * The arguments are ignored, and the task is already successful when returned, while Play
     * services completes it only once advertising starts.
     */
    public Task<Void> startAdvertising(String name, String serviceId,
                                       ConnectionLifecycleCallback connectionLifecycleCallback,
                                       AdvertisingOptions options) {
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback endpointDiscoveryCallback,
                                     DiscoveryOptions options) {
        return Tasks.forResult(null);
    }

    public Task<Void> requestConnection(String name, String endpointId,
                                        ConnectionLifecycleCallback connectionLifecycleCallback,
                                        ConnectionOptions options) {
        return unknownEndpoint();
    }

    public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        return unknownEndpoint();
    }

    public Task<Void> sendPayload(String endpointId, Payload payload) {
        return unknownEndpoint();
    }

    public void disconnectFromEndpoint(String endpointId) {
    }

    public void stopAdvertising() {
    }

    public void stopDiscovery() {
    }

    public void stopAllEndpoints() {
    }

    private static Task<Void> unknownEndpoint() {
        return Tasks.forException(new ApiException(new Status(STATUS_ENDPOINT_UNKNOWN)));
    }
}
