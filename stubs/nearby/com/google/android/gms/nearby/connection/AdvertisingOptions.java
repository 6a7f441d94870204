// Stand-in for com.google.android.gms.nearby.connection.AdvertisingOptions (Play services Nearby
// Connections, not served): nearby peers need radios, so this plain stand-in keeps what it is given
// and never finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {

    /**
     * Unlike the real class, neither field has a getter, so nothing reads them.
     */
    private final Strategy strategy;
    private final boolean lowPower;

    private AdvertisingOptions(Strategy strategy, boolean lowPower) {
        this.strategy = strategy;
        this.lowPower = lowPower;
    }

    public static final class Builder {

        private Strategy strategy;
        private boolean lowPower;

        public Builder() {
        }

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setLowPower(boolean lowPower) {
            this.lowPower = lowPower;
            return this;
        }

        public AdvertisingOptions build() {
            return new AdvertisingOptions(strategy, lowPower);
        }
    }
}
