package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

/**
 * protobuf-lite message of a user met nearby during a recording, stored length-delimited in
 * files/activities/<id>_nearby.pbf (NearbyUserRecord.toMessage and NearbyUserRecord(NearbyUserProto)),
 * with the locations received from that user.
 *
 * <pre>
 * message NearbyUserProto {
 *   string uid = 1;
 *   int64 fromDate = 2;
 *   int64 toDate = 3;
 *   double distance = 4;
 *   repeated LocationMessage locations = 5;
 * }
 * </pre>
 */
public final class NearbyUserProto extends GeneratedMessageLite<NearbyUserProto, NearbyUserProto.Builder> {

    private static final NearbyUserProto DEFAULT_INSTANCE;
    private static volatile Parser<NearbyUserProto> PARSER;

    private String uid_ = "";
    private long fromDate_;
    private long toDate_;
    private double distance_;
    private Internal.ProtobufList<LocationMessage> locations_ = GeneratedMessageLite.emptyProtobufList();

    static {
        NearbyUserProto defaultInstance = new NearbyUserProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(NearbyUserProto.class, defaultInstance);
    }

    private NearbyUserProto() {
    }

    public String getUid() {
        return uid_;
    }

    private void setUid(String value) {
        value.getClass();
        uid_ = value;
    }

    public long getFromDate() {
        return fromDate_;
    }

    private void setFromDate(long value) {
        fromDate_ = value;
    }

    public long getToDate() {
        return toDate_;
    }

    private void setToDate(long value) {
        toDate_ = value;
    }

    public double getDistance() {
        return distance_;
    }

    private void setDistance(double value) {
        distance_ = value;
    }

    public List<LocationMessage> getLocationsList() {
        return locations_;
    }

    public int getLocationsCount() {
        return locations_.size();
    }

    public LocationMessage getLocations(int index) {
        return locations_.get(index);
    }

    private void ensureLocationsIsMutable() {
        Internal.ProtobufList<LocationMessage> tmp = locations_;
        if (!tmp.isModifiable()) {
            locations_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addLocations(LocationMessage value) {
        value.getClass();
        ensureLocationsIsMutable();
        locations_.add(value);
    }

    private void addAllLocations(Iterable<? extends LocationMessage> values) {
        ensureLocationsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, locations_);
    }

    public static NearbyUserProto parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static NearbyUserProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NearbyUserProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NearbyUserProto, Builder> {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setUid(String value) {
            copyOnWrite();
            instance.setUid(value);
            return this;
        }

        public Builder setFromDate(long value) {
            copyOnWrite();
            instance.setFromDate(value);
            return this;
        }

        public Builder setToDate(long value) {
            copyOnWrite();
            instance.setToDate(value);
            return this;
        }

        public Builder setDistance(double value) {
            copyOnWrite();
            instance.setDistance(value);
            return this;
        }

        public Builder addLocations(LocationMessage value) {
            copyOnWrite();
            instance.addLocations(value);
            return this;
        }

        public Builder addAllLocations(Iterable<? extends LocationMessage> values) {
            copyOnWrite();
            instance.addAllLocations(values);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NearbyUserProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "uid_",
                        "fromDate_",
                        "toDate_",
                        "distance_",
                        "locations_",
                        LocationMessage.class,
                };
                // Schema: syntax, field count, oneofs, has-bit words, lowest and highest field
                // number, entries, maps, repeated, required; then per field its number, its type
                // (0x1000 = has a has-bit, followed by the bit's index; 0x200 = UTF-8 checked;
                // 0x1a = repeated string, 0x1b = repeated message).
                String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000"
                        + "\u0001\u0208"
                        + "\u0002\u0002"
                        + "\u0003\u0002"
                        + "\u0004\u0000"
                        + "\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NearbyUserProto> parser = PARSER;
                if (parser == null) {
                    synchronized (NearbyUserProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<NearbyUserProto>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }
}
