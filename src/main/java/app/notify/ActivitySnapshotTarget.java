/*
 * Glide target for a snapshot bitmap. When the image loads, it attaches the bitmap to a pending
 * notification in big-picture style and posts it through the service's notification manager under
 * the given tag and id. If the load fails, it posts the same notification without the picture, so
 * the notification appears either way.
 */
package app.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.milevio.garlera.fcm.MyFirebaseMessagingService;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class ActivitySnapshotTarget extends CustomTarget {
    public final MyFirebaseMessagingService service;
    public final Notification.Builder builder;
    public final String tag;
    public final int notificationId;

    public ActivitySnapshotTarget(MyFirebaseMessagingService service, Notification.Builder builder, String tag, int notificationId) {
        // Integer.MIN_VALUE is Glide's original-size marker, so the image loads at its full
        // dimensions.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.service = service;
        this.builder = builder;
        this.tag = tag;
        this.notificationId = notificationId;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast holds only when the request was built as a Bitmap load.
        Bitmap bitmap = (Bitmap) resource;
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
        // With this set, updating an already shown notification with the same tag and id does not
        // alert the user again.
        builder.setOnlyAlertOnce(true);
        service.notificationManager.notify(tag, notificationId, builder.build());

    }

    @Override

    public void onLoadCleared(Drawable placeholder) {

    }

    @Override

    public void onLoadFailed(Drawable errorDrawable) {
        // This logs and posts the notification without the picture.
        timber.log.Timber.e("Activity snapshot load failed");
        service.notificationManager.notify(tag, notificationId, builder.build());
    }
}
