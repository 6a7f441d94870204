/*
 * Receives the billing library's consume result and forwards it to PurchaseResultRunnable on the
 * activity's UI thread.
 */
package app.callbacks;

import com.milevio.garlera.MainActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class PurchaseOwner implements ConsumeResponseListener {
    public final MainActivity activity;

    public PurchaseOwner(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The purchase token is not passed on; only the BillingResult reaches the runnable, which
        // builds toasts and inflates a layout.
        this.activity.runOnUiThread(new PurchaseResultRunnable(this, billingResult));
    }
}
