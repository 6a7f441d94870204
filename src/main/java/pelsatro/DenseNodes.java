package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DenseNodes extends GeneratedMessageLite<DenseNodes, DenseNodes.Builder> implements MessageLiteOrBuilder {
    public static final int DENSEINFO_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int KEYS_VALS_FIELD_NUMBER = 10;
    public static final int LAT_FIELD_NUMBER = 8;
    public static final int LON_FIELD_NUMBER = 9;
    private static volatile Parser<DenseNodes> PARSER = null;
    private int bitField0_;
    private DenseInfo denseinfo_;
    private Internal.LongList id_ = GeneratedMessageLite.emptyLongList();
    private int idMemoizedSerializedSize = -1;
    private Internal.LongList lat_ = GeneratedMessageLite.emptyLongList();
    private int latMemoizedSerializedSize = -1;
    private Internal.LongList lon_ = GeneratedMessageLite.emptyLongList();
    private int lonMemoizedSerializedSize = -1;
    private Internal.IntList keysVals_ = GeneratedMessageLite.emptyIntList();
    private int keysValsMemoizedSerializedSize = -1;
    private static final DenseNodes DEFAULT_INSTANCE;

    static {
        DenseNodes defaultInstance = new DenseNodes();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DenseNodes.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\n\u0005\u0000\u0004\u0000\u00010\u0005\u1009\u0000\b0\t0\n\'", new Object[]{"bitField0_", "id_", "denseinfo_", "lat_", "lon_", "keysVals_"});
            case 3:
                return new DenseNodes();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DenseNodes> parser = PARSER;
                if (parser == null) {
                    synchronized (DenseNodes.class) {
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

    public static DenseNodes getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DenseNodes emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public long getId(int index) {
        return this.id_.getLong(index);
    }

    public int getKeysVals(int index) {
        return this.keysVals_.getInt(index);
    }

    public long getLat(int index) {
        return this.lat_.getLong(index);
    }

    public long getLon(int index) {
        return this.lon_.getLong(index);
    }

    public int getKeysValsCount() {
        return this.keysVals_.size();
    }

    public int getIdCount() {
        return this.id_.size();
    }

    public DenseInfo getDenseinfo() {
        DenseInfo denseInfo = this.denseinfo_;
        return denseInfo == null ? DenseInfo.emptyInstance() : denseInfo;
    }

    public boolean hasDenseinfo() {
        return (this.bitField0_ & 1) != 0;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DenseNodes, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(DenseNodes.getDefaultInstance());
        }
    }
}
