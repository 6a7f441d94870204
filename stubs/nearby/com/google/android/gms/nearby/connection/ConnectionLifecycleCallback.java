// Stand-in for com.google.android.gms.nearby.connection.ConnectionLifecycleCallback (Play services
// Nearby Connections, not served): nearby peers need radios, so this plain stand-in keeps what it
// is given and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public abstract class ConnectionLifecycleCallback {

    public abstract void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo);

    public abstract void onConnectionResult(String endpointId, ConnectionResolution resolution);

    public abstract void onDisconnected(String endpointId);
}
