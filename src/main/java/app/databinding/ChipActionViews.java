/*
 * Holds the views of the discover screen layout (fragment_discover), bound through the static bind
 * method without data binding. bind looks up each required child by id in a fixed order, and binds
 * the two included layouts into their own binding objects. It then passes everything to the
 * constructor. The first id that is not found ends the lookups and is named in a
 * NullPointerException. The constructor stores each view under a generic field name and again
 * under its layout-id name, so pairs such as primaryButton and buttonPremiumPacks are one object.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.milevio.garlera.R;
import com.milevio.garlera.databinding.LayoutUpdatingBinding;
import com.milevio.garlera.databinding.LayoutWeatherBinding;

/**
 * Final, with only final fields, so an instance keeps exactly the views found when bind ran.
 */
public final class ChipActionViews {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final Chip firstChip;
    @NonNull
    public final Chip secondChip;
    @NonNull
    public final Chip thirdChip;
    @NonNull
    public final Chip fourthChip;
    @NonNull
    public final Chip fifthChip;
    @NonNull
    public final Chip sixthChip;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final FloatingActionButton editButton;
    @NonNull
    public final FloatingActionButton deleteButton;
    @NonNull
    public final FloatingActionButton shareButton;
    /**
     * Holds a LayoutUpdatingBinding for an included layout, not a View; its inner views are
     * reached through that binding.
     */
    @NonNull
    public final LayoutUpdatingBinding toolbarContainer;
    @NonNull
    public final LayoutWeatherBinding datePicker;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View dividerView;
    /*
     * The discover screen (fragment_discover) reads these views under their layout ids. Each id
     * names the same view as one of the fields above, in the order of the constructor's
     * parameters.
     */
    @NonNull
    public final CoordinatorLayout rootView;
    /**
     * buttonPremiumPacks and bannerLayout both take primaryButton, so a click listener set through
     * one replaces one set through the other.
     */
    @NonNull
    public final MaterialButton buttonPremiumPacks;
    @NonNull
    public final MaterialButton bannerLayout;
    @NonNull
    public final Chip buttonTrackingInProgress;
    @NonNull
    public final Chip chipAvalanches;
    @NonNull
    public final Chip chipCameras;
    @NonNull
    public final Chip chipContacts;
    @NonNull
    public final Chip chipLowAccuracy;
    @NonNull
    public final Chip chipWeather;
    @NonNull
    public final ConstraintLayout discoverBottomSheet;
    @NonNull
    public final FloatingActionButton fabCamera;
    @NonNull
    public final FloatingActionButton fabLayers;
    @NonNull
    public final FloatingActionButton fabMyLocation;
    @NonNull
    public final FloatingActionButton fabNavigate;
    @NonNull
    public final FloatingActionButton fabTrackActivity;
    @NonNull
    public final FloatingActionButton fabWeather;
    /**
     * layoutUpdating and updateStatusLayout are the same LayoutUpdatingBinding as
     * toolbarContainer.
     */
    @NonNull
    public final LayoutUpdatingBinding layoutUpdating;
    @NonNull
    public final LayoutUpdatingBinding updateStatusLayout;
    @NonNull
    public final LayoutWeatherBinding layoutWeather;
    @NonNull
    public final CircularProgressIndicator progressBarWeather;
    @NonNull
    public final TextView textViewHeader;
    @NonNull
    public final TextView textViewNoData;
    /**
     * Typed as a plain View, so any view type with the weatherAlert id passes the lookup in bind.
     */
    @NonNull
    public final View weatherAlert;
    
    /**
     * Parameter order matches the argument list in bind. The parameters named secondFab and
     * thirdFab fill only fabLayers and fabMyLocation. editButton, deleteButton and shareButton
     * receive fabNavigate, fabTrackActivity and fabWeather and keep those generic names as well.
     */
    public ChipActionViews(@NonNull final CoordinatorLayout rootView, @NonNull final MaterialButton primaryButton, @NonNull final Chip firstChip, @NonNull final Chip secondChip, @NonNull final Chip thirdChip, @NonNull final Chip fourthChip, @NonNull final ChipGroup chipGroup, @NonNull final Chip fifthChip, @NonNull final Chip sixthChip, @NonNull final ConstraintLayout contentLayout, @NonNull final FloatingActionButton addButton, @NonNull final FloatingActionButton secondFab, @NonNull final FloatingActionButton thirdFab, @NonNull final FloatingActionButton editButton, @NonNull final FloatingActionButton deleteButton, @NonNull final FloatingActionButton shareButton, @NonNull final HorizontalScrollView chipScrollView, @NonNull final LayoutUpdatingBinding toolbarContainer, @NonNull final LayoutWeatherBinding datePicker, @NonNull final CircularProgressIndicator progressIndicator, @NonNull final RecyclerView recyclerView, @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final View dividerView) {
        this.rootLayout = rootView;
        this.primaryButton = primaryButton;
        this.firstChip = firstChip;
        this.secondChip = secondChip;
        this.thirdChip = thirdChip;
        this.fourthChip = fourthChip;
        this.fifthChip = fifthChip;
        this.sixthChip = sixthChip;
        this.contentLayout = contentLayout;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.toolbarContainer = toolbarContainer;
        this.datePicker = datePicker;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.rootView = rootView;
        this.buttonPremiumPacks = primaryButton;
        this.bannerLayout = primaryButton;
        this.buttonTrackingInProgress = firstChip;
        this.chipAvalanches = secondChip;
        this.chipCameras = thirdChip;
        this.chipContacts = fourthChip;
        this.chipLowAccuracy = fifthChip;
        this.chipWeather = sixthChip;
        this.discoverBottomSheet = contentLayout;
        this.fabCamera = addButton;
        this.fabLayers = secondFab;
        this.fabMyLocation = thirdFab;
        this.fabNavigate = editButton;
        this.fabTrackActivity = deleteButton;
        this.fabWeather = shareButton;
        this.layoutUpdating = toolbarContainer;
        this.updateStatusLayout = toolbarContainer;
        this.layoutWeather = datePicker;
        this.progressBarWeather = progressIndicator;
        this.textViewHeader = titleText;
        this.textViewNoData = subtitleText;
        this.weatherAlert = dividerView;
    }

    /**
     * Returns rootLayout, the same object as rootView.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Binds the fragment_discover layout. The views are looked up by id and passed to the
     * constructor in its parameter order; the first missing view is named in the exception.
     */
    @NonNull
    public static ChipActionViews bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Every break leaves this block and skips the return at its end, so control reaches the
        // code after the block only when a lookup has failed.
        missingId: {
            id = R.id.buttonPremiumPacks;
            // ViewBindings.findChildViewById searches rootView's descendants for the id and
            // returns null when none matches; the result is cast to the declared type by
            // inference.
            MaterialButton buttonPremiumPacks = ViewBindings.findChildViewById(rootView, id);
            if (buttonPremiumPacks == null) {
                break missingId;
            }
            id = R.id.buttonTrackingInProgress;
            Chip buttonTrackingInProgress = ViewBindings.findChildViewById(rootView, id);
            if (buttonTrackingInProgress == null) {
                break missingId;
            }
            id = R.id.chipAvalanches;
            Chip chipAvalanches = ViewBindings.findChildViewById(rootView, id);
            if (chipAvalanches == null) {
                break missingId;
            }
            id = R.id.chipCameras;
            Chip chipCameras = ViewBindings.findChildViewById(rootView, id);
            if (chipCameras == null) {
                break missingId;
            }
            id = R.id.chipContacts;
            Chip chipContacts = ViewBindings.findChildViewById(rootView, id);
            if (chipContacts == null) {
                break missingId;
            }
            // chipGroup must be present as well, even though it is not a chip, so a layout without
            // it fails here.
            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }
            id = R.id.chipLowAccuracy;
            Chip chipLowAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (chipLowAccuracy == null) {
                break missingId;
            }
            id = R.id.chipWeather;
            Chip chipWeather = ViewBindings.findChildViewById(rootView, id);
            if (chipWeather == null) {
                break missingId;
            }
            id = R.id.discoverBottomSheet;
            ConstraintLayout discoverBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (discoverBottomSheet == null) {
                break missingId;
            }
            id = R.id.fabCamera;
            FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
            if (fabCamera == null) {
                break missingId;
            }
            id = R.id.fabLayers;
            FloatingActionButton fabLayers = ViewBindings.findChildViewById(rootView, id);
            if (fabLayers == null) {
                break missingId;
            }
            id = R.id.fabMyLocation;
            FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
            if (fabMyLocation == null) {
                break missingId;
            }
            id = R.id.fabNavigate;
            FloatingActionButton fabNavigate = ViewBindings.findChildViewById(rootView, id);
            if (fabNavigate == null) {
                break missingId;
            }
            id = R.id.fabTrackActivity;
            FloatingActionButton fabTrackActivity = ViewBindings.findChildViewById(rootView, id);
            if (fabTrackActivity == null) {
                break missingId;
            }
            id = R.id.fabWeather;
            FloatingActionButton fabWeather = ViewBindings.findChildViewById(rootView, id);
            if (fabWeather == null) {
                break missingId;
            }
            id = R.id.horizontalScrollView;
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }
            // Only the include's root is checked here; binding its contents is left to
            // LayoutUpdatingBinding.bind.
            id = R.id.layoutUpdating;
            View layoutUpdating = ViewBindings.findChildViewById(rootView, id);
            if (layoutUpdating == null) {
                break missingId;
            }
            // Bound before the next lookup, so this binding is created even when a later view
            // turns out to be missing.
            LayoutUpdatingBinding layoutUpdatingBinding = LayoutUpdatingBinding.bind(layoutUpdating);
            id = R.id.layoutWeather;
            View layoutWeather = ViewBindings.findChildViewById(rootView, id);
            if (layoutWeather == null) {
                break missingId;
            }
            LayoutWeatherBinding layoutWeatherBinding = LayoutWeatherBinding.bind(layoutWeather);
            id = R.id.progressBarWeather;
            CircularProgressIndicator progressBarWeather = ViewBindings.findChildViewById(rootView, id);
            if (progressBarWeather == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.textViewHeader;
            TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewHeader == null) {
                break missingId;
            }
            id = R.id.textViewNoData;
            TextView textViewNoData = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoData == null) {
                break missingId;
            }
            id = R.id.weatherAlert;
            View weatherAlert = ViewBindings.findChildViewById(rootView, id);
            if (weatherAlert == null) {
                break missingId;
            }
            // Casts rootView to CoordinatorLayout; any other root type throws ClassCastException
            // here, after every lookup has already succeeded.
            return new ChipActionViews((CoordinatorLayout) rootView, buttonPremiumPacks, buttonTrackingInProgress,
                    chipAvalanches, chipCameras, chipContacts, chipGroup, chipLowAccuracy, chipWeather,
                    discoverBottomSheet, fabCamera, fabLayers, fabMyLocation, fabNavigate, fabTrackActivity, fabWeather,
                    horizontalScrollView, layoutUpdatingBinding, layoutWeatherBinding, progressBarWeather,
                    recyclerView, textViewHeader, textViewNoData, weatherAlert);
        }
        // getResourceName turns the numeric id into its full name; for example, a missing
        // chipWeather gives a message ending in id/chipWeather.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller always gets either a complete binding
        // or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
