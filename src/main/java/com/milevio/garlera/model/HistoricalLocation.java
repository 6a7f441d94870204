/*
 * Carries a fix and what was attached to it through a recording and back from storage. The
 * Location constructor fills only position, time, altitude, speed and accuracies; the other values
 * arrive later through setters. Optional values are boxed and stay null while unset, which is what
 * the has-methods test. toMessage writes only set values and the proto constructor restores only
 * the values the message has, so a fix written and read back keeps the same unset values. Counter
 * getters return 0 when unset, while the weather, battery and temperature getters return null, so
 * callers check the has-method first.
 */
package com.milevio.garlera.model;

import android.location.Location;

import com.milevio.garlera.helpers.PlaceId;

import java.util.LinkedHashSet;
import java.util.Set;

import proto.HistoricalLocationProto;

/**
 * One recorded fix of an activity: position and time from the location provider, plus what the
 * recording attached to it (heart rate, steps, calories, MET, battery, mobile signal, weather,
 * the way it was matched to and the places passed). A value that was never set reports false from
 * its has-method.
 */
public class HistoricalLocation extends GeoPointNode {

    /**
     * Milliseconds since the epoch as reported by the provider; GpxWriter formats it as UTC.
     */
    private long time;
    /**
     * Kept as its own flag because the altitude is always present as a double, so a zero altitude
     * can still be told apart from none.
     */
    private boolean hasAltitude;
    /**
     * Both constructors set it next to the node altitude, and toMessage writes both, so the two
     * values survive a round trip separately.
     */
    private double gpsAltitude;
    /**
     * null when the provider gave no speed; getSpeed then reports 0.
     */
    private Float speed;
    private float accuracy;
    /**
     * Set to 0 when the provider gave no vertical accuracy, so an absent value and a reading of 0
     * look the same.
     */
    private float verticalAccuracy;
    private Integer heartRate;
    private Integer stepsCount;
    private Integer calories;
    private Double met;
    private Float batteryPercentage;
    private Integer mobileSignalStrength;
    private String networkOperatorName;
    private Long wayId;
    private boolean inVehicle;
    /**
     * Insertion-ordered and free of duplicates, so adding a place that was already passed keeps
     * its first position. Filled by addPlaces and by the proto constructor.
     */
    private final Set<String> placeIds = new LinkedHashSet<>();
    private Float temperature;
    private Float weatherTemperature;
    private Float windChill;
    private Float windDir;
    private Float windSpeed;
    private Float windGusts;
    private Float precipitation;
    private Float pressure;

    /**
     * Takes time, the altitude flag, speed and accuracies from the live fix; nothing else is set,
     * so every optional attachment starts unset.
     */
    public HistoricalLocation(Location location) {
        super(location);
        this.time = location.getTime();
        this.hasAltitude = location.hasAltitude();
        this.gpsAltitude = location.getAltitude();
        this.speed = location.hasSpeed() ? location.getSpeed() : null;
        this.accuracy = location.getAccuracy();
        this.verticalAccuracy = location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : 0f;
    }

    /**
     * Rebuilds a fix read back from an activity file. Values absent from the message stay unset.
     */
    public HistoricalLocation(HistoricalLocationProto proto) {
        // The node altitude comes from the message's altitude field and the raw reading from
        // gpsAltitude. hasAltitude and the accuracies are read without a presence check, so a
        // message lacking them reads as false and 0.
        super(proto.getLatitude(), proto.getLongitude(), proto.getAltitude());
        this.time = proto.getTime();
        this.hasAltitude = proto.getHasAltitude();
        this.gpsAltitude = proto.getGpsAltitude();
        // Each optional value is copied only when the message has it; otherwise the field stays
        // null.
        if (proto.hasSpeed()) {
            this.speed = proto.getSpeed();
        }
        this.accuracy = proto.getAccuracy();
        this.verticalAccuracy = proto.getVerticalAccuracy();
        if (proto.hasHeartRate()) {
            this.heartRate = proto.getHeartRate();
        }
        if (proto.hasStepsCount()) {
            this.stepsCount = proto.getStepsCount();
        }
        if (proto.hasCalories()) {
            this.calories = proto.getCalories();
        }
        if (proto.hasMet()) {
            this.met = proto.getMet();
        }
        if (proto.hasBatteryPercentage()) {
            this.batteryPercentage = proto.getBatteryPercentage();
        }
        if (proto.hasMobileSignalStrength()) {
            this.mobileSignalStrength = proto.getMobileSignalStrength();
        }
        if (proto.hasNetworkOperatorName()) {
            this.networkOperatorName = proto.getNetworkOperatorName();
        }
        if (proto.hasWayId()) {
            this.wayId = proto.getWayId();
        }
        // inVehicle has no unset state and defaults to false.
        this.inVehicle = proto.getInVehicle();
        // The stored order is kept, and repeated ids in the message collapse to one.
        placeIds.addAll(proto.getPlaceIdsList());
        if (proto.hasTemperature()) {
            this.temperature = proto.getTemperature();
        }
        if (proto.hasWeatherTemperature()) {
            this.weatherTemperature = proto.getWeatherTemperature();
        }
        if (proto.hasWindChill()) {
            this.windChill = proto.getWindChill();
        }
        if (proto.hasWindDir()) {
            this.windDir = proto.getWindDir();
        }
        if (proto.hasWindSpeed()) {
            this.windSpeed = proto.getWindSpeed();
        }
        if (proto.hasWindGusts()) {
            this.windGusts = proto.getWindGusts();
        }
        if (proto.hasPrecipitation()) {
            this.precipitation = proto.getPrecipitation();
        }
        if (proto.hasPressure()) {
            this.pressure = proto.getPressure();
        }
    }

    public long getTime() {
        return time;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public void setHasAltitude(boolean hasAltitude) {
        this.hasAltitude = hasAltitude;
    }

    /**
     * The altitude the provider reported, before any correction of getAltitude().
     */
    public Double getGpsAltitude() {
        // The primitive double is autoboxed, so this is never null, even when hasAltitude is
        // false.
        return gpsAltitude;
    }

    public boolean hasSpeed() {
        return speed != null;
    }

    /**
     * Returns 0 when unset, so a stopped fix and a fix without speed look alike; hasSpeed tells
     * them apart.
     */
    public Float getSpeed() {
        return speed != null ? speed : 0f;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public boolean hasHeartRate() {
        return heartRate != null;
    }

    public Integer getHeartRate() {
        return heartRate != null ? heartRate : 0;
    }

    /**
     * Takes a primitive int, so through this setter hasHeartRate can be made true but never false
     * again; setMet, by contrast, accepts null.
     */
    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public boolean hasStepsCount() {
        return stepsCount != null;
    }

    public int getStepsCount() {
        return stepsCount != null ? stepsCount : 0;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public boolean hasCalories() {
        return calories != null;
    }

    public Integer getCalories() {
        return calories != null ? calories : 0;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public boolean hasMet() {
        return met != null;
    }

    /**
     * After setMet(null), this returns 0 and hasMet returns false.
     */
    public Double getMet() {
        return met != null ? met : 0;
    }

    public void setMet(Double met) {
        this.met = met;
    }

    public boolean hasBatteryPercentage() {
        return batteryPercentage != null;
    }

    /**
     * Returns null when unset, unlike the counter getters.
     */
    public Float getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(Float batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public boolean hasMobileSignalStrength() {
        return mobileSignalStrength != null;
    }

    public Integer getMobileSignalStrength() {
        return mobileSignalStrength != null ? mobileSignalStrength : 0;
    }

    public void setMobileSignalStrength(int mobileSignalStrength) {
        this.mobileSignalStrength = mobileSignalStrength;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    /**
     * null clears the operator name, and toMessage then leaves it out.
     */
    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public Long getWayId() {
        return wayId;
    }

    /**
     * getWayId returns null until this is called; as with the other primitive setters, the value
     * can't be cleared again through it.
     */
    public void setWayId(long wayId) {
        this.wayId = wayId;
    }

    public boolean isInVehicle() {
        return inVehicle;
    }

    public void setInVehicle(boolean inVehicle) {
        this.inVehicle = inVehicle;
    }

    /**
     * Returns the live set, not a copy, so whatever a caller adds or removes here is what
     * toMessage writes.
     */
    public Set<String> getPlaceIds() {
        return placeIds;
    }

    /**
     * Stores each PlaceId by its toString form; the message and the proto constructor carry these
     * strings, not PlaceId objects.
     */
    public void addPlaces(Set<PlaceId> places) {
        for (PlaceId place : places) {
            placeIds.add(place.toString());
        }
    }

    public boolean hasTemperature() {
        return temperature != null;
    }

    public Float getTemperature() {
        return temperature;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    /**
     * True when any weather value was attached to this fix.
     */
    public boolean hasWeather() {
        // Only the weather fields count, so a value set through setTemperature does not make this
        // true.
        return hasWeatherTemperature() || hasWindChill() || hasWindDir() || hasWindSpeed() || hasWindGusts()
                || hasPrecipitation() || hasPressure();
    }

    public boolean hasWeatherTemperature() {
        return weatherTemperature != null;
    }

    public Float getWeatherTemperature() {
        return weatherTemperature;
    }

    public void setWeatherTemperature(Float weatherTemperature) {
        this.weatherTemperature = weatherTemperature;
    }

    public boolean hasWindChill() {
        return windChill != null;
    }

    public Float getWindChill() {
        return windChill;
    }

    public void setWindChill(Float windChill) {
        this.windChill = windChill;
    }

    public boolean hasWindDir() {
        return windDir != null;
    }

    public Float getWindDir() {
        return windDir;
    }

    public void setWindDir(Float windDir) {
        this.windDir = windDir;
    }

    public boolean hasWindSpeed() {
        return windSpeed != null;
    }

    public Float getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public boolean hasWindGusts() {
        return windGusts != null;
    }

    public Float getWindGusts() {
        return windGusts;
    }

    public void setWindGusts(Float windGusts) {
        this.windGusts = windGusts;
    }

    public boolean hasPrecipitation() {
        return precipitation != null;
    }

    public Float getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(Float precipitation) {
        this.precipitation = precipitation;
    }

    public boolean hasPressure() {
        return pressure != null;
    }

    public Float getPressure() {
        return pressure;
    }

    public void setPressure(Float pressure) {
        this.pressure = pressure;
    }

    /**
     * The record written to the activity file; unset values are left out of the message.
     */
    public HistoricalLocationProto toMessage() {
        HistoricalLocationProto.Builder builder = HistoricalLocationProto.newBuilder();
        // Time, latitude, longitude, altitude, the altitude flag, gpsAltitude, the accuracies and
        // inVehicle are always written. Everything else is written only when set, which keeps
        // absent values absent for the reader.
        builder.setTime(time);
        builder.setLatitude(getLatitude());
        builder.setLongitude(getLongitude());
        builder.setAltitude(getAltitude());
        builder.setHasAltitude(hasAltitude);
        builder.setGpsAltitude(gpsAltitude);
        if (speed != null) {
            builder.setSpeed(speed);
        }
        builder.setAccuracy(accuracy);
        builder.setVerticalAccuracy(verticalAccuracy);
        if (heartRate != null) {
            builder.setHeartRate(heartRate);
        }
        if (stepsCount != null) {
            builder.setStepsCount(stepsCount);
        }
        if (calories != null) {
            builder.setCalories(calories);
        }
        if (met != null) {
            builder.setMet(met);
        }
        if (batteryPercentage != null) {
            builder.setBatteryPercentage(batteryPercentage);
        }
        if (mobileSignalStrength != null) {
            builder.setMobileSignalStrength(mobileSignalStrength);
        }
        if (networkOperatorName != null) {
            builder.setNetworkOperatorName(networkOperatorName);
        }
        if (wayId != null) {
            builder.setWayId(wayId);
        }
        builder.setInVehicle(inVehicle);
        // All place ids are added in set order; an empty set writes none.
        builder.addAllPlaceIds(placeIds);
        if (temperature != null) {
            builder.setTemperature(temperature);
        }
        if (weatherTemperature != null) {
            builder.setWeatherTemperature(weatherTemperature);
        }
        if (windChill != null) {
            builder.setWindChill(windChill);
        }
        if (windDir != null) {
            builder.setWindDir(windDir);
        }
        if (windSpeed != null) {
            builder.setWindSpeed(windSpeed);
        }
        if (windGusts != null) {
            builder.setWindGusts(windGusts);
        }
        if (precipitation != null) {
            builder.setPrecipitation(precipitation);
        }
        if (pressure != null) {
            builder.setPressure(pressure);
        }
        return builder.build();
    }
}
