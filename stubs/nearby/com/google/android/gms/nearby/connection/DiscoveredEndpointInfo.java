// Stand-in for com.google.android.gms.nearby.connection.DiscoveredEndpointInfo (Play services
// Nearby Connections, not served): nearby peers need radios, so this plain stand-in keeps what it
// is given and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public final class DiscoveredEndpointInfo {

    /**
     * Unlike the real class, the service id has no getter.
     */
    private final String serviceId;
    private final String endpointName;

    public DiscoveredEndpointInfo(String serviceId, String endpointName) {
        this.serviceId = serviceId;
        this.endpointName = endpointName;
    }

    public String getEndpointName() {
        return endpointName;
    }
}
