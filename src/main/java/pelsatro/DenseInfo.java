package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DenseInfo extends GeneratedMessageLite<DenseInfo, DenseInfo.Builder> implements MessageLiteOrBuilder {
    public static final int CHANGESET_FIELD_NUMBER = 3;
    private static volatile Parser<DenseInfo> PARSER = null;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 4;
    public static final int USER_SID_FIELD_NUMBER = 5;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int VISIBLE_FIELD_NUMBER = 6;
    private static final DenseInfo DEFAULT_INSTANCE;
    private int changesetMemoizedSerializedSize = -1;
    private Internal.LongList changeset_ = GeneratedMessageLite.emptyLongList();
    private Internal.IntList uid_ = GeneratedMessageLite.emptyIntList();
    private Internal.IntList userSid_ = GeneratedMessageLite.emptyIntList();
    private Internal.BooleanList visible_ = GeneratedMessageLite.emptyBooleanList();
    private int versionMemoizedSerializedSize = -1;
    private Internal.IntList version_ = GeneratedMessageLite.emptyIntList();
    private int timestampMemoizedSerializedSize = -1;
    private Internal.LongList timestamp_ = GeneratedMessageLite.emptyLongList();
    private int uidMemoizedSerializedSize = -1;
    private int userSidMemoizedSerializedSize = -1;
    private int visibleMemoizedSerializedSize = -1;

    static {
        DenseInfo defaultInstance = new DenseInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DenseInfo.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0006\u0000\u0001\'\u00020\u00030\u0004/\u0005/\u0006*", new Object[]{"version_", "timestamp_", "changeset_", "uid_", "userSid_", "visible_"});
            case 3:
                return new DenseInfo();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DenseInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DenseInfo.class) {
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

    public static DenseInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DenseInfo emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public long getChangeset(int index) {
        return this.changeset_.getLong(index);
    }

    public long getTimestamp(int index) {
        return this.timestamp_.getLong(index);
    }

    public int getUid(int index) {
        return this.uid_.getInt(index);
    }

    public int getUserSid(int index) {
        return this.userSid_.getInt(index);
    }

    public int getVersion(int index) {
        return this.version_.getInt(index);
    }

    public boolean getVisible(int index) {
        return this.visible_.getBoolean(index);
    }

    public int getVisibleCount() {
        return this.visible_.size();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DenseInfo, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(DenseInfo.getDefaultInstance());
        }
    }
}
