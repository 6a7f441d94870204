/*
 * Opens the detail screen of a recorded activity when its row is tapped, passing the activity id
 * into the global hike navigation action.
 */
package app.place;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.db.RecordedActivity;

public class ActivityClickListener implements View.OnClickListener {
    public final VisitedPlacesFragment.VisitedPlacesAdapter adapter;
    public final RecordedActivity activity;

    public ActivityClickListener(VisitedPlacesFragment.VisitedPlacesAdapter adapter, RecordedActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final MainNavDirections.ActionGlobalHike action = MainNavDirections.actionGlobalHike();
        action.setActivityId(activity.activityId);
        // The nav controller is looked up from the adapter's owning fragment, so navigation runs
        // in that fragment's navigation host.
        NavHostFragment.findNavController(adapter.getFragment()).navigate(action);
    }
}
