package pelsatro;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Header in front of each block of a PBF file: the block's type ("OSMHeader" or "OSMData") and the
 * size of the Blob that follows.
 */
public final class BlobHeader extends GeneratedMessageLite<BlobHeader, BlobHeader.Builder> implements MessageLiteOrBuilder {
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int INDEXDATA_FIELD_NUMBER = 2;
    public static final int DATASIZE_FIELD_NUMBER = 3;
    private static volatile Parser<BlobHeader> PARSER = null;
    private static final BlobHeader DEFAULT_INSTANCE;
    private int bitField0_;
    private String type_ = "";
    private ByteString indexdata_ = ByteString.EMPTY;
    private int datasize_;

    static {
        BlobHeader defaultInstance = new BlobHeader();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BlobHeader.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0002\u0001\u1508\u0000\u0002\u100a\u0001\u0003\u1504\u0002", new Object[]{"bitField0_", "type_", "indexdata_", "datasize_"});
            case 3:
                return new BlobHeader();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<BlobHeader> parser = PARSER;
                if (parser == null) {
                    synchronized (BlobHeader.class) {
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

    public static BlobHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BlobHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public String getType() {
        return this.type_;
    }

    public int getDatasize() {
        return this.datasize_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BlobHeader, Builder> implements MessageLiteOrBuilder {
        public Builder(BlobBuilderMarker marker) {
            super(BlobHeader.getDefaultInstance());
        }
    }
}
