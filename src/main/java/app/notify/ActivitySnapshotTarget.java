package app.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.milevio.garlera.fcm.MyFirebaseMessagingService;

import y3.c_2;

import z3.d_2;

/**
 * Posts the notification with the loaded picture. The tag and notificationId identify it, so a
 * repeat post replaces the earlier one.
 */
public class ActivitySnapshotTarget extends c_2 {
    public final MyFirebaseMessagingService service;
    public final Notification.Builder builder;
    public final String tag;
    public final int notificationId;

    public ActivitySnapshotTarget(MyFirebaseMessagingService service, Notification.Builder builder, String tag, int notificationId) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.service = service;
        this.builder = builder;
        this.tag = tag;
        this.notificationId = notificationId;
    }

    @Override
    public void g(Object resource, d_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
        // A repeat post with the same tag and id updates quietly instead of alerting again.
        builder.setOnlyAlertOnce(true);
        service.notificationManager.notify(tag, notificationId, builder.build());

    }

    @Override

    public void i(Drawable placeholder) {

    }

    @Override

    public void a(Drawable errorDrawable) {
        // This only logs; no notification is posted on this path.
        bn.a_2.c("Activity snapshot load failed");
    }
}
