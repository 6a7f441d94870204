/*
 * Freezes one sensor reading. The values array is cloned on construction, so later writes to the
 * array passed in leave this copy unchanged, though the copy itself stays writable through the
 * public field.
 */
package com.milevio.garlera.model;

import android.hardware.Sensor;

/**
 * A copy of one sensor reading kept after the SensorEvent is reused: the values, the sensor, its
 * accuracy and the time stamp in nanoseconds.
 */
public class HistoricalSensorEvent {

    public final float[] values;
    public final Sensor sensor;
    public final int accuracy;
    public final long timestamp;

    public HistoricalSensorEvent(float[] values, Sensor sensor, int accuracy, long timestamp) {
        this.values = values.clone();
        this.sensor = sensor;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }
}
