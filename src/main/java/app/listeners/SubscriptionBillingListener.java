/*
 * Handles the product-details query for the subscription details screen. On success it keeps the
 * first returned product, or marks billing unavailable when the list is empty; on failure it logs
 * and changes neither field. In every case it posts a subscribe-button refresh to the UI thread.
 */
package app.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.milevio.garlera.ui.SubscriptionDetailsFragment;

import java.util.List;

import timber.log.Timber;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

public class SubscriptionBillingListener implements ProductDetailsResponseListener {

	public final SubscriptionDetailsFragment fragment;
	public SubscriptionBillingListener(SubscriptionDetailsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Respond to response from Google Billing API.
	 *
	 * @param billingResult Google Billing API result object
	 * @param skuDetailsList list of matching products
	 */
	@Override
	public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> skuDetailsList) {

		int responseCode = billingResult.getResponseCode();
		// 0 is the billing library's OK response code.
		if (responseCode == 0) {
			if (skuDetailsList.isEmpty()) {
				Timber.w("Product %s unavailable", fragment.pack.getProductId());
				fragment.billingUnavailable = true;
			} else {
				// Only the first entry is kept in `billingClient`; any further entries are
				// ignored.
				fragment.billingClient = skuDetailsList.get(0);
			}
		} else {
			// A failed query leaves `billingUnavailable` and `billingClient` as they were.
			Timber.e("queryProductDetailsAsync failed: %s (%d)",
					billingResult.getDebugMessage(), responseCode);
		}

		// Posting via the root view runs the button update on the UI thread after either outcome.
		fragment.binding.getRoot().post(new Runnable() {
			@Override
			public void run() {
				fragment.updateSubscribeButton();
			}


		});
	}
}
