/*
 * One DialogInterface click listener class serves three dialogs, and the constructor overload
 * fixes index and target. Index 0 hands the clicked button code back to the previous navigation
 * back-stack entry under a result key. Index 1 parses the profile inputs of a
 * WeightInputDialogFragment, writes them to its SharedPreferences in one batch and then notifies
 * its listener. Any other index runs a PhotoDeleteTransaction through Firestore and, on success,
 * passes a PhotoCacheCleaner to a DeleteCompletionCallback.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.ui.NavigationFinishDialog;
import com.milevio.garlera.ui.WeightInputDialogFragment;
import com.milevio.garlera.ui.gallery.DeleteCompletionCallback;
import com.milevio.garlera.ui.gallery.GalleryActivity;
import com.milevio.garlera.ui.gallery.PhotoCacheCleaner;
import com.milevio.garlera.ui.gallery.PhotoDeleteTransaction;

import subscriptions.ActivityType2;
import androidx.navigation.NavController;
import timber.log.Timber;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  // Selects which dialog this listener serves
  public final int index;
  /**
   * Holds the NavController, WeightInputDialogFragment or PhotoInfoFragment that matches index.
   * onClick casts it back according to index.
   */
  public final Object target;

  public DialogClickListener(NavController controller) {
    super();
    this.index = 0;
    this.target = controller;
  }

  public DialogClickListener(WeightInputDialogFragment weightInputDialogFragment) {
    super();
    this.index = 1;
    this.target = weightInputDialogFragment;
  }

  public DialogClickListener(GalleryActivity.PhotoInfoFragment photoInfoFragment) {
    super();
    this.index = 2;
    this.target = photoInfoFragment;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.index) {
      case 0:
        NavController controller = (NavController) this.target;
        int defaultAction = NavigationFinishDialog.DEFAULT_ACTION;
        // The button code i (for example DialogInterface.BUTTON_POSITIVE, -1) is stored in the
        // SavedStateHandle of the entry below, where that screen can read it.
        // getPreviousBackStackEntry returns null when there is no previous entry.
        controller.getPreviousBackStackEntry().getSavedStateHandle().set("com.milevio.garlera.ui.NavigationFinishDialog.RESULT_KEY", i);
        return;
      case 1:
        WeightInputDialogFragment weightInputDialogFragment = (WeightInputDialogFragment) this.target;
        // Edits collect in this editor and are committed only by the single apply call after all
        // fields have been read.
        SharedPreferences.Editor editor = weightInputDialogFragment.preferences.edit();
        String weight = ((TextInputEditText) weightInputDialogFragment.binding.weightInput).getText().toString();
        String backpackWeight = ((TextInputEditText) weightInputDialogFragment.binding.backpackWeightInput).getText().toString();
        String vo2Max = ((TextInputEditText) weightInputDialogFragment.binding.vo2MaxInput).getText().toString();
        String hrMax = ((TextInputEditText) weightInputDialogFragment.binding.hrMaxInput).getText().toString();
        String hrRest = ((TextInputEditText) weightInputDialogFragment.binding.hrRestInput).getText().toString();
        // Values that fail to parse are stored as null or removed
        try {
          // Clearing the field first means a failed parse leaves it null rather than keeping an
          // earlier value. The raw text is also nulled, and the editor treats putString with null
          // as removing the key. A valid input is stored as typed, so "72.50" stays "72.50".
          weightInputDialogFragment.weightValue = null;
          weightInputDialogFragment.weightValue = Double.valueOf(Double.parseDouble(weight));
        } catch (Exception e) {
          weight = null;
        }
        try {
          weightInputDialogFragment.backpackWeightValue = null;
          weightInputDialogFragment.backpackWeightValue = Double.valueOf(Double.parseDouble(backpackWeight));
        } catch (Exception e) {
          backpackWeight = null;
        }
        try {
          // VO2 max is only validated here. The text itself is stored, or null when it is not a
          // number.
          Double.parseDouble(vo2Max);
        } catch (Exception e) {
          vo2Max = null;
        }
        try {
          // Heart-rate limits are stored as ints. "185" stores 185, while "185.5" or an empty
          // field fails parseInt and removes the key.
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
        String validBirthDate = null;
        // An empty birth date and one that dateFormat rejects both store null. Only the parse
        // failure is logged.
        if (!TextUtils.isEmpty(birthDate)) {
          try {
            weightInputDialogFragment.dateFormat.parse(birthDate);
            validBirthDate = birthDate;
          } catch (ParseException e) {
            Timber.e(e);
          }
        }
        DisplayFormat.Gender gender = weightInputDialogFragment.gender;
        if (gender != null) {
          editor.putString("USER_GENDER", gender.name());
        } else {
          editor.remove("USER_GENDER");
        }
        // One apply commits every edit asynchronously and stores the current time under
        // LAST_WEIGHT_INPUT_DATE.
        editor.putString("USER_WEIGHT", weight).putString("USER_BACKPACK_WEIGHT", backpackWeight).putString("USER_VO2_MAX", vo2Max).putString("USER_BIRTH_DATE", validBirthDate).putLong("LAST_WEIGHT_INPUT_DATE", System.currentTimeMillis()).apply();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
          // The subscription check on the view model runs only when a user is signed in.
          weightInputDialogFragment.viewModel.hasSubscription(ActivityType2.HEALTH);
        }
        WeightInputDialogFragment.OnValuesSetListener onValuesSetListener = weightInputDialogFragment.valuesListener;
        if (onValuesSetListener != null) {
          // The listener receives the parsed Double values, and either one is null when its input
          // did not parse.
          onValuesSetListener.onValuesSet(weightInputDialogFragment.weightValue, weightInputDialogFragment.backpackWeightValue);
          return;
        }
        return;
      default:
        GalleryActivity.PhotoInfoFragment photoInfoFragment = (GalleryActivity.PhotoInfoFragment) this.target;
        Objects.requireNonNull(photoInfoFragment);
        // The transaction and the cleaner are both given this same list instance.
        ArrayList arrayList = new ArrayList();
        Context context = photoInfoFragment.requireContext();
        PhotoCacheCleaner photoCacheCleaner = new PhotoCacheCleaner(photoInfoFragment, context, arrayList);
        Task task = photoInfoFragment.firestore.runTransaction(new PhotoDeleteTransaction(photoInfoFragment, arrayList));
        // Both callbacks run on the main thread. On success the DeleteCompletionCallback receives
        // the cleaner, and failures go to the fragment's failureListener.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteCompletionCallback(photoInfoFragment, photoCacheCleaner));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, photoInfoFragment.failureListener);
        return;
    }
  }
}
