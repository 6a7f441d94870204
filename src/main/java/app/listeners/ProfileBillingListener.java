/*
 * Receives the Play Billing product-details result for the profile screen. On success it rebuilds
 * the fragment's `skuDetails` map keyed by product id; on failure it logs and keeps the old map.
 * Either way it posts a refresh of the subscription views.
 */
package app.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.milevio.garlera.ui.MyProfileFragment;

import java.util.List;

import timber.log.Timber;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

public class ProfileBillingListener implements ProductDetailsResponseListener {

	public final MyProfileFragment fragment;

	public ProfileBillingListener(MyProfileFragment fragment) {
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
		// 0 is the billing library's OK response code. The map is cleared first so products
		// missing from the new answer do not linger, and a duplicate id keeps its last entry.
		if (responseCode == 0) {
			fragment.skuDetails.clear();
			for (ProductDetails skuDetails : skuDetailsList) {
				fragment.skuDetails.put(skuDetails.getProductId(), skuDetails);
			}
		} else {
			Timber.e("queryProductsDetailsAsync failed: %s (%d)",
					billingResult.getDebugMessage(), responseCode);
		}

		// Posting through the layout runs the refresh on the UI thread, even if this callback
		// arrives elsewhere. It reads the user's current value at the moment the refresh runs.
		fragment.binding.profileLayout.post(new Runnable() {
			@Override
			public void run() {
				fragment.updateSubscriptionViews(fragment.viewModel.user.getValue());
			}
		});

	}

}
