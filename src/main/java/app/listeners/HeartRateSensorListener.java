/*
 * Keeps the heart-rate sensor chosen in a spinner on TrackingStartFragment and persists its name
 * under "HR_SENSOR". Clearing the selection sets the field to null and removes the key.
 */
package app.listeners;

import android.hardware.Sensor;
import android.view.View;
import android.widget.AdapterView;

import com.milevio.garlera.ui.TrackingStartFragment;

import java.util.List;

public class HeartRateSensorListener implements AdapterView.OnItemSelectedListener {

  public final TrackingStartFragment fragment;
  public final List sensors;

  public HeartRateSensorListener(TrackingStartFragment fragment, List sensors) {
    this.fragment = fragment;
    this.sensors = sensors;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    // pos indexes sensors directly, so the list must match the adapter's order and size.
    fragment.heartRateSensor = (Sensor) sensors.get(pos);
    fragment.preferences.edit().putString("HR_SENSOR", fragment.heartRateSensor.getName()).apply();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    fragment.heartRateSensor = null;
    fragment.preferences.edit().remove("HR_SENSOR").apply();
  }
}
