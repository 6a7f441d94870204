/*
 * Forwards every pull-to-refresh gesture to the fragment's loadActivities and keeps no state of
 * its own.
 */
package app.dispatch;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.garlera.ui.UserActivitiesFragment;

/**
 * Reloads the user's activities when the list is pulled to refresh.
 */
public final class UserActivitiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserActivitiesFragment target;

    public UserActivitiesRefreshListener(UserActivitiesFragment target) {
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        // Called by SwipeRefreshLayout on the main thread when the user pulls the list down.
        target.loadActivities();
    }
}
