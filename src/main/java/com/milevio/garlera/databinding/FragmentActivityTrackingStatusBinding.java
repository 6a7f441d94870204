/*
 * Collects the views of the tracking status screen under a CoordinatorLayout root and exposes some
 * of them under second names. The constructor receives twelve views and stores most of them
 * directly. It then assigns the root, the status icon, the status text, the last upload button and
 * the access layout again, under the names that the status observer reads.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the fragment_activity_tracking_status layout. The status observer reads the
 * upload status views as imageViewUploadStatus, textViewUploadStatus and viewUploadStatus, the
 * last upload button as textViewLastUpload and the access field as layoutLocationAccess.
 */
public final class FragmentActivityTrackingStatusBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView, made public so callers can reach the root as a field as well as
     * through getRoot.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final MaterialButton buttonFriends;

    @NonNull
    public final MaterialButton buttonLastUpload;

    @NonNull
    public final MaterialButton buttonSignIn;

    @NonNull
    public final MaterialButton buttonStopSharing;

    @NonNull
    public final AutoCompleteTextView editTextAccess;

    @NonNull
    public final TextInputLayout textInputLayoutAccess;

    @NonNull
    public final TextView textViewAdvertisingStatus;

    @NonNull
    public final TextView textViewDiscoveryStatus;

    /**
     * Holds the parameter imageViewStatusIcon.
     */
    @NonNull
    public final ImageView imageViewUploadStatus;

    /**
     * textViewUploadStatus and viewUploadStatus both hold textViewStatus, so text set through
     * either one appears in the same view.
     */
    @NonNull
    public final TextView textViewUploadStatus;

    @NonNull
    public final TextView viewUploadStatus;

    /**
     * Typed as MaterialButton because it is buttonLastUpload under another name. MaterialButton is
     * a TextView subclass, so text calls still work on it.
     */
    @NonNull
    public final MaterialButton textViewLastUpload;

    /**
     * Same TextInputLayout object as textInputLayoutAccess.
     */
    @NonNull
    public final TextInputLayout layoutLocationAccess;

    /**
     * No argument is checked, so every view passed in must be non-null.
     */
    public FragmentActivityTrackingStatusBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull MaterialButton buttonFriends,
            @NonNull MaterialButton buttonLastUpload,
            @NonNull MaterialButton buttonSignIn,
            @NonNull MaterialButton buttonStopSharing,
            @NonNull AutoCompleteTextView editTextAccess,
            @NonNull ImageView imageViewStatusIcon,
            @NonNull TextInputLayout textInputLayoutAccess,
            @NonNull TextView textViewAdvertisingStatus,
            @NonNull TextView textViewDiscoveryStatus,
            @NonNull TextView textViewStatus) {
        this.rootView = rootView;
        this.root = rootView;
        this.buttonFriends = buttonFriends;
        this.buttonLastUpload = buttonLastUpload;
        this.buttonSignIn = buttonSignIn;
        this.buttonStopSharing = buttonStopSharing;
        this.editTextAccess = editTextAccess;
        this.textInputLayoutAccess = textInputLayoutAccess;
        this.textViewAdvertisingStatus = textViewAdvertisingStatus;
        this.textViewDiscoveryStatus = textViewDiscoveryStatus;
        this.imageViewUploadStatus = imageViewStatusIcon;
        this.textViewUploadStatus = textViewStatus;
        this.viewUploadStatus = textViewStatus;
        this.textViewLastUpload = buttonLastUpload;
        this.layoutLocationAccess = textInputLayoutAccess;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
