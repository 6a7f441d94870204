/*
 * Handles clicks on the device location screen, with the mode picking one action on the shared
 * fragment. The actions are sharing the location, saving an extended position after a staleness
 * check, showing weather or the position in a browser depending on the subscription, launching a
 * rescue app, and opening settings at an accuracy preference. Modes 0 and 4 both share the
 * location, and every mode above 6 opens the position in a browser.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.databinding.CompassLayoutBinding;
import app.map.MountainRegion;
import app.maps.Analytics;
import app.mapstyle.MapUtils;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.ConfirmationDialog;
import com.milevio.garlera.ui.DeviceLocationFragment;
import com.milevio.garlera.ui.LocationSaveConfirmation;

import subscriptions.ActivityType2;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DeviceLocationClickListener implements View.OnClickListener {

	public final int mode;
	public final DeviceLocationFragment fragment;

	public DeviceLocationClickListener(DeviceLocationFragment fragment, int mode) {
		this.mode = mode;
		switch (mode) {
			default:
				this.fragment = fragment;
				break;
		}
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				DeviceLocationFragment fragment = this.fragment;
				fragment.shareLocation();
				break;

			case 1:
				DeviceLocationFragment fragment2 = this.fragment;
				// Nothing happens when the view model has no location yet.
				Location location = fragment2.viewModel.location.getValue();
				if (location != null) {
					long now = System.currentTimeMillis();
					// Positions older than two minutes need a confirmation first
					boolean stale = now - location.getTime() > TimeUnit.MINUTES.toMillis(2);
					if (stale) {
						DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
						String message = format.format(new Date(location.getTime()));
						ConfirmationDialog.showConfirmation(fragment2,
							new LocationSaveConfirmation(fragment2, location),
							fragment2.getString(R.string.accept_stale_position, message));
					} else {
						// Fresh positions go straight to the task, which is handed the send button
						// and the progress view along with the location.
						new ShareLocationTask(
							fragment2,
							fragment2.binding.sendExtendedPositionButton,
							fragment2.binding.shareLocationProgress
						).execute(location);
					}
				}
				break;

			case 2:
				DeviceLocationFragment fragment3 = this.fragment;
				// SPORT subscribers are scrolled to the weather header inside the screen; others
				// get the position opened in a browser instead.
				if (fragment3.viewModel.hasSubscription(ActivityType2.SPORT)) {
					CompassLayoutBinding binding = fragment3.binding;
					binding.scrollView.scrollTo(0, binding.weatherHeaderText.getTop());
				} else {
					fragment3.openPositionInBrowser();
				}
				break;

			case 3:
				DeviceLocationFragment fragment4 = this.fragment;
				MountainRegion region = fragment4.region;
				// This package is used when no region is known; a known region supplies its own
				// emergency app package.
				String packageName = "com.pagasolutions.emergencycall_pl";
				if (region != null) {
					packageName = region.getEmergencyPackage();
				}
				// Open the rescue app, or its store page when it is not installed
				Context context = fragment4.requireContext();
				PackageManager packageManager = context.getPackageManager();
				Intent intent = packageManager.getLaunchIntentForPackage(packageName);
				if (intent != null) {
					fragment4.startActivity(intent);
				} else {
					// Only the path where the app is missing is logged to analytics.
					Analytics.logEvent(fragment4.requireContext(), "install_rescue_app", null, null, null);
					MapUtils.openPlayStore(fragment4.requireContext(), packageName);
				}
				break;

			case 4:
				DeviceLocationFragment fragment5 = this.fragment;
				fragment5.shareLocation();
				break;

			case 5:
				DeviceLocationFragment fragment6 = this.fragment;
				MainNavDirections.ActionGlobalNavSettings directions = MainNavDirections.actionGlobalNavSettings();
				// Modes 5 and 6 differ only in the preference key passed as scrollToPreference to
				// the settings destination.
				directions.arguments.put("scrollToPreference", "TRACKING_LOCATION_ACCURACY");
				NavHostFragment.findNavController(fragment6).navigate(directions);
				break;

			case 6:
				fragment6 = this.fragment;
				directions = MainNavDirections.actionGlobalNavSettings();
				directions.arguments.put("scrollToPreference", "TRACKING_VERTICAL_ACCURACY");
				NavHostFragment.findNavController(fragment6).navigate(directions);
				break;

			default:
				DeviceLocationFragment fragment7 = this.fragment;
				fragment7.openPositionInBrowser();
				break;

		}
	}

}
