/*
 * Opens the reactions screen for one activity when a view is clicked, passing the activity's
 * Firestore document path and navigating with the nav controller of the fragment that owns the
 * adapter.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.ActivityFB;

public class ActivityOpenClickListener implements View.OnClickListener {
    public final UserActivitiesFragment.ActivityAdapter adapter;
    public final ActivityFB activity;

    public ActivityOpenClickListener(UserActivitiesFragment.ActivityAdapter activityAdapter, ActivityFB activity) {
        this.adapter = activityAdapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path comes from the activity's Firestore document reference, which the fragment's
        // load step fills in for each activity it reads.
        MainNavDirections.ActionGlobalReactionsFragment action =
                MainNavDirections.actionGlobalReactionsFragment(activity.path);
        NavHostFragment.findNavController(adapter.fragment).navigate(action);
    }
}
