/*
 * Extends the user profile with a list of subscription type names, exposed read-only and replaced
 * as a whole through setSubscriptions.
 */
package com.milevio.garlera.model.firestore;

import subscriptions.ActivityType2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserReadOnly extends User {

    private List<String> subscriptions = new ArrayList<>();

    public List<String> getSubscriptions() {
        return Collections.unmodifiableList(subscriptions);
    }
    /**
     * True only when exactly three names are held; duplicate entries count toward the three.
     */
    public boolean hasAllSubscriptions() {
        return subscriptions.size() == 3;
    }
    public boolean hasSubscription(ActivityType2 subscriptionType) {
        return (subscriptions != null) && subscriptions.contains(subscriptionType.name());
    }
    public boolean hasSubscription(String subscriptionType) {
        return (subscriptions.contains(subscriptionType));
    }
    public boolean hasSubscriptions() {
        return !subscriptions.isEmpty();
    }
    /**
     * Clears first, so a null argument leaves the list empty rather than keeping old entries.
     */
    public void setSubscriptions(List<String> subscriptions) {
        this.subscriptions.clear();
        if (subscriptions == null) {
            return;
        }
        this.subscriptions.addAll(subscriptions);
    }
}
