package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A node stored on its own (not in a DenseNodes group); tags are indexes into the block's string
 * table.
 */
public final class Node extends GeneratedMessageLite<Node, Node.Builder> implements MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int KEYS_FIELD_NUMBER = 2;
    public static final int VALS_FIELD_NUMBER = 3;
    public static final int INFO_FIELD_NUMBER = 4;
    public static final int LAT_FIELD_NUMBER = 8;
    public static final int LON_FIELD_NUMBER = 9;
    private static volatile Parser<Node> PARSER = null;
    private static final Node DEFAULT_INSTANCE;
    private int bitField0_;
    private long id_;
    private Internal.IntList keys_ = GeneratedMessageLite.emptyIntList();
    private int keysMemoizedSerializedSize = -1;
    private Internal.IntList vals_ = GeneratedMessageLite.emptyIntList();
    private int valsMemoizedSerializedSize = -1;
    private Info info_;
    private long lat_;
    private long lon_;

    static {
        Node defaultInstance = new Node();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Node.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\t\u0006\u0000\u0002\u0003\u0001\u1510\u0000\u0002+\u0003+\u0004\u1009\u0001\b\u1510\u0002\t\u1510\u0003", new Object[]{"bitField0_", "id_", "keys_", "vals_", "info_", "lat_", "lon_"});
            case 3:
                return new Node();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Node> parser = PARSER;
                if (parser == null) {
                    synchronized (Node.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Node getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public long getId() {
        return this.id_;
    }

    public int getKeysCount() {
        return this.keys_.size();
    }

    public int getKeys(int index) {
        return this.keys_.getInt(index);
    }

    public int getVals(int index) {
        return this.vals_.getInt(index);
    }

    public long getLat() {
        return this.lat_;
    }

    public long getLon() {
        return this.lon_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Node, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(Node.getDefaultInstance());
        }
    }
}
