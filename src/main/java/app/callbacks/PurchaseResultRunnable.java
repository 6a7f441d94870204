/*
 * Shows the outcome of consuming a purchase. PurchaseOwner runs it on the UI thread.
 */
package app.callbacks;

import android.widget.Toast;

import com.milevio.garlera.R;

import com.android.billingclient.api.BillingResult;

import timber.log.Timber;

public class PurchaseResultRunnable implements Runnable {
    public final PurchaseOwner owner;
    public final BillingResult result;

    public PurchaseResultRunnable(PurchaseOwner purchaseOwner, BillingResult billingResult) {
        this.owner = purchaseOwner;
        this.result = billingResult;
    }

    @Override
    public void run() {
        // A response code of zero takes the success path: a toast whose view is the inflated
        // toast_purchase_success layout. Any other code shows the plain text toast for a failed
        // consume and logs nothing.
        if (this.result.getResponseCode() == 0) {
            Toast toast = new Toast(this.owner.activity);
            toast.setGravity(16, 0, 0);
            toast.setDuration(1);
            toast.setView(this.owner.activity.getLayoutInflater().inflate(R.layout.toast_purchase_success, null));
            toast.show();
            Timber.i("Purchase consumed :)");
            return;
        }
        Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.purchase_consuming_failed), 1).show();
    }
}
