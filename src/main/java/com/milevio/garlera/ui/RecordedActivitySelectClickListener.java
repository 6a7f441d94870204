/*
 * Toggles the tracking start screen's selected activity. Tapping a row that is not selected
 * selects it, and tapping the selected row clears the selection to null.
 */
package com.milevio.garlera.ui;

import android.view.View;

import com.milevio.garlera.model.db.RecordedActivity;

public class RecordedActivitySelectClickListener implements View.OnClickListener {
    public final RecordedActivity activity;
    public final TrackingStartFragment.ActivityAdapter owner;

    public RecordedActivitySelectClickListener(TrackingStartFragment.ActivityAdapter owner, RecordedActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check uses RecordedActivity.equals, so a distinct but equal instance also counts as
        // the current selection.
        owner.fragment.setCurrentActivity(
                !activity.equals(owner.fragment.currentActivity)
                        ? activity : null);
    }
}
