package pelsatro;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One group of a block: plain nodes, dense nodes, ways or relations.
 */
public final class PrimitiveGroup extends GeneratedMessageLite<PrimitiveGroup, PrimitiveGroup.Builder> implements MessageLiteOrBuilder {
    public static final int NODES_FIELD_NUMBER = 1;
    public static final int DENSE_FIELD_NUMBER = 2;
    public static final int WAYS_FIELD_NUMBER = 3;
    public static final int RELATIONS_FIELD_NUMBER = 4;
    private static volatile Parser<PrimitiveGroup> PARSER = null;
    private static final PrimitiveGroup DEFAULT_INSTANCE;
    private int bitField0_;
    private Internal.ProtobufList<Node> nodes_ = GeneratedMessageLite.emptyProtobufList();
    private DenseNodes dense_;
    private Internal.ProtobufList<Way> ways_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<Relation> relations_ = GeneratedMessageLite.emptyProtobufList();

    static {
        PrimitiveGroup defaultInstance = new PrimitiveGroup();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PrimitiveGroup.class, defaultInstance);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0003\u0003\u0001\u041b\u0002\u1009\u0000\u0003\u041b\u0004\u041b", new Object[]{"bitField0_", "nodes_", Node.class, "dense_", "ways_", Way.class, "relations_", Relation.class});
            case 3:
                return new PrimitiveGroup();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PrimitiveGroup> parser = PARSER;
                if (parser == null) {
                    synchronized (PrimitiveGroup.class) {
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

    public static PrimitiveGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getNodesCount() {
        return this.nodes_.size();
    }

    public Node getNodes(int index) {
        return this.nodes_.get(index);
    }

    public boolean hasDense() {
        return (this.bitField0_ & 1) != 0;
    }

    public DenseNodes getDense() {
        DenseNodes denseNodes = this.dense_;
        return denseNodes == null ? DenseNodes.emptyInstance() : denseNodes;
    }

    public int getWaysCount() {
        return this.ways_.size();
    }

    public Way getWays(int index) {
        return this.ways_.get(index);
    }

    public int getRelationsCount() {
        return this.relations_.size();
    }

    public Relation getRelations(int index) {
        return this.relations_.get(index);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PrimitiveGroup, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderMarker marker) {
            super(PrimitiveGroup.getDefaultInstance());
        }
    }
}
