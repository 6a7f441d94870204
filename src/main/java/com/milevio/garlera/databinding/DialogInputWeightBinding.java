/*
 * Hands the body data dialog its views under two sets of names. The constructor takes seventeen
 * views named after the layout ids and assigns them to twenty-three fields. Several fields point
 * at the same object, so the dialog and its click listener can each use their own names and still
 * act on the same views. Instances come only from the constructor, which checks none of its
 * arguments.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the dialog_input_weight layout (body data dialog). The dialog reads its views
 * under the names of the form holder it was written against (extraInput is the user weight,
 * noteInput the backpack weight, dateLayout and timeLayout the weight and VO2max fields,
 * statusText the show more link, scrollView the root); its click listener reads the inputs as
 * weightInput, backpackWeightInput, vo2MaxInput, hrMaxInput, hrRestInput and birthDateInput.
 */
public final class DialogInputWeightBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextInputEditText extraInput;

    @NonNull
    public final TextInputEditText noteInput;

    /**
     * Same view as vo2MaxInput: both hold the parameter textViewVO2max.
     */
    @NonNull
    public final TextInputEditText detailInput;

    /**
     * Same view as birthDateInput. categoryLayout below holds the separate parameter
     * textViewDateOfBirthLayout.
     */
    @NonNull
    public final TextInputEditText titleInput;

    @NonNull
    public final TextInputLayout categoryLayout;

    /**
     * The same TextInputEditText object as extraInput, since only the reference is assigned, so
     * text set through one name is read back through the other.
     */
    @NonNull
    public final TextInputEditText weightInput;

    @NonNull
    public final TextInputEditText backpackWeightInput;

    @NonNull
    public final TextInputEditText vo2MaxInput;

    @NonNull
    public final TextInputEditText hrMaxInput;

    @NonNull
    public final TextInputEditText hrRestInput;

    @NonNull
    public final TextInputEditText birthDateInput;

    /**
     * The root itself, which getRoot also returns.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Bound from the parameter checkBoxMonit.
     */
    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * Holds editTextGender; inputLayout below holds textInputLayoutGender.
     */
    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * fieldLayout and amountLayout hold the HRmax and HRrest layouts.
     */
    @NonNull
    public final TextInputLayout fieldLayout;

    @NonNull
    public final TextInputLayout amountLayout;

    @NonNull
    public final TextInputLayout dateLayout;

    @NonNull
    public final TextInputLayout timeLayout;

    /**
     * Alias of hrMaxInput (textViewMaxHeartRate).
     */
    @NonNull
    public final TextInputEditText valueInput;

    /**
     * Holds textViewPrivacyDisclaimer.
     */
    @NonNull
    public final TextView summaryText;

    /**
     * Alias of hrRestInput (textViewRestingHeartRate).
     */
    @NonNull
    public final TextInputEditText descriptionInput;

    @NonNull
    public final TextView statusText;

    /**
     * Parameters follow the layout id names, not the field order. Each view is stored under every
     * field that the dialog code reads it by: for example, textViewUserWeight goes into both
     * extraInput and weightInput, and textInputLayoutUserWeight goes into dateLayout. All
     * seventeen arguments must be non-null.
     */
    public DialogInputWeightBinding(@NonNull ScrollView rootView,
            @NonNull MaterialCheckBox checkBoxMonit,
            @NonNull AutoCompleteTextView editTextGender,
            @NonNull TextInputLayout textInputLayoutGender,
            @NonNull TextInputLayout textInputLayoutHRmax,
            @NonNull TextInputLayout textInputLayoutHRrest,
            @NonNull TextInputLayout textInputLayoutUserWeight,
            @NonNull TextInputLayout textInputLayoutVO2max,
            @NonNull TextInputEditText textViewBackpackWeight,
            @NonNull TextInputEditText textViewDateOfBirth,
            @NonNull TextInputLayout textViewDateOfBirthLayout,
            @NonNull TextInputEditText textViewMaxHeartRate,
            @NonNull TextView textViewPrivacyDisclaimer,
            @NonNull TextInputEditText textViewRestingHeartRate,
            @NonNull TextView textViewShowMore,
            @NonNull TextInputEditText textViewUserWeight,
            @NonNull TextInputEditText textViewVO2max) {
        this.rootView = rootView;
        this.extraInput = textViewUserWeight;
        this.noteInput = textViewBackpackWeight;
        this.detailInput = textViewVO2max;
        this.titleInput = textViewDateOfBirth;
        this.categoryLayout = textViewDateOfBirthLayout;
        this.weightInput = textViewUserWeight;
        this.backpackWeightInput = textViewBackpackWeight;
        this.vo2MaxInput = textViewVO2max;
        this.hrMaxInput = textViewMaxHeartRate;
        this.hrRestInput = textViewRestingHeartRate;
        this.birthDateInput = textViewDateOfBirth;
        this.scrollView = rootView;
        this.checkBox = checkBoxMonit;
        this.dropdown = editTextGender;
        this.inputLayout = textInputLayoutGender;
        this.fieldLayout = textInputLayoutHRmax;
        this.amountLayout = textInputLayoutHRrest;
        this.dateLayout = textInputLayoutUserWeight;
        this.timeLayout = textInputLayoutVO2max;
        this.valueInput = textViewMaxHeartRate;
        this.summaryText = textViewPrivacyDisclaimer;
        this.descriptionInput = textViewRestingHeartRate;
        this.statusText = textViewShowMore;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

}
