/*
 * Shows the tracking start screen's empty-state layout when its adapter has no items and hides it
 * otherwise. It reaches the fragment and the adapter through the owning updater.
 */
package com.milevio.garlera.ui;

import android.view.View;

import com.milevio.garlera.databinding.LayoutEmptyBinding;

public class TrackingStartVisibilityTask implements Runnable {

    public final TrackingStartFragment.TrackingStartUiUpdater owner;

    public TrackingStartVisibilityTask(TrackingStartFragment.TrackingStartUiUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((LayoutEmptyBinding) owner.fragment.binding.layoutEmpty)
                .getRoot()
                .setVisibility(
                        owner.fragment.adapter.getItemCount() == 0
                                ? View.VISIBLE : View.GONE);
    }
}
