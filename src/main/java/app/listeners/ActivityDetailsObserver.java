/*
 * Observes LiveData for the activity details screen, with kind choosing the reaction. Kinds 0 and
 * 1 both refresh the status label, kind 2 moves the marker to a selected time, and other kinds
 * refresh the selected user's timeline.
 */
package app.listeners;

import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import androidx.lifecycle.Observer;

public final class ActivityDetailsObserver implements Observer {

	public final int kind;
	public final ActivityDetailsFragment fragment;

	public ActivityDetailsObserver(ActivityDetailsFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object p1) {
		switch (kind) {
			case 0:
				ActivityDetailsFragment fragment = this.fragment;
				fragment.updateStatusLabel();
				break;

			case 1:
				fragment = this.fragment;
				fragment.updateStatusLabel();
				break;

			case 2:
				fragment = this.fragment;
				// A null value clears the shown position. Otherwise the scan takes the first match
				// in list order, and when every location is earlier than the value, nothing is
				// shown and the previous selection stays.
				Long time = (Long) p1;
				if (time != null) {
					// First recorded location at or after the selected time
					for (HistoricalLocation location : fragment.historicalLocations) {
						if (location.getTime() >= time) {
							fragment.showSelectedPosition(location);
							break;
						}
					}
				} else {
					fragment.showSelectedPosition(null);
				}
				break;

			default:
				fragment = this.fragment;
				fragment.updateSelectedUserTimeline();
				break;

		}
	}

}
