/*
 * Enumerates the purchasable packs with their store id and the resources used to show each one.
 */
package subscriptions;

import com.milevio.garlera.R;

/**
 * The packs a user can buy. A user's subscriptions hold the constant names; the Play product id
 * is the lower-case name, and nameRes is the pack's display name. The pack details screen shows
 * titleRes, descriptionRes, iconRes and colorRes.
 */
public enum ActivityType2 {
    SPORT("sport", R.string.subscription_sport, R.string.subscription_sport_description, R.drawable.ic_sport_icon, R.color.color_sport),
    EXPLORER("explorer", R.string.subscription_explorer, R.string.subscription_explorer_description, R.drawable.ic_compass_circular_tool, R.color.color_explorer),
    HEALTH("health", R.string.subscription_health, R.string.subscription_health_description, R.drawable.ic_heartbeat, R.color.color_health);

    public final int nameRes;
    public final int titleRes;
    public final int descriptionRes;
    public final int iconRes;
    public final int colorRes;
    private final String productId;

    /**
     * nameRes also fills titleRes, so a pack's title and name are the same string.
     */
    ActivityType2(String productId, int nameRes, int descriptionRes, int iconRes, int colorRes) {
        this.productId = productId;
        this.nameRes = nameRes;
        this.titleRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }

    /**
     * For SPORT this returns "sport", the lower-case form given in its declaration.
     */
    public String getProductId() {
        return productId;
    }
}
