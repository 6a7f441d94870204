/*
 * Saves an imported GPX activity, its track file and its visited-place rows. The task stores the
 * activity row first, then writes each location as a length-delimited message to the activity's
 * file. For every place id on each location, it records a VisitedPlace row. When done, it posts
 * the callback to the fragment's main handler so the UI can react.
 */
package app.listeners;

import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.ui.ImportActivityGPXFragment;
import app.maps.RandomStringUtil;
import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImportGpxSaveTask implements Runnable {
    public final ImportActivityGPXFragment fragment;
    public final RecordedActivity activity;
    public final OsmDatabaseDao database;
    public final Runnable callback;

    public ImportGpxSaveTask(ImportActivityGPXFragment fragment, RecordedActivity activity, OsmDatabaseDao database, Runnable callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.database = database;
        this.callback = callback;
    }

    @Override
    public void run() {
        // store the activity
        long activityId = fragment.database.getRouteDao().insertActivity(activity);
        // The id assigned by insertActivity is copied onto the activity here, because each
        // VisitedPlace below is built from activity.activityId.
        activity.activityId = activityId;

        // store the locations
        File activityFile = LocationTracker.getActivityFile(fragment.requireContext(), activity);
        FileOutputStream fos = null;
        try {
            // Opening the file replaces any existing content rather than appending to it.
            fos = new FileOutputStream(activityFile);
            for (HistoricalLocation loc : fragment.historicalLocations) {
                // Each message carries a length prefix, so the file can be read back as a sequence
                // of messages.
                loc.toMessage().writeDelimitedTo(fos);
                for (String placeId : loc.getPlaceIds()) {
                    // Places are looked up through the task's own database. Visited rows are
                    // inserted through fragment.database, which is a different object.
                    Place place = database.getPlace(new PlaceId(placeId));
                    // An id with no matching place is logged at debug level and skipped, so one
                    // unknown id does not stop the rest of the import.
                    if (place == null) {
                        Timber.d("Could not find place for id: %s", placeId);
                        continue;
                    }
                    String placeName = place.getName();
                    VisitedPlace visited = new VisitedPlace(placeId, activity.activityId, placeName, activity.mapRegion, loc.getTime());
                    // Every visited row gets a fresh random external id, so a place seen at
                    // several points creates several distinct rows.
                    visited.externalId = RandomStringUtil.randomToken();
                    fragment.database.getPlaceDao().insertVisitedPlace(visited);
                }
            }
        } catch (IOException e) {
            // An I/O error stops writing at that point and is only logged. The activity row and
            // any rows already inserted stay in place, and the callback is still posted.
            Timber.e(e);
        } finally {
            // The stream is closed on every path, including after an exception; fos stays null if
            // the file could not be opened.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                // a failed close is ignored
            }
        }

        // notify UI when ready
        fragment.mainHandler.post(callback);
    }
}
