/*
 * Checks the collected remarks against one timestamp, drops repeated ids while keeping their
 * order, and turns what remains into a single notification on the alerts channel. The first valid
 * remark sets the color and the small icon, and also the title when it is the only one. Each
 * remark adds one line: its reason's symbol, then its text or, without text, its reason label.
 * Tapping the notification opens MainActivity with the show_navigation action.
 */
package app.callbacks;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Remark;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callbacks.IntentFactory;

/**
 * Runs once all remark queries for a new location have succeeded, over the remarks they
 * collected. Remarks valid now are shown in notification 8; a remark found by both the way and
 * the place queries is shown once. Nothing valid leaves the notifications as they are.
 */
public class RemarkNotifier implements OnSuccessListener<Void> {
    public final ActivityRecordingService service;
    public final List<Remark> remarks;

    public RemarkNotifier(ActivityRecordingService service, List<Remark> remarks) {
        this.service = service;
        this.remarks = remarks;
    }

    @Override
    public void onSuccess(Void unused) {
        // A single now is taken for the whole list, so every remark is judged against the same
        // instant.
        Date now = new Date();
        Set<String> ids = new HashSet<>();
        List<Remark> valid = new ArrayList<>();
        for (Remark remark : remarks) {
            // ids.add returns false for an id already seen, so remarks A, B, A become A, B, and
            // with two remarks the title is the general remarks title.
            if (remark.validForDate(now) && ids.add(remark.id)) {
                valid.add(remark);
            }
        }
        if (valid.isEmpty()) {
            return;
        }
        Remark first = valid.get(0);
        Remark.Reason reason = first.getReasonEnum();
        CharSequence title = valid.size() == 1
                ? service.getText(reason.labelRes)
                : service.getText(R.string.nav_title_remarks);
        StringBuilder text = new StringBuilder();
        for (Remark remark : valid) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(service.getString(remark.getReasonEnum().iconUnicodeRes)).append(' ');
            if (remark.text != null) {
                text.append(remark.text);
            } else {
                text.append(service.getString(remark.getReasonEnum().labelRes));
            }
        }
        // Request code 0 and a fixed action mean that every remark notification shares one pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
                IntentFactory.create(service, MainActivity.class, "com.milevio.ontrack.show_navigation"),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(service, "AlertsChannel_v2")
                .setColor(ContextCompat.getColor(service, reason.bgColorRes))
                .setSmallIcon(reason.iconRes)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // The fixed id 8 means the notification for a new location replaces the one before it.
        service.notificationManager.notify(8, notification);
    }
}
