/*
 * Wraps a notification's string key-value payload. Each getter reads one fixed key and returns
 * null when it is absent. Types are resolved from the payload by constant name through findType.
 * Each NotificationType carries a string resource id and a category name, and the category is
 * shared by related kinds, such as the comment, reaction and new-activity types.
 */
package com.milevio.garlera.helpers;

import com.milevio.garlera.R;

import java.util.Arrays;
import java.util.Map;

public class NotificationParams {

    /**
     * Stored as given, so changes to the caller's map show through the getters.
     */
    public final Map<String, String> params;

    public enum NotificationType {
        FRIEND_REQUEST(R.string.notification_friend_request, "friends"),
        ACTIVITY_COMMENT(R.string.notification_new_activity_comment, "activities"),
        ACTIVITY_REACTION(R.string.notification_new_activity_reaction, "activities"),
        NEW_ACTIVITY(R.string.notification_new_activity, "activities"),
        PHOTO_COMMENT(R.string.notification_new_photo_comment, "photos"),
        PHOTO_REACTION(R.string.notification_new_photo_reaction, "photos"),
        SUBSCRIPTION_WILL_EXPIRE(R.string.notification_subscription_will_expire, "subscriptions"),
        SUBSCRIPTION_EXPIRED(R.string.notification_subscription_expired, "subscriptions");

        /**
         * Shared grouping key; several constants map to the same category, e.g. both photo types
         * use "photos".
         */
        public final String category;

        NotificationType(int defaultTitle, String category) {
            this.category = category;
        }
    }

    public NotificationParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Matches constant names ignoring case, so "friend_request" finds FRIEND_REQUEST. Returns
     * defaultValue when no name matches, and for null input.
     */
    public static NotificationType findType(String notificationType, NotificationType defaultValue) {
        // Scans the constants in declaration order and returns the first case-insensitive name
        // match.
        return Arrays.stream(NotificationType.values())
                .filter(e -> e.name().equalsIgnoreCase(notificationType))
                .findFirst()
                .orElse(defaultValue);
    }

    public String getActivityId() {
        return params.get("activityId");
    }

    public String getAssetOwnerId() {
        return params.get("assetOwnerId");
    }

    public String getNotificationId() {
        return params.get("notificationId");
    }

    public String getPhotoId() {
        return params.get("photoId");
    }

    public String getUserId() {
        return params.get("userId");
    }

    public String getUsername() {
        return params.get("username");
    }

    /**
     * containsKey is checked rather than null, so a "photoThumb" key mapped to null returns null
     * without trying "photo".
     */
    public String getPhotoThumbOrPhoto() {
        return params.containsKey("photoThumb") ? params.get("photoThumb") : params.get("photo");
    }
}
