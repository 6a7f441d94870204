/*
 * Holds the views of the photo-editing screen, handed in already found, so screen code can reach
 * them as fields without looking them up. Several views are stored under two names: the
 * constructor assigns one object to both fields. The app bar, the floating button and the labels
 * header are accepted by the constructor but not kept. getRoot() returns the coordinator layout
 * that contains the rest.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.ui.ui.NestedScrollMapView;

/**
 * View binding for the activity_edit_photo layout. The photo listeners read the location buttons
 * as editButton, saveButton and cancelButton, the location pin as accessHint, the progress as
 * mapPin, the label chips as labelGroup, the place chips as chipGroupPlaces and the person count
 * as facesCountView.
 */
public final class ActivityEditPhotoBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NestedScrollMapView mapView;

    @NonNull
    public final MaterialButton buttonCancelLocation;

    @NonNull
    public final MaterialButton buttonEditLocation;

    @NonNull
    public final MaterialButton buttonPublish;

    @NonNull
    public final MaterialButton buttonSaveLocation;

    @NonNull
    public final MaterialButton buttonStopSharing;

    @NonNull
    public final ChipGroup chipsLabels;

    @NonNull
    public final ChipGroup chipsPlaces;

    @NonNull
    public final AutoCompleteTextView editTextAccess;

    @NonNull
    public final LinearProgressIndicator linearProgressIndicator;

    @NonNull
    public final TextInputLayout textInputLayoutAccess;

    @NonNull
    public final TextInputEditText textViewDescription;

    @NonNull
    public final TextView textViewModeratedDisclaimer;

    @NonNull
    public final TextView textViewPublishDisclaimer;

    @NonNull
    public final MaterialButton editButton;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final ImageView accessHint;

    @NonNull
    public final CircularProgressIndicator mapPin;

    @NonNull
    public final ChipGroup labelGroup;

    @NonNull
    public final TextView facesCountView;

    @NonNull
    public final ChipGroup chipGroupPlaces;

    public ActivityEditPhotoBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull MaterialButton buttonCancelLocation,
            @NonNull MaterialButton buttonEditLocation,
            @NonNull MaterialButton buttonPublish,
            @NonNull MaterialButton buttonSaveLocation,
            @NonNull MaterialButton buttonStopSharing,
            @NonNull ChipGroup chipsLabels,
            @NonNull ChipGroup chipsPlaces,
            @NonNull AutoCompleteTextView editTextAccess,
            @NonNull FloatingActionButton fab,
            @NonNull ImageView imageView,
            @NonNull ImageView imageViewSelectedLocation,
            @NonNull LinearProgressIndicator linearProgressIndicator,
            @NonNull NestedScrollMapView mapView,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull TextInputLayout textInputLayoutAccess,
            @NonNull TextInputEditText textViewDescription,
            @NonNull TextView textViewHeaderLabels,
            @NonNull TextView textViewModeratedDisclaimer,
            @NonNull TextView textViewPersonCount,
            @NonNull TextView textViewPublishDisclaimer,
            @NonNull Toolbar toolbar) {
        // rootView and root are the same view, so either may be used.
        this.rootView = rootView;
        this.root = rootView;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.mapView = mapView;
        this.buttonCancelLocation = buttonCancelLocation;
        this.buttonEditLocation = buttonEditLocation;
        this.buttonPublish = buttonPublish;
        this.buttonSaveLocation = buttonSaveLocation;
        this.buttonStopSharing = buttonStopSharing;
        this.chipsLabels = chipsLabels;
        this.chipsPlaces = chipsPlaces;
        this.editTextAccess = editTextAccess;
        this.linearProgressIndicator = linearProgressIndicator;
        this.textInputLayoutAccess = textInputLayoutAccess;
        this.textViewDescription = textViewDescription;
        this.textViewModeratedDisclaimer = textViewModeratedDisclaimer;
        this.textViewPublishDisclaimer = textViewPublishDisclaimer;
        // Each alias refers to the same view as the original field, not a copy. A listener set
        // through editButton therefore replaces one set through buttonEditLocation, and hiding
        // saveButton hides buttonSaveLocation.
        this.editButton = buttonEditLocation;
        this.saveButton = buttonSaveLocation;
        this.cancelButton = buttonCancelLocation;
        // accessHint is the selected-location ImageView and mapPin is the circular progress bar.
        // Their types follow those views, not the field names.
        this.accessHint = imageViewSelectedLocation;
        this.mapPin = progressBar;
        // labelGroup and chipsLabels, like chipGroupPlaces and chipsPlaces, are one ChipGroup
        // each, so chips added through either name appear in the same group.
        this.labelGroup = chipsLabels;
        // facesCountView is the person-count text view.
        this.facesCountView = textViewPersonCount;
        this.chipGroupPlaces = chipsPlaces;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
