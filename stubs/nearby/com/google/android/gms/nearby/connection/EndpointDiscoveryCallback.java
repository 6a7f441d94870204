// Stand-in for com.google.android.gms.nearby.connection.EndpointDiscoveryCallback (Play services
// Nearby Connections, not served): nearby peers need radios, so this plain stand-in keeps what it
// is given and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public abstract class EndpointDiscoveryCallback {

    public abstract void onEndpointFound(String endpointId, DiscoveredEndpointInfo info);

    public abstract void onEndpointLost(String endpointId);
}
