/*
 * When the values dialog reports its result, starts tracking on the start screen and then
 * refreshes its menu badges; the two coordinates are not read.
 */
package com.milevio.garlera.ui;

import androidx.annotation.Nullable;

public class TrackingStartLocationListener implements WeightInputDialogFragment.OnValuesSetListener {

    public final TrackingStartFragment fragment;

    public TrackingStartLocationListener(TrackingStartFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onValuesSet(@Nullable Double latitude, @Nullable Double longitude) {
        fragment.startTracking();
        fragment.updateMenuBadges();
    }
}
