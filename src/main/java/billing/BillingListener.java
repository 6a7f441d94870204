/*
 * Success callback of the update-info request. It only stores the result on the contact screen,
 * replacing any earlier value; a failed request never reaches this class, so pendingPurchase keeps
 * whatever it held before.
 */
package billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.milevio.garlera.ui.settings.ContactAuthorsFragment;

/**
 * Receives the Play update info asked for by the contact screen and keeps it as the screen's
 * pendingPurchase, which a click on the version entry checks before it starts the update flow.
 */
public class BillingListener implements OnSuccessListener<AppUpdateInfo> {
    public final ContactAuthorsFragment fragment;

    public BillingListener(ContactAuthorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        fragment.pendingPurchase = appUpdateInfo;
    }
}
