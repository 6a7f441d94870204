/*
 * Success listener for a Firestore document read that turns a friend's activity document into a
 * notification. It sets the builder's title from the friend's username and the activity type
 * label, and its text from the activity summary. It then starts a Glide load of the activity's
 * snapshot image from Firebase Storage. ActivitySnapshotTarget finishes the work by posting the
 * notification, with or without the picture, under the tag "activities" and the given id. When the
 * document does not exist, nothing is posted.
 */
package app.notify;

import android.app.Notification;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.milevio.garlera.R;
import com.milevio.garlera.fcm.MyFirebaseMessagingService;
import com.milevio.garlera.helpers.NotificationParams;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.ActivityFB;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.storage.StorageReference;

public final class FriendActivityCallback implements OnSuccessListener {
    public final MyFirebaseMessagingService service;
    public final NotificationParams userHelper;
    public final Notification.Builder builder;
    public final int notificationId;

    public FriendActivityCallback(MyFirebaseMessagingService service, NotificationParams userHelper, Notification.Builder builder, int notificationId) {
        this.service = service;
        this.userHelper = userHelper;
        this.builder = builder;
        this.notificationId = notificationId;
    }

    @Override
    public void onSuccess(Object o) {
        MyFirebaseMessagingService service = this.service;
        NotificationParams userHelper = this.userHelper;
        Notification.Builder builder = this.builder;
        int notificationId = this.notificationId;
        // The cast assumes this listener is registered on a task whose result is a
        // DocumentSnapshot.
        com.google.firebase.firestore.DocumentSnapshot documentSnapshot = (com.google.firebase.firestore.DocumentSnapshot) o;
        {
            if (documentSnapshot.exists()) {
                ActivityFB activity = documentSnapshot.toObject(ActivityFB.class);
                // The storage path is users, then the activity's uid, then activities, then its
                // storageId, ending in snapshot.jpg.
                StorageReference fbStorageRef = service.sessionManager
                        .getReference()
                        .child("users")
                        .child(activity.uid)
                        .child("activities")
                        .child(activity.storageId)
                        .child("snapshot.jpg");

                builder.setContentTitle(
                        service.getResources().getString(R.string.new_friend_activity_content,
                                userHelper.getUsername(), service.getString(activity.getActivityType().labelRes)));

                builder.setContentText(RecordedActivity.summary(service, activity));

                // Loading as Bitmap matches the cast in ActivitySnapshotTarget.onResourceReady.
                Glide.with(service)
                        .as(Bitmap.class)
                        .load(fbStorageRef)
                        .into(new ActivitySnapshotTarget(service, builder, "activities", notificationId));
            }
        }
    }
}
