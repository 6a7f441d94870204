/*
 * Routes clicks from several unrelated fragments through one listener class. Each constructor
 * stores its fragment in `target` and a matching number in `kind`. `onClick` switches on `kind`
 * and casts `target` back to that fragment's type before acting. The actions open a help URL,
 * build and save an imported GPX activity, record tutorial or terms flags in default shared
 * preferences, or navigate, sometimes behind a subscription or authentication check. Both fields
 * are final and set together only in the constructors, so the cast in each branch matches the
 * stored fragment.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.GpxTrackSummary;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.ui.BatterySavingFragment;
import com.milevio.garlera.ui.ImportActivityGPXFragment;
import com.milevio.garlera.ui.MapRegionsTutorialFragment;
import com.milevio.garlera.ui.MyActivitiesFragment;
import com.milevio.garlera.ui.TermsFragment;
import com.milevio.garlera.ui.gallery.GalleryActivity;
import com.milevio.garlera.ui.photos.UserPhotosFragment;
import com.milevio.garlera.ui.users.MyStatsFragment;

import app.maps.Analytics;
import subscriptions.ActivityType2;

import java.util.concurrent.Future;

import androidx.preference.PreferenceManager;

/**
 * Handle button clicks from fragments.
 */
public final class FragmentClickListener implements View.OnClickListener {

	/**
	 * Typed as `Object` so one field serves every fragment type; only the branch chosen by `kind`
	 * knows its real class.
	 */
	public final Object target;

	/**
	 * Branch selector fixed by the constructor. 0 is the battery-saving fragment, 1 GPX import, 2
	 * regions tutorial, 3 my activities, 4 terms, 5 gallery image, 6 user photos, and 7 stats,
	 * which reaches the `default` branch.
	 */
	public final int kind;

	public FragmentClickListener(MapRegionsTutorialFragment fragment) {
		this.kind = 2;
		this.target = fragment;
	}

	public FragmentClickListener(ImportActivityGPXFragment fragment) {
		this.kind = 1;
		this.target = fragment;
	}

	public FragmentClickListener(TermsFragment fragment) {
		this.kind = 4;
		this.target = fragment;
	}

	public FragmentClickListener(GalleryActivity.ImageFragment fragment) {
		this.kind = 5;
		this.target = fragment;
	}

	public FragmentClickListener(MyStatsFragment fragment) {
		this.kind = 7;
		this.target = fragment;
	}

	public FragmentClickListener(UserPhotosFragment fragment) {
		this.kind = 6;
		this.target = fragment;
	}

	public FragmentClickListener(MyActivitiesFragment fragment) {
		this.kind = 3;
		this.target = fragment;
	}

	public FragmentClickListener(BatterySavingFragment fragment) {
		this.kind = 0;
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				BatterySavingFragment fragment = (BatterySavingFragment) target;
				// The action string is `Intent.ACTION_VIEW`, so the troubleshooting URL opens in
				// whichever app handles it.
				fragment.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse(fragment.getString(R.string.troubleshooting_url))));
				break;
			}

			case 1: {
				ImportActivityGPXFragment fragment = (ImportActivityGPXFragment) target;
				// Without the EXPLORER subscription, the click only opens subscription details for
				// "EXPLORER" and nothing is imported.
				if (!fragment.viewModel.hasSubscription(ActivityType2.EXPLORER)) {
					NavHostFragment.findNavController(fragment).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
				} else {
					Future future = fragment.pendingTask;
					// Import runs only once `pendingTask` exists and has finished. While it is
					// still running, the same click cancels it and leaves the screen; with no task
					// at all the click does nothing.
					if (future != null && future.isDone()) {
						((ExtendedFloatingActionButton) fragment.binding.importButton).setEnabled(false);
						Analytics.logEvent(fragment.requireContext(), "import_activity", null, null, null);
						// The name comes from the text field, the unit from `unitFormat.key`, and
						// the start time is boxed to a `Long`.
						RecordedActivity activity = new RecordedActivity(((TextInputEditText) fragment.binding.nameEditText).getText()
								.toString(), fragment.unitFormat.key, Long.valueOf(fragment.trackSummary.startTime));
						activity.setFlag(1L);
						activity.generateFirebaseIds();
						activity.activityStatus = RecordedActivity.ActivityStatus.FINISHED.name();
						activity.arrival = fragment.trackSummary.arrivalTime;
						GpxTrackSummary summary = fragment.trackSummary;
						activity.distance = summary.distance;
						activity.elevationGain = summary.elevationGain;
						activity.elevationLoss = summary.elevationLoss;
						activity.duration = summary.duration;
						SacScale sacScale = summary.sacScale;
						if (sacScale != null) {
							// Stored as the enum ordinal, so reordering `SacScale` constants would
							// change the meaning of saved values. When the summary has no scale,
							// the field is left untouched.
							activity.sacScale = sacScale.ordinal();
						}
						// The sync task is passed to the save task as its follow-up step. The save
						// task then runs on the fragment's executor rather than inside this click
						// handler.
						ImportActivitySyncTask onImported = new ImportActivitySyncTask(fragment, activity);
						OsmDatabaseDao dao = BeldaLin.getInstance(fragment.requireContext()).getDao();
						ImportGpxSaveTask task = new ImportGpxSaveTask(fragment, activity, dao, onImported);
						fragment.executor.submit(task);
					} else {
						Future runningFuture = fragment.pendingTask;
						if (runningFuture != null) {
							// `cancel(true)` may interrupt the running task before the fragment
							// navigates up.
							runningFuture.cancel(true);
							NavHostFragment.findNavController(fragment).navigateUp();
						}
					}
				}
				break;
			}

			case 2: {
				MapRegionsTutorialFragment fragment = (MapRegionsTutorialFragment) target;
				// `apply()` writes in the background, but the in-memory value is updated at once,
				// so the flag is visible before the sign-in tutorial opens.
				PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
						.putBoolean("PREF_REGIONS_TUTORIAL_VIEWED", true).apply();
				NavHostFragment.findNavController(fragment).navigate(R.id.signInTutorialFragment, null, null);
				break;
			}

			case 3: {
				MyActivitiesFragment fragment = (MyActivitiesFragment) target;
				// The GPX import runnable starts only through the fragment's authentication
				// wrapper.
				fragment.runWithAuthentication(new ImportGpxRunnable(fragment));
				break;
			}

			case 4: {
				TermsFragment fragment = (TermsFragment) target;
				// Acceptance is stored as the int 1. Navigation goes through the activity's
				// `nav_host_fragment` controller, not the fragment's own.
				PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
						.putInt("TERMS_ACCEPTED", 1).apply();
				Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
						.navigate(R.id.regionsTutorialFragment, null, null);
				break;
			}

			case 5:
				((GalleryActivity.ImageFragment) target).openSource();
				break;

			case 6: {
				UserPhotosFragment fragment = (UserPhotosFragment) target;
				Analytics.logEvent(fragment.requireContext(), "add_photo", null, null, null);
				MainNavDirections.ActionGlobalPickPhotosFragment action = new MainNavDirections.ActionGlobalPickPhotosFragment(null);
				NavHostFragment.findNavController(fragment).navigate(action);
				break;
			}

			default: {
				MyStatsFragment fragment = (MyStatsFragment) target;
				// Handles kind 7 and any other value. The subscriptions screen opens only after
				// the authentication check passes.
				fragment.runWithAuthentication(() -> NavHostFragment.findNavController(fragment).navigate(MainNavDirections.toSubscriptions()));
				break;
			}

		}
	}
}
