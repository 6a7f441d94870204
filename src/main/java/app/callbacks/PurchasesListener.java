/*
 * Registers each purchase returned by a purchases query with the main activity.
 */
package app.callbacks;

import com.android.billingclient.api.Purchase;
import com.milevio.garlera.MainActivity;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import timber.log.Timber;

public class PurchasesListener implements PurchasesResponseListener {
    public final MainActivity activity;

    public PurchasesListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The count is logged before any purchase is registered, so an empty list leaves only this
        // log line.
        Timber.d("Found %d unconsumed purchases", Integer.valueOf(list.size()));
        for (Purchase purchase : list) {
            // Purchases are registered in list order, whatever the BillingResult code.
            MainActivity.registerPurchase(this.activity, purchase);
        }
    }
}
