/*
 * Builds the calorie settings dialog. It binds the inflated layout by hand, fills the fields from
 * default SharedPreferences, marks fields that calorie estimates need with errors, and toggles a
 * block of extra detail fields. Without a stored heart-rate sensor address the extra fields start
 * collapsed and gender and age are not flagged. OK and Cancel go to DialogClickListener and
 * DismissDialogListener, and the weightValue and gender fields follow the user's edits for
 * whatever reads them when the dialog closes.
 */
package com.milevio.garlera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.ui.settings.SettingsFragment;

import com.milevio.garlera.databinding.DialogInputWeightBinding;
import app.listeners.CheckedChangeListener;
import app.listeners.DialogClickListener;
import app.listeners.DismissDialogListener;
import subscriptions.ActivityType2;
import org.apache.commons.lang3.EnumUtils;
import app.viewmodel.MapViewModel;
import androidx.viewbinding.ViewBindings;

import java.text.DateFormat;
import java.util.Date;

public class WeightInputDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public SharedPreferences preferences;
    public OnValuesSetListener valuesListener;
    /**
     * Last value parsed from the weight field: null until the user edits it, -1 when the text does
     * not parse, otherwise the parsed number; clearing the field leaves the previous value here.
     */
    public Double weightValue;
    public Double backpackWeightValue;
    public MapViewModel viewModel;
    public DateFormat dateFormat;
    public DialogInputWeightBinding binding;
    /**
     * Starts from the stored USER_GENDER name and then follows dropdown picks; null when nothing
     * valid is stored and nothing has been picked.
     */
    public DisplayFormat.Gender gender;
    /**
     * Mirrors the argument of the latest setMoreDetailsVisible call, so the show-more click can
     * flip it.
     */
    public boolean moreDetailsVisible = false;
    /**
     * True when preferences hold a BLE heart-rate sensor address; it decides the initial expansion
     * and whether gender and age are flagged as required.
     */
    public boolean hasBleSensor;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Short date format in the default locale, used only for the example shown under the birth
        // date field.
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_input_weight, null, false);
        // Holds the id being looked up, so after any break the exception below names the first
        // view that was not found.
        int viewId = R.id.checkBoxMonit;
        // each required view must be present, otherwise the id of the missing one is reported
        bind:
        {
            MaterialCheckBox checkBoxMonit = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, viewId);
            if (checkBoxMonit == null) break bind;
            viewId = R.id.editTextGender;
            AutoCompleteTextView editTextGender = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, viewId);
            if (editTextGender == null) break bind;
            viewId = R.id.textInputLayoutGender;
            TextInputLayout textInputLayoutGender = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (textInputLayoutGender == null) break bind;
            viewId = R.id.textInputLayoutHRmax;
            TextInputLayout textInputLayoutHRmax = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (textInputLayoutHRmax == null) break bind;
            viewId = R.id.textInputLayoutHRrest;
            TextInputLayout textInputLayoutHRrest = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (textInputLayoutHRrest == null) break bind;
            viewId = R.id.textInputLayoutUserWeight;
            TextInputLayout textInputLayoutUserWeight = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (textInputLayoutUserWeight == null) break bind;
            viewId = R.id.textInputLayoutVO2max;
            TextInputLayout textInputLayoutVO2max = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (textInputLayoutVO2max == null) break bind;
            viewId = R.id.textViewBackpackWeight;
            TextInputEditText textViewBackpackWeight = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewBackpackWeight == null) break bind;
            viewId = R.id.textViewDateOfBirth;
            TextInputEditText textViewDateOfBirth = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewDateOfBirth == null) break bind;
            viewId = R.id.textViewDateOfBirthLayout;
            TextInputLayout textViewDateOfBirthLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewDateOfBirthLayout == null) break bind;
            viewId = R.id.textViewMaxHeartRate;
            TextInputEditText textViewMaxHeartRate = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewMaxHeartRate == null) break bind;
            viewId = R.id.textViewPrivacyDisclaimer;
            TextView textViewPrivacyDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewPrivacyDisclaimer == null) break bind;
            viewId = R.id.textViewRestingHeartRate;
            TextInputEditText textViewRestingHeartRate = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewRestingHeartRate == null) break bind;
            viewId = R.id.textViewShowMore;
            TextView textViewShowMore = (TextView) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewShowMore == null) break bind;
            viewId = R.id.textViewUserWeight;
            TextInputEditText textViewUserWeight = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewUserWeight == null) break bind;
            viewId = R.id.textViewVO2max;
            TextInputEditText textViewVO2max = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
            if (textViewVO2max == null) break bind;

            // All sixteen views were found; the root is cast to ScrollView, so the layout's root
            // must be one.
            binding = new DialogInputWeightBinding((ScrollView) rootView, checkBoxMonit, editTextGender,
                    textInputLayoutGender, textInputLayoutHRmax, textInputLayoutHRrest, textInputLayoutUserWeight,
                    textInputLayoutVO2max, textViewBackpackWeight, textViewDateOfBirth, textViewDateOfBirthLayout,
                    textViewMaxHeartRate, textViewPrivacyDisclaimer, textViewRestingHeartRate, textViewShowMore,
                    textViewUserWeight, textViewVO2max);
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Missing keys yield null, and setText(null) leaves the field empty; these values are
            // stored as strings.
            binding.extraInput.setText(preferences.getString("USER_WEIGHT", null));
            binding.noteInput.setText(preferences.getString("USER_BACKPACK_WEIGHT", null));
            binding.detailInput.setText(preferences.getString("USER_VO2_MAX", null));
            binding.titleInput.setText(preferences.getString("USER_BIRTH_DATE", null));

            // Helper text is the R.string.eg text, a space and today's date in the short format,
            // showing the expected input shape.
            binding.categoryLayout.setHelperText(getString(R.string.eg)+" "+dateFormat.format(new Date()));

            // Heart-rate fields are filled only when their key exists, so the 180 fallback passed
            // to getInt never reaches the screen; these values are stored as ints.
            if (preferences.contains("USER_HR_MAX")) binding.valueInput.setText(Integer.toString(preferences.getInt("USER_HR_MAX", 180)));
            if (preferences.contains("USER_HR_REST")) binding.descriptionInput.setText(Integer.toString(preferences.getInt("USER_HR_REST", 180)));
            // The listener is attached after setChecked, so setting the stored state does not fire
            // it; the box is shown only with a HEALTH subscription.
            binding.checkBox.setChecked(preferences.getBoolean("ASK_FOR_WEIGHT", getResources().getBoolean(R.bool.default_tracking_ask_weight)));
            binding.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
            binding.checkBox.setVisibility(viewModel.hasSubscription(ActivityType2.HEALTH) ? View.VISIBLE : View.GONE);

            // The genders array order must match DisplayFormat.Gender constant order, since the
            // stored gender is shown by ordinal and picks are mapped back by position.
            ArrayAdapter adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.genders));
            binding.dropdown.setAdapter(adapter);
            // EnumUtils.getEnum returns the given default, null, when the stored name is absent or
            // matches no constant.
            gender = EnumUtils.getEnum(DisplayFormat.Gender.class, preferences.getString("USER_GENDER", null), null);
            if (gender != null) binding.dropdown.setText(getResources().getStringArray(R.array.genders)[gender.ordinal()]);
            binding.dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 maps to the first Gender constant and so on; a pick also clears
                    // the gender error.
                    gender = DisplayFormat.Gender.values()[position];
                    binding.inputLayout.setError(null);
                }
            });
            binding.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMoreDetailsVisible(!moreDetailsVisible);
                }
            });
            // show more details if required
            hasBleSensor = preferences.contains("BLE_HR_SENSOR_ADDRESS");
            // Expands at start only when a sensor is stored and any of weight, gender or age is
            // missing; for example a sensor with weight and gender stored but no age opens
            // expanded, while no sensor always starts collapsed.
            setMoreDetailsVisible(hasBleSensor
                    && !(SettingsFragment.hasUserWeight(preferences) && SettingsFragment.hasUserGender(preferences)
                    && SettingsFragment.hasUserAge(preferences)));
            // Gender and age are flagged only with a sensor, while a missing weight is flagged in
            // every case.
            if (hasBleSensor) {
                if (!SettingsFragment.hasUserGender(preferences))
                    binding.inputLayout.setError(getString(R.string.required_for_hr_calories));
                if (!SettingsFragment.hasUserAge(preferences))
                    binding.categoryLayout.setError(getString(R.string.required_for_hr_calories));
            }
            if (!SettingsFragment.hasUserWeight(preferences))
                binding.dateLayout.setError(getString(R.string.required_for_calories));
            // person's age
            binding.titleInput
                    .setOnFocusChangeListener((v, hasFocus) -> {
                       // Focus clears the age error; on losing focus the error returns if a sensor
                       // is stored and preferences still lack the age, a check that reads saved
                       // preferences rather than the field's text.
                       if (hasFocus)
                           binding.categoryLayout.setError(null);
                       else if (hasBleSensor && !SettingsFragment.hasUserAge(preferences))
                           binding.categoryLayout.setError(getString(R.string.required_for_hr_calories));
                    });
            // person's weight
            binding.extraInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text shows the required error and returns before weightValue is
                    // touched.
                    if (TextUtils.isEmpty(s)) {
                        binding.dateLayout.setError(getString(R.string.required_for_calories));
                        return;
                    }
                    try {
                        // Reset first, so a failed parse cannot leave an older value; for example
                        // "72.5" clears the error, while "0" or "abc" (stored as -1) show the
                        // invalid value error.
                        weightValue = null;
                        weightValue = Double.parseDouble(s.toString());
                    } catch (Exception e) {
                        weightValue = -1d;
                    }
                    if (weightValue != null && !(weightValue <= 0)) {
                        binding.dateLayout.setError(null);
                    } else {
                        binding.dateLayout.setError(getString(R.string.invalid_value));
                    }
                }
            });
            // Content is the bound scroll view; the positive button hands this fragment to
            // DialogClickListener.
            return new AlertDialog.Builder(requireContext())
                    .setView(binding.scrollView)
                    .setTitle(R.string.category_calories)
                    .setNegativeButton(getString(android.R.string.cancel), DismissDialogListener.INSTANCE)
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(this))
                    .create();
        }
        // Reached only through a break above; getResourceName gives the full package, type and
        // entry name of the missing id.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs binding to be set, which onCreateDialog does before its first call. Shows or hides the
     * six detail views together and swaps the toggle's label between the more and less strings,
     * with a matching expand icon on both its left and right sides.
     */
    public final void setMoreDetailsVisible(boolean visible) {
        moreDetailsVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        int iconRes = visible ? R.drawable.baseline_expand_less_24 : R.drawable.baseline_expand_more_24;
        int textRes = visible ? R.string.less : R.string.more;
        binding.categoryLayout.setVisibility(visibility);
        binding.inputLayout.setVisibility(visibility);
        binding.timeLayout.setVisibility(visibility);
        binding.fieldLayout.setVisibility(visibility);
        binding.amountLayout.setVisibility(visibility);
        binding.summaryText.setVisibility(visibility);
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, iconRes, 0);
        binding.statusText.setText(textRes);
    }

    /**
     * Receives the weight and backpack weight as boxed Doubles, so either may be null.
     */
    public interface OnValuesSetListener {
        void onValuesSet(Double weightKgValue, Double backpackWeightKgValue);
    }
}
