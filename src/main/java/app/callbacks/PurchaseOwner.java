package app.callbacks;

import com.milevio.garlera.MainActivity;

import billing.PurchaseListener;

/**
 * Holds the activity that PurchaseResultRunnable uses for its toasts and strings.
 */
public class PurchaseOwner implements PurchaseListener {
    public final MainActivity activity;

    public PurchaseOwner(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
