/*
 * Opens the hike screen for a tapped activity row. It passes the activity's uid and id as the
 * "uid" and "externalId" arguments, then navigates with the owning fragment's navController.
 */
package com.milevio.garlera.ui;

import android.view.View;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.ActivityFB;

public class ActivityFBClickListener implements View.OnClickListener {
    public final ActivityFB activity;
    public final UserActivitiesFragment.ActivityAdapter owner;

    public ActivityFBClickListener(UserActivitiesFragment.ActivityAdapter owner, ActivityFB activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The arguments go into the action's map after it is created, because actionGlobalHike()
        // takes no parameters.
        MainNavDirections.ActionGlobalHike action = MainNavDirections.actionGlobalHike();
        action.arguments.put("uid", activity.uid);
        action.arguments.put("externalId", activity.id);
        owner.fragment.navController.navigate(action);
    }
}
