/*
 * Handles a failed listener registration task by undoing ConnectionRegistry bookkeeping while
 * holding the registry's lock.
 */
package nearby.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.OnFailureListener;

public final class ListenerFailureCallback implements OnFailureListener {
    public final ConnectionRegistry registry;
    public final GoogleApi client;
    public final ListenerHolder.ListenerKey key;
    /**
     * True when the attach call that created this callback added the key to the active set.
     */
    public final boolean removeOnFailure;

    public ListenerFailureCallback(ConnectionRegistry connectionRegistry, GoogleApi api,
            ListenerHolder.ListenerKey listenerKey, boolean newlyAdded) {
        this.registry = connectionRegistry;
        this.client = api;
        this.key = listenerKey;
        this.removeOnFailure = newlyAdded;
    }

    @Override
    public final void onFailure(Exception exception) {
        ConnectionRegistry connectionRegistry = this.registry;
        // Status codes 8001 and 8002 keep the name records and drop the key from the active set
        // only when this attach added it. Every other failure, including exceptions that are not
        // ApiException, unregisters the key fully, which also asks the API to remove the listener.
        synchronized (connectionRegistry) {
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).getStatusCode();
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
