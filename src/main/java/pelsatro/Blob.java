package pelsatro;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Block contents, either raw or in one of several compressed forms.
 */
public final class Blob extends GeneratedMessageLite<Blob, Blob.Builder> implements MessageLiteOrBuilder {
    public static final int LZ4_DATA_FIELD_NUMBER = 6;
    public static final int LZMA_DATA_FIELD_NUMBER = 4;
    public static final int OBSOLETE_BZIP2_DATA_FIELD_NUMBER = 5;
    private static volatile Parser<Blob> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int RAW_SIZE_FIELD_NUMBER = 2;
    public static final int ZLIB_DATA_FIELD_NUMBER = 3;
    private static final Blob DEFAULT_INSTANCE;
    private int bitField0_;
    private int rawSize_;
    private ByteString raw_ = ByteString.EMPTY;
    private ByteString zlibData_ = ByteString.EMPTY;
    private ByteString lzmaData_ = ByteString.EMPTY;
    private ByteString oBSOLETEBzip2Data_ = ByteString.EMPTY;
    private ByteString lz4Data_ = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new Blob();
        GeneratedMessageLite.registerDefaultInstance(Blob.class, DEFAULT_INSTANCE);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u100a\u0000\u0002\u1004\u0001\u0003\u100a\u0002\u0004\u100a\u0003\u0005\u100a\u0004\u0006\u100a\u0005", new Object[]{"bitField0_", "raw_", "rawSize_", "zlibData_", "lzmaData_", "oBSOLETEBzip2Data_", "lz4Data_"});
            case 3:
                return new Blob();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Blob> parser = PARSER;
                if (parser == null) {
                    synchronized (Blob.class) {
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

    public static Blob getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Blob parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Blob) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public ByteString getLz4Data() {
        return this.lz4Data_;
    }

    public ByteString getRaw() {
        return this.raw_;
    }

    public int getRawSize() {
        return this.rawSize_;
    }

    public ByteString getZlibData() {
        return this.zlibData_;
    }

    public boolean hasLz4Data() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean hasRaw() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasLzmaData() {
        return (this.bitField0_ & 8) != 0;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Blob, Builder> implements MessageLiteOrBuilder {
        public Builder(BlobBuilderMarker marker) {
            super(Blob.getDefaultInstance());
        }
    }
}
