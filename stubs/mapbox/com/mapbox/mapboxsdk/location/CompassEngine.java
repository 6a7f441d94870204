// Stand-in for com.mapbox.mapboxsdk.location.CompassEngine (Mapbox Maps SDK for Android 9.x): the
// compass of the location component. Like the real one, it reads the device's rotation vector
// sensor and passes on its heading and its accuracy (SensorManager.SENSOR_STATUS_*).
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompassEngine implements SensorEventListener {

    private final List<CompassListener> listeners = new CopyOnWriteArrayList<>();
    private SensorManager sensorManager;
    private int lastAccuracy = -1;

    public void addCompassListener(CompassListener listener) {
        listeners.add(listener);
    }

    public void removeCompassListener(CompassListener listener) {
        listeners.remove(listener);
    }

    public int getLastAccuracySensorStatus() {
        return lastAccuracy;
    }

    void start(Context context) {
        if (sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event carries the sensor's accuracy too; a change is passed on as the callback would.
        onAccuracyChanged(event.sensor, event.accuracy);
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float heading = (float) Math.toDegrees(orientation[0]);
        // Every reading reaches the listeners unfiltered and unthrottled, even while the accuracy
        // is unreliable. The SDK's engine drops unreliable readings, smooths the heading and
        // limits how often it reports.
        for (CompassListener listener : listeners) {
            listener.onCompassChanged(heading);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (accuracy == lastAccuracy) {
            return;
        }
        lastAccuracy = accuracy;
        for (CompassListener listener : listeners) {
            listener.onCompassAccuracyChange(accuracy);
        }
    }
}
