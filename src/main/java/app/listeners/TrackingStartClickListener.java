/*
 * Handles clicks on the tracking start screen. Mode 0 starts tracking only when ensurePermissions
 * returns true; any other mode navigates to the route nodes screen through runWithAuthentication.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.R;

import com.milevio.garlera.ui.TrackingStartFragment;

public final class TrackingStartClickListener implements View.OnClickListener {

	public final int mode;
	public final TrackingStartFragment fragment;

	public TrackingStartClickListener(TrackingStartFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {

			case 0:
				TrackingStartFragment fragment = this.fragment;
				if (fragment.ensurePermissions()) {
					fragment.startTracking();
				}
				break;

			default:
				fragment = this.fragment;
				// The navigation is passed as a lambda, so runWithAuthentication decides when, or
				// whether, it runs.
				fragment.runWithAuthentication(() -> NavHostFragment.findNavController(this.fragment).navigate(R.id.action_global_routeNodesFragment));
				break;

		}
	}

}
