/*
 * One click listener serves many buttons of the profile screen, chosen by clickType. Cases that
 * edit the profile follow the same pattern: they change fragment.profile, record the same values
 * in fragment.pendingChanges, then refresh the options menu and rebind the views. Other cases
 * start image pickers (request code 2 for the profile photo, 1 for the cover), log analytics,
 * launch the three-month billing flow, open subscription screens, ask for confirmation, or compose
 * a delete-account email.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.ConfirmationDialog;
import com.milevio.garlera.ui.MyProfileConfirmationListener;
import com.milevio.garlera.ui.MyProfileFragment;

import app.maps.Analytics;
import timber.log.Timber;
import subscriptions.ActivityType2;

public final class MyProfileClickListener implements View.OnClickListener {
    public final MyProfileFragment fragment;
    public final int clickType;

    public MyProfileClickListener(MyProfileFragment fragment, int clickType) {
        this.clickType = clickType;
        // The switch has only a default branch, so every clickType assigns the fragment the same
        // way.
        switch (clickType) {
            default:
                this.fragment = fragment;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                // Clears all three photo fields. The null entries written to pendingChanges record
                // that these fields are to be emptied.
                fragment.profile.photo = null;
                fragment.profile.photoThumb = null;
                fragment.profile.photoId = null;
                fragment.pendingChanges.put("photo", null);
                // The values read back here were just set to null, so both entries are null.
                fragment.pendingChanges.put("photoThumb", fragment.profile.photoThumb);
                fragment.pendingChanges.put("photoId", fragment.profile.photoId);
                fragment.refreshOptionsMenu();
                fragment.bindProfileViews();
                break;
            case 1:
                fragment.shareProfile();
                break;
            case 2:
                final MyProfileFragment f3 = fragment;
                Analytics.logEvent(f3.requireContext(), "package_activate_clicked", "ALL", null, "package");
                final BillingClient billingClient = f3.getBillingClient();
                // If the client is not ready, the connection state is logged and the click does
                // nothing more; the purchase button is left enabled.
                if (!billingClient.isReady()) {
                    Timber.w("Billing client not ready (%d)", billingClient.getConnectionState());
                    break;
                } else {
                    // The purchase button is disabled before the flow is launched.
                    f3.binding.purchaseButton.setEnabled(false);
                    // Looks up the product details for the "all_3m" product, which the fragment
                    // must already have loaded into skuDetails.
                    final ProductDetails skuDetails = f3.skuDetails.get("all_3m");
                    final BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build();
                    final ImmutableList params = ImmutableList.of(productParams);
                    final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                    builder.setProductDetailsParamsList(params);
                    final BillingFlowParams build = builder.build();
                    final BillingResult br = billingClient.launchBillingFlow(f3.getMainActivity(), build);
                    final int responseCode = br.getResponseCode();
                    // 0 is the Play Billing OK response code. Any other code is logged with the
                    // library's debug message; success marks the fragment busy.
                    if (responseCode != 0) {
                        Timber.w("launchBillingFlow failed: %s (%d)", new Object[] {br.getDebugMessage(), responseCode});
                        break;
                    } else {
                        f3.busy = true;
                        break;
                    }
                }
            // Each branch of case 2 ends in break, so control never falls through into case 3.
            case 3:
                Analytics.logEvent(fragment.requireContext(), "change_profile_photo", null, null, null);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 2 tells the fragment's result handler that this pick is for the
                // profile photo.
                fragment.startActivityForResult(Intent.createChooser(intent, "Select cover picture"), 2);
                break;
            case 4:
                // Copies the signed-in user's photo URL into the profile. This requires authUser
                // to have a photo URL, because toString on a null URI would throw.
                fragment.profile.photo = fragment.authUser.getPhotoUrl().toString();
                fragment.pendingChanges.put("photo", fragment.profile.photo);
                fragment.refreshOptionsMenu();
                fragment.bindProfileViews();
                break;
            case 5:
                Analytics.logEvent(fragment.requireContext(), "change_cover_photo", null, null, null);
                Intent intent2 = new Intent();
                intent2.setType("image/*");
                intent2.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 marks the result as a cover photo pick.
                fragment.startActivityForResult(Intent.createChooser(intent2, "Select cover picture"), 1);
                break;
            case 6:
                // Only the cover photo id is cleared; no other field is touched.
                fragment.profile.coverPhotoId = null;
                fragment.pendingChanges.put("coverPhotoId", null);
                fragment.refreshOptionsMenu();
                fragment.bindProfileViews();
                break;
            case 7:
                // Cases 7, 8 and 9 differ only in which subscription type they open.
                fragment.openSubscription(ActivityType2.SPORT);
                break;
            case 8:
                fragment.openSubscription(ActivityType2.EXPLORER);
                break;
            case 9:
                fragment.openSubscription(ActivityType2.HEALTH);
                break;
            case 10:
                // The actual action runs in MyProfileConfirmationListener once the user confirms.
                ConfirmationDialog.showConfirmation(fragment, new MyProfileConfirmationListener(fragment), fragment.getString(R.string.please_confirm));
                break;
            // Handles clickType 11 and any unlisted value. ACTION_SENDTO with a "mailto:" URI
            // limits the chooser to email apps, and the recipients come from the milevio_email
            // string array.
            default:
                Intent intent3 = new Intent();
                intent3.setAction(Intent.ACTION_SENDTO);
                intent3.setData(Uri.parse("mailto:"));
                intent3.putExtra(Intent.EXTRA_EMAIL, fragment.getResources().getStringArray(R.array.milevio_email));
                intent3.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.delete_account));
                intent3.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.please_delete_my_account));
                fragment.startActivity(Intent.createChooser(intent3, null));
                break;
        }
    }
}
