/*
 * Receives a prepared photo from PhotoProcessor, sets the signed-in user's uid as its author,
 * makes a small icon from its bitmap and starts the upload through FirebaseHelper. On success the
 * preparing notification is cancelled, and notifyUploaded posts the per-photo notification, whose
 * actions start ActivityRecordingService through publishIntent. On any failure onError logs the
 * error, reports it, cancels the same notification and shows a toast.
 */
package app.callbacks;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.firestore.Photo;

import java.util.Objects;

import app.photo.PhotoProcessor;
import timber.log.Timber;

/**
 * Uploads a photo taken during a recording (ACTION_UPLOAD_PHOTO) once PhotoProcessor has prepared
 * it. The "preparing" notification (tag GarleRaSocialChannel_v2, id 0) is replaced by one per
 * photo, under the id that publishPhoto cancels, offering to change who sees the photo.
 */
public class PhotoUploadListener implements PhotoProcessor.ProcessCallback {
    public static final String CHANNEL_ID = "GarleRaSocialChannel_v2";

    public final ActivityRecordingService service;
    public final FirebaseUser user;
    public final Uri uri;

    public PhotoUploadListener(ActivityRecordingService service, FirebaseUser user, Uri uri) {
        this.service = service;
        this.user = user;
        this.uri = uri;
    }

    @Override
    public void onSuccess2(Photo photo, byte[] jpegBytes, byte[] thumbnailBytes, Bitmap bitmap) {
        // The author is set before the upload, and the notification id is later hashed from it.
        photo.author = user.getUid();
        // bitmap is recycled when this returns, so the notification gets its own small copy.
        int size = 256;
        // The longer side becomes 256 and the other side keeps the ratio: 4000×3000 gives 256×192
        // and 3000×4000 gives 192×256. Math.max stops a very thin image from scaling to a side of
        // 0, which createScaledBitmap rejects: 1×1000 gives 1×256.
        int width = bitmap.getWidth() >= bitmap.getHeight() ? size : Math.max(1, size * bitmap.getWidth() / bitmap.getHeight());
        int height = bitmap.getWidth() >= bitmap.getHeight() ? Math.max(1, size * bitmap.getHeight() / bitmap.getWidth()) : size;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the source itself when the size already matches, and the
        // source is recycled afterwards; only in that case is a copy taken.
        final Bitmap largeIcon = scaled == bitmap ? bitmap.copy(bitmap.getConfig(), false) : scaled;
        FirebaseHelper.uploadPhoto(photo, jpegBytes, thumbnailBytes)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Timber.i("Photo uploaded: %s", uri);
                        // Task listeners added without an executor run on the main thread, where
                        // the notification is posted here and the toast in onError is shown.
                        service.notificationManager.cancel(CHANNEL_ID, 0);
                        notifyUploaded(photo, largeIcon);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        onError(e);
                    }
                });
    }

    @Override
    public void onError(Exception e) {
        Timber.e(e, "Can't upload photo %s", uri);
        service.crashReporter.recordException(e);
        service.notificationManager.cancel(CHANNEL_ID, 0);
        Toast.makeText(service, R.string.default_failed_message, Toast.LENGTH_LONG).show();
    }

    public final void notifyUploaded(Photo photo, Bitmap largeIcon) {
        // The same author and photo always hash to the same id, so posting again for one photo
        // replaces its notification; publishIntent also uses this id as its request code.
        int notificationId = Objects.hash(photo.author, photo.id);
        boolean isPublic = photo.isPublic();
        Notification.Builder builder = service.createBaseNotificationBuilder(CHANNEL_ID, largeIcon)
                .setContentTitle(service.getString(isPublic ? R.string.photo_published : R.string.photo_unpublished));
        // A public photo gets one action, sent as ACTION_DISABLE_AUTO_PUBLISH with the friends
        // access type. A private photo gets two actions, both with the public icon and access
        // type: ACTION_PUBLISH_PHOTO and ACTION_ENABLE_AUTO_PUBLISH.
        if (isPublic) {
            builder.addAction(new Notification.Action(LocationAccessType.FRIENDS.iconRes,
                    service.getString(LocationAccessType.FRIENDS.labelRes),
                    publishIntent("ACTION_DISABLE_AUTO_PUBLISH", photo, LocationAccessType.FRIENDS, notificationId)));
        } else {
            builder.addAction(new Notification.Action(LocationAccessType.PUBLIC.iconRes,
                    service.getString(LocationAccessType.PUBLIC.labelRes),
                    publishIntent("ACTION_PUBLISH_PHOTO", photo, LocationAccessType.PUBLIC, notificationId)));
            builder.addAction(new Notification.Action(LocationAccessType.PUBLIC.iconRes,
                    service.getString(R.string.pref_title_auto_publish_photos),
                    publishIntent("ACTION_ENABLE_AUTO_PUBLISH", photo, LocationAccessType.PUBLIC, notificationId)));
        }
        service.notificationManager.notify(CHANNEL_ID, notificationId, builder.build());
    }

    /**
     * The request code is the photo's notification id, so the intents of different photos stay
     * apart; the action keeps the intents of one photo apart.
     */
    public final PendingIntent publishIntent(String action, Photo photo, LocationAccessType accessType, int notificationId) {
        // The intent names ActivityRecordingService by class and carries the author, the photo id
        // and the access type name as extras.
        Intent intent = new Intent(service, ActivityRecordingService.class);
        intent.setAction(action);
        intent.putExtra("userId", photo.author);
        intent.putExtra("photoId", photo.id);
        intent.putExtra("EXTRA_ACCESS_TYPE", accessType.getName());
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent the system already
        // holds, and FLAG_IMMUTABLE stops the receiving side from changing them.
        return PendingIntent.getService(service, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
