/*
 * Handles the profile confirmation dialog: confirming disables both action buttons and hands the
 * action to the main activity, while cancelling changes nothing.
 */
package com.milevio.garlera.ui;

public class MyProfileConfirmationListener implements ConfirmationDialog.ConfirmationListener {

    public final MyProfileFragment fragment;

    public MyProfileConfirmationListener(MyProfileFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onConfirmed() {
        // Both buttons are disabled before the handoff, so neither can be tapped again while the
        // main activity handles it.
        fragment.binding.buttonPrimary.setEnabled(false);
        fragment.binding.buttonSecondary.setEnabled(false);
        fragment.getMainActivity().onProfileActionConfirmed();
    }

    @Override
    public void onCancelled() {

    }
}
