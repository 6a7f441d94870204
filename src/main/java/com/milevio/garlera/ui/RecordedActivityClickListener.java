/*
 * Turns a tap on a recorded activity's card into navigation to the hike destination, with the
 * card's activityId passed through setActivityId.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.db.RecordedActivity;

/**
 * Opens the details of one of my recorded activities from its card.
 */
public class RecordedActivityClickListener implements View.OnClickListener {
    public final MyActivitiesFragment.ActivitiesAdapter owner;
    public final RecordedActivity activity;

    public RecordedActivityClickListener(MyActivitiesFragment.ActivitiesAdapter owner, RecordedActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The nav controller is looked up from owner.fragment, the fragment the adapter holds, and
        // the tapped view is not used.
        NavHostFragment.findNavController(owner.fragment)
                .navigate(MainNavDirections.actionGlobalHike().setActivityId(activity.activityId));
    }
}
