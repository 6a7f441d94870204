/*
 * Handles a tap on one row of the scan list. The adapter gives access to its fragment, whose
 * preferences receive the device address. apply writes asynchronously, and the navigation starts
 * right after it without waiting.
 */
package com.milevio.garlera.ui;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

/**
 * Picks one scanned heart rate sensor: its address is saved as BLE_HR_SENSOR_ADDRESS, which the
 * recording service and the start screen read, and the scan screen is closed.
 */
public class BleDeviceClickListener implements View.OnClickListener {
    public final ScanBleDevicesFragment.DevicesAdapter owner;
    public final BluetoothDevice device;

    public BleDeviceClickListener(ScanBleDevicesFragment.DevicesAdapter owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        ScanBleDevicesFragment fragment = owner.fragment;
        fragment.preferences.edit()
                .putString("BLE_HR_SENSOR_ADDRESS", device.getAddress())
                .apply();
        // navigateUp returns to the screen that opened the scan.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
