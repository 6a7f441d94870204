/*
 * Receives product details from the billing client, refreshing the fragment's product map on
 * success and logging the failure otherwise. In either case it then posts a subscription status
 * refresh through the root view, so the update runs on the UI thread.
 */
package app.listeners;

import com.android.billingclient.api.ProductDetails;
import com.milevio.garlera.ui.SubscriptionsFragment;

import java.util.List;

import com.android.billingclient.api.BillingResult;

public class SubscriptionsBillingListener implements com.android.billingclient.api.ProductDetailsResponseListener {
    public final SubscriptionsFragment fragment;

    public SubscriptionsBillingListener(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Response code 0 is success. The map is cleared first so products missing from the new
        // list disappear, while a failure leaves the old entries in place.
        if (billingResult.getResponseCode() == 0) {
            fragment.skuDetails.clear();
            for (ProductDetails details : list) {
                fragment.skuDetails.put(details.getProductId(), details);
            }
        } else {
            timber.log.Timber.e("queryProductsDetailsAsync failed: %s (%d)", billingResult.getDebugMessage(), billingResult.getResponseCode());
        }
        fragment.binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                fragment.updateSubscriptionStatus(fragment.viewModel.user.getValue());
            }
        });
    }
}
