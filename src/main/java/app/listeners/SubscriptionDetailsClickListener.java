/*
 * Handles the two buttons of the subscription details screen, chosen by action. Action 0 logs the
 * click and tries to buy the fragment's package: without a signed-in user it asks for sign-in,
 * with an unready billing client it only logs, and otherwise it disables the button and launches
 * the Play billing flow. Any other action navigates to the subscriptions list.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.button.MaterialButton;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.SubscriptionDetailsFragment;

import app.maps.Analytics;
import timber.log.Timber;

public final class SubscriptionDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionDetailsFragment fragment;

    public SubscriptionDetailsClickListener(SubscriptionDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            SubscriptionDetailsFragment detailsFragment = this.fragment;
            int defaultValue = SubscriptionDetailsFragment.DEFAULT_VALUE;
            Analytics.logEvent(detailsFragment.requireContext(), "package_activate_clicked", detailsFragment.pack.name(), null, "package");
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                // Sign-in is requested and nothing is bought; the user has to tap again after
                // signing in.
                detailsFragment.getMainActivity().requestSignIn(null);
            } else {
                BillingClient billingClient = detailsFragment.getBillingClient();
                // When not ready, only the connection state is logged and the button stays
                // enabled; when ready, the button is disabled before launching so repeated taps
                // cannot start a second flow.
                if (!billingClient.isReady()) {
                    Timber.e("Billing client not ready (%d)", Integer.valueOf(billingClient.getConnectionState()));
                } else {
                    ((MaterialButton) detailsFragment.binding.buttonActivate).setEnabled(false);
                    BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    productParamsBuilder.setProductDetails(detailsFragment.billingClient);
                    BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productParamsBuilder.build())).build();
                    BillingResult result = billingClient.launchBillingFlow(detailsFragment.getMainActivity(), params);
                    int responseCode = result.getResponseCode();
                    // 0 is BillingResponseCode.OK, the only code that marks a purchase as pending;
                    // other codes are logged with their debug message.
                    if (responseCode != 0) {
                        Timber.e("launchBillingFlow failed: %s (%d)", result.getDebugMessage(), Integer.valueOf(responseCode));
                    } else {
                        detailsFragment.purchasePending = true;
                    }
                }
            }
        } else {
            SubscriptionDetailsFragment detailsFragment = this.fragment;
            int defaultValue = SubscriptionDetailsFragment.DEFAULT_VALUE;
            // Every action other than 0 lands here.
            NavHostFragment.findNavController(detailsFragment).navigate(MainNavDirections.toSubscriptions());
        }
    }
}
