// Stand-in for com.google.android.gms.nearby.connection.ConnectionInfo (Play services Nearby
// Connections, not served): nearby peers need radios, so this plain stand-in keeps what it is given
// and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {

    private final String endpointName;

    public ConnectionInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEndpointName() {
        return endpointName;
    }
}
