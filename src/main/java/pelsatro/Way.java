package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A way: its tags as string table indexes and its node ids, delta coded.
 */
public final class Way extends GeneratedMessageLite<Way, Way.Builder> implements MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int KEYS_FIELD_NUMBER = 2;
    public static final int VALS_FIELD_NUMBER = 3;
    public static final int INFO_FIELD_NUMBER = 4;
    public static final int REFS_FIELD_NUMBER = 8;
    private static volatile Parser<Way> PARSER = null;
    private static final Way DEFAULT_INSTANCE;
    private int bitField0_;
    private long id_;
    private Internal.IntList keys_ = GeneratedMessageLite.emptyIntList();
    private int keysMemoizedSerializedSize = -1;
    private Internal.IntList vals_ = GeneratedMessageLite.emptyIntList();
    private int valsMemoizedSerializedSize = -1;
    private Info info_;
    private Internal.LongList refs_ = GeneratedMessageLite.emptyLongList();
    private int refsMemoizedSerializedSize = -1;

    static {
        Way defaultInstance = new Way();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Way.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\b\u0005\u0000\u0003\u0001\u0001\u1502\u0000\u0002+\u0003+\u0004\u1009\u0001\b0", new Object[]{"bitField0_", "id_", "keys_", "vals_", "info_", "refs_"});
            case 3:
                return new Way();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Way> parser = PARSER;
                if (parser == null) {
                    synchronized (Way.class) {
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

    public static Way getDefaultInstance() {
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

    public int getRefsCount() {
        return this.refs_.size();
    }

    public long getRefs(int index) {
        return this.refs_.getLong(index);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Way, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(Way.getDefaultInstance());
        }
    }
}
