// Stand-in for com.google.android.gms.nearby.connection.ConnectionOptions (Play services Nearby
// Connections, not served): nearby peers need radios, so this plain stand-in keeps what it is given
// and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public final class ConnectionOptions {

    /**
     * Unlike the real class, this flag has no getter, so nothing reads it.
     */
    private final boolean lowPower;

    private ConnectionOptions(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public static final class Builder {

        private boolean lowPower;

        public Builder() {
        }

        public Builder setLowPower(boolean lowPower) {
            this.lowPower = lowPower;
            return this;
        }

        public ConnectionOptions build() {
            return new ConnectionOptions(lowPower);
        }
    }
}
