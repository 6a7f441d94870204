package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.GpxTrackSummary;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.ui.ImportActivityGPXFragment;

import app.maps.Analytics;
import subscriptions.ActivityType2;

import java.util.concurrent.Future;

/**
 * Saves the imported GPX track as a finished activity.
 */
public final class ImportGpxClickListener implements View.OnClickListener {

	public final ImportActivityGPXFragment target;

	public ImportGpxClickListener(ImportActivityGPXFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		ImportActivityGPXFragment fragment = (ImportActivityGPXFragment) target;
		// Importing requires EXPLORER.
		if (!fragment.viewModel.hasSubscription(ActivityType2.EXPLORER)) {
			NavHostFragment.findNavController(fragment).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
		} else {
			Future future = fragment.pendingTask;
			// Saving starts only once importFuture has finished. A still-running future is
			// cancelled with interruption and r() is called on the nav controller. A null
			// future makes the click do nothing.
			if (future != null && future.isDone()) {
				((ExtendedFloatingActionButton) fragment.binding.importButton).setEnabled(false);
				Analytics.logEvent(fragment.requireContext(), "import_activity", null, null, null);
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
				// A null scale leaves activity.sacScale untouched. Otherwise it is stored
				// as the enum ordinal.
				if (sacScale != null) {
					activity.sacScale = sacScale.ordinal();
				}
				ImportActivitySyncTask onImported = new ImportActivitySyncTask(fragment, activity);
				OsmDatabaseDao dao = BeldaLin.getInstance(fragment.requireContext()).getDao();
				ImportGpxSaveTask task = new ImportGpxSaveTask(fragment, activity, dao, onImported);
				// The save runs on the fragment's executor, not on the click thread.
				fragment.executor.submit(task);
			} else {
				Future runningFuture = fragment.pendingTask;
				if (runningFuture != null) {
					runningFuture.cancel(true);
					NavHostFragment.findNavController(fragment).navigateUp();
				}
			}
		}
	}
}
