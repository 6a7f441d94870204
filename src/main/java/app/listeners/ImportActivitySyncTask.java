/*
 * Runs once an imported GPX activity has been saved. It navigates to the discover screen with the
 * new activity's id. When a user is signed in and the host is MainActivity, it also starts
 * Firestore syncing through that activity's sync manager. The order is fixed: navigate, sync
 * activities, then sync visited places.
 */
package app.listeners;

import android.app.Activity;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.sync.SyncVisitedPlaces;
import com.milevio.garlera.ui.ImportActivityGPXFragment;
import app.maps.FirestoreSyncHelper;

public class ImportActivitySyncTask implements Runnable {
    public final ImportActivityGPXFragment fragment;
    public final RecordedActivity activity;

    public ImportActivitySyncTask(ImportActivityGPXFragment fragment,
                                  RecordedActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The action is created with a null argument. The activity id is then put straight into
        // its argument map, so the destination receives the row id assigned when the activity was
        // stored.
        MainNavDirections.ActionGlobalHikePopupToDiscover action2 = new MainNavDirections.ActionGlobalHikePopupToDiscover(null);
        long activityId = activity.activityId;
        action2.arguments.put("activityId", activityId);
        NavHostFragment.findNavController(fragment).navigate(action2);

        // sync the visited places when a user is signed in
        if (fragment.getCurrentUser() != null) {
            // requireActivity() throws if the fragment has lost its host. The instanceof check
            // skips syncing when the host is not MainActivity, since only that class carries
            // syncManager.
            Activity hostActivity = fragment.requireActivity();
            if (hostActivity instanceof MainActivity) {
                FirestoreSyncHelper manager = ((MainActivity) hostActivity).syncManager;
                manager.syncActivities();
                // Visited places are synced after syncActivities() has been called, on the shared
                // map executor, using the manager's own context.
                manager.runSync(new SyncVisitedPlaces(manager.context, FirestoreSyncHelper.mapExecutor));
            }
        }
    }

}
