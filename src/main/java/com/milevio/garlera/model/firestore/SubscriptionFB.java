/*
 * Holds one subscription record from the "subscriptions" collection and can tell whether it
 * expires within a day.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

public class SubscriptionFB {

    public static final String COLLECTION_NAME = "subscriptions";

    public String name;
    public String orderId;
    public Timestamp purchaseDate;
    public Timestamp expires;
    public Boolean notified;

    public boolean expiresIn24h() {
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 hours, so an expiry already in the past gives a negative difference
        // and also counts; a null expiry returns false.
        return (expires != null) && ((expires.toDate().getTime() - now) < 86400000);
    }
}
