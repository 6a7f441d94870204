/*
 * Opens the comments screen for one activity when its row is clicked. It navigates from the
 * fragment held in the adapter's outer field, using a global navigation action that receives the
 * activity's path.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.ActivityFB;

public class ActivityClickListener implements View.OnClickListener {

    private final UserActivitiesFragment.ActivityAdapter adapter;
    private final ActivityFB activity;

    public ActivityClickListener(UserActivitiesFragment.ActivityAdapter adapter, ActivityFB activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        // The destination receives the activity's path string, not its id.
        final MainNavDirections.ActionGlobalCommentsFragment action = MainNavDirections.actionGlobalCommentsFragment(activity.path);
        NavHostFragment.findNavController(adapter.outer).navigate(action);
    }
}
