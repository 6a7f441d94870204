package app.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.milevio.garlera.ui.SubscriptionDetailsFragment;

import java.util.List;

import app.logging.Logger2;
import y2.d_2;
import y2.g_2;

/**
 * Handles the product query result for the subscription details screen.
 */
public class SubscriptionBillingListener implements g_2 {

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
	public void a(@NonNull d_2 billingResult, @Nullable List<ProductDetails> skuDetailsList) {

		// Only code 0 is treated as success. Any other code is logged and leaves the fragment's
		// fields as they were.
		int responseCode = billingResult.a;
		if (responseCode == 0) {
			// An empty list marks billing unavailable. Otherwise only the first product is kept.
			if (skuDetailsList.isEmpty()) {
				Logger2.warn("Product %s unavailable", fragment.pack.getSku());
				fragment.billingUnavailable = true;
			} else {
				fragment.billingClient = skuDetailsList.get(0);
			}
		} else {
			Logger2.error("queryProductDetailsAsync failed: %s (%d)",
					billingResult.b, responseCode);
		}

		// Posted to the root view so the button is updated on the main thread after success or
		// failure.
		fragment.binding.getRoot().post(new Runnable() {
			@Override
			public void run() {
				fragment.updateSubscribeButton();
			}


		});
	}
}
