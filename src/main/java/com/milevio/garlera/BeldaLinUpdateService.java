/*
 * Foreground service that turns a start request into an install job. onStartCommand resolves the
 * region from the intent, posts QUEUED and queues install. install reads the region file, records
 * the region's row, streams the PBF data into a RegionUpdater and waits for its writes. It then
 * marks the region INSTALLED, or ERROR on any failure. Each job ends with stopSelf(startId).
 */
package com.milevio.garlera;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.beldalin.update.BeldaLinUpdater;
import app.beldalin.update.RegionUpdater;
import app.map.MountainRegion;
import handler.PbfReader;
import osm.elevation.FileHeader;
import timber.log.Timber;

/**
 * Installs the offline data of a map region into the BeldaLin database: ACTION_INSTALL_REGION with
 * the region key (MountainRegion.key) in EXTRA_REGION_NAME. The code names no server for region
 * files, so the file is read from the app's files folder under MountainRegion.getPlacesFileName():
 * a 64-byte FileHeader ('#', the snapshot time stamp and the number of elements), then OSM data in
 * the PBF format. A file without the header is read as PBF from its start, with its modification
 * time as snapshot. Installs run one after another on BeldaLinUpdater.executor; their progress is
 * published through BeldaLinUpdater.updateStatus and the status of the region's row.
 */
public class BeldaLinUpdateService extends Service {

    public static final String ACTION_INSTALL_REGION = "ACTION_INSTALL_REGION";
    public static final String EXTRA_REGION_NAME = "EXTRA_REGION_NAME";
    public static final String CHANNEL_ID = "BeldaLinUpdateChannel";
    /** Its own id: the recording service notifies under the ids 1 to 12 without a tag. */
    public static final int NOTIFICATION_ID = 13;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before the intent is checked, so a start made with startForegroundService is
        // promoted in time even when the request turns out to be unusable.
        startForeground(NOTIFICATION_ID, buildNotification(UpdateStatus.Phase.QUEUED));
        MountainRegion region = null;
        if (intent != null && ACTION_INSTALL_REGION.equals(intent.getAction())) {
            // Any other action, or a null intent, leaves region null and ends this start.
            region = MountainRegion.findByKey(intent.getStringExtra(EXTRA_REGION_NAME));
        }
        if (region == null) {
            // stopSelf(startId) stops the service only when no later start is pending, so a bad
            // request does not cut off installs already queued.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BeldaLinUpdater.updateStatus.postValue(new UpdateStatus(region, UpdateStatus.Phase.QUEUED, 0, 0, true));
        final MountainRegion installed = region;
        // onStartCommand returns at once; the job keeps its own startId for the stopSelf at its
        // end.
        BeldaLinUpdater.executor.submit(() -> install(installed, startId));
        // NOT_STICKY: if the process is killed, the system does not restart the service to repeat
        // an install.
        return START_NOT_STICKY;
    }

    /**
     * Runs on BeldaLinUpdater.executor. The updater writes through an executor of its own, as it
     * waits for its writes.
     */
    public void install(MountainRegion region, int startId) {
        Context context = getApplicationContext();
        OsmDatabaseDao dao = BeldaLin.getInstance(context).getDao();
        File file = new File(context.getFilesDir(), region.getPlacesFileName());
        // A fresh writer for each install; the finally block shuts it down on success and failure
        // alike, so its thread does not outlive the job.
        ExecutorService writer = Executors.newSingleThreadExecutor();
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            // reset() can return to byte 0 only while readHeader reads at most these 64 bytes.
            in.mark(64);
            FileHeader header = FileHeader.readHeader(in);
            long snapshotId;
            int totalCount;
            if (header != null) {
                snapshotId = header.timestamp;
                totalCount = header.entryCount;
            } else {
                in.reset();
                // For example, a file without a header gets its lastModified milliseconds as
                // snapshot id and a count of 0, which is the unknown-total case.
                snapshotId = file.lastModified();
                totalCount = 0;
            }
            BeldaLinRegion row = new BeldaLinRegion(region.key, snapshotId);
            row.status = UpdateStatus.Phase.EXTRACTING.name();
            // The row is written as EXTRACTING before any data, so an install cut short leaves
            // that status rather than INSTALLED.
            dao.insertRegion(row);

            RegionUpdater updater = new RegionUpdater(context, region, writer, BeldaLinUpdater.updateStatus, totalCount, snapshotId);
            updater.initialise();
            // The second argument is true exactly when no header supplied a count.
            updater.publishProgress(UpdateStatus.Phase.EXTRACTING, totalCount == 0);
            new PbfReader(in, updater).read();
            updater.startOptimisePhase();
            // A false result from the wait becomes an exception, so the ERROR path below handles
            // it like any other failure.
            if (!updater.awaitPendingWrite()) {
                throw new IllegalStateException("Writing region " + region.key + " failed");
            }

            dao.updateRegionName(region.key, UpdateStatus.Phase.INSTALLED.name());
            BeldaLinUpdater.updateStatus.postValue(new UpdateStatus(region, UpdateStatus.Phase.INSTALLED, totalCount, totalCount, false));
        } catch (Throwable t) {
            // Catching Throwable covers errors as well as exceptions, so every failure marks the
            // region ERROR with 0 of 0 progress.
            Timber.e(t);
            FirebaseCrashlytics.getInstance().recordException(t);
            dao.updateRegionName(region.key, UpdateStatus.Phase.ERROR.name());
            BeldaLinUpdater.updateStatus.postValue(new UpdateStatus(region, UpdateStatus.Phase.ERROR, 0, 0, false));
        } finally {
            writer.shutdown();
            stopSelf(startId);
        }
    }

    public Notification buildNotification(UpdateStatus.Phase phase) {
        // Channels exist only from API 26. Creating a channel whose id already exists changes
        // nothing, so repeating this on every call has no effect after the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(phase.iconRes)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(phase.statusRes))
                .setOngoing(true)
                .build();
    }
}
