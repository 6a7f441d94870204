package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A relation: its tags, and per member the role (a string table index), the id (delta coded)
 * and the type (0 node, 1 way, 2 relation).
 */
public final class Relation extends GeneratedMessageLite<Relation, Relation.Builder> implements MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int KEYS_FIELD_NUMBER = 2;
    public static final int VALS_FIELD_NUMBER = 3;
    public static final int INFO_FIELD_NUMBER = 4;
    public static final int ROLES_SID_FIELD_NUMBER = 8;
    public static final int MEMIDS_FIELD_NUMBER = 9;
    public static final int TYPES_FIELD_NUMBER = 10;
    private static volatile Parser<Relation> PARSER = null;
    private static final Relation DEFAULT_INSTANCE;
    private int bitField0_;
    private long id_;
    private Internal.IntList keys_ = GeneratedMessageLite.emptyIntList();
    private int keysMemoizedSerializedSize = -1;
    private Internal.IntList vals_ = GeneratedMessageLite.emptyIntList();
    private int valsMemoizedSerializedSize = -1;
    private Info info_;
    private Internal.IntList rolesSid_ = GeneratedMessageLite.emptyIntList();
    private int rolesSidMemoizedSerializedSize = -1;
    private Internal.LongList memids_ = GeneratedMessageLite.emptyLongList();
    private int memidsMemoizedSerializedSize = -1;
    private Internal.IntList types_ = GeneratedMessageLite.emptyIntList();
    private int typesMemoizedSerializedSize = -1;

    static {
        Relation defaultInstance = new Relation();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Relation.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0007\u0000\u0001\u0001\n\u0007\u0000\u0005\u0001\u0001\u1502\u0000\u0002+\u0003+\u0004\u1009\u0001\b\'\t0\n\'", new Object[]{"bitField0_", "id_", "keys_", "vals_", "info_", "rolesSid_", "memids_", "types_"});
            case 3:
                return new Relation();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Relation> parser = PARSER;
                if (parser == null) {
                    synchronized (Relation.class) {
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

    public static Relation getDefaultInstance() {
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

    public int getMemidsCount() {
        return this.memids_.size();
    }

    public int getRolesSid(int index) {
        return this.rolesSid_.getInt(index);
    }

    public long getMemids(int index) {
        return this.memids_.getLong(index);
    }

    public int getTypes(int index) {
        return this.types_.getInt(index);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Relation, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(Relation.getDefaultInstance());
        }
    }
}
