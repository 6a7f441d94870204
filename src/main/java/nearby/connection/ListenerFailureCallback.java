package nearby.connection;

/**
 * Handles a failed attach for one listener key, under the registry lock.
 */
public final class ListenerFailureCallback implements h9.e_2 {
    public final ConnectionRegistry registry;
    public final l7.d_2 client;
    public final com.google.android.gms.common.api.internal.e_2.a_2 key;
    public final boolean removeOnFailure;

    public ListenerFailureCallback(ConnectionRegistry connectionRegistry, l7.d_2 api,
            com.google.android.gms.common.api.internal.e_2.a_2 listenerKey, boolean newlyAdded) {
        this.registry = connectionRegistry;
        this.client = api;
        this.key = listenerKey;
        this.removeOnFailure = newlyAdded;
    }

    @Override
    public final void onFailure(Exception exception) {
        ConnectionRegistry connectionRegistry = this.registry;
        synchronized (connectionRegistry) {
            if (exception instanceof l7.b_2) {
                int statusCode = ((l7.b_2) exception).t.u;
                // For status 8001 or 8002 the key is only dropped from keys, and only if this
                // attach added it. Any other failure unregisters the key fully.
                if (statusCode == 8001 || statusCode == 8002) {
                    if (this.removeOnFailure) {
                        connectionRegistry.keys.remove(this.key);
                    }
                } else {
                    connectionRegistry.unregister(this.client, this.key);
                }
            } else {
                connectionRegistry.unregister(this.client, this.key);
            }
        }
    }
}
