/*
 * Runs two-way sync between local database rows and per-user Firestore collections, with
 * subclasses supplying collection paths, conversions and DAO access through the abstract methods.
 * performSync downloads documents changed since a stored time and keeps those whose modified time
 * is newer than the local copy. It then continues into uploadEntities, which writes local rows
 * back either in one batch or one document at a time. The last download and upload times are kept
 * in shared preferences per entity type and direction, and static lists shared by every instance
 * track records in flight, publishing copies through LiveData.
 */
package com.milevio.garlera.model.firestore.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.model.db.SynchronizableEntity;
import com.milevio.garlera.model.firestore.SynchronizedEntity;

import com.google.firebase.Timestamp;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.maps.FirestoreSyncHelper;

import com.google.firebase.storage.FirebaseStorage;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.SetOptions;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.firestore.WriteBatch;

public abstract class SyncTask<LocalEntity extends SynchronizableEntity,RemoteEntity extends SynchronizedEntity> {
    private final Context context;
    /**
     * Private preferences file holding the last download and upload time for each entity type.
     */
    private final SharedPreferences preferences;
    private final AppDatabase appDatabase;
    private final FirebaseFirestore firebaseFirestore;
    private FirebaseStorage firebaseStorage;
    /**
     * May be null; listenerExecutor then falls back to the main thread.
     */
    private final ExecutorService executorService;

    /**
     * Static, so records in flight from every instance and subclass share these lists; they are
     * changed only inside the synchronized static methods below.
     */
    private static List<SynchronizableEntity> uploadingEntities = new ArrayList<>();
    private static List<SynchronizedEntity> downloadingEntities = new ArrayList<>();

    /**
     * Start with empty lists so observers never see null before the first update.
     */
    private static MutableLiveData<List<SynchronizableEntity>> uploadingLiveData = new MutableLiveData<>(new ArrayList<SynchronizableEntity>());
    private static MutableLiveData<List<SynchronizedEntity>> downloadingLiveData = new MutableLiveData<>(new ArrayList<SynchronizedEntity>());


    /**
     * Passes a null executor, in which case performSync and uploadEntities run their listeners
     * on the main thread.
     */
    public SyncTask(Context context) {
        this(context,null);
    }

    public SyncTask(Context context, ExecutorService executorService) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.milevio.garlera.FIRESTORE_PREFS",Context.MODE_PRIVATE);
        this.appDatabase = AppDatabase.getInstance(context);
        this.firebaseFirestore = FirebaseFirestore.getInstance();
        this.firebaseStorage = FirebaseStorage.getInstance();
        this.executorService = executorService;
    }

    public static MutableLiveData<List<SynchronizedEntity>> getDownloadingLiveData() {
        return downloadingLiveData;
    }
    public static MutableLiveData<List<SynchronizableEntity>> getUploadingLiveData() {
        return uploadingLiveData;
    }


    public Context getContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public FirebaseFirestore getFirebaseFirestore() {
        return firebaseFirestore;
    }

    public FirebaseStorage getFirebaseStorage() {
        return firebaseStorage;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Picks the executor for listeners and continuations: the injected executor when given,
     * otherwise the main thread, where the store and DAO calls in those listeners then run.
     */
    private Executor listenerExecutor() {
        return executorService != null ? executorService : TaskExecutors.MAIN_THREAD;
    }

    /**
     * Subclasses can return false to upload each record separately with merge writes instead of
     * one batch.
     */
    public boolean useBatchUpload() {
        return true;
    }

    public boolean isLoggedIn() {
        return (getFirebaseUser()!=null);
    }

    public FirebaseUser getFirebaseUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public abstract CollectionReference getRemoteCollection();
    public abstract DocumentReference getRemoteDocumentReference(LocalEntity localEntity);

    public abstract LocalEntity convert(RemoteEntity remoteEntity, LocalEntity local);
    /**
     * Convenience form for when no local copy is available.
     */
    public LocalEntity convert(RemoteEntity remoteEntity) {
        return convert(remoteEntity,null);
    }
    public abstract RemoteEntity convert(LocalEntity localEntity);

    public abstract RemoteEntity remoteEntityFromDocumentSnapshot(DocumentSnapshot snapshot);

    /**
     * A null result makes performSync store the converted remote record without comparing modified
     * times.
     */
    public abstract LocalEntity findLocalCopy(RemoteEntity remoteEntity, DocumentSnapshot snapshot);

    public abstract void store(LocalEntity localEntity);

    public abstract EntityType getEntityType();
    public abstract List<LocalEntity> getLocalEntitiesToUpload();
    public abstract void updateAfterUploaded(LocalEntity localEntity);

    /**
     * Stored under a key derived from both the entity type and the direction, so each pair keeps
     * its own time.
     */
    public void setLastDate(EntityType activityType, SyncType syncType, long lastSyncDate) {
        getPreferences().edit().putLong(FirestoreSyncHelper.syncKey(activityType,syncType),lastSyncDate).apply();
    }

    public long getLastDate(EntityType activityType, SyncType syncType) {
        // Returns 0 when nothing is stored, so the first download asks for every document with a
        // syncDate after the epoch.
        return getPreferences().getLong(FirestoreSyncHelper.syncKey(activityType,syncType),0);
    }

    public Task<Void> performSync() {
        // Captured before the query runs and later written as each stored row's
        // synchronizedTimestamp.
        final long downloadStarted = System.currentTimeMillis();
        final long lastDate = getLastDate(getEntityType(),SyncType.DOWNLOAD);
        // Descending order puts the newest syncDate first, but the watermark below is taken as a
        // maximum, so it does not depend on this order.
        Task<QuerySnapshot> downloadTask = getRemoteCollection().whereGreaterThan("syncDate",new Timestamp(new Date(lastDate))).orderBy("syncDate", Query.Direction.DESCENDING).get();
        downloadTask.addOnSuccessListener(listenerExecutor(), new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                Timber.d("%d %s entities downloaded",queryDocumentSnapshots.size(),getEntityType().name());
                try {
                    int entitiesSynced = 0;
                    long lastSyncedDate = 0;
                    for (DocumentSnapshot snapshot : queryDocumentSnapshots) {

                        RemoteEntity remoteEntity = remoteEntityFromDocumentSnapshot(snapshot);
                        LocalEntity localCopy = findLocalCopy(remoteEntity, snapshot);
                        // The local copy wins ties: with local modified 1000 and remote modified
                        // 1000 or 900, the document is skipped. A skipped document does not raise
                        // the watermark, so it is fetched again next time unless a stored document
                        // with a later syncDate moves the watermark past it.
                        if(localCopy!=null && localCopy.modifiedTimestamp>=remoteEntity.modifiedDate.toDate().getTime()) {
                            Timber.d("Remote entity %s NOT newer than local one %s",localCopy.toString(),remoteEntity.toString());
                            continue;
                        }
                        LocalEntity localEntity = convert(remoteEntity,localCopy);
                        // These overwrite whatever convert set, so every stored row carries the
                        // remote modified time, the download start time and the document id.
                        localEntity.modifiedTimestamp = remoteEntity.modifiedDate.toDate().getTime();
                        localEntity.synchronizedTimestamp = downloadStarted;
                        localEntity.externalId = snapshot.getId();
                        if(remoteEntity.deletedDate!=null) {
                            localEntity.deletedTimestamp = remoteEntity.deletedDate.toDate().getTime();
                        }
                        // The record is listed in downloadingLiveData only while store runs.
                        addDownloadingEntity(remoteEntity);
                        store(localEntity);
                        removeDownloadingEntity(remoteEntity);

                        entitiesSynced++;
                        if(remoteEntity.syncDate.toDate().getTime()>lastSyncedDate) {
                            lastSyncedDate = remoteEntity.syncDate.toDate().getTime();
                        }
                    }
                    // Only stored documents move the watermark, and with none stored the previous
                    // time is kept. Example: stored syncDates 300 and 700 save 700, and the next
                    // query asks for syncDate above 700.
                    if(lastSyncedDate>0) {
                        setLastDate(getEntityType(),SyncType.DOWNLOAD,lastSyncedDate);
                    }
                    Timber.d("%d remote %s entities stored locally",entitiesSynced,getEntityType().name());
                } catch (Throwable e) {
                    Timber.e(e,"Failed to store %s remote entities",getEntityType().name());
                }
            }
        });
        // Registered without an executor, so it runs on the main thread even when an executor was
        // injected.
        downloadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.e(e,"%s entities download FAILED",getEntityType().name());
            }
        });

        // Local changes are uploaded once the download has finished
        return downloadTask.continueWithTask(listenerExecutor(), task -> uploadEntities());
    }

    @SuppressWarnings("unchecked")
    public Task uploadEntities() {
        // One time for the whole run: every record in a batch gets the same syncDate, and it
        // becomes the saved upload time on success.
        final long syncTime = System.currentTimeMillis();
        final List<LocalEntity> localEntities = getLocalEntitiesToUpload();

        Timber.d("%d %s local entities to upload",localEntities.size(),getEntityType().name());


        if(useBatchUpload()) {
            WriteBatch batch = firebaseFirestore.batch();
            for (LocalEntity localEntity : localEntities) {
                DocumentReference entityDocument = getRemoteDocumentReference(localEntity);
                RemoteEntity remoteEntity = convert(localEntity);

                // A local deletion is sent as deletedDate instead of removing the document, so it
                // comes back through performSync as deletedTimestamp.
                if(localEntity.deletedTimestamp!=null) {
                    remoteEntity.deletedDate = new Timestamp(new Date(localEntity.deletedTimestamp));
                }

                remoteEntity.syncDate = new Timestamp(new Date(syncTime));

                batch.set(entityDocument,remoteEntity);

                // Set in memory before the commit; updateAfterUploaded persists it only once the
                // commit succeeds.
                localEntity.synchronizedTimestamp = localEntity.modifiedTimestamp;
                localEntity.externalId = entityDocument.getId();
            }
            // The batch commits all writes or none, and set without merge replaces each whole
            // document.
            final Task<Void> uploadTask = batch.commit();
            uploadTask.addOnCompleteListener(listenerExecutor(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if(task.isSuccessful()) {
                        Timber.d("%s upload successful",getEntityType().name());
                        // The upload time and the per-row markers are written only when the commit
                        // succeeded.
                        setLastDate(getEntityType(),SyncType.UPLOAD,syncTime);
                        for (LocalEntity localEntity : localEntities) {
                            updateAfterUploaded(localEntity);
                        }
                    } else {
                        Timber.e(task.getException(),"%s items upload FAILED",getEntityType().name());
                    }
                }
            });
            return uploadTask;
        } else {
            // Records skipped because no user is signed in return null and are left out, so
            // whenAll waits only on writes that actually started.
            ArrayList<Task<Void>> finishedTasks = new ArrayList<>();
            for (LocalEntity localEntity : localEntities) {
                Task<Void> entityTask = uploadEntity(localEntity);
                if (entityTask != null) {
                    finishedTasks.add(entityTask);
                }
            }
            // Completes once every write has finished, and fails if any of them failed.
            return Tasks.whenAll(finishedTasks);
        }
    }

    public Task<Void> uploadEntity(final LocalEntity localEntity) {
        // Returns null instead of a task when signed out; callers must check for null, as
        // uploadEntities does.
        if (!isLoggedIn()) {
            return null;
        }

        // Added before the write starts and removed in the completion listener whether the write
        // succeeds or fails.
        addUploadingEntity(localEntity);
        final long syncTime = System.currentTimeMillis();

        DocumentReference entityDocument = getRemoteDocumentReference(localEntity);
        RemoteEntity remoteEntity = convert(localEntity);

        if(localEntity.deletedTimestamp!=null) {
            remoteEntity.deletedDate = new Timestamp(new Date(localEntity.deletedTimestamp));
        }
        localEntity.synchronizedTimestamp = localEntity.modifiedTimestamp;
        remoteEntity.syncDate = new Timestamp(new Date(syncTime));
        localEntity.externalId = entityDocument.getId();

        // Merge keeps remote fields that the converted record does not set, unlike the batch path,
        // which replaces whole documents.
        final Task<Void> uploadTask = entityDocument.set(remoteEntity,SetOptions.merge());
        // No executor is given, so this listener runs on the main thread even when an executor was
        // injected.
        uploadTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                removeUploadingEntity(localEntity);
                if (task.isSuccessful()) {
                    Timber.d("%s upload successful",getEntityType().name());
                    updateAfterUploaded(localEntity);
                } else {
                    Timber.e(task.getException(),"%s item upload FAILED", getEntityType().name());
                }
            }
        });
        return uploadTask;
    }

    /**
     * These change the shared static lists, then post a copy of the list to the main thread,
     * where the LiveData is updated.
     */
    public static synchronized void addUploadingEntity(SynchronizableEntity entity) {
        uploadingEntities.add(entity);
        List<SynchronizableEntity> snapshot = new ArrayList<>(uploadingEntities);
        runOnMainThread(()->uploadingLiveData.setValue(snapshot));
    }

    public static synchronized void addDownloadingEntity(SynchronizedEntity entity) {
        downloadingEntities.add(entity);
        List<SynchronizedEntity> snapshot = new ArrayList<>(downloadingEntities);
        runOnMainThread(()->downloadingLiveData.setValue(snapshot));
    }

    public static synchronized void removeUploadingEntity(SynchronizableEntity entity) {
        uploadingEntities.remove(entity);
        List<SynchronizableEntity> snapshot = new ArrayList<>(uploadingEntities);
        runOnMainThread(()->uploadingLiveData.setValue(snapshot));
    }

    public static synchronized void removeDownloadingEntity(SynchronizedEntity entity) {
        downloadingEntities.remove(entity);
        List<SynchronizedEntity> snapshot = new ArrayList<>(downloadingEntities);
        runOnMainThread(()->downloadingLiveData.setValue(snapshot));
    }

    /**
     * Each call posts to the main looper, so LiveData.setValue runs on the main thread as it
     * requires, even when called from a worker thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
