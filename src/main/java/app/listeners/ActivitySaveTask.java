/*
 * Saves a cropped activity in the background. It takes the fragment's cropped locations and
 * rebases calories and step counts on the first location. It feeds every location to the tracker
 * helper and builds a CroppedActivityData record for the span. It writes the locations to the
 * activity file and updates the database record. It then reloads the fragment's local activity and
 * starts a map snapshot whose callback receives the result. The cropped locations must hold at
 * least one entry, since the first and last are read directly.
 */
package app.listeners;

import android.content.Context;

import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.db.CroppedActivityData;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import app.maps.ActivityShareRenderer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import timber.log.Timber;

public class ActivitySaveTask implements Runnable {

    public final ActivityDetailsFragment fragment;
    public final LocationTracker helper;
    public final Context context;
    public final ActivityShareRenderer.SnapshotCallback snapshotCallback;

    @Override
    public void run() {
        // positions = viewModel.positions
        List<HistoricalLocation> positions = fragment.viewModel.croppedLocations.getValue();
        // calories and steps are made relative to the first position
        HistoricalLocation previous = positions.get(0);
        // previous is the first position; positions must hold at least one location. Values are
        // rewritten from the last position back, so the first position is changed last.
        for(int i = positions.size() - 1; i >= 0; i--) {
            HistoricalLocation c = positions.get(i);
            // Example: if the first location holds 120 calories and the last 300, the last becomes
            // 180. The first itself becomes 0 on the final pass, because it is subtracted from
            // itself.
            if(previous != null) {
                if (c.hasCalories() && previous.hasCalories()) {
                    c.setCalories(c.getCalories() - previous.getCalories());
                }
                if (c.hasStepsCount() && previous.hasStepsCount()) {
                    c.setStepsCount(c.getStepsCount() - previous.getStepsCount());
                }
            }
        }
        // Locations reach the helper only after rebasing, so the helper sees the relative values.
        for(HistoricalLocation c : positions) {
            helper.addLocation(c, false);
        }
        // The cropped span ends at the time of the last location.
        CroppedActivityData cropped = new CroppedActivityData(fragment.localHike.activityId,
                ((HistoricalLocation) positions.get(positions.size() - 1)).getTime());
        // This runs after every location has been added to the helper, so the helper has the whole
        // cropped track before filling the record.
        this.helper.fillProgress(cropped);
        RecordedActivity activity = this.fragment.localHike;
        cropped.sacScale = activity.sacScale;
        cropped.mapRegion = activity.mapRegion;
        cropped.mobileOperator = activity.mobileOperator;
        // The departure is the first location's time; that location's time is never changed by the
        // loop.
        cropped.departure = previous.getTime();
        File folder = new File(context.getFilesDir(), "activities");
        // The folder is created only when it is missing, so the temporary file below has somewhere
        // to go.
        if (!folder.exists())
            folder.mkdir();

        // temporary file
        File out = new File(folder, fragment.localHike.activityId + "_tmp.pbf");
        // real file
        File out2 = LocationTracker.getActivityFile(context, fragment.localHike);

        try {
            // The locations are written to the temporary file first. The real activity file is
            // touched only once the whole track has been written.
            FileOutputStream fos = new FileOutputStream(out, false);
            for(HistoricalLocation location : positions)
                location.toMessage().writeDelimitedTo(fos);
            fos.close();
            // REPLACE_EXISTING lets the new track overwrite the previous activity file instead of
            // failing because it already exists.
            Files.move(out.toPath(), out2.toPath(), StandardCopyOption.REPLACE_EXISTING);

            fragment.appDatabase.getRouteDao().updateCroppedData(cropped);
            // save latest variant to fragment.localHike
            fragment.localHike = fragment.appDatabase.getRouteDao().getById(fragment.localHike.activityId);

            fragment.sync.generateSnapshot(fragment.localHike, snapshotCallback);
        } catch (IOException e) {
            // If writing or moving fails, the database is not updated and no snapshot is
            // generated; the error is only logged and reported.
            Timber.e(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ActivitySaveTask(ActivityDetailsFragment fragment, LocationTracker helper, Context context, ActivityShareRenderer.SnapshotCallback snapshotCallback) {
        this.fragment = fragment;
        this.helper = helper;
        this.context = context;
        this.snapshotCallback = snapshotCallback;
    }
}
