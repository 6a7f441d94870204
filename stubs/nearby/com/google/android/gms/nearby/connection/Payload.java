// Stand-in for com.google.android.gms.nearby.connection.Payload (Play services Nearby Connections,
// not served): nearby peers need radios, so this plain stand-in keeps what it is given and never
// finds, connects to or hears from a peer.
package com.google.android.gms.nearby.connection;

import java.util.UUID;

public class Payload {

    /**
     * Unlike the real class, the id has no getter, so nothing reads it.
     */
    private final long id;
    private final int type;
    private final byte[] bytes;

    private Payload(long id, int type, byte[] bytes) {
        this.id = id;
        this.type = type;
        this.bytes = bytes;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(UUID.randomUUID().getMostSignificantBits(), Type.BYTES, bytes);
    }

    public int getType() {
        return type;
    }

    public byte[] asBytes() {
        return bytes;
    }

    public static final class Type {
        public static final int BYTES = 1;
        public static final int FILE = 2;
        public static final int STREAM = 3;

        private Type() {
        }
    }
}
