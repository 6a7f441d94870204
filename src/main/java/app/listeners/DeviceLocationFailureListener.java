/*
 * Handles a failed weather request: it clears the fragment's weatherUpdating flag, hides the
 * forecast list and shows an error text as the hourly chart's no-data message.
 */
package app.listeners;

import android.view.View;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.DeviceLocationFragment;

import com.google.android.gms.tasks.OnFailureListener;

public class DeviceLocationFailureListener implements OnFailureListener {

	public final DeviceLocationFragment fragment;

	public DeviceLocationFailureListener(DeviceLocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Exception e) {
		fragment.weatherUpdating = false;
		fragment.binding.weatherRecycler.setVisibility(View.GONE);
		fragment.binding.weatherHourlyChart.setNoDataText(fragment.getString(R.string.error_reading_data));
	}

}
