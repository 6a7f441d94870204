/*
 * Runnable that adds one photo id to each listed recorded activity in the local database. After
 * all ids are added, it starts a single activity sync. run does blocking database work, so it
 * belongs on a background thread.
 */
package app.mapstyle;

import android.content.Context;

import com.milevio.garlera.dao.AppDatabase;

import java.util.List;

import app.db.RecordedActivityDao;
import app.maps.FirestoreSyncHelper;

/**
 * Attaches an uploaded photo to the recorded activities it was taken during (their external ids,
 * as PhotoProcessor found them): each local activity gets the photo id, and a sync of activities
 * then carries the changed photo lists to Firestore. Runs off the main thread.
 */
public class ActivityPhotosJob implements Runnable {

    public final Context context;
    public final List<String> activityIds;
    public final String photoId;

    public ActivityPhotosJob(Context context, List<String> activityIds, String photoId) {
        // Keeps the application context, which outlives the screen that created the job.
        this.context = context.getApplicationContext();
        this.activityIds = activityIds;
        this.photoId = photoId;
    }

    @Override
    public void run() {
        // getRouteDao returns the RecordedActivityDao that stores the photo ids.
        RecordedActivityDao recordedActivityDao = AppDatabase.getInstance(context).getRouteDao();
        for (String activityId : activityIds) {
            // An activity that is not stored on this device is skipped.
            recordedActivityDao.addPhotoId(activityId, photoId);
        }
        // The sync runs once, after every activity has been updated, so it carries all changes
        // together.
        FirestoreSyncHelper.getInstance(context).syncActivities();
    }
}
