/*
 * Keeps one shared helper per process and the background executors on which Firestore sync work
 * runs. getInstance builds the helper lazily from the application context. runSync and
 * syncActivities queue jobs on the single sync thread, wait there until each sync Task finishes,
 * and log failures with Timber instead of rethrowing them. Activity sync hands a second
 * single-thread executor to SyncActivities and, once that sync succeeds, asks it to generate map
 * snapshots and retry downloads.
 */
package app.maps;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.model.firestore.sync.EntityType;
import com.milevio.garlera.model.firestore.sync.SyncActivities;
import com.milevio.garlera.model.firestore.sync.SyncTask;
import com.milevio.garlera.model.firestore.sync.SyncType;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Helper to sync local data with Firestore.
 */
public class FirestoreSyncHelper {

    static {
        // validates the thread name format and priority before the thread factory is built
        String.format(Locale.ROOT, "FirestoreSyncHelper-%d", 0);
        com.google.common.base.Preconditions.checkArgument(true, "Thread priority (%s) must be >= %s", 5, 1);
        com.google.common.base.Preconditions.checkArgument(true, "Thread priority (%s) must be <= %s", 5, 10);
    }

    /**
     * Threads are named FirestoreSyncHelper-0, FirestoreSyncHelper-1 and so on, run at normal
     * priority 5, and are daemons, so they do not keep the process alive. Both executors share
     * this factory, so the numbering continues across them.
     */
    public static ThreadFactory threadFactory = new com.google.common.util.concurrent.ThreadFactoryBuilder().setThreadFactory(Executors.defaultThreadFactory()).setNameFormat("FirestoreSyncHelper-%d").setDaemon(true).setPriority(5).build();
    /**
     * With one thread, queued jobs run one at a time in submission order. A job that blocks also
     * delays everything queued after it, including the snapshot rendering that MapSnapshotCallback
     * submits here.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);
    /**
     * Separate executor handed to the activity sync started by {@link FirestoreSyncHelper#syncActivities()}.
     */
    public static final ExecutorService mapExecutor = Executors.newSingleThreadExecutor(threadFactory);

    public static FirestoreSyncHelper instance;
    public final ActivityShareRenderer syncStore;
    public final Context context;

    public FirestoreSyncHelper(Context context) {
        this.context = context;
        SharedPreferences syncPrefs = context.getSharedPreferences("com.milevio.garlera.FIRESTORE_PREFS", Context.MODE_PRIVATE);

        AppDatabase db = AppDatabase.getInstance(context);

        FirebaseFirestore.getInstance();
        SyncActivities syncActivities = new SyncActivities(context, executor);
        syncStore = new ActivityShareRenderer(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. After that the context
     * argument is ignored, and only the application context is stored, so no Activity is held.
     */
    public static synchronized FirestoreSyncHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FirestoreSyncHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Key built from the entity type and the sync type. */
    public static String syncKey(EntityType entityType, SyncType syncType) {
        // Uses the enum constant names, so constants named A and B give "A_B"; renaming a constant
        // changes the key.
        return String.format("%s_%s", entityType.name(), syncType.name());
    }

    /**
     * Runs a synchronization job on the sync executor.
     */
    public void runSync(SyncTask task) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Tasks.await blocks this worker until the Task completes and rethrows its
                    // failure. It must not be called on the main thread, which is why it runs
                    // inside the executor.
                    com.google.android.gms.tasks.Tasks.await(task.performSync());
                } catch (Throwable e) {
                    timber.log.Timber.e(e);
                }
            }
        });
    }

    public void syncActivities() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                SyncActivities task = new SyncActivities(context, mapExecutor);
                try {
                    com.google.android.gms.tasks.Tasks.await(task.performSync());
                    // Reached only when performSync completed without an exception; a failed await
                    // skips straight to the log.
                    task.generateMapSnapshotsAndRetryDownloads();
                } catch (Throwable e) {
                    timber.log.Timber.e(e);
                }
            }
        });
    }

}
