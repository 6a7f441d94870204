// Stand-in for com.google.android.gms.nearby.connection.PayloadCallback (Play services Nearby
// Connections, not served): nearby peers need radios, so this plain stand-in keeps what it is given
// and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public abstract class PayloadCallback {

    public abstract void onPayloadReceived(String endpointId, Payload payload);

    public abstract void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update);
}
