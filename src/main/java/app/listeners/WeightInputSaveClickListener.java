package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.ui.WeightInputDialogFragment;

import subscriptions.ActivityType2;

import java.text.ParseException;

/**
 * Stores the values typed in the weight input dialog.
 */
public final class WeightInputSaveClickListener implements DialogInterface.OnClickListener {
  public final WeightInputDialogFragment target;

  public WeightInputSaveClickListener(WeightInputDialogFragment weightInputDialogFragment) {
    super();
    this.target = weightInputDialogFragment;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    WeightInputDialogFragment weightInputDialogFragment = (WeightInputDialogFragment) this.target;
    SharedPreferences.Editor editor = weightInputDialogFragment.preferences.edit();
    String weight = ((TextInputEditText) weightInputDialogFragment.binding.weightInput).getText().toString();
    String backpackWeight = ((TextInputEditText) weightInputDialogFragment.binding.backpackWeightInput).getText().toString();
    String vo2Max = ((TextInputEditText) weightInputDialogFragment.binding.vo2MaxInput).getText().toString();
    String hrMax = ((TextInputEditText) weightInputDialogFragment.binding.hrMaxInput).getText().toString();
    String hrRest = ((TextInputEditText) weightInputDialogFragment.binding.hrRestInput).getText().toString();
    // Values that fail to parse are stored as null or removed
    try {
      // The field is cleared first so that a failed parse leaves null rather than the previous
      // value.
      weightInputDialogFragment.weightValue = null;
      weightInputDialogFragment.weightValue = Double.valueOf(Double.parseDouble(weight));
    } catch (Exception e) {
      // A null string makes the later putString remove this key. SharedPreferences treats a
      // null value as remove.
      weight = null;
    }
    try {
      weightInputDialogFragment.backpackWeightValue = null;
      weightInputDialogFragment.backpackWeightValue = Double.valueOf(Double.parseDouble(backpackWeight));
    } catch (Exception e) {
      backpackWeight = null;
    }
    try {
      // VO2 max is only validated. It is stored as the text the user typed, or removed if it
      // does not parse.
      Double.parseDouble(vo2Max);
    } catch (Exception e) {
      vo2Max = null;
    }
    try {
      // Heart rates are stored as ints. Empty or non-integer text removes the key.
      editor.putInt("USER_HR_MAX", Integer.valueOf(Integer.parseInt(hrMax)));
    } catch (Exception e) {
      editor.remove("USER_HR_MAX");
    }
    try {
      editor.putInt("USER_HR_REST", Integer.valueOf(Integer.parseInt(hrRest)));
    } catch (Exception e) {
      editor.remove("USER_HR_REST");
    }
    String birthDate = ((TextInputEditText) weightInputDialogFragment.binding.birthDateInput).getText().toString();
    // The birth date is stored only if dateFormat parses it. Empty or unparsable text removes
    // the key, and a parse error is also logged.
    String validBirthDate = null;
    if (!TextUtils.isEmpty(birthDate)) {
      try {
        weightInputDialogFragment.dateFormat.parse(birthDate);
        validBirthDate = birthDate;
      } catch (ParseException e) {
        timber.log.Timber.e(e);
      }
    }
    DisplayFormat.Gender gender = weightInputDialogFragment.gender;
    if (gender != null) {
      editor.putString("USER_GENDER", gender.name());
    } else {
      editor.remove("USER_GENDER");
    }
    // All values are committed in one apply, together with the current time in milliseconds.
    editor.putString("USER_WEIGHT", weight).putString("USER_BACKPACK_WEIGHT", backpackWeight).putString("USER_VO2_MAX", vo2Max).putString("USER_BIRTH_DATE", validBirthDate).putLong("LAST_WEIGHT_INPUT_DATE", System.currentTimeMillis()).apply();
    // The HEALTH package is checked only for a signed-in user; the result is not used here.
    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
      weightInputDialogFragment.viewModel.hasSubscription(ActivityType2.HEALTH);
    }
    WeightInputDialogFragment.OnValuesSetListener onValuesSetListener = weightInputDialogFragment.valuesListener;
    if (onValuesSetListener != null) {
      // The listener receives the parsed doubles, which are null where parsing failed.
      onValuesSetListener.onValuesSet(weightInputDialogFragment.weightValue, weightInputDialogFragment.backpackWeightValue);
      return;
    }
    return;
  }
}
