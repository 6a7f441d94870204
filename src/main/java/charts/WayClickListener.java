/*
 * Opens the way details screen for the way shown in a completed-way row, passing the Way itself as
 * the action argument. It is the way looked up at bind time, already reversed when the record was
 * walked backwards; when it is null, the click does nothing.
 */
package charts;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Way;

public class WayClickListener implements View.OnClickListener {
    public final CompletedWaysFragment.WayAdapter adapter;
    public final Way way;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Way way = this.way;
        if (way != null) {
            NavController navController = NavHostFragment.findNavController(this.adapter.fragment);
            MainNavDirections.ActionGlobalWayDetailsFragment action_global_wayDetailsFragment = MainNavDirections.actionGlobalWayDetailsFragment();
            action_global_wayDetailsFragment.setWay(way);
            navController.navigate(action_global_wayDetailsFragment);
        }
    }

    public WayClickListener(CompletedWaysFragment.WayAdapter wayAdapter, Way way) {
        this.adapter = wayAdapter;
        this.way = way;
    }
}
