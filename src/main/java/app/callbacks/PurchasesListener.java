package app.callbacks;

import com.android.billingclient.api.Purchase;
import com.milevio.garlera.MainActivity;

import java.util.List;

import billing.BillingResult;
import billing.PurchasesResponseListener;

import logging.Logger;

public class PurchasesListener implements PurchasesResponseListener {
    public final MainActivity activity;

    public PurchasesListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Registers each purchase in list order. An empty list only logs a count of zero.
     */
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        Logger.debug("Found %d unconsumed purchases", Integer.valueOf(list.size()));
        for (Purchase purchase : list) {
            MainActivity.registerPurchase(this.activity, purchase);
        }
    }
}
