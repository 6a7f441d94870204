/*
 * Synchronizes recorded activities between the local app database and a per-user Firestore
 * collection, with each activity's track, nearby and snapshot files kept in Firebase Storage under
 * users/<uid>/activities/<storageId>. Outgoing records pass through uploadEntity, which first
 * pushes or deletes the storage files and only then hands the record to the base SyncTask upload.
 * Incoming documents are turned into local rows by the convert and store methods, and store then
 * fetches their files. uploadEntities also recomputes lifetime totals on the user profile from all
 * local metrics. generateMapSnapshotsAndRetryDownloads re-fetches missing files, then walks every
 * activity through generateSnapshot by way of IterativeCallback, re-uploading each one as it
 * finishes.
 */
package com.milevio.garlera.model.firestore.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.db.BasicActivityMetrics;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.ActivityFB;
import com.milevio.garlera.model.firestore.User;

import app.maps.ActivityShareRenderer;

import timber.log.Timber;

import com.google.firebase.Timestamp;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import app.maps.RandomStringUtil;

import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Activity-specific SyncTask: local rows are RecordedActivity, remote documents are ActivityFB,
 * and the two convert overloads map field by field between them.
 */
public class SyncActivities extends SyncTask<RecordedActivity, ActivityFB> {

    /**
     * Superseded channel id, kept only so createNotificationChannel can delete the channel
     * registered under it.
     */
    public static final String SOCIAL_CHANNEL_ID_V1 = "GarleRaSocialChannel";
    public static final String SOCIAL_CHANNEL_ID_V2 = "GarleRaSocialChannel_v2";
    /**
     * Id actually used for upload notifications; createNotification and createNotificationChannel
     * both read it, so changing it here moves both at once.
     */
    public final static String SOCIAL_CHANNEL_ID = SOCIAL_CHANNEL_ID_V2;
    public static final String SOCIAL_INTERACTIONS_CHANNEL_ID = "GarleRaSocialInteractionChannel";
    private static final String PATH_ACTIVITIES = "activities";
    /**
     * Obtained once in the constructor and reused for creating channels, deleting the old channel
     * and posting upload notifications.
     */
    private final NotificationManager notificationManager;
    public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Renders map images off a list of locations; generateSnapshot is the only caller and always
     * invokes it from an executor task.
     */
    ActivityShareRenderer mapSnapshotHelper;

    public SyncActivities(@NonNull final Context context) {
        this(context, null);
    }

    public SyncActivities(@NonNull final Context context, ExecutorService executor) {
        super(context, executor);
        this.notificationManager = context.getSystemService(NotificationManager.class);
        mapSnapshotHelper = new ActivityShareRenderer(context);
    }

    @Override
    public Task uploadEntities() {
        Task task = super.uploadEntities();
        HashMap<ActivityType, Double> totalDistances = new HashMap<>();
        HashMap<ActivityType, Long> totalDurations = new HashMap<>();
        List<BasicActivityMetrics> metrics = getAppDatabase().getRouteDao().getMetrics();
        double totalDistance = 0;
        double totalTime = 0;
        double totalCalories = 0;
        Long lastActivityDate = null;
        // -1 is what gets written when no activity has a known SAC scale, because only non-UNKNOWN
        // values can raise it.
        int maxSACScale = -1;
        for (BasicActivityMetrics metricsItem : metrics) {
            totalDistance += metricsItem.distance;
            totalTime += metricsItem.duration;
            totalCalories += metricsItem.calories;
            // Rows whose scale maps to UNKNOWN are left out of the maximum; for example rows with
            // scales 2 and an unknown value yield 2.
            SacScale sacScale = SacScale.valueFor(metricsItem.sacScale);
            if (sacScale != SacScale.UNKNOWN) {
                if (metricsItem.sacScale > maxSACScale) {
                    maxSACScale = metricsItem.sacScale;
                }
            }
            // Per-type totals are keyed by the base type, so two variants sharing a base type, at
            // 3000 and 2000 metres, add up to one entry of 5000.
            ActivityType type = metricsItem.getActivityType().getBaseType();
            Double typeTotalDistance = totalDistances.get(type);
            totalDistances.put(type, (typeTotalDistance != null ? typeTotalDistance : 0D) + metricsItem.distance);
            totalDurations.put(type, totalDurations.getOrDefault(type, 0L) + metricsItem.duration);

            // Overwritten on every row, so it ends up as the arrival (or departure when arrival is
            // null) of the last row in the order getMetrics returns.
            lastActivityDate = metricsItem.arrival != null ? metricsItem.arrival : metricsItem.departure;
        }
        final com.google.firebase.firestore.DocumentReference userDoc = getFirebaseFirestore().collection("users").document(getFirebaseUser().getUid());
        HashMap<String, Object> updateFields = new HashMap<>();
        updateFields.put("sacScale", maxSACScale);
        updateFields.put("totalDistance", totalDistance);
        updateFields.put("totalTime", totalTime);
        updateFields.put("totalCalories", totalCalories);
        updateFields.put("lastActivityDate", lastActivityDate != null ? new Timestamp(new Date(lastActivityDate)) : null);
        // Only types that appeared in the metrics get a per-type field; totals for absent types
        // are left untouched on the profile rather than reset to zero.
        for (ActivityType type : ActivityType.values()) {
            if (totalDistances.containsKey(type))
                updateFields.put(User.getTotalDistanceFieldName(type), totalDistances.get(type));
            if (totalDurations.containsKey(type))
                updateFields.put(User.getTotalDurationFieldName(type), totalDurations.get(type));
        }
        // With no local activities nothing is written, so an empty database never zeroes the
        // stored profile totals.
        if (!metrics.isEmpty()) {
            userDoc.update(updateFields).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                          @Override
                                                          public void onComplete(@NonNull Task<Void> task) {
                                                              Timber.i("User profile metrics update %s", task.isSuccessful() ? "success" : "FAILED");
                                                          }
                                                      }
            );
        }

        return task;
    }

    private StorageReference getStorageDir(final RecordedActivity recordedActivity) {
        // Storage folder is keyed by storageId, not by the Firestore document id, so storageId
        // must be set first; uploadEntity assigns it before building any reference.
        return getFirebaseStorage().getReference().child("users").child(getFirebaseUser().getUid()).child(PATH_ACTIVITIES).child(recordedActivity.storageId);
    }

    /**
     * Wraps a delete so a missing object counts as success; without this, a deleted activity that
     * never had a snapshot or nearby file would fail the whole whenAll in uploadEntity.
     */
    private Task<Void> deleteIfExists(final StorageReference ref) {
        return ref.delete().continueWithTask(t -> {
            Exception e = t.getException();
            if (e instanceof StorageException && ((StorageException) e).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                return Tasks.forResult(null);
            }
            // Any other failure, or a real success, is passed through unchanged so callers still
            // see genuine errors.
            return t;
        });
    }

    /**
     * Adjusts the profile totals for a single activity inside a Firestore transaction, so the read
     * of the current values and the writes built from them are applied together against the same
     * document state.
     */
    private void updateUserProfile(final RecordedActivity recordedActivity) {
        final com.google.firebase.firestore.DocumentReference document = getFirebaseFirestore().collection("users").document(getFirebaseUser().getUid());

        getFirebaseFirestore().runTransaction(new com.google.firebase.firestore.Transaction.Function<Void>() {
            @Override
            public Void apply(@NonNull com.google.firebase.firestore.Transaction transaction) throws com.google.firebase.firestore.FirebaseFirestoreException {
                DocumentSnapshot snapshot = transaction.get(document);
                Number totalDistanceValue = snapshot.get("totalDistance", Number.class);
                Double totalDistance = totalDistanceValue != null ? totalDistanceValue.doubleValue() : null;
                totalDistance = totalDistance != null ? totalDistance : 0D;
                // A deleted activity takes its distance back off the total and a live one adds it;
                // e.g. a stored total of 12000 with a 3000 m activity becomes 15000, or 9000 if
                // the activity is deleted.
                totalDistance = recordedActivity.isDeleted() ? totalDistance - recordedActivity.distance : totalDistance + recordedActivity.distance;
                transaction.update(document, "totalDistance", totalDistance);

                SacScale sacScale = SacScale.valueFor(recordedActivity.sacScale);

                if (sacScale != SacScale.UNKNOWN) {
                    Long currentSacScale = snapshot.getLong("sacScale");
                    // SAC scale only ever ratchets upward here: it is written when the profile has
                    // none yet or when this activity's ordinal is higher.
                    if (currentSacScale == null || sacScale.ordinal() > currentSacScale) {
                        Long sacScaleLong = (long) sacScale.ordinal();
                        transaction.update(document, "sacScale", sacScaleLong);
                    }
                }

                Long totalTime = snapshot.getLong("totalTime");
                totalTime = totalTime != null ? totalTime : 0L;
                totalTime = totalTime + recordedActivity.duration;
                transaction.update(document, "totalTime", totalTime);

                // Calories are touched only when the activity reports a positive value, so
                // activities without calorie data leave the stored field as it is.
                if (recordedActivity.calories > 0) {
                    Long totalCalories = snapshot.getLong("totalCalories");
                    totalCalories = totalCalories != null ? totalCalories : 0L;
                    totalCalories = totalCalories + recordedActivity.calories;
                    transaction.update(document, "totalCalories", totalCalories);
                }

                return null;
            }
        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                  @Override
                  public void onComplete(@NonNull Task<Void> task) {
                      Timber.d("User profile update %s", task.isSuccessful() ? "success" : "FAILED");
                  }
              }
        );
    }

    @Override
    public RecordedActivity convert(ActivityFB remote, RecordedActivity local) {

        RecordedActivity converted = new RecordedActivity(remote.name, remote.mapRegion, remote.departure.toDate().getTime());

        if (remote.arrival != null) converted.arrival = remote.arrival.toDate().getTime();
        converted.activityStatus = remote.activityStatus;

        converted.distance = remote.distance;
        converted.duration = remote.duration;
        converted.elevationGain = remote.elevationGain;
        converted.elevationLoss = remote.elevationLoss;
        converted.sacScale = remote.sacScale;
        converted.calories = remote.calories;
        converted.mobileOperator = remote.mobileOperator;
        converted.hrAverage = remote.hrAverage;
        converted.hrMax = remote.hrMax;
        converted.steps = remote.steps;
        converted.activityType = remote.activityType;
        converted.activityTypeEx = remote.activityTypeEx;
        // Carrying over the existing row's activityId is what makes store update that row instead
        // of inserting a duplicate, since store inserts when activityId is 0.
        if (local != null) converted.activityId = local.activityId;
        converted.storageId = remote.storageId;
        converted.mapSnapshotVersion = remote.mapSnapshotVersion;
        // Photos, subscriptions and nearby users are copied only when present, leaving the new
        // row's defaults in place otherwise.
        if (remote.photos != null && !remote.photos.isEmpty()) converted.setPhotoIds(remote.getPhotoIds());
        converted.metAverage = remote.metAverage;
        converted.metMax = remote.metMax;
        converted.backpackWeight = remote.backpackWeight;
        converted.accessLevel = remote.accessLevel;
        converted.platform = remote.platform;
        converted.appVersion = remote.appVersion;
        converted.deviceModel = remote.deviceModel;
        converted.deviceManufacturer = remote.deviceManufacturer;
        converted.weather = remote.weather;
        converted.description = remote.description;
        converted.timezone = remote.timezone;
        if (remote.hasSubscriptions()) {
            converted.setSubscriptions(remote.getSubscriptions());
        }
        converted.flags = remote.flags;
        if(!remote.getNearbyUsersIds().isEmpty()) converted.setNearbyUsersIds(remote.getNearbyUsersIds());
        return converted;
    }

    @Override
    public ActivityFB convert(RecordedActivity local) {
        // The owner uid comes from the signed-in user at conversion time, so this needs a
        // logged-in user.
        ActivityFB converted = new ActivityFB(getFirebaseUser().getUid(), local.name, local.mapRegion, local.activityType, local.getSynchronizedDate(), local.getModifiedDate());
        converted.activityTypeEx = local.activityTypeEx;
        if (local.arrival != null) {
            converted.arrival = new Timestamp(new Date(local.arrival.longValue()));
        }
        converted.setDeparture(new Date(local.departure.longValue()));
        converted.activityStatus = local.activityStatus;
        converted.distance = local.distance;
        converted.duration = local.duration;
        converted.elevationGain = local.elevationGain;
        converted.elevationLoss = local.elevationLoss;
        converted.sacScale = local.sacScale;
        converted.calories = local.calories;
        converted.mobileOperator = local.mobileOperator;
        converted.hrAverage = local.hrAverage;
        converted.hrMax = local.hrMax;
        converted.steps = local.steps;
        converted.storageId = local.storageId;
        converted.mapSnapshotVersion = local.mapSnapshotVersion;
        if (local.hasPhotos()) converted.photos = local.getPhotoIds();
        converted.metAverage = local.metAverage;
        converted.metMax = local.metMax;
        converted.backpackWeight = local.backpackWeight;
        converted.accessLevel = local.accessLevel;
        converted.platform = local.platform;
        converted.appVersion = local.appVersion;
        converted.deviceModel = local.deviceModel;
        converted.deviceManufacturer = local.deviceManufacturer;
        converted.weather = local.weather;
        converted.description = local.description;
        converted.timezone = local.timezone;
        if(local.hasSubscriptions()) {
            converted.subscriptions = local.getSubscriptions();
        }
        converted.flags = local.flags;
        if(!local.getNearbyUsersIds().isEmpty()) converted.nearbyUsersIds = local.getNearbyUsersIds();
        return converted;
    }

    /**
     * Registers the high-importance channel for social interactions with its own vibration and
     * sound resource.
     */
    public void createInteractionsNotificationChannel() {
        CharSequence name = getContext().getString(R.string.interactions_channel_name);
        String description = getContext().getString(R.string.interactions_channel_description);

        final NotificationChannel notificationChannel = new NotificationChannel(SOCIAL_INTERACTIONS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(description);
        notificationChannel.enableVibration(true);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // The sound is addressed as an android.resource URI built from the package name and the
        // raw resource id, the form NotificationChannel.setSound accepts for bundled audio.
        notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + getContext().getApplicationContext().getPackageName() + "/" + R.raw.bialorzytka), audioAttributes);

        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Called before every upload notification; re-registering an existing channel id is accepted
     * by Android, so repeated calls are harmless and guarantee the channel exists before notify.
     */
    public void createNotificationChannel() {

        CharSequence name = getContext().getString(R.string.account_channel_name);
        String description = getContext().getString(R.string.account_channel_description);

        final NotificationChannel notificationChannel = new NotificationChannel(SOCIAL_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(description);
        notificationChannel.enableVibration(true);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + getContext().getApplicationContext().getPackageName() + "/" + R.raw.kos2), audioAttributes);

        notificationManager.createNotificationChannel(notificationChannel);

        // Removing the older channel id leaves only the current one visible in the system
        // settings.
        notificationManager.deleteNotificationChannel(SOCIAL_CHANNEL_ID_V1);

        createInteractionsNotificationChannel();
    }

    @Override
    public RecordedActivity findLocalCopy(ActivityFB activity, DocumentSnapshot snapshot) {
        RecordedActivity localCopy = getAppDatabase().getRouteDao().getByExternalId(activity.id);
        return localCopy;
    }

    /**
     * Work runs entirely on the sync executor; when not logged in nothing is scheduled, since the
     * storage paths need the user's uid.
     */
    public void generateMapSnapshotsAndRetryDownloads() {

        if (!isLoggedIn()) return;
        try {
            getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    // Despite the variable name, this is the list of already synchronized
                    // activities whose files are checked and re-fetched if missing locally.
                    final List<RecordedActivity> deleted = getAppDatabase().getRouteDao().getSynchronized();
                    for (RecordedActivity recordedActivity : deleted) {
                        File file = LocationTracker.getActivityFile(getContext(), recordedActivity);
                        if (!file.exists()) {
                            StorageReference ref = getStorageDir(recordedActivity).child("data.pbf");
                            // Downloads start only when none is already running for the same
                            // reference, so repeated calls do not stack parallel writes to one
                            // file.
                            if (ref.getActiveDownloads().isEmpty()) ref.getFile(file);
                        }

                        file = ActivityShareRenderer.getActivityFile(getContext(), recordedActivity);
                        // A mapSnapshotVersion of null or 0 means no snapshot was ever produced,
                        // so nothing is fetched for such activities.
                        if (recordedActivity.mapSnapshotVersion != null && recordedActivity.mapSnapshotVersion != 0 && !file.exists()) {
                            StorageReference ref = getStorageDir(recordedActivity).child("snapshot.jpg");
                            if (ref.getActiveDownloads().isEmpty()) ref.getFile(file);
                        }
                    }

                    List<RecordedActivity> activities = getAppDatabase().getRouteDao().getAllActivities();
                    // Snapshot generation is chained rather than looped: the first activity starts
                    // here and IterativeCallback, whose index starts at 1, continues with the rest
                    // one at a time.
                    if (!activities.isEmpty()) generateSnapshot(activities.get(0), new IterativeCallback(activities));
                }
            });
        } catch (RejectedExecutionException e) {
            Timber.w(e);
            crashlytics.recordException(e);
        }
    }

    /**
     * Reads the track file on the calling thread, renders on the executor, saves on the executor
     * again, and delivers success to callback on the main thread. A null callback is allowed.
     */
    public void generateSnapshot(RecordedActivity recordedActivity, ActivityShareRenderer.SnapshotCallback callback) {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        try {
            File file = LocationTracker.getActivityFile(getContext(), recordedActivity);
            // Without the local track file there is nothing to draw; the callback gets an error so
            // an iterating caller can move to the next activity.
            if (!file.exists()) {
                if (callback != null) {
                    Timber.e("File does not exist: %s", file.getAbsolutePath());
                    callback.onError(Collections.singletonList(recordedActivity), "File does not exist");
                }
                return;
            }
            BufferedInputStream bis = null;
            bis = new BufferedInputStream(new FileInputStream(file));
            List<HistoricalLocation> locations = LocationTracker.readLocations(bis);
            bis.close();
            // A route needs at least two points to draw. Fewer marks the activity as having no
            // snapshot (version 0) and bumps its modified time so later uploads and downloads skip
            // the snapshot file.
            if (locations.size() < 2) {
                recordedActivity.mapSnapshotVersion = 0;
                recordedActivity.modifiedTimestamp = new Date().getTime();
                getAppDatabase().getRouteDao().updateFlags(recordedActivity.activityId, recordedActivity.mapSnapshotVersion, recordedActivity.modifiedTimestamp);
                if (callback != null) {
                    Timber.e("Locations size < 2: %s", recordedActivity.name);
                    callback.onError(Collections.singletonList(recordedActivity), "Locations size < 2");
                }
                return;
            }

            getExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    // Renders a 1440 x 810 image of the route with no extra markers, using the
                    // named map style.
                    mapSnapshotHelper.createSnapshot(recordedActivity, locations, Collections.emptyList(), "mapbox://styles/mapbox/outdoors-v11", 1440, 810, new ActivityShareRenderer.SnapshotCallback() {
                        @Override
                        public void onMapSnapshotReady(List<RecordedActivity> recordedActivities, final Bitmap bitmap) {

                            Timber.d("Map snapshot generated for %s", recordedActivity.name);
                            // Saving and the database write go back onto the executor instead of
                            // running in the renderer's callback thread.
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    File file = ActivityShareRenderer.getActivityFile(getContext(), recordedActivity);
                                    ActivityShareRenderer.saveBitmap(file, bitmap);
                                    // Version 1 marks a snapshot as available; uploadEntity then
                                    // includes snapshot.jpg because the file now exists, and store
                                    // will fetch it on other devices.
                                    recordedActivity.mapSnapshotVersion = 1;
                                    recordedActivity.modifiedTimestamp = new Date().getTime();
                                    getAppDatabase().getRouteDao().updateFlags(recordedActivity.activityId, recordedActivity.mapSnapshotVersion, recordedActivity.modifiedTimestamp);
                                    Timber.d("Map snapshot saved for %s", recordedActivity.name);
                                    if (callback != null)
                                        mainHandler.post(() -> callback.onMapSnapshotReady(recordedActivities, bitmap));
                                }
                            };
                            try {
                                getExecutorService().execute(runnable);
                            } catch (RejectedExecutionException e) {
                                Timber.e(e);
                                crashlytics.recordException(e);
                                if (callback != null) callback.onError(recordedActivities, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(List<RecordedActivity> recordedActivities, String error) {
                            Timber.e(error);

                            if (callback != null)
                                callback.onError(recordedActivities, error);
                        }
                    });
                }
            });
        } catch (IOException e) {
            Timber.e(e);
            crashlytics.recordException(e);
            if (callback != null)
                callback.onError(Collections.singletonList(recordedActivity), e.getMessage());
        }
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.ACTIVITY;
    }

    @Override
    public List<RecordedActivity> getLocalEntitiesToUpload() {
        // Candidates for upload are whatever the route DAO reports as unsynchronized.
        return getAppDatabase().getRouteDao().getUnsynchronized();
    }

    @Override
    public com.google.firebase.firestore.CollectionReference getRemoteCollection() {
        return getFirebaseFirestore().collection("users").document(getFirebaseUser().getUid()).collection(PATH_ACTIVITIES);
    }

    @Override
    public com.google.firebase.firestore.DocumentReference getRemoteDocumentReference(RecordedActivity recordedActivity) {
        // With no externalId a new auto-id reference is made on every call, so uploadEntity calls
        // this once and stores the id at once to keep later calls on the same document.
        com.google.firebase.firestore.DocumentReference document = recordedActivity.externalId != null ? getRemoteCollection().document(recordedActivity.externalId) : getRemoteCollection().document();
        return document;
    }

    @Override
    public ActivityFB remoteEntityFromDocumentSnapshot(DocumentSnapshot documentSnapshot) {
        // The Firestore document id is not part of the mapped fields, so it is copied in
        // explicitly; findLocalCopy relies on it.
        ActivityFB activityFB = documentSnapshot.toObject(ActivityFB.class);
        activityFB.id = documentSnapshot.getId();
        return activityFB;
    }

    @Override
    public void store(final RecordedActivity recordedActivity) {

        if (recordedActivity.externalId == null) {
            Timber.e("Can't store recordedActivity without externalId");
            return;
        }

        final StorageReference dataRef = getStorageDir(recordedActivity).child("data.pbf");
        final StorageReference snapshotRef = getStorageDir(recordedActivity).child("snapshot.jpg");
        final StorageReference nearbyRef = getStorageDir(recordedActivity).child("nearby.pbf");
        List<com.google.firebase.storage.FileDownloadTask> dataDownloadTasks = dataRef.getActiveDownloads();
        List<com.google.firebase.storage.FileDownloadTask> snapshotDownloadTasks = snapshotRef.getActiveDownloads();

        // If a download of the track or snapshot is already running for this activity, the whole
        // store is skipped, including the database write, so a later sync pass must deliver it
        // again.
        if (dataDownloadTasks.isEmpty() && snapshotDownloadTasks.isEmpty()) {

            if (recordedActivity.activityId == 0) {
                recordedActivity.activityId = getAppDatabase().getRouteDao().insertActivity(recordedActivity);
            } else {
                getAppDatabase().getRouteDao().updateActivity(recordedActivity);
            }

            final File activityFile = LocationTracker.getActivityFile(getContext(), recordedActivity);
            final File nearbyFile = LocationTracker.getNearbyFile(getContext(), recordedActivity);
            final File snapshotFile = ActivityShareRenderer.getActivityFile(getContext(), recordedActivity);
            if (recordedActivity.isDeleted()) {
                Timber.w("Activity: %s marked as deleted", recordedActivity.name);
                // Local files are removed for deleted activities, while the row itself is still
                // written above so the deletion state is kept locally.
                activityFile.delete();
                snapshotFile.delete();
                nearbyFile.delete();
            } else {

                dataRef.getFile(activityFile).addOnSuccessListener(new OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot) {
                        Timber.d("%s activity files downloaded successfully", recordedActivity.name);
                    }
                });
                // The snapshot is fetched only when the remote side recorded one; the nearby file
                // is requested unconditionally and a missing object just fails that download.
                if (recordedActivity.mapSnapshotVersion != null && recordedActivity.mapSnapshotVersion != 0)
                    snapshotRef.getFile(snapshotFile);
                nearbyRef.getFile(nearbyFile);
            }
        } else {
            Timber.w("Download already in progress for activity: %s. Aborting download.", recordedActivity.name);
        }
    }

    @Override
    public void updateAfterUploaded(RecordedActivity recordedActivity) {
        // Records the sync timestamp and external id on the route row, and passes the same
        // external id to place rows tied to this activity so they refer to the remote document
        // too.
        getAppDatabase().getRouteDao().updateSyncState(recordedActivity.activityId, recordedActivity.synchronizedTimestamp, recordedActivity.externalId);
        getAppDatabase().getPlaceDao().updateActivityExternalId(recordedActivity.activityId, recordedActivity.externalId);
    }

    @Override
    public Task<Void> uploadEntity(RecordedActivity entity) {
        return uploadEntity(entity, false);
    }

    /**
     * Returns null instead of a task when not logged in, when the status is neither FINISHED nor
     * DELETED, or when an upload for the same files is running; callers must handle null.
     */
    public Task uploadEntity(final RecordedActivity recordedActivity, final boolean updateUserProfile) {
        if (!isLoggedIn()) return null;

        if (recordedActivity.getActivityStatus() != RecordedActivity.ActivityStatus.FINISHED && recordedActivity.getActivityStatus() != RecordedActivity.ActivityStatus.DELETED) {
            Timber.e("Can't upload activity: %s in status: %s", recordedActivity.name, recordedActivity.activityStatus);
            return null;
        }

        // The id is fixed before any upload starts and handed to the route DAO, so a retry after a
        // failure reuses the same Firestore document instead of creating another.
        if (recordedActivity.externalId == null) {
            recordedActivity.externalId = getRemoteDocumentReference(recordedActivity).getId();
            getAppDatabase().getRouteDao().updateName(recordedActivity.activityId, recordedActivity.externalId);
        }

        // A random 38-character storageId names the storage folder; it is assigned once and handed
        // to the route DAO so every later upload and download targets the same folder.
        if (recordedActivity.storageId == null) {
            recordedActivity.storageId = RandomStringUtil.randomString(38);
            getAppDatabase().getRouteDao().setStatusById(recordedActivity.activityId, recordedActivity.storageId);
        }

        final StorageReference dataRef = getStorageDir(recordedActivity).child("data.pbf");
        final StorageReference snapshotRef = getStorageDir(recordedActivity).child("snapshot.jpg");
        final StorageReference nearbyRef = getStorageDir(recordedActivity).child("nearby.pbf");
        final List<com.google.firebase.storage.UploadTask> dataUploadTasks = dataRef.getActiveUploads();
        final List<com.google.firebase.storage.UploadTask> snapshotUploadTasks = snapshotRef.getActiveUploads();

        // Only the track and snapshot uploads are checked; a running upload of either aborts this
        // call before the entity is marked as uploading.
        if (!dataUploadTasks.isEmpty() || !snapshotUploadTasks.isEmpty()) {
            Timber.e("Upload already in progress for activity: %s. Aborting operation.", recordedActivity.name);
            return null;
        }

        addUploadingEntity(recordedActivity);

        if (recordedActivity.isDeleted()) {
            // Storage objects are deleted first and the document is written only if all three
            // deletions succeed; getResult rethrows a failure so the base upload is skipped.
            Task activityDeleteTask = Tasks.whenAll(deleteIfExists(dataRef), deleteIfExists(snapshotRef), deleteIfExists(nearbyRef)).continueWithTask(new Continuation<Void, Task<Void>>() {
                @Override
                public Task<Void> then(@NonNull Task<Void> task) throws Exception {
                    task.getResult();
                    return SyncActivities.super.uploadEntity(recordedActivity);
                }
            });

            activityDeleteTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (updateUserProfile) updateUserProfile(recordedActivity);
                }
            });

            // The uploading mark is cleared on completion whatever the outcome, so a failed delete
            // does not block later attempts.
            activityDeleteTask.addOnCompleteListener(task -> removeUploadingEntity(recordedActivity));

            return activityDeleteTask;
        } else {
            final File dataFile = LocationTracker.getActivityFile(getContext(), recordedActivity);
            final File nearbyFile = LocationTracker.getNearbyFile(getContext(), recordedActivity);
            final File snapshotFile = ActivityShareRenderer.getActivityFile(getContext(), recordedActivity);
            // Captured before the upload runs, because a successful first upload sets the
            // timestamp and would otherwise hide the notification.
            boolean notifyUser = recordedActivity.synchronizedTimestamp == 0; // show notification only for first time uploads

            final List<com.google.firebase.storage.UploadTask> tasks = new ArrayList<>();
            // The track file is always sent; snapshot and nearby files are added only if they
            // exist locally, so an activity without them still uploads.
            tasks.add(dataRef.putFile(Uri.fromFile(dataFile)));

            if (snapshotFile.exists()) {
                tasks.add(snapshotRef.putFile(Uri.fromFile(snapshotFile)));
            }

            if(nearbyFile.exists()) {
                tasks.add(nearbyRef.putFile(Uri.fromFile(nearbyFile)));
            }

            // Same ordering as the delete branch: the Firestore document is written only after
            // every file upload succeeded, so the document never points at files missing from
            // storage.
            Task activityUploadTask = Tasks.whenAll(tasks).continueWithTask(new Continuation<Void, Task<Void>>() {
                @Override
                public Task<Void> then(@NonNull Task<Void> task) throws Exception {
                    task.getResult();
                    return SyncActivities.super.uploadEntity(recordedActivity);
                }
            });

            activityUploadTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    removeUploadingEntity(recordedActivity);
                    Timber.d("Activity %s uploaded successfully", recordedActivity.name);
                    if (updateUserProfile) updateUserProfile(recordedActivity);
                    if (notifyUser) {
                        createNotificationChannel();
                        final Notification notification = createNotification(recordedActivity);
                        // Tag plus the int-cast local activity id identify the notification, so a
                        // second notification for the same activity replaces the first.
                        notificationManager.notify(PATH_ACTIVITIES, (int) recordedActivity.activityId, notification);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(@NonNull Exception exception) {
                    removeUploadingEntity(recordedActivity);
                    Timber.e(exception, "Failed to upload activity %s", recordedActivity.name);
                }
            });

            return activityUploadTask;
        }
    }

    @Override
    public boolean useBatchUpload() {
        return false;
    }

    private Notification createNotification(final RecordedActivity recordedActivity) {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority(getContext().getString(R.string.content_authority));
        builder.path(PATH_ACTIVITIES);
        builder.appendPath(String.valueOf(recordedActivity.activityId));

        Intent notificationIntent = new Intent(getContext(), MainActivity.class);
        notificationIntent.setAction("com.milevio.ontrack.show_activity");
        notificationIntent.setData(builder.build());

        // Request code 0 is shared, but the intents differ by their data URI, so each activity
        // still gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity
                (getContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder notificationBuilder = new Notification.Builder(getContext(), SOCIAL_CHANNEL_ID)
                .setColor(ContextCompat.getColor(getContext(), R.color.secondaryColor))
                .setContentText(recordedActivity.name)
                .setSmallIcon(recordedActivity.getActivityType().iconRes)
                .setContentTitle(getContext().getString(R.string.activity_uploaded_title))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    /**
     * Walks a list of activities through generateSnapshot one at a time, re-uploading each
     * activity once its snapshot attempt ends, on success or failure.
     */
    public class IterativeCallback implements ActivityShareRenderer.SnapshotCallback {

        public final List<RecordedActivity> activities;
        /**
         * Starts at 1 because the caller has already started generation for the element at index
         * 0.
         */
        public int index = 1;

        public IterativeCallback(List<RecordedActivity> recordedActivities) {
            activities = recordedActivities;
        }

        /**
         * The next activity is started on the executor, and index is advanced there; when the
         * executor is shut down the chain simply stops.
         */
        private void continueWithNext() {
            final ExecutorService executor = getExecutorService();
            if(!executor.isShutdown()) executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (index < activities.size()) {
                        generateSnapshot(activities.get(index++), IterativeCallback.this);
                    }
                }
            });
        }

        @Override
        public void onMapSnapshotReady(List<RecordedActivity> recordedActivities, Bitmap bitmap) {
            continueWithNext();

            // Uploading after generation sends the freshly saved snapshot.jpg along with the
            // record; activities not in FINISHED or DELETED state are refused by uploadEntity.
            uploadEntity(recordedActivities.get(0), false);
        }

        @Override
        public void onError(List<RecordedActivity> recordedActivities, String error) {
            // Errors do not stop the chain, so one activity with a missing or too-short track does
            // not block the rest.
            continueWithNext();

            uploadEntity(recordedActivities.get(0), false);
        }
    }
}
