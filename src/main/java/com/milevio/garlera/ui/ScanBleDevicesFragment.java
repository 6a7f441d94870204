/*
 * Scans for Bluetooth LE devices that advertise the heart-rate service and lists them,
 * highlighting the one whose address is stored under BLE_HR_SENSOR_ADDRESS. onViewCreated prepares
 * the handler, the Bluetooth adapter and the preferences. onResume rereads the saved address, asks
 * for Bluetooth to be enabled, checks Android 12+ scan permissions and starts a scan that a
 * delayed task ends after ten seconds; onPause stops it early. Each result passes through
 * scanCallback, which rebuilds the devices list and submits it to the differ behind
 * DevicesAdapter.
 */
package com.milevio.garlera.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.listeners.PlaceViewHolder;
import com.milevio.garlera.databinding.FragmentScanBleDevicesBinding;
import utils.HeartRateSensor;

public class ScanBleDevicesFragment extends BaseFragment {

  /**
   * Devices are matched by hardware address, and their contents always count as equal, so once a
   * device's row is shown a later submission never rebinds it.
   */
  public static final DiffUtil.ItemCallback<BluetoothDevice> deviceCallback = new DiffUtil.ItemCallback<BluetoothDevice>() {
    @Override
    public boolean areContentsTheSame(@NonNull BluetoothDevice oldItem, @NonNull BluetoothDevice newItem) {
      return true;
    }

    @Override
    public boolean areItemsTheSame(@NonNull BluetoothDevice oldItem, @NonNull BluetoothDevice newItem) {
      return Objects.equals(oldItem.getAddress(), newItem.getAddress());
    }
  };

  /**
   * Replaced with a new list on every change rather than changed in place, since AsyncListDiffer
   * ignores a submit of the list instance it already holds; it starts as the immutable empty list,
   * which must not be added to directly.
   */
  public List<BluetoothDevice> devices = Collections.emptyList();

  /**
   * Declared before devicesDiffer because the differ captures the adapter when its initializer
   * runs.
   */
  public DevicesAdapter adapter = new DevicesAdapter();
  public final AsyncListDiffer<BluetoothDevice> devicesDiffer = new AsyncListDiffer<>(adapter, deviceCallback);
  public BluetoothAdapter bluetoothAdapter;
  public FragmentScanBleDevicesBinding binding;
  public Handler handler;
  public String savedAddress;
  public SharedPreferences preferences;

  public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // The LE scan reports the same device again with each advertisement, so an address already
      // listed ends the callback without a resubmit.
      for (BluetoothDevice d : devices) {
        if (Objects.equals(d.getAddress(), device.getAddress())) {
          return;
        }
      }
      devices = new ArrayList<>(devices);
      devices.add(device);
      // The completion runs after the diff is applied, so the status text hides only once the list
      // actually shows a device.
      devicesDiffer.submitList(devices, () -> ((TextView) binding.statusText).setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE));
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the enable-Bluetooth request from onResume; declining it navigates back
    // out of the scanner.
    if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
      NavHostFragment.findNavController(this).navigateUp();
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = FragmentScanBleDevicesBinding.inflate(inflater);
    requireContext();
    ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    ((RecyclerView) binding.recyclerView).setAdapter(adapter);
    return binding.getRoot();
  }

  @Override
  public void onPause() {
    super.onPause();
    startScan(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reread on each resume so the highlighted row follows an address saved while the fragment was
    // paused; preferences is set in onViewCreated, which runs before onResume.
    savedAddress = preferences.getString("BLE_HR_SENSOR_ADDRESS", null);
    if (!bluetoothAdapter.isEnabled()) {
      // The enable request does not wait for an answer: the scan below may still start, and a
      // cancel is handled in onActivityResult.
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      startActivityForResult(enableBtIntent, 1);
    }
    boolean granted;
    // From Android 12 on, scanning and connecting need runtime permissions; if any is missing it
    // is requested and this resume does not scan. Older versions count as granted here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      String[] permissions = new String[] {
              Manifest.permission.BLUETOOTH_SCAN,
              Manifest.permission.BLUETOOTH_CONNECT
      };
      granted = hasPermissions(permissions);
      if (!granted) {
        requestPermissions(permissions, 1);
      }
    } else {
      granted = true;
    }
    if (granted) {
      startScan(true);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {}

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Created on the main thread, so the delayed stop task in startScan runs there and may touch
    // views.
    handler = new Handler();
    if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      Toast.makeText(getContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
      NavHostFragment.findNavController(this).navigateUp();
    }
    final BluetoothManager bluetoothManager = (BluetoothManager)
            getContext().getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = bluetoothManager.getAdapter();

    // Checks if Bluetooth is supported on the device.
    if (bluetoothAdapter == null) {
      Toast.makeText(getContext(), R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
      NavHostFragment.findNavController(this).navigateUp();
      return;
    }
    preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
  }

  /**
   * With true, schedules a stop after 10000 ms, starts a scan filtered to HEART_RATE_SERVICE and
   * submits a fresh empty list, so results from a previous scan disappear; with false it only
   * stops the scan and hides the progress bar. A call with true needs handler and bluetoothAdapter
   * to be set first.
   */
  public final void startScan(boolean enable) {
    if (enable) {
      // Stops scanning after a pre-defined scan period.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Ending the scan switches the hint to the no-devices message, which shows only if the
          // list is still empty, because the submit callbacks hide the status text once a device
          // is listed.
          bluetoothAdapter.stopLeScan(scanCallback);
          ((TextView) binding.statusText).setHint(R.string.no_hr_ble_devices);
          ((LinearProgressIndicator) binding.progressIndicator).hide();
        }
      }, 10000L);
      bluetoothAdapter.startLeScan(new UUID[]{HeartRateSensor.HEART_RATE_SERVICE}, scanCallback);
      ((LinearProgressIndicator) binding.progressIndicator).show();
      devices = new ArrayList<>();
      ((TextView) binding.statusText).setHint(R.string.scanning_hr_ble);
      devicesDiffer.submitList(devices, new Runnable() {
        @Override
        public void run() {
          ((TextView) binding.statusText).setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        }
      });
    } else {
      bluetoothAdapter.stopLeScan(scanCallback);
      ((LinearProgressIndicator) binding.progressIndicator).hide();
    }
  }

  public class DevicesAdapter extends RecyclerView.Adapter {

    public final ScanBleDevicesFragment fragment = ScanBleDevicesFragment.this;

    @Override
    public int getItemCount() {
      return devicesDiffer.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
      BluetoothDevice device = devicesDiffer.getCurrentList().get(position);
      viewHolder.primaryText.setText(device.getName());
      viewHolder.secondaryText.setText(device.getAddress());
      viewHolder.iconView.setImageResource(R.drawable.ic_heartbeat);
      viewHolder.itemView.setOnClickListener(new BleDeviceClickListener(this, device));
      // The null check keeps a device with no address from showing as selected when no address has
      // been saved.
      viewHolder.itemView.setSelected(Objects.equals(savedAddress, device.getAddress()) && savedAddress != null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
      return new PlaceViewHolder(v);
    }
  }
}
