package app.listeners;

import android.view.View;

import androidx.appcompat.widget.e1_2;

import com.milevio.garlera.ui.TrackingStartFragment;

/**
 * Mode 0 starts tracking; any other mode runs its action only for a signed-in user.
 */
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
				// When ensurePermissions returns false, this click does not start tracking.
				if (fragment.ensurePermissions()) {
					fragment.startTracking();
				}
				break;

			default:
				fragment = this.fragment;
				fragment.runIfSignedIn(new e1_2(fragment));
				break;

		}
	}

}
