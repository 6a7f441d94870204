package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A block of OSM data: its string table, groups of nodes, ways and relations, and the scale of
 * the coordinates and time stamps in it.
 */
public final class PrimitiveBlock extends GeneratedMessageLite<PrimitiveBlock, PrimitiveBlock.Builder> implements MessageLiteOrBuilder {
    public static final int STRINGTABLE_FIELD_NUMBER = 1;
    public static final int PRIMITIVEGROUP_FIELD_NUMBER = 2;
    public static final int GRANULARITY_FIELD_NUMBER = 17;
    public static final int DATE_GRANULARITY_FIELD_NUMBER = 18;
    public static final int LAT_OFFSET_FIELD_NUMBER = 19;
    public static final int LON_OFFSET_FIELD_NUMBER = 20;
    private static volatile Parser<PrimitiveBlock> PARSER = null;
    private static final PrimitiveBlock DEFAULT_INSTANCE;
    private int bitField0_;
    private StringTable stringtable_;
    private Internal.ProtobufList<PrimitiveGroup> primitivegroup_ = GeneratedMessageLite.emptyProtobufList();
    private int granularity_ = 100;
    private long latOffset_;
    private long lonOffset_;
    private int dateGranularity_ = 1000;

    static {
        PrimitiveBlock defaultInstance = new PrimitiveBlock();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PrimitiveBlock.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0014\u0006\u0000\u0001\u0002\u0001\u1509\u0000\u0002\u041b\u0011\u1004\u0001\u0012\u1004\u0004\u0013\u1002\u0002\u0014\u1002\u0003", new Object[]{"bitField0_", "stringtable_", "primitivegroup_", PrimitiveGroup.class, "granularity_", "dateGranularity_", "latOffset_", "lonOffset_"});
            case 3:
                return new PrimitiveBlock();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PrimitiveBlock> parser = PARSER;
                if (parser == null) {
                    synchronized (PrimitiveBlock.class) {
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

    public static PrimitiveBlock getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PrimitiveBlock parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public StringTable getStringtable() {
        StringTable stringTable = this.stringtable_;
        return stringTable == null ? StringTable.emptyInstance() : stringTable;
    }

    public int getPrimitivegroupCount() {
        return this.primitivegroup_.size();
    }

    public PrimitiveGroup getPrimitivegroup(int index) {
        return this.primitivegroup_.get(index);
    }

    public int getGranularity() {
        return this.granularity_;
    }

    public long getLatOffset() {
        return this.latOffset_;
    }

    public long getLonOffset() {
        return this.lonOffset_;
    }

    public int getDateGranularity() {
        return this.dateGranularity_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PrimitiveBlock, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(PrimitiveBlock.getDefaultInstance());
        }
    }
}
