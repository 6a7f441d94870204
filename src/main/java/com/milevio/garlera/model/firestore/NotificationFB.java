/*
 * Firestore model for a user notification. Its notificationType string resolves to a
 * NotificationParams type, which drives both the numeric id and the tag. getNotificationId hashes
 * the fields that identify the affected asset, so repeated events about the same activity or photo
 * get the same id. The tag is the type's category.
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.helpers.NotificationParams;
import com.milevio.garlera.model.ActivityType;

import com.google.firebase.Timestamp;

import java.util.Objects;

public class NotificationFB {
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String NOTIFICATION_TIME = "notificationTime";
    public static final String VIEWED = "viewed";

    public static final String COLLECTION_NAME = "notifications";

    public String notificationType;
    public String notificationId;
    public Timestamp notificationTime;
    public Boolean viewed;

    public String photo;
    public String photoThumb;
    public String photoId;

    public String activityId;
    public String activityType;
    public String activityName;

    public String commentId;
    public String commentContent;

    public String userId;
    public String assetOwnerId;
    public String username;

    public String subscriptionName;

    public ActivityType getActivityType() {
        // Null or unknown types default to HIKE.
        return ActivityType.forName(activityType, ActivityType.HIKE);
    }

    public int getNotificationId() {
        final NotificationParams.NotificationType notificationType = getNotificationType();
        // An unresolvable type gives 0.
        if (notificationType == null)
            return 0;
        switch (notificationType) {
            case ACTIVITY_COMMENT:
            case ACTIVITY_REACTION:
                return Objects.hash(assetOwnerId, activityId);
            case PHOTO_REACTION:
            case PHOTO_COMMENT:
                return Objects.hash(assetOwnerId, photoId);
            case FRIEND_REQUEST:
                // Requires a non-null userId.
                return userId.hashCode();
            case NEW_ACTIVITY:
                // The same owner and activity always hash alike, so a second comment on activity X
                // by owner A reuses the first comment's id.
                return Objects.hash(userId, activityId);
        }
        // Types not listed above use notificationId; a null one gives 0.
        return Objects.hashCode(notificationId);
    }

    public NotificationParams.NotificationType getNotificationType() {
        // Returns null when the string matches no known type.
        return NotificationParams.findType(notificationType, null);
    }

    public String thumb() {
        // Falls back to the full photo when there is no thumbnail.
        return photoThumb != null ? photoThumb : photo;
    }

    public String getNotificationTag() {
        final NotificationParams.NotificationType notificationType = getNotificationType();
       return notificationType == null ? null : notificationType.category;
    }

    public boolean isViewed() {
        // A missing viewed value counts as not viewed.
        return Boolean.TRUE.equals(viewed);
    }
}
