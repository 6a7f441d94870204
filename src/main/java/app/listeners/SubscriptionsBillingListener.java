package app.listeners;

import com.android.billingclient.api.ProductDetails;
import com.milevio.garlera.ui.SubscriptionsFragment;

import java.util.List;

import y2.d_2;

/**
 * Caches product details on the fragment and refreshes the subscription status after every query,
 * whether it succeeded or failed.
 */
public class SubscriptionsBillingListener implements y2.g_2 {
    public final SubscriptionsFragment fragment;

    public SubscriptionsBillingListener(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d_2 billingResult, List<ProductDetails> list) {
        // Only a zero result code replaces the cache. On any other code the old entries stay and
        // only a log line is written.
        if (billingResult.a == 0) {
            // The map is cleared first so products missing from the new list are dropped.
            fragment.skuDetails.clear();
            for (ProductDetails details : list) {
                fragment.skuDetails.put(details.c, details);
            }
        } else {
            bn.a_2.c("queryProductsDetailsAsync failed: %s (%d)", billingResult.b, billingResult.a);
        }
        fragment.binding.a().post(new Runnable() {
            @Override
            public void run() {
                fragment.updateSubscriptionStatus(fragment.viewModel.subscriptionStatus.d());
            }
        });
    }
}
