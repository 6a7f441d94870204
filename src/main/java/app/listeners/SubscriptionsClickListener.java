/*
 * Handles taps on the subscriptions screen, with the constructor's kind choosing the action. Kinds
 * 0, 1 and 2 open the EXPLORER, HEALTH and SPORT subscription pages; any other kind starts a Play
 * Billing purchase of the all_3m product. The purchase path logs an analytics event and checks
 * that the fragment's billing client is ready. It then disables the activate button, launches the
 * billing flow from the main activity, and marks the fragment busy once the launch succeeds.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.ui.SubscriptionsFragment;
import subscriptions.ActivityType2;
import app.maps.Analytics;

public final class SubscriptionsClickListener implements View.OnClickListener {
  public final int kind;
  public final SubscriptionsFragment fragment;

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    if (kind == 0) {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      subscriptionsFragment.navigateToSubscription(ActivityType2.EXPLORER);
    } else if (kind == 1) {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      subscriptionsFragment.navigateToSubscription(ActivityType2.HEALTH);
    } else if (kind != 2) {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      Analytics.logEvent(subscriptionsFragment.requireContext(), "package_activate_clicked", "ALL", null, "package");
      com.android.billingclient.api.BillingClient billingClient = subscriptionsFragment.getBillingClient();
      // When the client is not connected, nothing is disabled or launched, and the connection
      // state is logged.
      if (!billingClient.isReady()) {
        timber.log.Timber.e("Billing client not ready (%d)", Integer.valueOf(billingClient.getConnectionState()));
        return;
      }
      ((MaterialButton) subscriptionsFragment.binding.activateButton).setEnabled(false);
      // The product details come from the fragment's map keyed by product id, and the flow carries
      // this single product.
      ProductDetails productDetails = subscriptionsFragment.skuDetails.get("all_3m");
      com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder();
      productParamsBuilder.setProductDetails(productDetails);
      com.google.common.collect.ImmutableList productParamsList = com.google.common.collect.ImmutableList.of(productParamsBuilder.build());
      com.android.billingclient.api.BillingFlowParams.Builder flowParamsBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
      flowParamsBuilder.setProductDetailsParamsList(productParamsList);
      com.android.billingclient.api.BillingResult billingResult = billingClient.launchBillingFlow(subscriptionsFragment.getMainActivity(), flowParamsBuilder.build());
      int responseCode = billingResult.getResponseCode();
      // Response code 0 is BillingResponseCode.OK; any other code is logged and busy is left
      // unchanged.
      if (responseCode != 0) {
        timber.log.Timber.e("launchBillingFlow failed: %s (%d)", billingResult.getDebugMessage(), Integer.valueOf(responseCode));
        return;
      }
      // busy is set only after the billing flow has launched successfully.
      subscriptionsFragment.busy = true;
    } else {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      subscriptionsFragment.navigateToSubscription(ActivityType2.SPORT);
    }
  }

  public SubscriptionsClickListener(SubscriptionsFragment subscriptionsFragment, int kind) {
    this.kind = kind;
    this.fragment = subscriptionsFragment;
  }
}
