package com.milevio.garlera.ui;

/**
 * The base of the screens that act for the signed-in user (sign-in, profile, packs, social).
 * It shares everything with BaseFragment; ConfirmationDialog.showConfirmation takes this type.
 */
public class BaseSignedInFragment extends BaseFragment {
}
