package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

/**
 * protobuf-lite message of one recorded fix of an activity, stored length-delimited in
 * files/activities/<id>.pbf (HistoricalLocation.toMessage and HistoricalLocation(HistoricalLocationProto)).
 * altitude is the corrected altitude of the point, gpsAltitude the one the provider reported; the
 * optional fields are the values of HistoricalLocation that may be unset.
 *
 * <pre>
 * message HistoricalLocationProto {
 *   int64 time = 1;
 *   double latitude = 2;
 *   double longitude = 3;
 *   double altitude = 4;
 *   bool hasAltitude = 5;
 *   double gpsAltitude = 6;
 *   optional float speed = 7;
 *   float accuracy = 8;
 *   float verticalAccuracy = 9;
 *   optional int32 heartRate = 10;
 *   optional int32 stepsCount = 11;
 *   optional int32 calories = 12;
 *   optional double met = 13;
 *   optional float batteryPercentage = 14;
 *   optional int32 mobileSignalStrength = 15;
 *   optional string networkOperatorName = 16;
 *   optional int64 wayId = 17;
 *   bool inVehicle = 18;
 *   repeated string placeIds = 19;
 *   optional float temperature = 20;
 *   optional float weatherTemperature = 21;
 *   optional float windChill = 22;
 *   optional float windDir = 23;
 *   optional float windSpeed = 24;
 *   optional float windGusts = 25;
 *   optional float precipitation = 26;
 *   optional float pressure = 27;
 * }
 * </pre>
 */
public final class HistoricalLocationProto extends GeneratedMessageLite<HistoricalLocationProto, HistoricalLocationProto.Builder> {

    private static final HistoricalLocationProto DEFAULT_INSTANCE;
    private static volatile Parser<HistoricalLocationProto> PARSER;

    private int bitField0_;
    private long time_;
    private double latitude_;
    private double longitude_;
    private double altitude_;
    private boolean hasAltitude_;
    private double gpsAltitude_;
    private float speed_;
    private float accuracy_;
    private float verticalAccuracy_;
    private int heartRate_;
    private int stepsCount_;
    private int calories_;
    private double met_;
    private float batteryPercentage_;
    private int mobileSignalStrength_;
    private String networkOperatorName_ = "";
    private long wayId_;
    private boolean inVehicle_;
    private Internal.ProtobufList<String> placeIds_ = GeneratedMessageLite.emptyProtobufList();
    private float temperature_;
    private float weatherTemperature_;
    private float windChill_;
    private float windDir_;
    private float windSpeed_;
    private float windGusts_;
    private float precipitation_;
    private float pressure_;

    static {
        HistoricalLocationProto defaultInstance = new HistoricalLocationProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(HistoricalLocationProto.class, defaultInstance);
    }

    private HistoricalLocationProto() {
    }

    public long getTime() {
        return time_;
    }

    private void setTime(long value) {
        time_ = value;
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

    public double getAltitude() {
        return altitude_;
    }

    private void setAltitude(double value) {
        altitude_ = value;
    }

    public boolean getHasAltitude() {
        return hasAltitude_;
    }

    private void setHasAltitude(boolean value) {
        hasAltitude_ = value;
    }

    public double getGpsAltitude() {
        return gpsAltitude_;
    }

    private void setGpsAltitude(double value) {
        gpsAltitude_ = value;
    }

    public boolean hasSpeed() {
        return (bitField0_ & 0x1) != 0;
    }

    public float getSpeed() {
        return speed_;
    }

    private void setSpeed(float value) {
        bitField0_ |= 0x1;
        speed_ = value;
    }

    public float getAccuracy() {
        return accuracy_;
    }

    private void setAccuracy(float value) {
        accuracy_ = value;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy_;
    }

    private void setVerticalAccuracy(float value) {
        verticalAccuracy_ = value;
    }

    public boolean hasHeartRate() {
        return (bitField0_ & 0x2) != 0;
    }

    public int getHeartRate() {
        return heartRate_;
    }

    private void setHeartRate(int value) {
        bitField0_ |= 0x2;
        heartRate_ = value;
    }

    public boolean hasStepsCount() {
        return (bitField0_ & 0x4) != 0;
    }

    public int getStepsCount() {
        return stepsCount_;
    }

    private void setStepsCount(int value) {
        bitField0_ |= 0x4;
        stepsCount_ = value;
    }

    public boolean hasCalories() {
        return (bitField0_ & 0x8) != 0;
    }

    public int getCalories() {
        return calories_;
    }

    private void setCalories(int value) {
        bitField0_ |= 0x8;
        calories_ = value;
    }

    public boolean hasMet() {
        return (bitField0_ & 0x10) != 0;
    }

    public double getMet() {
        return met_;
    }

    private void setMet(double value) {
        bitField0_ |= 0x10;
        met_ = value;
    }

    public boolean hasBatteryPercentage() {
        return (bitField0_ & 0x20) != 0;
    }

    public float getBatteryPercentage() {
        return batteryPercentage_;
    }

    private void setBatteryPercentage(float value) {
        bitField0_ |= 0x20;
        batteryPercentage_ = value;
    }

    public boolean hasMobileSignalStrength() {
        return (bitField0_ & 0x40) != 0;
    }

    public int getMobileSignalStrength() {
        return mobileSignalStrength_;
    }

    private void setMobileSignalStrength(int value) {
        bitField0_ |= 0x40;
        mobileSignalStrength_ = value;
    }

    public boolean hasNetworkOperatorName() {
        return (bitField0_ & 0x80) != 0;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName_;
    }

    private void setNetworkOperatorName(String value) {
        value.getClass();
        bitField0_ |= 0x80;
        networkOperatorName_ = value;
    }

    public boolean hasWayId() {
        return (bitField0_ & 0x100) != 0;
    }

    public long getWayId() {
        return wayId_;
    }

    private void setWayId(long value) {
        bitField0_ |= 0x100;
        wayId_ = value;
    }

    public boolean getInVehicle() {
        return inVehicle_;
    }

    private void setInVehicle(boolean value) {
        inVehicle_ = value;
    }

    public List<String> getPlaceIdsList() {
        return placeIds_;
    }

    public int getPlaceIdsCount() {
        return placeIds_.size();
    }

    public String getPlaceIds(int index) {
        return placeIds_.get(index);
    }

    private void ensurePlaceIdsIsMutable() {
        Internal.ProtobufList<String> tmp = placeIds_;
        if (!tmp.isModifiable()) {
            placeIds_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addPlaceIds(String value) {
        value.getClass();
        ensurePlaceIdsIsMutable();
        placeIds_.add(value);
    }

    private void addAllPlaceIds(Iterable<? extends String> values) {
        ensurePlaceIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, placeIds_);
    }

    public boolean hasTemperature() {
        return (bitField0_ & 0x200) != 0;
    }

    public float getTemperature() {
        return temperature_;
    }

    private void setTemperature(float value) {
        bitField0_ |= 0x200;
        temperature_ = value;
    }

    public boolean hasWeatherTemperature() {
        return (bitField0_ & 0x400) != 0;
    }

    public float getWeatherTemperature() {
        return weatherTemperature_;
    }

    private void setWeatherTemperature(float value) {
        bitField0_ |= 0x400;
        weatherTemperature_ = value;
    }

    public boolean hasWindChill() {
        return (bitField0_ & 0x800) != 0;
    }

    public float getWindChill() {
        return windChill_;
    }

    private void setWindChill(float value) {
        bitField0_ |= 0x800;
        windChill_ = value;
    }

    public boolean hasWindDir() {
        return (bitField0_ & 0x1000) != 0;
    }

    public float getWindDir() {
        return windDir_;
    }

    private void setWindDir(float value) {
        bitField0_ |= 0x1000;
        windDir_ = value;
    }

    public boolean hasWindSpeed() {
        return (bitField0_ & 0x2000) != 0;
    }

    public float getWindSpeed() {
        return windSpeed_;
    }

    private void setWindSpeed(float value) {
        bitField0_ |= 0x2000;
        windSpeed_ = value;
    }

    public boolean hasWindGusts() {
        return (bitField0_ & 0x4000) != 0;
    }

    public float getWindGusts() {
        return windGusts_;
    }

    private void setWindGusts(float value) {
        bitField0_ |= 0x4000;
        windGusts_ = value;
    }

    public boolean hasPrecipitation() {
        return (bitField0_ & 0x8000) != 0;
    }

    public float getPrecipitation() {
        return precipitation_;
    }

    private void setPrecipitation(float value) {
        bitField0_ |= 0x8000;
        precipitation_ = value;
    }

    public boolean hasPressure() {
        return (bitField0_ & 0x10000) != 0;
    }

    public float getPressure() {
        return pressure_;
    }

    private void setPressure(float value) {
        bitField0_ |= 0x10000;
        pressure_ = value;
    }

    public static HistoricalLocationProto parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static HistoricalLocationProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HistoricalLocationProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<HistoricalLocationProto, Builder> {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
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

        public Builder setHasAltitude(boolean value) {
            copyOnWrite();
            instance.setHasAltitude(value);
            return this;
        }

        public Builder setGpsAltitude(double value) {
            copyOnWrite();
            instance.setGpsAltitude(value);
            return this;
        }

        public Builder setSpeed(float value) {
            copyOnWrite();
            instance.setSpeed(value);
            return this;
        }

        public Builder setAccuracy(float value) {
            copyOnWrite();
            instance.setAccuracy(value);
            return this;
        }

        public Builder setVerticalAccuracy(float value) {
            copyOnWrite();
            instance.setVerticalAccuracy(value);
            return this;
        }

        public Builder setHeartRate(int value) {
            copyOnWrite();
            instance.setHeartRate(value);
            return this;
        }

        public Builder setStepsCount(int value) {
            copyOnWrite();
            instance.setStepsCount(value);
            return this;
        }

        public Builder setCalories(int value) {
            copyOnWrite();
            instance.setCalories(value);
            return this;
        }

        public Builder setMet(double value) {
            copyOnWrite();
            instance.setMet(value);
            return this;
        }

        public Builder setBatteryPercentage(float value) {
            copyOnWrite();
            instance.setBatteryPercentage(value);
            return this;
        }

        public Builder setMobileSignalStrength(int value) {
            copyOnWrite();
            instance.setMobileSignalStrength(value);
            return this;
        }

        public Builder setNetworkOperatorName(String value) {
            copyOnWrite();
            instance.setNetworkOperatorName(value);
            return this;
        }

        public Builder setWayId(long value) {
            copyOnWrite();
            instance.setWayId(value);
            return this;
        }

        public Builder setInVehicle(boolean value) {
            copyOnWrite();
            instance.setInVehicle(value);
            return this;
        }

        public Builder addPlaceIds(String value) {
            copyOnWrite();
            instance.addPlaceIds(value);
            return this;
        }

        public Builder addAllPlaceIds(Iterable<? extends String> values) {
            copyOnWrite();
            instance.addAllPlaceIds(values);
            return this;
        }

        public Builder setTemperature(float value) {
            copyOnWrite();
            instance.setTemperature(value);
            return this;
        }

        public Builder setWeatherTemperature(float value) {
            copyOnWrite();
            instance.setWeatherTemperature(value);
            return this;
        }

        public Builder setWindChill(float value) {
            copyOnWrite();
            instance.setWindChill(value);
            return this;
        }

        public Builder setWindDir(float value) {
            copyOnWrite();
            instance.setWindDir(value);
            return this;
        }

        public Builder setWindSpeed(float value) {
            copyOnWrite();
            instance.setWindSpeed(value);
            return this;
        }

        public Builder setWindGusts(float value) {
            copyOnWrite();
            instance.setWindGusts(value);
            return this;
        }

        public Builder setPrecipitation(float value) {
            copyOnWrite();
            instance.setPrecipitation(value);
            return this;
        }

        public Builder setPressure(float value) {
            copyOnWrite();
            instance.setPressure(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HistoricalLocationProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "time_",
                        "latitude_",
                        "longitude_",
                        "altitude_",
                        "hasAltitude_",
                        "gpsAltitude_",
                        "speed_",
                        "accuracy_",
                        "verticalAccuracy_",
                        "heartRate_",
                        "stepsCount_",
                        "calories_",
                        "met_",
                        "batteryPercentage_",
                        "mobileSignalStrength_",
                        "networkOperatorName_",
                        "wayId_",
                        "inVehicle_",
                        "placeIds_",
                        "temperature_",
                        "weatherTemperature_",
                        "windChill_",
                        "windDir_",
                        "windSpeed_",
                        "windGusts_",
                        "precipitation_",
                        "pressure_",
                };
                // Schema: syntax, field count, oneofs, has-bit words, lowest and highest field
                // number, entries, maps, repeated, required; then per field its number, its type
                // (0x1000 = has a has-bit, followed by the bit's index; 0x200 = UTF-8 checked;
                // 0x1a = repeated string, 0x1b = repeated message).
                String info = "\u0000\u001b\u0000\u0001\u0001\u001b\u001b\u0000\u0001\u0000"
                        + "\u0001\u0002"
                        + "\u0002\u0000"
                        + "\u0003\u0000"
                        + "\u0004\u0000"
                        + "\u0005\u0007"
                        + "\u0006\u0000"
                        + "\u0007\u1001\u0000"
                        + "\b\u0001"
                        + "\t\u0001"
                        + "\n\u1004\u0001"
                        + "\u000b\u1004\u0002"
                        + "\f\u1004\u0003"
                        + "\r\u1000\u0004"
                        + "\u000e\u1001\u0005"
                        + "\u000f\u1004\u0006"
                        + "\u0010\u1208\u0007"
                        + "\u0011\u1002\b"
                        + "\u0012\u0007"
                        + "\u0013\u021a"
                        + "\u0014\u1001\t"
                        + "\u0015\u1001\n"
                        + "\u0016\u1001\u000b"
                        + "\u0017\u1001\f"
                        + "\u0018\u1001\r"
                        + "\u0019\u1001\u000e"
                        + "\u001a\u1001\u000f"
                        + "\u001b\u1001\u0010";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<HistoricalLocationProto> parser = PARSER;
                if (parser == null) {
                    synchronized (HistoricalLocationProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<HistoricalLocationProto>(DEFAULT_INSTANCE);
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
