/*
 * Hides the discover sheet's premium packs button, first starting a delayed transition on the
 * sheet so the change animates with the default transition.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.transition.TransitionManager;

public class HideLayoutRunnable implements Runnable {
    public final DiscoverFragment fragment;

    public HideLayoutRunnable(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        TransitionManager.beginDelayedTransition(this.fragment.binding.discoverBottomSheet, null);
        this.fragment.binding.buttonPremiumPacks.setVisibility(View.GONE);
    }
}
