package app.notify;

import android.app.Notification;
import android.graphics.Bitmap;

import com.bumptech.glide.c_2;
import com.milevio.garlera.R;
import com.milevio.garlera.fcm.MyFirebaseMessagingService;
import com.milevio.garlera.helpers.NotificationParams;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.ActivityFB;

import h9.f_2;

import md.i_2;

/**
 * Fills the notification builder from an ActivityFB and starts loading that activity's snapshot
 * image.
 */
public final class FriendActivityCallback implements f_2 {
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
        // Any other argument type throws ClassCastException here.
        com.google.firebase.firestore.b_2 documentSnapshot = (com.google.firebase.firestore.b_2) o;
        {
            // When a() is false, nothing is changed and nothing is posted.
            if (documentSnapshot.a()) {
                ActivityFB activity = documentSnapshot.g(ActivityFB.class);
                // The path is users/<uid>/activities/<storageId>/snapshot.jpg, built from the
                // activity's own fields.
                i_2 fbStorageRef = service.sessionManager
                        .e()
                        .e("users")
                        .e(activity.uid)
                        .e("activities")
                        .e(activity.storageId)
                        .e("snapshot.jpg");

                builder.setContentTitle(
                        service.getResources().getString(R.string.new_friend_activity_content,
                                userHelper.getUsername(), service.getString(activity.getActivityType().labelRes)));

                builder.setContentText(RecordedActivity.summary(service, activity));

                // Title and text must be set before this point because this method never posts.
                // The only notify call is in ActivitySnapshotTarget, which builds from this same
                // builder under the tag "activities".
                c_2.e(service)
                        .l(Bitmap.class)
                        .R(fbStorageRef)
                        .L(new ActivitySnapshotTarget(service, builder, "activities", notificationId));
            }
        }
    }
}
