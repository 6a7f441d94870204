/*
 * Runs when the export task completes, whether it succeeded or failed. It ends the fragment's
 * export-in-progress state, then builds a share intent for the collected image URIs. If the
 * fragment is still attached it opens the chooser directly; otherwise it posts a notification
 * whose tap opens the chooser.
 */
package app.usersui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.users.MyStatsFragment;

import java.util.ArrayList;

public class ShareSender implements OnCompleteListener<Void> {
    public final MyStatsFragment fragment;
    public final Context context;
    /**
     * Read only at completion, so every URI must be in the list by then.
     */
    public final ArrayList<Uri> uris;

    public ShareSender(MyStatsFragment myStatsFragment, Context context2, ArrayList arrayList) {
        this.fragment = myStatsFragment;
        this.context = context2;
        this.uris = arrayList;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Cleared on every completion, success or failure, before any share is attempted.
        this.fragment.statsViewModel.exportInProgress.setValue(Boolean.FALSE);
        Fragment fragment = this.fragment;
        // The application context supplies resources and the notification, because the fragment
        // may no longer be attached.
        Context applicationContext = this.context.getApplicationContext();
        ArrayList<Uri> arrayList = this.uris;
        Intent intent = new Intent();
        // Exactly one URI uses ACTION_SEND with a single stream extra. Any other count, including
        // zero, uses SEND_MULTIPLE with the whole list.
        if (arrayList.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) arrayList.get(0));
        } else {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        }

        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
        // content URIs.
        intent.addFlags(1);
        intent.setType(applicationContext.getString(R.string.mime_type_jpg));
        // A null title leaves the chooser with the system's default title.
        Intent createChooser = Intent.createChooser(intent, (CharSequence) null);
        if (fragment.isAdded()) {
            fragment.startActivity(createChooser);
        } else {
            // The fragment is gone, so offer the share sheet through a notification instead
            PendingIntent activity = PendingIntent.getActivity(applicationContext, 0, createChooser, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            int color = ContextCompat.getColor(applicationContext, R.color.secondaryColor);
            Icon icon = Icon.createWithResource(applicationContext, R.drawable.ic_baseline_photo_library_24);
            icon.setTint(color);
            // The notification always uses id 12, so a later export replaces it rather than
            // stacking. FLAG_CANCEL_CURRENT above replaces the earlier pending intent in the same
            // way, and auto-cancel removes the notification once it is tapped.
            Notification.Builder contentIntent = new Notification.Builder(applicationContext, "GarleRaSocialInteractionChannel")
                    .setColor(color)
                    .setContentText(applicationContext.getString(R.string.maps_ready_to_share))
                    .setSmallIcon(R.drawable.ic_product_icon_small)
                    .setContentTitle(applicationContext.getString(R.string.my_statistics))
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(activity);
            ((NotificationManager) applicationContext.getSystemService(NotificationManager.class)).notify(12, contentIntent.build());
        }
    }

}
