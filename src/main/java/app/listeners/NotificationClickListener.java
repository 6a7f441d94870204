package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.NotificationParams;
import com.milevio.garlera.model.firestore.NotificationFB;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.ui.NotificationsFragment;
import com.milevio.garlera.ui.MarkReadFailureListener;
import com.milevio.garlera.ui.gallery.GalleryActivity;

import java.io.Serializable;
import java.util.Collections;

/**
 * Opens what a notification row is about and marks the notification viewed.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationsFragment.NotificationsAdapter target;
    public final NotificationFB data;

    @Override
    public final void onClick(View v) {
        NotificationsFragment.NotificationsAdapter owner = (NotificationsFragment.NotificationsAdapter) target;
        NotificationFB notification = (NotificationFB) data;

        NotificationParams.NotificationType notificationType = notification.getNotificationType();
        // A notification with no type is neither opened nor marked viewed.
        if (notificationType == null) {
            return;
        }
        // Cases follow the NotificationType ordinal, so reordering its constants reroutes
        // notifications. Types that share a destination fall through to one case.
        switch (notificationType.ordinal()) {
            case 0: {
                String userId = notification.userId;
                MainNavDirections.ActionGlobalUserFragment directions = MainNavDirections.actionGlobalUserFragment(userId);
                String notificationId = notification.notificationId;
                // notificationId is forwarded only when it exists and the notification is
                // not yet viewed. The same rule applies to every destination.
                if (notificationId != null) {
                    if (!notification.isViewed()) {
                        (directions).arguments.put("notificationId", notificationId);
                    }
                }
                NavHostFragment.findNavController(owner.fragment).navigate(directions);

                break;
            }
            case 1: {
                // fall through
            }
            case 2: {
                // fall through
            }
            case 3: {
                String assetOwnerId = notification.assetOwnerId;
                String activityId = notification.activityId;
                String commentId = notification.commentId;

                MainNavDirections.ActionGlobalHike directions = MainNavDirections.actionGlobalHike();
                // uid and externalId are always put, even when null. commentId is put only
                // when present.
                directions.arguments.put("uid", assetOwnerId);
                directions.arguments.put("externalId", activityId);
                String notificationId2 = notification.notificationId;
                if (commentId != null) {
                    (directions).arguments.put("commentId", commentId);
                }
                if (notificationId2 != null) {
                    if (!notification.isViewed()) {
                        (directions).arguments.put("notificationId", notificationId2);
                    }
                }
                NavHostFragment.findNavController(owner.fragment).navigate(directions);

                break;
            }
            case 4: {
                // fall through
            }
            case 5: {
                String photoId = notification.photoId;
                String assetOwnerId = notification.assetOwnerId;
                PhotoReferenceData photo = new PhotoReferenceData(photoId, assetOwnerId);
                Intent intent = new Intent(owner.fragment.requireContext(), GalleryActivity.class);
                // The gallery receives a one-item list, cast to Serializable for putExtra.
                intent.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable) Collections.singletonList(photo));
                String commentId = notification.commentId;
                if (commentId != null) {
                    intent.putExtra("EXTRA_COMMENT_ID", commentId);
                }
                if (notification.notificationId != null) {
                    if (!notification.isViewed()) {
                        intent.putExtra("notificationId", notification.notificationId);
                    }
                }
                owner.fragment.startActivity(intent);

                break;
            }
            case 6: {
                // fall through
            }
            case 7: {
                NotificationsFragment fragment = owner.fragment;

                // Types 6 and 7 open the signed-in user's own profile.
                NavHostFragment.findNavController(fragment).navigate(R.id.myProfileFragment, null, null);
                break;
            }
            default: {
                break;
            }
        }
        // After any non-null type, including unlisted ones, the notification document's
        // viewed field is set to true. markAsViewed updates the list without waiting for
        // that write. Write failures go to MarkReadFailureListener.
        MarkReadFailureListener markReadFailureListener = new MarkReadFailureListener(owner);

        owner.fragment.firestore.collection("users").document(owner.fragment.currentUser.getUid())
                .collection("notifications").document(notification.notificationId)
                .update("viewed", Boolean.TRUE).addOnFailureListener(markReadFailureListener);
        owner.fragment.markAsViewed(notification);
    }

    public NotificationClickListener(NotificationsFragment.NotificationsAdapter owner, NotificationFB notification) {
        target = owner;
        data = notification;
    }
}
