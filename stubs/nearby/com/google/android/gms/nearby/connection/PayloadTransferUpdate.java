// Stand-in for com.google.android.gms.nearby.connection.PayloadTransferUpdate (Play services Nearby
// Connections, not served): nearby peers need radios, so this plain stand-in keeps what it is given
// and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {

    /**
     * No getter, unlike the real class's getPayloadId.
     */
    private final long payloadId;

    public PayloadTransferUpdate(long payloadId) {
        this.payloadId = payloadId;
    }
}
