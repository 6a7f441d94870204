package app.callbacks;

import android.widget.Toast;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;

import logging.Logger;

import tasks.OnFailureListener;

public class PurchaseFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public PurchaseFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * b_2 exceptions are logged with t.name() and u, and any other exception is logged plainly. In
     * every case a long toast is shown and regionIds is set to null.
     */
    @Override
    public void onFailure(Exception exc) {
        if (exc instanceof com.google.firebase.functions.b_2) {
            com.google.firebase.functions.b_2 functionsException = (com.google.firebase.functions.b_2) exc;
            Logger.error(exc, "addGooglePlayInAppPurchase: %s, details: %s", functionsException.t.name(), functionsException.u);
        } else {
            Logger.logException(exc);
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.purchase_consuming_failed), 1).show();
        this.activity.mainViewModel.regionIds.l(null);
    }
}
