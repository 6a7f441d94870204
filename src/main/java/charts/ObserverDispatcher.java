/*
 * Serves as the observer for two values of ActivityChartsFragment, picking by kind. Kind 0 stores
 * the new activity; any other kind stores the x-axis mode and redraws the charts from the
 * fragment's current locations.
 */
package charts;

import androidx.lifecycle.Observer;

import com.milevio.garlera.model.db.IActivity;

public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final ActivityChartsFragment target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ActivityChartsFragment activityChartsFragment = this.target;
                activityChartsFragment.activity = (IActivity) obj;
                break;
            // Every kind other than 0 lands here, so its value must be an Integer.
            default:
                ActivityChartsFragment activityChartsFragment2 = this.target;
                Integer num = (Integer) obj;
                int zero = ActivityChartsFragment.ZERO;
                activityChartsFragment2.xAxisMode = num;
                activityChartsFragment2.populateCharts(activityChartsFragment2.locations);
                break;
        }
    }

    public ObserverDispatcher(ActivityChartsFragment activityChartsFragment, int i) {
        this.kind = i;
        this.target = activityChartsFragment;
    }
}
