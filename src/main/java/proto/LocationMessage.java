package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * protobuf-lite message of one user's position report, as sent to nearby devices and stored in
 * activity files (UserLocation.toMessage and UserLocation(LocationMessage)):
 *
 * <pre>
 * message LocationMessage {
 *   int64 locationTime = 1;
 *   string uid = 2;
 *   string username = 3;
 *   string photoThumb = 4;
 *   double latitude = 5;
 *   double longitude = 6;
 *   optional double altitude = 7;
 *   optional float accuracy = 8;
 *   optional float speed = 9;
 *   optional float bearing = 10;
 *   optional float batteryLevel = 11;
 *   optional float mobileSignalLevel = 12;
 *   optional int64 wayId = 13;
 *   optional double activityDistance = 14;
 *   optional double activityElevationGain = 15;
 *   optional int64 activityDuration = 16;
 *   string appPlatform = 17;
 *   string appVersion = 18;
 * }
 * </pre>
 */
public final class LocationMessage extends GeneratedMessageLite<LocationMessage, LocationMessage.Builder> {

    private static final LocationMessage DEFAULT_INSTANCE;
    private static volatile Parser<LocationMessage> PARSER;

    private int bitField0_;
    private long locationTime_;
    private String uid_ = "";
    private String username_ = "";
    private String photoThumb_ = "";
    private double latitude_;
    private double longitude_;
    private double altitude_;
    private float accuracy_;
    private float speed_;
    private float bearing_;
    private float batteryLevel_;
    private float mobileSignalLevel_;
    private long wayId_;
    private double activityDistance_;
    private double activityElevationGain_;
    private long activityDuration_;
    private String appPlatform_ = "";
    private String appVersion_ = "";

    static {
        LocationMessage defaultInstance = new LocationMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LocationMessage.class, defaultInstance);
    }

    private LocationMessage() {
    }

    public long getLocationTime() {
        return locationTime_;
    }

    private void setLocationTime(long value) {
        locationTime_ = value;
    }

    public String getUid() {
        return uid_;
    }

    private void setUid(String value) {
        value.getClass();
        uid_ = value;
    }

    public String getUsername() {
        return username_;
    }

    private void setUsername(String value) {
        value.getClass();
        username_ = value;
    }

    public String getPhotoThumb() {
        return photoThumb_;
    }

    private void setPhotoThumb(String value) {
        value.getClass();
        photoThumb_ = value;
    }

    public double getLatitude() {
        return latitude_;
    }

    private void setLatitude(double value) {
        latitude_ = value;
    }

    public double getLongitude() {
        return longitude_;
    }

    private void setLongitude(double value) {
        longitude_ = value;
    }

    public boolean hasAltitude() {
        return (bitField0_ & 0x1) != 0;
    }

    public double getAltitude() {
        return altitude_;
    }

    private void setAltitude(double value) {
        bitField0_ |= 0x1;
        altitude_ = value;
    }

    public boolean hasAccuracy() {
        return (bitField0_ & 0x2) != 0;
    }

    public float getAccuracy() {
        return accuracy_;
    }

    private void setAccuracy(float value) {
        bitField0_ |= 0x2;
        accuracy_ = value;
    }

    public boolean hasSpeed() {
        return (bitField0_ & 0x4) != 0;
    }

    public float getSpeed() {
        return speed_;
    }

    private void setSpeed(float value) {
        bitField0_ |= 0x4;
        speed_ = value;
    }

    public boolean hasBearing() {
        return (bitField0_ & 0x8) != 0;
    }

    public float getBearing() {
        return bearing_;
    }

    private void setBearing(float value) {
        bitField0_ |= 0x8;
        bearing_ = value;
    }

    public boolean hasBatteryLevel() {
        return (bitField0_ & 0x10) != 0;
    }

    public float getBatteryLevel() {
        return batteryLevel_;
    }

    private void setBatteryLevel(float value) {
        bitField0_ |= 0x10;
        batteryLevel_ = value;
    }

    public boolean hasMobileSignalLevel() {
        return (bitField0_ & 0x20) != 0;
    }

    public float getMobileSignalLevel() {
        return mobileSignalLevel_;
    }

    private void setMobileSignalLevel(float value) {
        bitField0_ |= 0x20;
        mobileSignalLevel_ = value;
    }

    public boolean hasWayId() {
        return (bitField0_ & 0x40) != 0;
    }

    public long getWayId() {
        return wayId_;
    }

    private void setWayId(long value) {
        bitField0_ |= 0x40;
        wayId_ = value;
    }

    public boolean hasActivityDistance() {
        return (bitField0_ & 0x80) != 0;
    }

    public double getActivityDistance() {
        return activityDistance_;
    }

    private void setActivityDistance(double value) {
        bitField0_ |= 0x80;
        activityDistance_ = value;
    }

    public boolean hasActivityElevationGain() {
        return (bitField0_ & 0x100) != 0;
    }

    public double getActivityElevationGain() {
        return activityElevationGain_;
    }

    private void setActivityElevationGain(double value) {
        bitField0_ |= 0x100;
        activityElevationGain_ = value;
    }

    public boolean hasActivityDuration() {
        return (bitField0_ & 0x200) != 0;
    }

    public long getActivityDuration() {
        return activityDuration_;
    }

    private void setActivityDuration(long value) {
        bitField0_ |= 0x200;
        activityDuration_ = value;
    }

    public String getAppPlatform() {
        return appPlatform_;
    }

    private void setAppPlatform(String value) {
        value.getClass();
        appPlatform_ = value;
    }

    public String getAppVersion() {
        return appVersion_;
    }

    private void setAppVersion(String value) {
        value.getClass();
        appVersion_ = value;
    }

    public static LocationMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationMessage parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static LocationMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LocationMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LocationMessage, Builder> {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setLocationTime(long value) {
            copyOnWrite();
            instance.setLocationTime(value);
            return this;
        }

        public Builder setUid(String value) {
            copyOnWrite();
            instance.setUid(value);
            return this;
        }

        public Builder setUsername(String value) {
            copyOnWrite();
            instance.setUsername(value);
            return this;
        }

        public Builder setPhotoThumb(String value) {
            copyOnWrite();
            instance.setPhotoThumb(value);
            return this;
        }

        public Builder setLatitude(double value) {
            copyOnWrite();
            instance.setLatitude(value);
            return this;
        }

        public Builder setLongitude(double value) {
            copyOnWrite();
            instance.setLongitude(value);
            return this;
        }

        public Builder setAltitude(double value) {
            copyOnWrite();
            instance.setAltitude(value);
            return this;
        }

        public Builder setAccuracy(float value) {
            copyOnWrite();
            instance.setAccuracy(value);
            return this;
        }

        public Builder setSpeed(float value) {
            copyOnWrite();
            instance.setSpeed(value);
            return this;
        }

        public Builder setBearing(float value) {
            copyOnWrite();
            instance.setBearing(value);
            return this;
        }

        public Builder setBatteryLevel(float value) {
            copyOnWrite();
            instance.setBatteryLevel(value);
            return this;
        }

        public Builder setMobileSignalLevel(float value) {
            copyOnWrite();
            instance.setMobileSignalLevel(value);
            return this;
        }

        public Builder setWayId(long value) {
            copyOnWrite();
            instance.setWayId(value);
            return this;
        }

        public Builder setActivityDistance(double value) {
            copyOnWrite();
            instance.setActivityDistance(value);
            return this;
        }

        public Builder setActivityElevationGain(double value) {
            copyOnWrite();
            instance.setActivityElevationGain(value);
            return this;
        }

        public Builder setActivityDuration(long value) {
            copyOnWrite();
            instance.setActivityDuration(value);
            return this;
        }

        public Builder setAppPlatform(String value) {
            copyOnWrite();
            instance.setAppPlatform(value);
            return this;
        }

        public Builder setAppVersion(String value) {
            copyOnWrite();
            instance.setAppVersion(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "locationTime_",
                        "uid_",
                        "username_",
                        "photoThumb_",
                        "latitude_",
                        "longitude_",
                        "altitude_",
                        "accuracy_",
                        "speed_",
                        "bearing_",
                        "batteryLevel_",
                        "mobileSignalLevel_",
                        "wayId_",
                        "activityDistance_",
                        "activityElevationGain_",
                        "activityDuration_",
                        "appPlatform_",
                        "appVersion_",
                };
                // Schema: syntax, field count, oneofs, has-bit words, lowest and highest field
                // number, entries, maps, repeated, required; then per field its number, its type
                // (0x1000 = has a has-bit, followed by the bit's index; 0x200 = UTF-8 checked).
                String info = "\u0000\u0012\u0000\u0001\u0001\u0012\u0012\u0000\u0000\u0000"
                        + "\u0001\u0002"
                        + "\u0002\u0208"
                        + "\u0003\u0208"
                        + "\u0004\u0208"
                        + "\u0005\u0000"
                        + "\u0006\u0000"
                        + "\u0007\u1000\u0000"
                        + "\b\u1001\u0001"
                        + "\t\u1001\u0002"
                        + "\n\u1001\u0003"
                        + "\u000b\u1001\u0004"
                        + "\f\u1001\u0005"
                        + "\r\u1002\u0006"
                        + "\u000e\u1000\u0007"
                        + "\u000f\u1000\b"
                        + "\u0010\u1002\t"
                        + "\u0011\u0208"
                        + "\u0012\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<LocationMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (LocationMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<LocationMessage>(DEFAULT_INSTANCE);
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
