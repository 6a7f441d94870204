package app.listeners;

import android.view.View;

import com.android.billingclient.api.d_2;
import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.ui.SubscriptionsFragment;
import app.billing.SubscriptionPackage;
import app.maps.Analytics;

/**
 * Kind 0 opens EXPLORER, 1 opens HEALTH and 2 opens SPORT. Any other kind starts the purchase of
 * the "all_3m" product.
 */
public final class SubscriptionsClickListener implements View.OnClickListener {
  public final int kind;
  public final SubscriptionsFragment fragment;

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    if (kind == 0) {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      subscriptionsFragment.navigateToSubscription(SubscriptionPackage.EXPLORER);
    } else if (kind == 1) {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      subscriptionsFragment.navigateToSubscription(SubscriptionPackage.HEALTH);
    } else if (kind != 2) {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      Analytics.logEvent(subscriptionsFragment.z0(), "package_activate_clicked", "ALL", null, "package");
      y2.b_2 billingClient = subscriptionsFragment.getBillingController();
      // When the client is not ready, the click is only logged. The button stays enabled, so the
      // user can tap again.
      if (!billingClient.a()) {
        bn.a_2.c("Billing client not ready (%d)", Integer.valueOf(((com.android.billingclient.api.b_2) billingClient).a));
        return;
      }
      ((MaterialButton) subscriptionsFragment.binding.activateButton).setEnabled(false);
      d_2 productDetails = subscriptionsFragment.skuDetails.get("all_3m");
      com.android.billingclient.api.c_2.b_2.a_2 productParamsBuilder = new com.android.billingclient.api.c_2.b_2.a_2();
      productParamsBuilder.b(productDetails);
      cb.t_2 productParamsList = cb.t_2.u(productParamsBuilder.a());
      com.android.billingclient.api.c_2.a_2 flowParamsBuilder = new com.android.billingclient.api.c_2.a_2();
      flowParamsBuilder.b(productParamsList);
      y2.d_2 billingResult = billingClient.b(subscriptionsFragment.getMainActivity(), flowParamsBuilder.a());
      int responseCode = billingResult.a;
      // A response code of 0 means the flow was launched. busy is set only after a successful
      // launch.
      if (responseCode != 0) {
        bn.a_2.c("launchBillingFlow failed: %s (%d)", billingResult.b, Integer.valueOf(responseCode));
        return;
      }
      subscriptionsFragment.busy = true;
    } else {
      SubscriptionsFragment subscriptionsFragment = this.fragment;
      subscriptionsFragment.navigateToSubscription(SubscriptionPackage.SPORT);
    }
  }

  public SubscriptionsClickListener(SubscriptionsFragment subscriptionsFragment, int kind) {
    this.kind = kind;
    this.fragment = subscriptionsFragment;
  }
}
