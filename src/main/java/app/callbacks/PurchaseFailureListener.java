/*
 * Handles a failed purchase task by logging the error, telling the user that consuming the
 * purchase failed and clearing the view model's region ids.
 */
package app.callbacks;

import android.widget.Toast;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;

import timber.log.Timber;

import com.google.android.gms.tasks.OnFailureListener;

public class PurchaseFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public PurchaseFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Exception exc) {
        // Cloud Functions errors are logged with their error code name and details; any other
        // exception is logged as it is.
        if (exc instanceof com.google.firebase.functions.FirebaseFunctionsException) {
            com.google.firebase.functions.FirebaseFunctionsException functionsException = (com.google.firebase.functions.FirebaseFunctionsException) exc;
            Timber.e(exc, "addGooglePlayInAppPurchase: %s, details: %s", functionsException.getCode().name(), functionsException.getDetails());
        } else {
            Timber.e(exc);
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.purchase_consuming_failed), 1).show();
        // regionIds is cleared after the toast, whatever the exception type.
        this.activity.mainViewModel.regionIds.setValue(null);
    }
}
