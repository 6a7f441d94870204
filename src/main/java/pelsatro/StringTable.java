package pelsatro;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StringTable extends GeneratedMessageLite<StringTable, StringTable.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<StringTable> PARSER = null;
    public static final int S_FIELD_NUMBER = 1;
    private static final StringTable DEFAULT_INSTANCE;

    private Internal.ProtobufList<ByteString> s_ = GeneratedMessageLite.emptyProtobufList();

    static {
        StringTable defaultInstance = new StringTable();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StringTable.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001c", new Object[]{"s_"});
            case 3:
                return new StringTable();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<StringTable> parser = PARSER;
                if (parser == null) {
                    synchronized (StringTable.class) {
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

    public static StringTable getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StringTable emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public ByteString getS(int index) {
        return this.s_.get(index);
    }

    public int getSCount() {
        return this.s_.size();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StringTable, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(StringTable.getDefaultInstance());
        }
    }
}
