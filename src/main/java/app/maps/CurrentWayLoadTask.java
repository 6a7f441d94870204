package app.maps;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.ui.NavigateFragment;

// Looks up the selected way in the database and posts it back to the navigate screen
public final class CurrentWayLoadTask implements Runnable {

    public final NavigateFragment.LoadWayTask target;
    public final LocationTracker payload;

    public CurrentWayLoadTask(final NavigateFragment.LoadWayTask task, final LocationTracker tracker) {
        target = task;
        payload = tracker;
    }

    @Override public void run() {
        final NavigateFragment.LoadWayTask task = (NavigateFragment.LoadWayTask) target;
        final Way way = BeldaLin.getInstance(task.fragment.requireContext())
                .getWay(task.fragment.currentWay.id);
        // Nothing is posted if the way is no longer in the database; the lookup runs on the
        // calling thread and only the result is posted.
        if (way != null) {
            task.fragment.requireView().post(() -> showWayDetails(
                    task, ((LocationTracker) payload), way));
        }
    }

    /**
     * Opens the way details on the main thread, with the route being followed, if any.
     */
    public static void showWayDetails(final NavigateFragment.LoadWayTask task, final LocationTracker tracker, final Way way) {
        final MainNavDirections.ActionGlobalWayDetailsFragment directions = MainNavDirections.actionGlobalWayDetailsFragment();
        directions.arguments.put("route", tracker.getRoute());
        directions.setWay(way);
        NavHostFragment.findNavController(task.fragment).navigate(directions);
    }
}
