/*
 * Requests the body sensors permission with request code 3 when the fragment reports it is not
 * granted; when it is already granted, the click does nothing.
 */
package app.listeners;

import android.Manifest;
import android.view.View;

import com.milevio.garlera.ui.TrackingStartFragment;

public class SensorPermissionClickListener implements View.OnClickListener {

	public final TrackingStartFragment fragment;

	public SensorPermissionClickListener(TrackingStartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String[] BODY_SENSORS = {
			Manifest.permission.BODY_SENSORS
		};
		if (!fragment.hasPermissions(BODY_SENSORS)) {
			fragment.requestPermissions(BODY_SENSORS, 3);
		}
	}

}
