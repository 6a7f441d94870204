package subscriptions;

import com.milevio.garlera.R;

/**
 * The packs a user can buy. A user's subscriptions hold the constant names; the Play product id
 * is the lower-case name, and nameRes is the pack's display name.
 */
public enum ActivityType2 {
    SPORT("sport", R.string.subscription_sport),
    EXPLORER("explorer", R.string.subscription_explorer),
    HEALTH("health", R.string.subscription_health);

    public final int nameRes;
    private final String productId;

    ActivityType2(String productId, int nameRes) {
        this.productId = productId;
        this.nameRes = nameRes;
    }

    public String getProductId() {
        return productId;
    }
}
