/*
 * Parses BLE Heart Rate Measurement notifications and sets them up. ReadingCallback reacts to the
 * connection, discovers services, finds the measurement characteristic, turns notifications on,
 * and hands each parsed Reading to the subclass's onReading. Reading.parse works on the raw bytes
 * alone, so it can be used without a connection.
 */
package utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

import timber.log.Timber;

/**
 * A BLE heart rate sensor (GATT Heart Rate service): the measurements it notifies and the GATT
 * callback that subscribes to them.
 */
public class HeartRateSensor {

    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * One Heart Rate Measurement, stamped with the wall-clock time it arrived, so it compares with
     * location times.
     */
    public static class Reading {
        /**
         * Null when the payload was too short to hold a value.
         */
        public final Integer heartRate;
        public final long timestamp;
        public final boolean contactSupported;
        public final boolean contactDetected;

        public Reading(Integer heartRate, long timestamp, boolean contactSupported, boolean contactDetected) {
            this.heartRate = heartRate;
            this.timestamp = timestamp;
            this.contactSupported = contactSupported;
            this.contactDetected = contactDetected;
        }

        /**
         * Flags bit 0: 16-bit value; bits 1-2: sensor contact status (bit 2 supported, bit 1
         * detected). An empty or short value gives a reading without heart rate.
         */
        public static Reading parse(byte[] value, long timestamp) {
            if (value == null || value.length < 2) {
                return new Reading(null, timestamp, false, false);
            }
            // Masked to 0..255 because Java bytes are signed.
            int flags = value[0] & 0xFF;
            boolean contactSupported = (flags & 0x04) != 0;
            boolean contactDetected = (flags & 0x02) != 0;
            Integer heartRate;
            // The 16-bit value is little-endian: bytes 0x2C, 0x01 give 44 + 1*256 = 300. A flags
            // byte of 0x01 with only two bytes gives a null heart rate.
            if ((flags & 0x01) != 0) {
                heartRate = value.length < 3 ? null : (value[1] & 0xFF) | ((value[2] & 0xFF) << 8);
            } else {
                // In 8-bit format, flags 0x06 and byte 72 give heart rate 72, with contact both
                // supported and detected.
                heartRate = value[1] & 0xFF;
            }
            return new Reading(heartRate, timestamp, contactSupported, contactDetected);
        }

        /**
         * The sensor reports contact and has none, e.g. a chest strap that is not worn.
         */
        public boolean noContact() {
            return contactSupported && !contactDetected;
        }

        public boolean isValid() {
            // Zero counts as invalid, and so does any reading whose sensor reports no contact;
            // flags 0x04 with byte 72 gives 72, but isValid is false.
            return heartRate != null && heartRate > 0 && !noContact();
        }
    }

    /**
     * Discovers the services once connected, enables Heart Rate Measurement notifications and
     * hands every measurement to onReading.
     */
    public abstract static class ReadingCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Other states, including disconnection, are ignored here; discovery starts only
                // after connecting, and its result arrives in onServicesDiscovered.
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE);
            // The service is looked up before the status is checked; a failed discovery or a
            // device without the service ends setup with a warning and no notifications.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                Timber.w("Heart rate service not found");
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(HEART_RATE_MEASUREMENT);
            if (characteristic == null) {
                Timber.w("Heart rate measurement not found");
                return;
            }
            // This only enables delivery to this client; writing the configuration descriptor is
            // what asks the sensor to send notifications. Without the descriptor, only the local
            // enable happens.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
                // Each reading is stamped with the time it was received, and other characteristics
                // are ignored.
                onReading(Reading.parse(characteristic.getValue(), System.currentTimeMillis()));
            }
        }

        /**
         * Receives every measurement, valid or not, so implementations check isValid themselves.
         */
        public abstract void onReading(Reading reading);
    }
}
