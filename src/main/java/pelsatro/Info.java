package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Info extends GeneratedMessageLite<Info, Info.Builder> implements MessageLiteOrBuilder {
    public static final int CHANGESET_FIELD_NUMBER = 3;
    private static volatile Parser<Info> PARSER = null;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 4;
    public static final int USER_SID_FIELD_NUMBER = 5;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int VISIBLE_FIELD_NUMBER = 6;

    private int userSid_;
    private static final Info DEFAULT_INSTANCE;
    private int bitField0_;
    private long changeset_;
    private long timestamp_;

    private int uid_;
    private boolean visible_;

    private int version_ = -1;

    static {
        Info defaultInstance = new Info();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Info.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1002\u0001\u0003\u1002\u0002\u0004\u1004\u0003\u0005\u100b\u0004\u0006\u1007\u0005", new Object[]{"bitField0_", "version_", "timestamp_", "changeset_", "uid_", "userSid_", "visible_"});
            case 3:
                return new Info();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Info> parser = PARSER;
                if (parser == null) {
                    synchronized (Info.class) {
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

    public static Info getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Info emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public long getChangeset() {
        return this.changeset_;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public int getUid() {
        return this.uid_;
    }

    public int getUserSid() {
        return this.userSid_;
    }

    public int getVersion() {
        return this.version_;
    }

    public boolean getVisible() {
        return this.visible_;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasVisible() {
        return (this.bitField0_ & 32) != 0;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Info, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(Info.getDefaultInstance());
        }
    }
}
