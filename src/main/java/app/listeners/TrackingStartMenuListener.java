/*
 * Forwards a click on a view to the fragment's onMenuItemClick, passing the menu item captured at
 * construction. All three branches of the mode switch make the same call, so the mode does not
 * change the result.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;

import com.milevio.garlera.ui.TrackingStartFragment;

public final class TrackingStartMenuListener implements View.OnClickListener {

	public final int mode;
	public final TrackingStartFragment fragment;
	/**
	 * The item is fixed for each listener, so each menu view needs its own instance bound to its
	 * item.
	 */
	public final MenuItem menuItem;

	public TrackingStartMenuListener(TrackingStartFragment fragment, MenuItem menuItem, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.menuItem = menuItem;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {

			case 0:
				TrackingStartFragment fragment = this.fragment;
				MenuItem item = this.menuItem;
				fragment.onMenuItemClick(item);
				break;

			case 1:
				fragment = this.fragment;
				item = this.menuItem;
				fragment.onMenuItemClick(item);
				break;

			default:
				fragment = this.fragment;
				item = this.menuItem;
				fragment.onMenuItemClick(item);
				break;

		}
	}

}
