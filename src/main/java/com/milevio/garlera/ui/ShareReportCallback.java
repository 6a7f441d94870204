/*
 * Receives the map snapshot for an activity share report and assembles the files to share. The
 * snapshot is rendered into a report image on the fragment's thread pool. When that task and all
 * passed-in tasks succeed, each photo's file URI is appended after the report image and a send
 * intent is built. If the fragment is visible, the chooser opens directly; otherwise it is posted
 * as a notification. Snapshot errors and task failures both go to the fragment's failure listener.
 */
package com.milevio.garlera.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.milevio.garlera.R;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.listeners.ActivityViewHolder;
import androidx.transition.TransitionManager;
import timber.log.Timber;
import app.maps.ActivityShareRenderer;

public class ShareReportCallback implements ActivityShareRenderer.SnapshotCallback {

    private final ActivityDetailsFragment fragment;
    private final Context context;
    private final ArrayList<Uri> uris;
    private final Collection<Task<File>> futures;
    private final List<Photo> photos;

    public ShareReportCallback(
            ActivityDetailsFragment fragment,
            Context context,
            ArrayList<Uri> uris,
            Collection<Task<File>> futures,
            List<Photo> photos
    ) {
        this.fragment = fragment;
        this.context = context;
        this.uris = uris;
        this.futures = futures;
        this.photos = photos;
    }

    @Override
    public void onError(List<RecordedActivity> activities, String message) {
        Timber.e("Can't generate activity snapshot image: %s", message);
        // Wraps the message in a plain Exception, so the same failure listener used for task
        // failures handles it.
        fragment.failureListener.onFailure(new Exception(message));
    }

    @Override
    public void onMapSnapshotReady(List<RecordedActivity> activities, Bitmap snapshot) {
        ActivityDetailsFragment.ShareImageRenderer shareImageTask = new ActivityDetailsFragment.ShareImageRenderer(
                context,
                fragment.localHike,
                snapshot,
                fragment.historicalLocations
        );
        // The rendered file is delivered through the renderer's task source, not through the
        // Future that submit returns.
        fragment.threadPool.submit(shareImageTask);
        Task<File> mapImgTask = shareImageTask.taskSource.getTask();
        mapImgTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, file -> {
            // Inserting at index 0 keeps the report image first, whether or not photo URIs have
            // already been added.
            uris.add(0, FileProvider.getUriForFile(context, context.getString(R.string.share_authority), file));
        });
        // The report task joins the passed-in tasks, so the intent is built only after all of them
        // succeed. If any one fails, whenAll fails and the failure listener at the end receives
        // it.
        futures.add(mapImgTask);
        Task<Void> allTasks = Tasks.whenAll(futures);
        allTasks.addOnSuccessListener(TaskExecutors.MAIN_THREAD, __ -> {
            for (Photo photo : photos) {
                // Photo URIs are built from each photo's author and id, not from the task results,
                // so those files must exist once the tasks finish.
                File photoFile = ActivityViewHolder.getPhotoFile(context, photo.author, photo.id);
                uris.add(FileProvider.getUriForFile(context, context.getString(R.string.share_authority), photoFile));
            }
            // Views are touched only while the fragment is attached and visible.
            if (fragment.getContext() != null && fragment.isVisible()) {
                TransitionManager.beginDelayedTransition(fragment.binding.contentLayout, null);
                fragment.binding.shareButton.setEnabled(true);
                fragment.binding.shareProgress.setVisibility(View.GONE);
            }
            Intent intent = new Intent();
            // One URI is sent with ACTION_SEND and a single stream extra. More use
            // ACTION_SEND_MULTIPLE with the whole list; for example, a report plus two photos
            // gives three URIs and the multiple form.
            if (uris.size() == 1) {
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uris.get(0));
            } else {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            }
            // The receiving app gets read access to the FileProvider content URIs, and every item
            // is declared as JPEG.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType(context.getString(R.string.mime_type_jpg));
            Intent chooser = Intent.createChooser(intent, null);
            if (fragment.isVisible()) {
                fragment.startActivity(chooser);
            } else {
                // the fragment is gone, offer the report through a notification instead
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                int color = ContextCompat.getColor(context, R.color.secondaryColor);
                Icon icon = Icon.createWithResource(context, R.drawable.ic_baseline_photo_library_24);
                icon.setTint(color);
                Notification.Builder builder = new Notification.Builder(context, "GarleRaSocialInteractionChannel")
                        .setColor(color).setContentText(context.getString(R.string.photo_report_ready_to_share))
                        .setSmallIcon(R.drawable.ic_product_icon_small)
                        .setContentTitle(context.getString(R.string.action_photo_report)).setLargeIcon(icon)
                        .setAutoCancel(true).setContentIntent(pendingIntent);
                // The fixed notification id means a newer report notification replaces an older
                // one still on screen.
                context.getSystemService(NotificationManager.class).notify(12, builder.build());
            }
        });
        allTasks.addOnFailureListener(TaskExecutors.MAIN_THREAD, fragment.failureListener);
    }
}
