/*
 * Confirmation callback for sharing a stored location. Accepting starts a ShareLocationTask for
 * that location using the fragment's send button and progress view. Cancelling does nothing.
 */
package com.milevio.garlera.ui;

import android.location.Location;

import app.listeners.ShareLocationTask;

/**
 * Shares a stale position once the user has accepted its age, the same way a recent fix is
 * shared at once; cancelling shares nothing.
 */
public class LocationSaveConfirmation implements ConfirmationDialog.ConfirmationListener {

    public final DeviceLocationFragment fragment;
    public final Location location;

    public LocationSaveConfirmation(DeviceLocationFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onConfirmed() {
        // Each confirmation starts a new task instance, which is given the location captured when
        // this listener was built.
        new ShareLocationTask(
                fragment,
                fragment.binding.sendExtendedPositionButton,
                fragment.binding.shareLocationProgress
        ).execute(location);
    }

    @Override
    public void onCancelled() {
    }
}
