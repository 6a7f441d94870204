// Stand-in for com.google.android.gms.nearby.Nearby (Play services Nearby Connections, not served):
// nearby peers need radios, so this plain stand-in keeps what it is given and never finds, connects
// to or hears from a peer.
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;

public final class Nearby {

    private Nearby() {
    }

    public static ConnectionsClient getConnectionsClient(Context context) {
        return new ConnectionsClient(context);
    }
}
