package com.milevio.garlera;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.callbacks.ErrorLogger;
import callbacks.FriendsStatsListener;
import callbacks.IntentFactory;
import app.callbacks.LocationWarningCallback;
import app.callbacks.LoggingFailureListener;
import app.callbacks.NearbyConnectedConsumer;
import app.callbacks.NearbyFailureListener;
import app.callbacks.NearbyStartedListener;
import app.callbacks.PhotoUploadListener;
import app.callbacks.RemarkNotifier;
import app.callbacks.RemarksCollector;
import app.callbacks.RemarksSuccessListener;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;
import com.mapbox.mapboxsdk.Mapbox;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.HistoricalSensorEvent;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.LocationUploadStatus;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.db.ActivityProgress;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.model.firestore.Friend;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.model.firestore.sync.SyncActivities;
import com.milevio.garlera.model.beldalin.BeldaLinEntity;

import app.net.NetworkUtils;
import common.RingBuffer;

import org.osmdroid.util.GeoPoint;

import payloads.NearbyPayloads;

import app.photo.PhotoProcessor;

import proto.LocationMessage;

import app.map.MountainRegion;

import app.db.RecordedActivityDao;

import subscriptions.ActivityType2;

import app.maps.ActivityShareRenderer;
import app.maps.Analytics;
import app.maps.ExponentialSmoother;
import app.maps.ExtendedLocation;
import utils.HeartRateSensor;
import app.maps.RandomStringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;

/**
 * Registered as its own preference listener in onCreate and unregistered in onDestroy, so settings
 * changed during a recording are applied live through onSharedPreferenceChanged.
 */
public class ActivityRecordingService extends LifecycleService implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Fallback upload visibility used when the LOCATION_UPLOAD_ACCESS_TYPE preference is missing
     * or unknown; with FRIENDS, each uploaded location carries the current friend id list.
     */
    public static final LocationAccessType DEFAULT_ACCESS_TYPE = LocationAccessType.FRIENDS;

    /**
     * Keeps each SyncActivities started by stopRunnable referenced until one of its snapshot
     * callbacks runs and removes it; being static, the set outlives the service instance that
     * created the sync.
     */
    public static Set<SyncActivities> activeSyncs = new HashSet<>();

    public AppDatabase appDatabase;
    public SharedPreferences prefs;
    /**
     * Activity being recorded, assigned on ioExecutor once its database row is loaded in
     * onStartCommand and set back to null at the end of stopRunnable, so code on other threads may
     * see null for a short time after start.
     */
    public RecordedActivity activity;
    public BeldaLin beldaLin;
    /**
     * Single-thread executor: the startup loader, stopRunnable and route place loading run one at
     * a time in submission order, so a stop submitted after a start cannot overtake the start's
     * loading.
     */
    public ExecutorService ioExecutor;
    public ExecutorService photoExecutor;
    public MutableLiveData<UserReadOnly> currentUser;
    public PowerManager powerManager;
    /**
     * Replaced with a new instance on every start command; the location callbacks, uploadLocation
     * and the notification builders read its route, distances and last location.
     */
    public LocationTracker tracker;

    /**
     * Set to true just before a forecast fetch is started; while it is true, onRouteChanged starts
     * no further fetch.
     */
    public boolean weatherUpdating;
    public WeatherLoader.Forecast lastWeather;
    /**
     * weatherCurrent and weatherPrevious are compared by reference in onLocationAdded, so the
     * values of one forecast hour are written into at most one stored location.
     */
    public WeatherLoader.HourForecast weatherCurrent;
    public WeatherLoader.HourForecast weatherPrevious;
    public NotificationManager notificationManager;
    public FusedLocationProviderClient locationClient;
    /**
     * The flags describe only the latest fix, while the counts hold how many fixes in a row failed
     * the horizontal or vertical limit; a count of 10 or more makes the accuracy warning eligible.
     */
    public boolean lowAccuracy;
    public int lowAccuracyCount;
    public boolean lowVerticalAccuracy;
    public int lowVerticalCount;
    /**
     * Set by the ignore buttons of the off-trail, storm and accuracy notifications;
     * offTrailIgnored is cleared again once the tracker is back on route, and nothing in this
     * class clears the other two.
     */
    public boolean offTrailIgnored;
    public boolean stormIgnored;
    public boolean accuracyIgnored;
    public FirebaseUser firebaseUser;
    /**
     * Way id of the last remarks query; a new query for a way runs only when the added location's
     * way differs from this value.
     */
    public Long lastWayId;
    /**
     * At most one of fusedCallback and gpsListener is registered, because startLocationUpdates
     * removes both before registering the provider chosen by USE_FUSED_LOCATION_PROVIDER.
     */
    public FusedLocationCallback fusedCallback;
    public GpsLocationListener gpsListener;
    /**
     * Non-null only after fused updates were requested; onSharedPreferenceChanged restarts updates
     * on an interval change only while it is set.
     */
    public Task<Void> locationTask;
    /**
     * Database row id of the recorded activity; -1 when the start command had no id, in which case
     * no activity is loaded and only the notification and channels are set up.
     */
    public Long activityId;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Null until the first start command reads the preference; PRIVATE stops uploads and nearby
     * sharing, and any other value, null included, lets nearby start.
     */
    public LocationAccessType accessType = null;
    /**
     * Time of the last upload attempt taken from the location's own clock, not the device clock;
     * resetting it to 0 makes the next location upload at once.
     */
    public long lastUploadTime = 0L;
    /**
     * Append streams into the activity's location file and nearby-user file, opened when the
     * activity is loaded and closed by closeOutputStreams; both receive length-delimited protobuf
     * records.
     */
    public OutputStream locationOutput;
    public OutputStream nearbyOutput;
    public LocationManager locationManager;
    /**
     * Wall-clock throttles for the ongoing notification (5 s), the off-trail warning (60 s) and
     * the accuracy warning (600 s).
     */
    public long lastNotificationTime = 0L;
    public long lastOffTrailWarningTime = 0L;
    public long lastAccuracyWarningTime = 0L;
    /**
     * Limits the sunset warning to one per service instance.
     */
    public boolean sunsetWarned = false;
    /**
     * Uids of the user's friends, filled by the snapshot listener from subscribeFriends; FRIENDS
     * uploads are addressed to them and only encounters with these uids count toward friend
     * totals.
     */
    public List<String> friendIds = new ArrayList<>();
    /**
     * Registration of the friends snapshot listener; removed before each resubscription and in
     * onDestroy so only one listener writes friendIds.
     */
    public ListenerRegistration remarksListener;
    public FirebaseCrashlytics crashReporter;
    public SensorManager sensorManager;
    public Sensor pressureSensor;
    public long lastWeatherTime = 0L;
    /**
     * Place ids whose ticket notice was already shown by this service instance, so each place is
     * offered once per instance.
     */
    public Set<String> ticketNotifiedPlaces = new HashSet<>();
    /**
     * Place ids whose reached notification was already posted; a place in this set is not chosen
     * as a destination again.
     */
    public Set<String> reachedPlaceIds = new HashSet<>();
    /**
     * Place ids whose remarks were already queried, so moving through the same places does not
     * query them again.
     */
    public Set<String> remarkedPlaceIds = new HashSet<>();
    public Set<String> loadedPlaceIds = new HashSet<>();
    /**
     * True when the last applyPressureAltitude call replaced the altitude with a barometric one;
     * each call first resets it to false.
     */
    public boolean altitudeFixed = false;
    /**
     * Kept so onDestroy can unregister the activity transition updates requested in onStartCommand
     * with this same PendingIntent.
     */
    public PendingIntent activityRecognitionIntent;
    public BluetoothManager bluetoothManager;
    public BluetoothGatt bluetoothGatt;
    /**
     * True from a start command until finish or pause; onSharedPreferenceChanged and the
     * finish-detection suggestion act only while it is true.
     */
    public static MutableLiveData<Boolean> isRecording = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Copy of the tracker's positions, posted after every added location and after a restore, for
     * observers to draw the track.
     */
    public static final MutableLiveData<List<HistoricalLocation>> historicalLocations = new MutableLiveData<>(Collections.emptyList());
    /**
     * True while the hydration notification is showing; maybeNotifyHydration does nothing while it
     * is set, and the notification's tap or dismiss action clears it.
     */
    public static MutableLiveData<Boolean> hydrationNotified = new MutableLiveData<>(Boolean.FALSE);
    public static MutableLiveData<LocationAccessType> locationAccessLive = new MutableLiveData<>(LocationAccessType.PRIVATE);
    public static MutableLiveData<UserLocation> lastUploadedLocation = new MutableLiveData<>();
    /**
     * Outcome of the last upload decision (uploaded, error, offline, private, not signed in);
     * buildActivityNotification shows its icon.
     */
    public static MutableLiveData<LocationUploadStatus> uploadStatus = new MutableLiveData<>();
    public static MutableLiveData<List<Place>> nearbyPlaces = new MutableLiveData<>();
    /**
     * List view of nearbyRecords for observers, rebuilt with nearbyRecordList after each change to
     * the map.
     */
    public static MutableLiveData<List<NearbyUserRecord>> nearbyUsers = new MutableLiveData<>(Collections.emptyList());
    /**
     * Uids of every nearby user met during this activity, restored from the activity row on start
     * and written back in storeNearbyUser.
     */
    public Set<String> nearbyUserIds = new HashSet<>();
    public static MutableLiveData<Boolean> nearbyActive = new MutableLiveData<>(Boolean.FALSE);
    public static MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Returned from onBind so clients in the same process can call the service directly.
     */
    public final IBinder binder = new LocalBinder();
    public static MutableLiveData<HeartRateSensor.Reading> heartRateReading = new MutableLiveData<>(null);
    /**
     * Last 1000 valid heart rate readings; writes from the Bluetooth callback and reads in
     * applyHeartRateAverage both synchronize on the buffer itself.
     */
    public static final RingBuffer<HeartRateSensor.Reading> heartRateSamples = new RingBuffer<>(1000);

    /**
     * Teardown that runs on ioExecutor: stops the tracker, ends nearby sessions, closes the output
     * files and clears the recording notifications, then uploads the activity and, for a finished
     * one, adds shared distance and time to friends.
     */
    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // Read into a local once, so the null check and the call see the same tracker even if
            // the field is reassigned meanwhile.
            LocationTracker currentTracker = tracker;
            if (currentTracker != null) {
                currentTracker.stopTracking();
            }
            disconnectNearbyEndpoints();
            closeOutputStreams();
            // Cancels the recording notifications but not id 6, the battery notice, which
            // onDestroy may have just posted before submitting this runnable.
            notificationManager.cancel(1);
            notificationManager.cancel(2);
            notificationManager.cancel(3);
            notificationManager.cancel(4);
            notificationManager.cancel(5);
            notificationManager.cancel(7);
            notificationManager.cancel(8);
            notificationManager.cancel(9);
            notificationManager.cancel(10);
            notificationManager.cancel(11);
            if (activity != null) {
                // Reloads the row so the upload carries everything the DAO wrote during recording,
                // such as progress, rather than the in-memory copy.
                RecordedActivity storedActivity = appDatabase.getRouteDao().getByRowId(activity.activityId);
                // setStatus writes asynchronously and may not have landed yet; the status set here is current.
                storedActivity.activityStatus = activity.activityStatus;
                // A map snapshot is rendered before upload; both callbacks upload the first
                // activity of the list and drop the sync from activeSyncs, so a failed snapshot
                // still uploads the activity.
                SyncActivities sync = new SyncActivities(ActivityRecordingService.this, ioExecutor);
                activeSyncs.add(sync);
                sync.generateSnapshot(storedActivity, new ActivityShareRenderer.SnapshotCallback() {
                    @Override
                    public void onError(List<RecordedActivity> activities, String message) {
                        sync.uploadEntity(activities.get(0), true);
                        activeSyncs.remove(sync);
                    }

                    @Override
                    public void onMapSnapshotReady(List<RecordedActivity> activities, Bitmap bitmap) {
                        sync.uploadEntity(activities.get(0), true);
                        activeSyncs.remove(sync);
                    }
                });
                // Friend totals are added only for a finished activity; a paused one keeps its
                // nearby file for later.
                if (activity.getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED) {
                    RecordedActivity finishedActivity = activity;
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        CollectionReference friendsRef = firestore.collection("users").document(user.getUid()).collection("friends");
                        try {
                            File file = LocationTracker.getNearbyFile(ActivityRecordingService.this, finishedActivity);
                            if (file.exists()) {
                                // Encounters with users outside friendIds are skipped and several
                                // records for the same friend are summed, so records of 1.2 km and
                                // 0.8 km with one friend become one increment of 2.0 km.
                                List<NearbyUserRecord> records = LocationTracker.readNearbyUsers(new BufferedInputStream(new FileInputStream(file)));
                                HashMap<String, Friend> friends = new HashMap<>();
                                for (NearbyUserRecord record : records) {
                                    if (!friendIds.contains(record.uid)) {
                                        continue;
                                    }
                                    Friend friend = friends.get(record.uid);
                                    if (friend == null) {
                                        friend = new Friend(record.uid);
                                        friends.put(friend.uid, friend);
                                    }
                                    friend.distanceTraveled += record.getDistance();
                                    friend.timeTraveled += record.getDuration();
                                }
                                // One batch carries both counters of every friend, and
                                // FieldValue.increment adds on the server, so totals accumulate
                                // across activities; with no friends met the batch commits empty.
                                WriteBatch batch = firestore.batch();
                                for (Friend friend : friends.values()) {
                                    DocumentReference friendRef = friendsRef.document(friend.uid);
                                    double distanceTraveled = friend.distanceTraveled;
                                    batch.update(friendRef, "distanceTraveled", FieldValue.increment(distanceTraveled));
                                    batch.update(friendsRef.document(friend.uid), "timeTraveled", FieldValue.increment(friend.timeTraveled));
                                }
                                batch.commit().addOnCompleteListener(new FriendsStatsListener(ActivityRecordingService.this));
                            }
                        } catch (Throwable e) {
                            Timber.e(e);
                            crashReporter.recordException(e);
                        }
                    }
                }
                // Cleared last so that everything above can still read the finished activity.
                activity = null;
            }
        }
    };

    /**
     * Used both for advertising and for outgoing requests, so both sides of every connection pass
     * through these three methods, keyed by endpoint id in nearbyRecords.
     */
    public ConnectionLifecycleCallback nearbyConnectionCallback = new ConnectionLifecycleCallback() {
        @Override
        public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
            // A record is created here when this device did not discover the endpoint first, for
            // example when only the other device ran discovery.
            NearbyUserRecord record = nearbyRecords.get(endpointId);
            if (record == null) {
                record = new NearbyUserRecord(info.getEndpointName(), System.currentTimeMillis());
                nearbyRecords.put(endpointId, record);
                nearbyUsers.setValue(nearbyRecordList(ActivityRecordingService.this));
            }
            Timber.i("Accepting nearby connection from: %s", endpointId);
            // connecting stays true until the result arrives in onConnectionResult() or
            // ConnectFailureListener runs.
            record.connecting = true;
            ConnectionsClient client = Nearby.getConnectionsClient(ActivityRecordingService.this);
            PayloadCallback payloadCallback = nearbyPayloadCallback;
            // Every initiated connection is accepted without further checks, with the shared
            // payload callback receiving its messages.
            Task task = client.acceptConnection(endpointId, payloadCallback);
            ConnectFailureListener listener = new ConnectFailureListener(this, record);
            task.addOnFailureListener(listener);
        }

        @Override
        public void onConnectionResult(String endpointId, ConnectionResolution resolution) {
            NearbyUserRecord record = nearbyRecords.get(endpointId);
            if (record == null) {
                Nearby.getConnectionsClient(ActivityRecordingService.this).disconnectFromEndpoint(endpointId);
                Timber.e("onConnectionResult() NearbyUserRecord not found for: %s", endpointId);
                crashReporter.recordException(new IOException(String.format("onConnectionResult() NearbyUserRecord not found for endpoint: %s", endpointId)));
                return;
            }
            int statusCode = record.connectionState = resolution.getStatus().getStatusCode();
            record.connecting = false;
            // Status code 8003 is rewritten to 0 before isConnected() reads it, so that outcome is
            // not reported as a failed connection below.
            if (statusCode == 8003) {
                record.connectionState = 0;
            }
            if (!record.isConnected()) {
                crashReporter.recordException(new IOException(resolution.getStatus().toString()));
            }
            // Sends the latest uploaded location at once, so a new peer sees a position without
            // waiting for the next upload.
            UserLocation userLocation = lastUploadedLocation.getValue();
            if (record.isConnected() && userLocation != null) {
                try {
                    Payload nearbyLocation = NearbyPayloads.fromLocation(userLocation);
                    Nearby.getConnectionsClient(ActivityRecordingService.this).sendPayload(endpointId, nearbyLocation);
                } catch (Throwable e) {
                    Timber.e(e, "Failed to send location via nearby");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void onDisconnected(String endpointId) {
            // The record is removed and saved here, so an encounter reaches the nearby file once,
            // when the connection ends.
            NearbyUserRecord record = nearbyRecords.remove(endpointId);
            if (record != null) {
                storeNearbyUser(record);
            }
            nearbyUsers.setValue(nearbyRecordList(ActivityRecordingService.this));
        }
    };

    public PayloadCallback nearbyPayloadCallback = new PayloadCallback() {
        @Override
        public void onPayloadReceived(String endpointId, Payload payload) {
            NearbyUserRecord record = nearbyRecords.get(endpointId);
            if (record == null) {
                Timber.w("Nearby endpoint %s not recognized", endpointId);
            } else if (payload.getType() != 1) {
                Timber.w("Unrecognized nearby payload");
            } else {
                byte[] data = payload.asBytes();
                // Byte 0 selects the message kind and only kind 0, a location, is handled; for
                // bytes [0, a, b, c] the protobuf parser receives [a, b, c].
                if (data == null || data.length < 1 || data[0] != 0) {
                    Timber.w("Unrecognized nearby message type");
                    return;
                }
                try {
                    LocationMessage message = LocationMessage.parseFrom(Arrays.copyOfRange(data, 1, data.length));
                    UserLocation location = new UserLocation(message);
                    // postValue is used because payloads may be delivered off the main thread.
                    record.addLocation(location);
                    Timber.i("Nearby location received from device %s, user %s", endpointId, location.username);
                    nearbyUsers.postValue(nearbyRecordList(ActivityRecordingService.this));
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    Timber.e(e);
                }
            }
        }

        @Override
        public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
        }
    };

    /**
     * One encounter record per endpoint id in range or connected; entries leave it on disconnect,
     * on loss of an unconnected endpoint, or in disconnectNearbyEndpoints.
     */
    public HashMap<String, NearbyUserRecord> nearbyRecords = new HashMap<>();

    public EndpointDiscoveryCallback nearbyDiscoveryCallback = new EndpointDiscoveryCallback() {
        @Override
        public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
            Timber.i("Nearby endpoint found: %s (%s)", endpointId, info.getEndpointName());
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null && !user.getUid().equals(info.getEndpointName())) {
                NearbyUserRecord record = nearbyRecords.get(endpointId);
                if (record == null) {
                    record = new NearbyUserRecord(info.getEndpointName(), System.currentTimeMillis());
                    nearbyRecords.put(endpointId, record);
                    nearbyUsers.setValue(nearbyRecordList(ActivityRecordingService.this));
                }
                // A request is sent only when nothing is open or pending for the endpoint, so
                // repeated discovery of it sends one request.
                if (!record.isConnectedOrConnecting()) {
                    record.connecting = true;
                    ConnectionOptions connectionOptions = new ConnectionOptions.Builder().setLowPower(true).build();
                    ConnectionsClient client = Nearby.getConnectionsClient(ActivityRecordingService.this);
                    String uid = user.getUid();
                    ConnectionLifecycleCallback connectionCallback = nearbyConnectionCallback;
                    Task task = client.requestConnection(uid, endpointId, connectionCallback, connectionOptions);
                    // The failure listener clears connecting, so the endpoint is retried on its next
                    // discovery, and reports the error.
                    NearbyUserRecord connectingRecord = record;
                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            connectingRecord.connecting = false;
                            Timber.e(e);
                            crashReporter.recordException(e);
                        }
                    });
                }
                return;
            }
            Timber.w("Nearby uid same as local user, ignoring");
        }

        @Override
        public void onEndpointLost(String endpointId) {
            Timber.i("Nearby endpoint lost: %s", endpointId);
            NearbyUserRecord record = nearbyRecords.get(endpointId);
            // Connected or connecting endpoints stay in the map, and their end is handled by the
            // connection callback's onDisconnected(). Others are written out and removed.
            if (record != null && !record.isConnectedOrConnecting()) {
                storeNearbyUser(record);
                nearbyRecords.remove(endpointId);
            }
            nearbyUsers.setValue(nearbyRecordList(ActivityRecordingService.this));
        }
    };

    /**
     * Runs on every power-save mode change but posts the battery notice only when the mode is now
     * on; turning it off leaves an existing notice in place.
     */
    public BroadcastReceiver powerSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (powerManager.isPowerSaveMode()) {
                Notification notification = buildBatterySaverNotification();
                notificationManager.notify(6, notification);
            }
        }
    };

    /**
     * Last 1000 smoothed pressure samples, written by the pressure listener and searched by
     * applyPressureAltitude, both while holding the service's own monitor.
     */
    public RingBuffer<HistoricalSensorEvent> sensorEvents = new RingBuffer<>(1_000);
    /**
     * Smooths the raw pressure before storage; its coefficient is reset from preferences on every
     * kept sample.
     */
    public ExponentialSmoother altitudeFilter = new ExponentialSmoother(0.9);
    public static final long maxSensorGapNanos = (long) Math.pow(10d, 9d); // 1 sec.
    public static final long maxSensorIntervalNanos = (long) Math.pow(10d, 8d); // 10 times a sec.

    /**
     * Runs on sensor delivery, registered at 2 Hz in onCreate, smoothing each kept sample and
     * appending it to sensorEvents.
     */
    public SensorEventListener pressureListener = new SensorEventListener() {

        public long lastTimestamp = 0L;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Compares sensor timestamps, not arrival times: a sample less than 100 ms after the
            // last kept one is dropped.
            if (event.timestamp - lastTimestamp < maxSensorIntervalNanos) {
                // Throttle sensor updates to max 10 times per second
                return;
            }
            // Age of the sample in milliseconds, used only for the debug log.
            long delay = (SystemClock.elapsedRealtimeNanos() - event.timestamp) / 1_000_000L;
            // Preference value divided by 100 plus 0.9: a setting of 5 gives 0.95 and 0 gives 0.9.
            double coefficient = prefs.getInt("TRACKING_ALTITUDE_FILTER_LEVEL_V2",
                    getResources().getInteger(R.integer.default_altitude_filter_level)) / 100.0 + 0.9;
            ExponentialSmoother filter = altitudeFilter;
            filter.coefficient = coefficient;
            float reading = (float) filter.update(event.values[0]);
            Timber.d("Pressure read: %.1f (%d ms)", reading, delay);
            // The smoothed value replaces the raw one in the event's array, so the stored event
            // carries the smoothed pressure.
            event.values[0] = reading;

            synchronized (ActivityRecordingService.this) {
                sensorEvents.add(new HistoricalSensorEvent(event.values, event.sensor,
                        event.accuracy, event.timestamp));
            }
            // Updated only for kept samples, so dropped ones do not shift the 100 ms window.
            lastTimestamp = event.timestamp;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * End of the previous heart rate window in location time; each new window starts just after
     * it.
     */
    public long lastAveragedTime = 0L;

    /**
     * Copies the values into a new list, so observers hold a snapshot that later changes to the
     * map do not alter.
     */
    public static List<NearbyUserRecord> nearbyRecordList(ActivityRecordingService service) {
        return new ArrayList<>(service.nearbyRecords.values());
    }

    /**
     * Builds the weather alert for the given forecast; the tap opens the main screen with the
     * forecast URL for the location, and the ignore button sends ACTION_IGNORE_STORM, which sets
     * stormIgnored and cancels id 4.
     */
    public static Notification buildWeatherNotification(ActivityRecordingService service, Location location,
            WeatherLoader.DayForecast forecast, Bitmap largeIcon, boolean silent) {
        Intent showWeatherIntent = new Intent(service, MainActivity.class);
        showWeatherIntent.setAction("com.milevio.ontrack.show_weather");
        showWeatherIntent.setData(Uri.parse(WeatherLoader.buildUrl(service, new GeoPoint(location))));
        CharSequence alertTitle = service.getText(R.string.pref_tracking_storm_alert_title);
        int largeIconRes = R.drawable.ic_baseline_thunderstorm_alert_24;
        int smallIcon = R.drawable.ic_baseline_thunderstorm_24;
        // Title and icons follow the first matching flag: storm, then strong wind, then
        // highlighted precipitation; with none set the generic storm alert title and thunderstorm
        // icons stay.
        if (forecast.storm) {
            alertTitle = service.getText(R.string.storm_alert_title);
        } else if (forecast.strongWind) {
            alertTitle = service.getText(R.string.wind_alert_title);
            smallIcon = R.drawable.ic_hurricane_24;
            largeIconRes = R.drawable.ic_hurricane_alert_24;
        } else if (forecast.precipHighlighted) {
            alertTitle = service.getText(R.string.precipitation_alert_title);
            smallIcon = R.drawable.ic_umbrella;
            largeIconRes = R.drawable.ic_umbrella_alert;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a newer weather notification updates the
        // data of the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
            showWeatherIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(service, "AlertsChannel_v2")
                .setColor(ContextCompat.getColor(service, R.color.warning_color))
                .setContentTitle(alertTitle)
                .setContentText(service.getString(R.string.forecast_details, forecast.iconTitle))
                .setSmallIcon(smallIcon)
                .setLargeIcon(Icon.createWithResource(service, largeIconRes))
                .setOnlyAlertOnce(silent)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // A supplied bitmap replaces the resource large icon set above.
        if (largeIcon != null) {
            notificationBuilder.setLargeIcon(largeIcon);
        }

        PendingIntent ignorePendingIntent = PendingIntent.getService(service, 0,
                IntentFactory.create(service, ActivityRecordingService.class, "ACTION_IGNORE_STORM"), PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.addAction(new Notification.Action(
            R.drawable.ic_baseline_clear_24,
            service.getString(R.string.action_ignore),
            ignorePendingIntent));

        return notificationBuilder.build();
    }

    /**
     * Posts the hydration reminder (id 11) only when none is showing, the user has the HEALTH
     * subscription, a tracker and a departed activity exist, and the interval has passed since
     * both the last reminder and departure.
     */
    public static void maybeNotifyHydration(ActivityRecordingService ars) {
        if (Boolean.TRUE.equals(hydrationNotified.getValue())) { // Notification already visible to user. No need to remind otherwise
            return;
        }
        if (!ars.hasSubscription(ActivityType2.HEALTH)) {
            return;
        }
        if (ars.tracker == null) {
            return;
        }

        RecordedActivity activity = ars.activity;
        if (activity == null || activity.departure == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // The last reminder time lives in preferences, so the interval also spans service
        // restarts.
        long notificationTime = ars.prefs.getLong("HYDRATION_NOTIFICATION_DATE", 0L);
        String notificationIntervalStr = ars.prefs.getString(
                "HYDRATION_NOTIFICATION_INTERVAL",
                ars.getString(R.string.default_hydrate_notification_interval));

        try {
            // The preference holds minutes: "30" gives 1,800,000 ms, so with departure at 10:00
            // the first reminder can come after 10:30.
            long notificationInterval = Long.parseLong(notificationIntervalStr) * 60L * 1_000L;
            if (now - notificationTime > notificationInterval && now - ars.activity.departure > notificationInterval) {
                Notification notification = ars.buildHydrationNotification();
                ars.notificationManager.notify(11, notification);
                hydrationNotified.setValue(Boolean.TRUE);
                ars.prefs.edit().putLong("HYDRATION_NOTIFICATION_DATE", now).apply();
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }
    }

    /**
     * Posted under id 5 by the location callbacks; the text names horizontal accuracy when
     * lowAccuracy is set and altitude accuracy otherwise, and the ignore button sends
     * ACTION_IGNORE_ACCURACY.
     */
    public static Notification buildAccuracyNotification(ActivityRecordingService service, boolean silent) {
        Intent showLocationIntent = new Intent(service, MainActivity.class);
        showLocationIntent.setAction("com.milevio.ontrack.show_device_location");
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, showLocationIntent, PendingIntent.FLAG_IMMUTABLE);

        int imageRes = R.drawable.ic_baseline_signal_cellular_nodata_24;
        int description = R.string.altitude_low_accuracy;
        if (service.lowAccuracy) {
            description = R.string.location_low_accuracy;
            imageRes = R.drawable.ic_baseline_location_searching_24;
        }
        Notification.Builder builder = new Notification.Builder(service, "ActivityRecordingChannel")
            .setColor(ContextCompat.getColor(service, R.color.red))
            .setContentText(service.getString(description))
            .setSmallIcon(imageRes)
            .setContentTitle(service.getString(R.string.activity_tracking_notification_title))
            .setOnlyAlertOnce(silent)
            .setContentIntent(pendingIntent);

        PendingIntent ignorePendingIntent = PendingIntent.getService(service, 0,
                IntentFactory.create(service, ActivityRecordingService.class, "ACTION_IGNORE_ACCURACY"), PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(new Notification.Action(
            R.drawable.ic_baseline_clear_24,
            service.getString(R.string.action_ignore),
            ignorePendingIntent));

        return builder.build();
    }

    /**
     * Advertises with the signed-in uid as endpoint name and the service id shared with discovery;
     * P2P_CLUSTER allows many-to-many links, and failures go to NearbyFailureListener tagged 0.
     */
    public final void startNearbyAdvertising() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            Timber.i("User not logged in, not advertising with nearby");
            return;
        }

        AdvertisingOptions advertisingOptions = new AdvertisingOptions.Builder().setStrategy(Strategy.P2P_CLUSTER)
                .setLowPower(true).build();

        ConnectionsClient client = Nearby.getConnectionsClient(this);
        String uid = firebaseUser.getUid();
        ConnectionLifecycleCallback connectionCallback = this.nearbyConnectionCallback;
        Task task = client.startAdvertising(uid, "com.milevio.garlera.uls", connectionCallback, advertisingOptions);
        task.addOnSuccessListener(NearbyStartedListener.INSTANCE);
        task.addOnFailureListener(new NearbyFailureListener(this, 0));
    }

    /**
     * Needs the user profile LiveData, while advertising checks only the auth user; success sets
     * nearbyActive and failures go to NearbyFailureListener tagged 1.
     */
    public final void startNearbyDiscovery() {
        UserReadOnly user = currentUser.getValue();
        if (user == null) {
            Timber.i("User not logged in, not discovering with nearby");
            return;
        }
        DiscoveryOptions discoveryOptions = new DiscoveryOptions.Builder().setStrategy(Strategy.P2P_CLUSTER)
                .setLowPower(true).build();

        ConnectionsClient client = Nearby.getConnectionsClient(this);
        EndpointDiscoveryCallback discoveryCallback = this.nearbyDiscoveryCallback;
        Task task = client.startDiscovery("com.milevio.garlera.uls", discoveryCallback, discoveryOptions);
        task.addOnSuccessListener(result -> { Timber.i("Discovery with nearby started"); nearbyActive.postValue(Boolean.TRUE); });
        task.addOnFailureListener(new NearbyFailureListener(this, 1));
    }

    /**
     * Requests location updates at the configured interval from the chosen provider, replacing any
     * earlier registration, then restarts nearby sharing unless access is PRIVATE.
     */
    public final void startLocationUpdates() {
        // The preference is in seconds: "5" gives 5000 ms; a non-numeric value throws from
        // parseLong.
        long interval = Long.parseLong(prefs.getString("TRACKING_LOCATION_INTERVAL", getString(R.string.default_tracking_interval))) * 1000L;
        // An interval of 0 or less falls back first to the activity type's own interval, then to
        // the default resource.
        if (activity != null && activity.getActivityType() != null && interval <= 0L) {
            interval = activity.getActivityType().locationUpdateInterval;
            Timber.i("Starting location updates for activity id: %d type: %s", activity.activityId, activity.getActivityType().name());
        }
        if (interval <= 0L) {
            interval = Long.parseLong(getString(R.string.default_tracking_interval)) * 1000L;
        }

        Timber.i("Starting location updates with interval %d", interval);
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(interval);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // For intervals above 1 s, faster fixes delivered for other clients are accepted at up to
        // one per second.
        if (interval > 1000L) {
            mLocationRequest.setFastestInterval(1_000L);
        }
        // The tracker uses the interval as its maximum expected gap between fixes.
        if (tracker != null) {
            tracker.maxGapMs = interval;
        }

        // checkSelfPermission returns 0 for granted, so updates are aborted only when both fine
        // and coarse location are denied.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            Timber.e("Aborting location updates. Permission denied.");
            return;
        }

        // Removes the previous registration of either kind, so switching providers or intervals
        // never leaves two sources delivering fixes.
        if (fusedCallback != null) {
            locationClient.removeLocationUpdates(fusedCallback);
        }
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        boolean useFusedProvider = prefs.getBoolean("USE_FUSED_LOCATION_PROVIDER", getResources().getBoolean(R.bool.default_use_fused));
        Timber.i("Requesting location updates with interval %d. FusedLocationProvider: %b", interval, useFusedProvider);
        // Both paths deliver on the main looper, so location handling runs on the main thread even
        // when this method is called from ioExecutor.
        if (useFusedProvider) {
            fusedCallback = new FusedLocationCallback(tracker, activity);
            locationTask = locationClient.requestLocationUpdates(mLocationRequest, fusedCallback, Looper.getMainLooper());
        } else {
            gpsListener = new GpsLocationListener(tracker, activity);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0.0F, gpsListener, Looper.getMainLooper());
        }

        // Nearby is stopped and, when allowed, started again, so a change of access type or
        // settings takes effect here.
        stopNearbyAdvertisingAndDiscovery();

        boolean nearbyEnabled = prefs.getBoolean("NEARBY_BEACON_ENABLED", getResources().getBoolean(R.bool.nearby_beacon_enabled_default));
        if (nearbyEnabled && !LocationAccessType.PRIVATE.equals(accessType)) {
            startNearbyAdvertising();
            startNearbyDiscovery();
        }
    }

    /**
     * Stops advertising and discovery and drops every endpoint connection, then reports nearby as
     * inactive.
     */
    public final void stopNearbyAdvertisingAndDiscovery() {
        Timber.i("Stopping nearby advertising and discovery");

        ConnectionsClient client = Nearby.getConnectionsClient(this);
        client.stopAdvertising();
        ConnectionsClient discoveryClient = Nearby.getConnectionsClient(this);
        discoveryClient.stopDiscovery();

        ConnectionsClient cancelClient = Nearby.getConnectionsClient(this);
        cancelClient.stopAllEndpoints();

        nearbyActive.postValue(Boolean.FALSE);
    }

    /**
     * Appends the finished encounter to the nearby file and records the uid on the activity row; a
     * null record is ignored.
     */
    public final void storeNearbyUser(NearbyUserRecord user) {
        if (user == null) {
            return;
        }
        // Stamps the end time before serialising, so the stored record covers the encounter up to
        // now.
        user.toDate = System.currentTimeMillis();
        proto.NearbyUserProto message = user.toMessage();
        try {
            message.writeDelimitedTo(nearbyOutput);
        } catch (Throwable e) {
            Timber.e(e, "Can't store NearbyUserRecord");
            crashReporter.recordException(e);
        }
        nearbyUserIds.add(user.uid);
        if (activity != null) {
            RecordedActivityDao dao = appDatabase.getRouteDao();
            // The id set is joined with commas, so {"a", "b"} is stored as "a,b" or "b,a", since
            // HashSet order is unspecified.
            dao.updateSyncTimestamp(
                    org.apache.commons.lang3.StringUtils.join(nearbyUserIds, ","),
                    activity.activityId);
        }
    }

    /**
     * Sets integerExtra on the location to the rounded mean heart rate of valid samples in the
     * window after lastAveragedTime up to the location's time, or null when there are none;
     * without the HEALTH subscription the location is returned unchanged.
     */
    public ExtendedLocation applyHeartRateAverage(ExtendedLocation location) {
        if (!hasSubscription(ActivityType2.HEALTH)) {
            return location;
        }
        long from = lastAveragedTime;
        long to = location.getTime();
        float sum;
        float count;
        synchronized (heartRateSamples) {
            sum = 0.0F;
            count = 0.0F;
            for (HeartRateSensor.Reading sample : heartRateSamples) {
                if (!sample.isValid()) {
                    continue;
                }
                long sampleTime = sample.timestamp;
                // With lastAveragedTime 1000 and a location at 3000, samples at 1000, 2000 and
                // 3000 reading 120, 130 and 140 give (130 + 140) / 2 = 135; the sample at 1000
                // belongs to the previous window.
                if (sampleTime > from && sampleTime <= to) {
                    sum += (float) sample.heartRate.intValue();
                    count += 1.0F;
                }
            }
        }
        Integer average = count == 0.0F ? null : Integer.valueOf(Math.round(sum / count));
        // Advanced even when no sample matched, so each sample is averaged into at most one
        // location.
        lastAveragedTime = location.getTime();
        location.integerExtra = average;
        return location;
    }

    /**
     * Builds the shared location record and uploads it to the locations document keyed by uid at
     * most every 30 seconds, then sends it to every nearby endpoint; it also updates uploadStatus
     * for the not-signed-in, private, offline and error cases.
     */
    public final void uploadLocation(Location location) {
        this.firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        UserReadOnly user = currentUser.getValue();
        if (firebaseUser == null || user == null) {
            Timber.w("User not logged in, not uploading location update");
            uploadStatus.setValue(LocationUploadStatus.NOT_SIGNED_IN);
            return;
        }
        if (activity == null) {
            Timber.w("Recorded activity is null, not uploading location update");
            return;
        }

        // PRIVATE returns before the nearby send below, so nothing leaves the device.
        if (accessType == LocationAccessType.PRIVATE) {
            uploadStatus.setValue(LocationUploadStatus.PRIVATE);
            return;
        }

        final UserLocation userLocation = new UserLocation(location);
        userLocation.setActivityType(activity.getActivityType());
        userLocation.uid = firebaseUser.getUid();
        // With a null access type the record is uploaded without access fields or friend list.
        if (accessType != null) {
            userLocation.access = accessType.getName();
            userLocation.accessLevel = accessType.level;

            if (accessType == LocationAccessType.FRIENDS) {
                // A read-only view of friendIds rather than a copy, so it reflects later friend
                // list changes until serialised.
                userLocation.friends = Collections.unmodifiableList(friendIds);
            }
        }
        if (tracker != null) {
            SignalStrength signalStrength = tracker.signalStrength;
            if (signalStrength != null) {
                // Signal level 0 to 4 is scaled into 0 to 1, so level 3 becomes 0.75.
                userLocation.mobileSignalLevel = (float) (signalStrength.getLevel() / 4.0);
            }
            userLocation.batteryLevel = tracker.getBatteryLevel();
            BeldaLinEntity lastWay = tracker.lastWay;
            if (lastWay != null) {
                userLocation.wayId = lastWay.id;
            }

            userLocation.activityDistance = tracker.totalDistance;
            userLocation.activityDuration = tracker.movingDuration;
            userLocation.activityElevationGain = tracker.totalAscent;
        }

        userLocation.photoThumb = user.thumb();
        userLocation.username = user.getName();

        Route route = tracker.getRoute();
        if (route != null) {
            userLocation.waypoints.addAll(route.getPlacesIds());
        }

        final DocumentReference locationDoc = firestore
                .collection("locations")
                .document(firebaseUser.getUid());
        // Uses the location's time: fixes at 0 s, 20 s and 31 s upload at 0 s and 31 s only; the
        // nearby send below still happens for all three.
        if (location.getTime() - lastUploadTime > 30_000L) {
            if (NetworkUtils.isOnline(this)) {
                // Set before the transaction so fixes arriving while it runs do not start another
                // upload.
                lastUploadTime = location.getTime();
                firestore.runTransaction(transaction -> {
                            transaction.set(locationDoc, userLocation);
                            return null;
                        })
                        .addOnCompleteListener(task -> {
                            Timber.d("Uploading location task %s", task.isSuccessful() ? "success" : "FAILED");
                            if (task.isSuccessful()) {
                                lastUploadedLocation.setValue(userLocation);
                                if (uploadStatus.getValue() != LocationUploadStatus.UPLOADED) {
                                    uploadStatus.setValue(LocationUploadStatus.UPLOADED);
                                }
                            } else {
                                // Failure resets the timer, so the next fix tries again instead of
                                // waiting 30 seconds.
                                lastUploadTime = 0L;
                                uploadStatus.setValue(LocationUploadStatus.ERROR);
                            }
                        });
            } else {
                uploadStatus.setValue(LocationUploadStatus.OFFLINE);
            }
        }

        // Sent to each nearby entry through NearbyConnectedConsumer; failures are only logged and
        // reported.
        try {
            Payload nearbyLocation = NearbyPayloads.fromLocation(userLocation);
            nearbyRecords.forEach(new NearbyConnectedConsumer(this, nearbyLocation));
        } catch (Throwable e) {
            Timber.e(e, "Failed to send location via nearby");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Battery saver notice posted under id 6; tapping it opens the system battery saver settings.
     */
    public final Notification buildBatterySaverNotification() {
        Intent powerManagerIntent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, powerManagerIntent, PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(this, "AlertsChannel_v2")
                .setColor(ContextCompat.getColor(this, R.color.error_color))
                .setContentText(getString(R.string.battery_notification_text))
                .setSmallIcon(R.drawable.ic_baseline_battery_alert_24)
                .setContentTitle(getString(R.string.power_saving_active))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
    }

    /**
     * Tapping or swiping the reminder sends ACTION_CANCEL_HYDRATION_NOTIFICATION to this service,
     * which clears hydrationNotified and restarts the interval from that moment.
     */
    public final Notification buildHydrationNotification() {
        PendingIntent.getActivity(this, 0,
                IntentFactory.create(this, MainActivity.class, "com.milevio.ontrack.show_navigation"),
                PendingIntent.FLAG_IMMUTABLE);
        Intent dismissIntent = new Intent(this, ActivityRecordingService.class);
        dismissIntent.setAction("ACTION_CANCEL_HYDRATION_NOTIFICATION");
        PendingIntent deleteIntent = PendingIntent.getService(this, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE);
        Icon icon = Icon.createWithResource(this, R.drawable.ic_baseline_drink_24);
        icon.setTint(ContextCompat.getColor(this, R.color.hydration_color));
        return new Notification.Builder(this, "HydrationChannel")
                .setColor(ContextCompat.getColor(this, R.color.hydration_color))
                .setContentTitle(getString(R.string.time_to_hydrate))
                .setContentText(getString(R.string.hydrate_during_activity_tip))
                .setSmallIcon(R.drawable.ic_baseline_drink_24)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setContentIntent(deleteIntent)
                .setDeleteIntent(deleteIntent)
                .build();
    }

    /**
     * Ongoing notification under id 1, the foreground id, with a chronometer from the tracker's
     * start time, stop and pause buttons, and distance and ascent text; tracker must be non-null.
     */
    public final Notification buildActivityNotification() {
        Intent notificationIntent = IntentFactory.create(this, MainActivity.class, "com.milevio.ontrack.show_navigation");
        int iconRes;
        if (activity != null) {
            iconRes = activity.getActivityType().iconRes;
        } else {
            iconRes = R.drawable.ic_baseline_hiking_24;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder notificationBuilder = new Notification.Builder(this, "ActivityRecordingChannel")
                .setColor(ContextCompat.getColor(this, R.color.secondaryColor))
                .setColorized(true)
                .setWhen(tracker.startTimeStamp)
                .setUsesChronometer(true)
                .setContentTitle(getText(R.string.activity_tracking_notification_title))
                .setContentText(getText(R.string.activity_tracking_notification_message))
                .setSmallIcon(iconRes)
                .setLargeIcon(Icon.createWithResource(this, R.drawable.ic_baseline_navigation_24))
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        // The large icon shows the last upload status when one exists.
        LocationUploadStatus status = uploadStatus.getValue();
        if (status != null) {
            notificationBuilder.setLargeIcon(Icon.createWithResource(this, status.iconRes));
        } else {
            notificationBuilder.setLargeIcon(Icon.createWithResource(this, R.drawable.ic_baseline_navigation_24));
        }
        Intent finishIntent = new Intent(this, ActivityRecordingService.class);
        finishIntent.setAction("ACTION_FINISH");
        PendingIntent finishPendingIntent = PendingIntent.getService(this, 0, finishIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.addAction(new Notification.Action(
                R.drawable.ic_baseline_stop_24,
                getString(R.string.action_stop),
                finishPendingIntent));

        Intent pauseIntent = new Intent(this, ActivityRecordingService.class);
        pauseIntent.setAction("ACTION_PAUSE");
        PendingIntent pausePendingIntent = PendingIntent.getService(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.addAction(new Notification.Action(
                R.drawable.ic_baseline_pause_24,
                getString(R.string.action_hold),
                pausePendingIntent));
        Route route = tracker.getRoute();
        StringBuilder builder = new StringBuilder();
        // Ascent is truncated by the int cast, so 340.7 m total ascent shows as "↑340 m".
        builder.append(String.format(Locale.getDefault(),
                "%s \u2191%d m",
                DisplayFormat.formatDistance(1, tracker.totalDistance),
                Integer.valueOf((int) tracker.totalAscent)));
        // With a route, being off it changes title and icon; being on it appends the distance left
        // to the finish.
        if (route != null) {
            if (!tracker.isOnRoute()) {
                notificationBuilder.setContentTitle(getString(R.string.off_the_route));
                notificationBuilder.setLargeIcon(Icon.createWithResource(this, R.drawable.ic_baseline_warning_24));
            } else {
                builder.append(". ");
                builder.append(getString(R.string.route_left, DisplayFormat.formatDistance(
                        1, tracker.getDistanceToFinish())));
            }
        }
        notificationBuilder.setContentText(builder);
        return notificationBuilder.build();
    }

    /**
     * Base builder on the given channel with the secondary color, product small icon, the given
     * large icon and auto-cancel.
     */
    public final Notification.Builder createBaseNotificationBuilder(String channelId, Bitmap largeIcon) {
        return new Notification.Builder(this, channelId)
            .setColor(ContextCompat.getColor(this, R.color.secondaryColor))
            .setSmallIcon(R.drawable.ic_product_icon_small)
            .setLargeIcon(largeIcon)
            .setAutoCancel(true);
    }

    /**
     * Calls super so LifecycleService can dispatch its lifecycle event, then returns the local
     * binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return binder;
    }

    /**
     * One-time setup: preferences and the listener, pressure sensor, executors, location and
     * notification services, heart rate sensor and the power-save receiver; recording itself
     * starts in onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Map library initialised here because the stop flow renders a map snapshot of the
        // activity.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));

        beldaLin = BeldaLin.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        crashReporter = FirebaseCrashlytics.getInstance();
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        float pressureCalibration = prefs.getFloat("ALTITUDE_CALIBRATION", 0.0F);
        long calibrationTime = prefs.getLong("ALTITUDE_CALIBRATION_DATE", 0L);
        float verticalAccuracy = prefs.getFloat("ALTITUDE_CALIBRATION_PRECISION", 5.0F);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        if (pressureSensor != null) {
            // Sampling period in microseconds.
            sensorManager.registerListener(pressureListener, pressureSensor, 500000); // 2Hz
        }

        // Photo work gets its own pool so long uploads do not delay the ordered tasks on
        // ioExecutor.
        ioExecutor = Executors.newSingleThreadExecutor();
        photoExecutor = Executors.newCachedThreadPool();
        appDatabase = AppDatabase.getInstance(this);

        // Shares the application's user LiveData, so subscription checks see the same profile as
        // the UI.
        currentUser = ((OnTrackApp) getApplication()).userLiveData;

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        powerManager = getSystemService(PowerManager.class);
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GarleRa:ActivityTracking");

        // Connects the BLE heart rate sensor when an address is configured.
        if (bluetoothGatt == null) {
            connectHeartRateSensor();
        }

        // Power-save changes are watched for the whole service life and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        registerReceiver(powerSaveReceiver, filter);
    }

    /**
     * Fused-provider callback: each fix in a batch is filtered by accuracy, gets barometric
     * altitude and heart rate, is passed to the tracker and uploaded; the accuracy warning is
     * checked once per batch.
     */
    public class FusedLocationCallback extends LocationCallback {

        public final LocationTracker tracker;

        public FusedLocationCallback(LocationTracker tracker, RecordedActivity recordedActivity) {
            super();
            this.tracker = tracker;
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }

            maybeNotifyHydration(ActivityRecordingService.this);

            // Limits and tracker settings are re-read on every result, so changed preferences
            // apply from the next fix.
            int alt_accuracy = prefs.getInt("TRACKING_VERTICAL_ACCURACY",
                    getResources().getInteger(R.integer.default_vertical_accuracy));
            int loc_accuracy = prefs.getInt("TRACKING_LOCATION_ACCURACY",
                    getResources().getInteger(R.integer.default_location_accuracy));

            boolean intelligent = prefs.getBoolean("TRACKING_INTELLIGENT", true);
            tracker.filterEnabled = intelligent;
            // Divided by 100 and then by 3.6, the km/h to m/s factor: a setting of 150 gives 1.5
            // and then about 0.42.
            float minSpeed = prefs.getInt("TRACKING_MIN_SPEED",
                    getResources().getInteger(R.integer.default_min_speed)) / 100.0F;
            tracker.minMovingSpeed = minSpeed / 3.6F;
            int routeSnapDistance = prefs.getInt("TRACKING_ON_TRAIL_TOLERANCE", 25);
            tracker.routeSnapDistance = routeSnapDistance;

            final List<Location> locations = locationResult.getLocations();
            for (Location location : locations) {
                ExtendedLocation extendedLocation = new ExtendedLocation(location);
                // A fix whose horizontal accuracy radius exceeds the limit is skipped entirely and
                // extends the run of bad fixes.
                if (extendedLocation.getAccuracy() > loc_accuracy) {
                    Timber.i("Location accuracy too high %.1f", extendedLocation.getAccuracy());
                    lowAccuracy = true;
                    lowAccuracyCount++;
                    Analytics.logLimitExceeded(ActivityRecordingService.this, "tracking_low_accuracy", loc_accuracy, extendedLocation.getAccuracy());
                    continue;
                }
                lowAccuracyCount = 0;
                lowAccuracy = false;

                // Barometric altitude is applied before the vertical check and sets vertical
                // accuracy to 0.1 m, so it passes any limit of at least 0.1 m.
                applyPressureAltitude(extendedLocation);
                applyHeartRateAverage(extendedLocation);

                if (extendedLocation.hasAltitude() && extendedLocation.getVerticalAccuracyMeters() > alt_accuracy) {
                    Timber.i("Vertical accuracy too high %.1f", extendedLocation.getVerticalAccuracyMeters());
                    // A fix with poor altitude is kept, only without altitude.
                    extendedLocation.removeAltitude();
                    Analytics.logLimitExceeded(ActivityRecordingService.this, "tracking_low_vertical_accuracy", alt_accuracy, extendedLocation.getVerticalAccuracyMeters());
                    lowVerticalAccuracy = true;
                    lowVerticalCount++;
                } else {
                    lowVerticalAccuracy = false;
                    lowVerticalCount = 0;
                }
                // The tracker gets the fix before the upload, so uploadLocation reads distances
                // that already include it.
                tracker.submitLocation(extendedLocation);
                uploadLocation(extendedLocation);
            }

            long checkTime = System.currentTimeMillis();
            // Warns when either bad-fix run has reached 10, the warning was not ignored, and more
            // than 10 minutes passed since the last one; for example 10 rejected fixes 15 minutes
            // after the last warning post it, otherwise id 5 is cancelled.
            if (ActivityRecordingService.this.lowVerticalCount < 10
                    && ActivityRecordingService.this.lowAccuracyCount < 10
                    || ActivityRecordingService.this.accuracyIgnored
                    || checkTime - lastAccuracyWarningTime <= 600_000L) {
                notificationManager.cancel(5);
            } else {
                Notification notification = buildAccuracyNotification(ActivityRecordingService.this, false);
                notificationManager.notify(5, notification);
                lastAccuracyWarningTime = checkTime;
                Analytics.logEvent(ActivityRecordingService.this, "warning_accuracy", null, null, null);
            }
        }
    }

    /**
     * Platform GPS listener applying the same filtering, altitude, heart rate, tracker and upload
     * steps as FusedLocationCallback, one fix per call.
     */
    public class GpsLocationListener implements LocationListener {

        public final LocationTracker tracker;

        public GpsLocationListener(LocationTracker tracker, RecordedActivity recordedActivity) {
            super();
            this.tracker = tracker;
        }

        @Override
        public void onLocationChanged(Location location) {
            ExtendedLocation extendedLocation = new ExtendedLocation(location);

            maybeNotifyHydration(ActivityRecordingService.this);

            int alt_accuracy = prefs.getInt("TRACKING_VERTICAL_ACCURACY",
                    getResources().getInteger(R.integer.default_vertical_accuracy));
            int loc_accuracy = prefs.getInt("TRACKING_LOCATION_ACCURACY",
                    getResources().getInteger(R.integer.default_location_accuracy));

            boolean intelligent = prefs.getBoolean("TRACKING_INTELLIGENT", true);
            tracker.filterEnabled = intelligent;
            float minSpeed = prefs.getInt("TRACKING_MIN_SPEED",
                    getResources().getInteger(R.integer.default_min_speed)) / 100.0F;
            tracker.minMovingSpeed = minSpeed / 3.6F;
            int routeSnapDistance = prefs.getInt("TRACKING_ON_TRAIL_TOLERANCE", 25);
            tracker.routeSnapDistance = routeSnapDistance;

            if (extendedLocation.getAccuracy() > loc_accuracy) {
                Timber.i("Location accuracy too high %.1f", extendedLocation.getAccuracy());
                lowAccuracy = true;
                lowAccuracyCount++;
                Analytics.logLimitExceeded(ActivityRecordingService.this, "tracking_low_accuracy", loc_accuracy, extendedLocation.getAccuracy());
                return;
            }
            lowAccuracyCount = 0;
            lowAccuracy = false;

            applyPressureAltitude(extendedLocation);
            applyHeartRateAverage(extendedLocation);

            if (extendedLocation.hasAltitude() && extendedLocation.getVerticalAccuracyMeters() > alt_accuracy) {
                Timber.i("Vertical accuracy too high %.1f", extendedLocation.getVerticalAccuracyMeters());
                extendedLocation.removeAltitude();
                Analytics.logLimitExceeded(ActivityRecordingService.this, "tracking_low_vertical_accuracy", alt_accuracy, extendedLocation.getVerticalAccuracyMeters());
                lowVerticalAccuracy = true;
                lowVerticalCount++;
            } else {
                lowVerticalAccuracy = false;
                lowVerticalCount = 0;
            }
            tracker.submitLocation(extendedLocation);
            uploadLocation(extendedLocation);

            long checkTime = System.currentTimeMillis();
            if (ActivityRecordingService.this.lowVerticalCount < 10
                    && ActivityRecordingService.this.lowAccuracyCount < 10
                    || ActivityRecordingService.this.accuracyIgnored
                    || checkTime - lastAccuracyWarningTime <= 600_000L) {
                notificationManager.cancel(5);
            } else {
                Notification notification = buildAccuracyNotification(ActivityRecordingService.this, false);
                notificationManager.notify(5, notification);
                lastAccuracyWarningTime = checkTime;
                Analytics.logEvent(ActivityRecordingService.this, "warning_accuracy", null, null, null);
            }
        }
    }

    /**
     * Lets a bound client in the same process obtain the service instance.
     */
    public class LocalBinder extends Binder {
        public ActivityRecordingService getService() {
            return ActivityRecordingService.this;
        }
    }

    /**
     * The activity being recorded, or null when nothing is.
     */
    public RecordedActivity getActivity() {
        return activity;
    }

    /**
     * Listener attached to the tracker once an activity is loaded; it saves progress, raises the
     * route, sunset, off-trail, weather, ticket, place and remark notifications, writes positions
     * to the activity file and spreads distance over nearby encounters.
     */
    public class TrackingListener implements LocationTracker.TrackingListener {

        public final RecordedActivity recordedActivity;

        public TrackingListener(RecordedActivity activity) {
            this.recordedActivity = activity;
        }

        @Override
        public void onRouteChanged(LocationTracker tracker, Location lastLocation) {
            Route route = tracker.getRoute();
            // The ongoing notification is refreshed only while the activity runs, and at most
            // every 5 seconds.
            if (recordedActivity == null || recordedActivity.getActivityStatus() == RecordedActivity.ActivityStatus.RUNNING) {
                long time = System.currentTimeMillis();
                if (time - lastNotificationTime > 5_000L) {
                    lastNotificationTime = time;
                    notificationManager.notify(1, buildActivityNotification());
                }
            }

            RecordedActivityDao dao = appDatabase.getRouteDao();
            if (recordedActivity != null) {
                // Progress is filled by the tracker and stored with the map region each time the
                // route changes.
                ActivityProgress progress = new ActivityProgress(recordedActivity.activityId, lastLocation.getTime());
                tracker.fillProgress(progress);
                MountainRegion region = MountainRegion.findAt(lastLocation.getLatitude(), lastLocation.getLongitude());
                // The region key changes only when the position is inside a known region that the
                // current region does not contain; leaving all regions keeps the old key.
                if (region != null && (recordedActivity.getMapRegion() == null
                        || !recordedActivity.getMapRegion().contains(lastLocation.getLatitude(), lastLocation.getLongitude()))) {
                    recordedActivity.mapRegion = region.key;
                }
                progress.mapRegion = recordedActivity.mapRegion;
                dao.updateProgress(progress);
                Timber.d("Updating activity progress (%s) %s", tracker.toString(), progress.toString());

                // Calls markDeleted with 2 for the activity whenever the latest fix got a
                // barometric altitude.
                if (altitudeFixed) {
                    dao.markDeleted(recordedActivity.activityId, 2L);
                }

                if (prefs.getBoolean("TRACKING_WARN_SUNSET", true) && !sunsetWarned) {
                    Date date = new Date();
                    final long now = date.getTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // DateUtils.truncate with field 5, Calendar.DATE, cuts the time to the start
                    // of today before computing sun times at the position.
                    Calendar[] sunTimes = ca.rmen.sunrisesunset.SunriseSunset.getSunriseSunset(
                            org.apache.commons.lang3.time.DateUtils.truncate(calendar, 5), lastLocation.getLatitude(), lastLocation.getLongitude());
                    // With no sunset today (polar day or night) sunset is 0, so no warning comes.
                    long sunset = sunTimes != null ? sunTimes[1].getTimeInMillis() : 0L;
                    // Warns when sunset is still ahead and at most 2 hours away: at 18:00 with
                    // sunset at 19:30 the gap is 90 minutes, so the warning is posted with a
                    // countdown.
                    if (sunset > now && sunset - now <= 7_200_000L) {
                        Intent sunsetIntent = new Intent(ActivityRecordingService.this, MainActivity.class);
                        sunsetIntent.setAction("com.milevio.ontrack.show_navigation");
                        PendingIntent pendingIntent = PendingIntent.getActivity(ActivityRecordingService.this, 0,
                                sunsetIntent, PendingIntent.FLAG_IMMUTABLE);
                        Notification notification = new Notification.Builder(ActivityRecordingService.this, "AlertsChannel_v2")
                                .setColor(ContextCompat.getColor(ActivityRecordingService.this, R.color.yellow))
                                .setWhen(sunset)
                                .setUsesChronometer(true)
                                .setChronometerCountDown(true)
                                .setContentTitle(getText(R.string.pref_tracking_sunset_title))
                                .setContentText(getString(R.string.activity_tracking_notification_sunset_message,
                                        DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(sunset))))
                                .setSmallIcon(R.drawable.ic_flashlight_24)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .build();
                        notificationManager.notify(2, notification);
                        sunsetWarned = true;
                        Analytics.logEvent(ActivityRecordingService.this, "warning_sunset", null, null, null);
                    }
                }
            }

            boolean offTrailWarn = prefs.getBoolean("TRACKING_WARN_OFF_TRAIL", true);
            // Back on route clears the warning and the ignore flag; off route re-warns at most
            // once a minute until ignored.
            if (offTrailWarn && route != null) {
                if (tracker.isOnRoute()) {
                    notificationManager.cancel(3);
                    offTrailIgnored = false;
                } else if (!offTrailIgnored) {
                    long checkTime = System.currentTimeMillis();
                    if (checkTime - lastOffTrailWarningTime > 60_000L) {

                        lastOffTrailWarningTime = checkTime;
                        Intent offTrailIntent = IntentFactory.create(ActivityRecordingService.this, MainActivity.class, "com.milevio.ontrack.show_navigation");
                        PendingIntent pendingIntent = PendingIntent.getActivity(ActivityRecordingService.this, 0,
                                offTrailIntent, PendingIntent.FLAG_IMMUTABLE);
                        Notification.Builder builder = new Notification.Builder(ActivityRecordingService.this, "AlertsChannel_v2")
                                .setColor(ContextCompat.getColor(ActivityRecordingService.this, R.color.red))
                                .setContentText(getString(R.string.off_the_route))
                                .setSmallIcon(R.drawable.ic_baseline_warning_24)
                                .setContentTitle(getString(R.string.pref_off_trail_warning_title))
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);
                        Intent muteIntent = IntentFactory.create(ActivityRecordingService.this, ActivityRecordingService.class,
                                "ACTION_IGNORE_OFF_TRAIL");
                        PendingIntent mutePendingIntent = PendingIntent.getService(ActivityRecordingService.this, 0, muteIntent,
                                PendingIntent.FLAG_IMMUTABLE);
                        builder.addAction(new Notification.Action(R.drawable.ic_baseline_snooze_24, getString(R.string.action_ignore), mutePendingIntent));
                        Notification notification = builder.build();
                        notificationManager.notify(3, notification);
                        Analytics.logEvent(ActivityRecordingService.this, "warning_off_trail", null, null, null);
                    }
                }
            }

            boolean stormWarn = prefs.getBoolean("TRACKING_STORM_ALERT", true);
            // Needs the SPORT subscription; a fetch starts only when none is running, the device
            // is online, and there is no forecast or it should be refreshed for this position and
            // time.
            if (stormWarn && !stormIgnored && hasSubscription(ActivityType2.SPORT)) {
                if (weatherUpdating) {
                    Timber.d("Weather update already in progress");
                } else if (!NetworkUtils.isOnline(ActivityRecordingService.this)) {
                    Timber.d("Device if offline. Aborting weather download");
                } else if (lastWeather == null || lastWeather.shouldRefresh(new GeoPoint(lastLocation), System.currentTimeMillis(), 0)) {
                    weatherUpdating = true;
                    WeatherLoader.fetchForecast(ActivityRecordingService.this, new GeoPoint(lastLocation),
                            new LocationWarningCallback(ActivityRecordingService.this, lastLocation), 0);
                } else {
                    Timber.d("Weather update not necessary");
                }
            }
            // Disabling storm alerts drops the cached forecast, so enabling them again fetches a
            // new one.
            if (!stormWarn) {
                lastWeather = null;
                lastWeatherTime = 0L;
            }
        }

        @Override
        public void onLocationAdded(LocationTracker tracker, HistoricalLocation lastLocation, Location previous) {
            UserReadOnly user = currentUser.getValue();
            // Weather values are copied only on the first location after weatherCurrent changes,
            // then weatherPrevious marks that hour as used.
            if (hasSubscription(ActivityType2.SPORT) && weatherCurrent != null && weatherCurrent != weatherPrevious) {
                lastLocation.setWeatherTemperature(weatherCurrent.temperature);
                lastLocation.setWindChill(weatherCurrent.windChill);
                lastLocation.setWindDir(weatherCurrent.windDirection);
                lastLocation.setWindSpeed(weatherCurrent.windSpeed);
                lastLocation.setWindGusts(weatherCurrent.windGust);
                lastLocation.setPrecipitation(weatherCurrent.precipitationAmount);
                lastLocation.setPressure(weatherCurrent.pressure);

                weatherPrevious = weatherCurrent;
            }
            // Appended as a length-delimited record; onStartCommand reads this file back to
            // restore the track after a restart.
            proto.HistoricalLocationProto message = lastLocation.toMessage();
            try {
                message.writeDelimitedTo(locationOutput);
            } catch (Throwable e) {
                Timber.e(e, "Can't add historical position");
                crashReporter.recordException(e);
            }

            boolean ticketsDetectionEnabled = prefs.getBoolean("TRACKING_SUGGEST_BUY_TICKET", getResources().getBoolean(R.bool.default_suggest_buy_ticket));
            Route route = tracker.getRoute();

            // Place, ticket, destination and remark handling runs only with a loaded activity.
            if (recordedActivity != null) {
                List<Place> places = new ArrayList<>();
                Place ticketPlace = null;
                Place routeDestinationPlace = null;
                // Each place id attached to the position is resolved; ids with no stored place are
                // skipped.
                for (String placeIdStr : lastLocation.getPlaceIds()) {
                    Place place = beldaLin.getDao().getPlace(new PlaceId(placeIdStr));
                    if (place == null) {
                        continue;
                    }
                    places.add(place);
                    // With the EXPLORER subscription every resolved place is saved as visited on
                    // each position that carries it, each time with a new random external id.
                    if (hasSubscription(ActivityType2.EXPLORER)) {
                        String placeName = place.getName();
                        VisitedPlace visitedPlace = new VisitedPlace(placeIdStr, recordedActivity.activityId, placeName,
                                place.getMapRegion().key, lastLocation.getTime());
                        visitedPlace.externalId = RandomStringUtil.randomToken();
                        appDatabase.getPlaceDao().addVisitedPlace(visitedPlace);
                    }
                    // Only the first place carrying a payment:website tag is offered for tickets.
                    if (ticketsDetectionEnabled && place.hasTag("payment:website") && ticketPlace == null) {
                        ticketPlace = place;
                    }
                    if (hasSubscription(ActivityType2.EXPLORER)
                            && !reachedPlaceIds.contains(placeIdStr)) {
                        // A route place other than the first entry counts as a destination;
                        // otherwise a saved place is used when nothing was chosen yet, and places
                        // already reached are skipped.
                        if (route != null && !route.getPlacesIds().isEmpty()
                            && !route.getPlacesIds().get(0).equals(placeIdStr)
                            && route.getPlacesIds().contains(placeIdStr)) {
                            routeDestinationPlace = place;
                        }
                        if (appDatabase.getPlaceDao().getSavedPlace(placeIdStr) != null && routeDestinationPlace == null) {
                            routeDestinationPlace = place;
                        }
                    }
                }
                nearbyPlaces.postValue(places);

                // A ticket notice is posted once per place per service instance unless the place
                // is ignored for today; without a ticket place at this position the notice is
                // cancelled.
                if (ticketPlace != null) {
                    String placeIdStr = ticketPlace.getPlaceId().toString();
                    // Expired ignore entries are cleared first, so yesterday's ignore list no
                    // longer hides notices.
                    clearExpiredTicketIgnores();
                    Set<String> ignorePlaces = prefs.getStringSet("com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_FOR_PLACES", Collections.emptySet());
                    if (!ticketNotifiedPlaces.contains(placeIdStr) && !ignorePlaces.contains(placeIdStr)) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String paymentWebsite = ticketPlace.getTag("payment:website");
                        intent.setData(Uri.parse(paymentWebsite));

                        PlaceType placeType = ticketPlace.getPlaceType();
                        PendingIntent pendingIntent = PendingIntent.getActivity(ActivityRecordingService.this, 0, intent,
                                PendingIntent.FLAG_IMMUTABLE);
                        Icon icon = Icon.createWithResource(ActivityRecordingService.this, placeType.iconRes);
                        icon.setTint(ContextCompat.getColor(ActivityRecordingService.this, placeType.colorResId));
                        Notification.Builder builder = new Notification.Builder(ActivityRecordingService.this, "AlertsChannel_v2")
                                .setColor(ContextCompat.getColor(ActivityRecordingService.this, R.color.secondaryColor))
                                .setContentText(getString(R.string.notification_buy_tickets))
                                .setContentTitle(ticketPlace.getDisplayName(ActivityRecordingService.this))
                                .setSmallIcon(R.drawable.ic_ticket)
                                .setLargeIcon(icon)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);

                        Intent ignoreIntent = IntentFactory.create(ActivityRecordingService.this, ActivityRecordingService.class,
                                "ACTION_IGNORE_BUY_TICKET");
                        // The place id travels as the last path segment of this URI, which the
                        // ACTION_IGNORE_BUY_TICKET handler reads back.
                        ignoreIntent.setData(DeepLinkHelper.buildPlaceUri(ActivityRecordingService.this, ticketPlace.getPlaceId().toString()));
                        ignoreIntent.putExtra("EXTRA_PLACE_ID", ticketPlace.getPlaceId().toString());
                        PendingIntent ignorePendingIntent = PendingIntent.getService(ActivityRecordingService.this, 0, ignoreIntent,
                                PendingIntent.FLAG_IMMUTABLE);

                        builder.addAction(new Notification.Action(
                            R.drawable.ic_baseline_clear_24,
                            getString(R.string.action_ignore_today),
                            ignorePendingIntent));

                        Intent disableIntent = new Intent(ActivityRecordingService.this, ActivityRecordingService.class);
                        disableIntent.setAction("ACTION_DISABLE_BUY_TICKET");
                        PendingIntent disablePendingIntent = PendingIntent.getService(ActivityRecordingService.this, 0, disableIntent,
                                PendingIntent.FLAG_IMMUTABLE);

                        builder.addAction(new Notification.Action(
                            R.drawable.ic_baseline_notifications_off_24,
                            getString(R.string.action_disable_tickets_notification),
                            disablePendingIntent));

                        Notification notification = builder.build();
                        notificationManager.notify(7, notification);
                        ticketNotifiedPlaces.add(placeIdStr);
                    }
                } else {
                    notificationManager.cancel(7);
                }
                // A reached destination shares id 10 with the route-completed notice below, so one
                // replaces the other.
                if (routeDestinationPlace != null) {
                    Intent intent = new Intent(ActivityRecordingService.this, MainActivity.class);
                    intent.setData(DeepLinkHelper
                            .buildPlaceUri(ActivityRecordingService.this, routeDestinationPlace.getPlaceId().toString()));
                    intent.setAction(Intent.ACTION_VIEW);

                    PlaceType placeType = routeDestinationPlace.getPlaceType();
                    PendingIntent pendingIntent = PendingIntent.getActivity(ActivityRecordingService.this, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
                    Icon icon = Icon.createWithResource(ActivityRecordingService.this, placeType.iconRes);
                    icon.setTint(ContextCompat.getColor(ActivityRecordingService.this, placeType.colorResId));
                    Notification notification = new Notification.Builder(ActivityRecordingService.this, "DestinationsChannel")
                            .setColor(ContextCompat.getColor(ActivityRecordingService.this, R.color.secondaryColor))
                            .setContentTitle(getString(R.string.notification_place_reached))
                            .setContentText(routeDestinationPlace.getDisplayName(ActivityRecordingService.this))
                            .setSmallIcon(R.drawable.ic_baseline_place_24)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .build();
                    notificationManager.notify(10, notification);
                    reachedPlaceIds.add(routeDestinationPlace.getPlaceId().toString());
                }
                // Route completion deletes the cached route file so a restart does not restore it,
                // and resets the flag so the notice fires once.
                if (tracker.routeCompleted) {
                    // Remove route temp file
                    getRouteFile().delete();
                    tracker.routeCompleted = false;
                    Intent intent = new Intent(ActivityRecordingService.this, MainActivity.class);
                    intent.setAction("com.milevio.ontrack.show_navigation");

                    PendingIntent pendingIntent = PendingIntent.getActivity(ActivityRecordingService.this, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
                    int colorRes = recordedActivity.getActivityType().colorRes;
                    int color = ContextCompat.getColor(ActivityRecordingService.this, colorRes);
                    Icon icon = Icon.createWithResource(ActivityRecordingService.this, R.drawable.ic_baseline_sports_score_24);
                    icon.setTint(color);
                    Notification notification = new Notification.Builder(ActivityRecordingService.this, "DestinationsChannel")
                            .setColor(color)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.notification_destination_reached))
                            .setSmallIcon(R.drawable.ic_baseline_sports_score_24)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .build();

                    notificationManager.notify(10, notification);
                }

                Long wayId = lastLocation.getWayId();
                Set<String> placeIds = lastLocation.getPlaceIds();

                CollectionReference remarksRef = firestore.collection("remarks");

                ArrayList remarks = new ArrayList<>();
                List<Task<?>> tasks = new ArrayList<>();
                // Remarks for a way are queried only when the way changes, and for places only
                // once per id per service instance; both feed one remarks list.
                if (wayId != null && !wayId.equals(lastWayId)) {
                    lastWayId = wayId;
                    Timber.d("Reading remarks for way %d", wayId);
                    Task<QuerySnapshot> task = remarksRef.whereArrayContains("ways", wayId).get();
                    task.addOnSuccessListener(new RemarksSuccessListener(ActivityRecordingService.this, remarks));
                    tasks.add(task);
                }

                Set<String> redundantPlaceIds = new HashSet<>(placeIds);
                redundantPlaceIds.removeAll(remarkedPlaceIds);
                if (!redundantPlaceIds.isEmpty()) {
                    remarkedPlaceIds.addAll(redundantPlaceIds);
                    Timber.d("Reading remarks for %d places", redundantPlaceIds.size());
                    final List<String> ids = new ArrayList<>(redundantPlaceIds);
                    // Query in chunks of at most 10 ids
                    while (!ids.isEmpty()) {
                        // Ids are queried in groups of at most 10: 23 new ids give queries of 10,
                        // 10 and 3; clearing the subList view removes those ids from ids, which
                        // ends the loop.
                        List<String> subIds = ids.size() > 10 ? ids.subList(0, 10) : ids;
                        Task<QuerySnapshot> task = remarksRef.whereArrayContainsAny("placeIds", subIds).get();
                        task.addOnSuccessListener(new RemarksCollector(ActivityRecordingService.this, remarks));
                        tasks.add(task);
                        subIds.clear();
                    }
                }

                // RemarkNotifier runs only after all queries succeed; with no queries whenAll
                // completes at once.
                Task<Void> alltasks = Tasks.whenAll(tasks);
                RemarkNotifier remarkNotifier = new RemarkNotifier(ActivityRecordingService.this, remarks);
                alltasks.addOnSuccessListener(remarkNotifier);
                alltasks.addOnFailureListener(new ErrorLogger(ActivityRecordingService.this));
            }

            // The distance from the tracker's last location to the previous one is added to every
            // current nearby encounter, so encounters accumulate distance shared while in range.
            double distanceToTravel = 0.0;
            Location trackerLocation = tracker.lastLocation;
            if (trackerLocation != null) {
                distanceToTravel = trackerLocation.distanceTo(previous);
            }
            for (NearbyUserRecord record : nearbyRecords.values()) {
                record.addDistance(distanceToTravel);
            }

            // Posted for observers because this listener may run off the main thread.
            historicalLocations.postValue(tracker.getLocationsCopy());
        }
    }

    /**
     * Starts or restarts recording with ACTION_START; as a foreground service start, the service
     * must call startForeground, which onStartCommand does at its end.
     */
    public static final ComponentName startRecording(Context context, Long activityId, Route route) {
        Intent serviceIntent = new Intent(context, ActivityRecordingService.class);
        serviceIntent.setAction("ACTION_START");
        if (route != null) {
            serviceIntent.putExtra("EXTRA_ROUTE", route);
        }
        if (activityId != null) {
            serviceIntent.putExtra("EXTRA_RECORDED_ACTIVITY_ID", activityId);
        }
        return context.startForegroundService(serviceIntent);
    }

    /**
     * Releases listeners, sensors, Bluetooth and location updates, then queues stopRunnable on
     * ioExecutor; an activity still running at this point gets a battery optimisation notice,
     * since the service ended without finish or pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(powerSaveReceiver);
        if (remarksListener != null) {
            remarksListener.remove();
            remarksListener = null;
        }
        if (activity != null && activity.getActivityStatus() == RecordedActivity.ActivityStatus.RUNNING) {
            Intent powerSaverIntent = IntentFactory.create(this, MainActivity.class, "com.milevio.ontrack.show_battery_optimisation");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, powerSaverIntent,
                PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new Notification.Builder(this, "AlertsChannel_v2")
                    .setColor(ContextCompat.getColor(this, R.color.warning_color))
                    .setContentText(getString(R.string.battery_notification_text))
                    .setSmallIcon(R.drawable.ic_baseline_battery_alert_24)
                    .setContentTitle(getString(R.string.battery_notification_title))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(6, notification);
            Analytics.logEvent(this, "battery_optimisation_notification", null, null, null);
        }
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (pressureSensor != null) {
            sensorManager.unregisterListener(pressureListener);
        }
        closeBluetoothGatt();
        // Transition updates are removed only when permission is still held and they were
        // requested.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION") == 0 && activityRecognitionIntent != null) {
            ActivityRecognitionClient client = new ActivityRecognitionClient(this);
            PendingIntent requestIntent = activityRecognitionIntent;
            client.removeActivityTransitionUpdates(requestIntent);
        }
        stopLocationUpdates();
        // Queued behind any startup task so the stop never runs before loading finished.
        ioExecutor.submit(stopRunnable);
        nearbyPlaces.setValue(Collections.emptyList());
        nearbyUsers.setValue(Collections.emptyList());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Analytics.logEvent(this, "device_low_memory", null, null, null);
    }

    /**
     * Removes whichever provider is registered, clears the references so a later start registers
     * fresh ones, and stops nearby sharing.
     */
    public final void stopLocationUpdates() {
        Timber.i("Stopping location updates");
        if (fusedCallback != null) {
            locationClient.removeLocationUpdates(fusedCallback);
            locationTask = null;
            fusedCallback = null;
        }
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        }
        stopNearbyAdvertisingAndDiscovery();
    }

    /**
     * Saves each record when the nearby file is open, disconnects its endpoint and removes it
     * through the iterator, so the map can shrink while it is walked.
     */
    public final void disconnectNearbyEndpoints() {
        Iterator<Map.Entry<String, NearbyUserRecord>> iterator = nearbyRecords.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, NearbyUserRecord> entry = iterator.next();
            NearbyUserRecord record = entry.getValue();
            if (nearbyOutput != null) {
                storeNearbyUser(record);
            }
            String endpointId = entry.getKey();
            ConnectionsClient connectionsClient = Nearby.getConnectionsClient(this);
            connectionsClient.disconnectFromEndpoint(endpointId);
            iterator.remove();
        }
        nearbyRecords.clear();
        nearbyUsers.postValue(Collections.emptyList());
    }

    /**
     * Gives the route to the tracker, loads its places into the tracker on ioExecutor, and
     * serialises it to the cache file so a restart without an intent can restore it; a null route
     * deletes the file.
     */
    public void persistRoute(Route route) {
        LocationTracker currentTracker = tracker;
        if (currentTracker != null) {
            currentTracker.resetRoute(route);
        }
        final File file = getRouteFile();
        if (route != null) {
            if (currentTracker != null) {
                ioExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        List<Place> places = new ArrayList<>();
                        for (String placeId : route.getPlacesIds()) {
                            Place place = beldaLin.getDao().getPlace(new PlaceId(placeId));
                            if (place != null) {
                                places.add(place);
                            }
                        }
                        // The tracker's place list is replaced while holding the tracker's lock.
                        synchronized (currentTracker) {
                            currentTracker.nearbyPlaces.clear();
                            currentTracker.nearbyPlaces.addAll(places);
                        }
                    }
                });
            }
            // Write failures are only logged, so the recording continues and a restart would then
            // have no route.
            try {
                FileOutputStream fileStream = new FileOutputStream(file);
                ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
                objectStream.writeObject(route);
                objectStream.close();
                fileStream.close();
                Timber.i("Activity route saved in case of service restart");
            } catch (IOException e) {
                Timber.e(e, "Can't save route");
            }
        } else {
            file.delete();
        }
    }

    /**
     * Fixed cache path, shared by saving, restoring, finishing and route completion.
     */
    public final File getRouteFile() {
        return new File(getCacheDir(), "recording_activity.route");
    }

    /**
     * Applies interval and access type changes only while recording; a heart rate sensor address
     * change reconnects at any time.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (Boolean.TRUE.equals(isRecording.getValue())) {
            // The interval change restarts updates only when a fused request, an activity and a
            // tracker exist.
            if ("TRACKING_LOCATION_INTERVAL".equals(key) && locationTask != null && activity != null && tracker != null) {
                Timber.i("Tracking interval changed");
                startLocationUpdates();
            }
            if ("LOCATION_UPLOAD_ACCESS_TYPE".equals(key)) {
                // Without a cached user the auth user is read and the friends listener
                // resubscribed.
                if (firebaseUser == null) {
                    firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    subscribeFriends();
                }
                LocationAccessType previousAccessType = accessType;
                accessType = LocationAccessType.forName(
                        prefs.getString("LOCATION_UPLOAD_ACCESS_TYPE", DEFAULT_ACCESS_TYPE.name()), DEFAULT_ACCESS_TYPE);
                locationAccessLive.setValue(accessType);

                stopNearbyAdvertisingAndDiscovery();

                if (accessType != LocationAccessType.PRIVATE) {
                    // Resetting the timer uploads the last known position at once under the new
                    // access type.
                    lastUploadTime = 0L; // Reset counter
                    Location location = tracker != null ? tracker.lastLocation : null;
                    if (location != null) {
                        uploadLocation(location);
                    }

                    boolean nearbyEnabled = prefs.getBoolean("NEARBY_BEACON_ENABLED", getResources().getBoolean(R.bool.nearby_beacon_enabled_default));
                    if (nearbyEnabled) {
                        startNearbyAdvertising();
                        startNearbyDiscovery();
                    }
                } else if (previousAccessType != LocationAccessType.PRIVATE) {
                    deleteUserLocation();
                    uploadStatus.setValue(LocationUploadStatus.PRIVATE);
                }
            }
        }
        if ("BLE_HR_SENSOR_ADDRESS".equals(key)) {
            closeBluetoothGatt();
            connectHeartRateSensor();
        }
    }

    /**
     * Replaces a location's altitude with one from the closest stored pressure sample within 1
     * second, for SPORT subscribers with a pressure sensor; otherwise the location is returned
     * unchanged.
     */
    public ExtendedLocation applyPressureAltitude(ExtendedLocation location) {
        altitudeFixed = false;
        final UserReadOnly u = currentUser.getValue();
        if (pressureSensor == null || u == null || !u.hasSubscription(ActivityType2.SPORT)) {
            return location;
        }

        long delay = (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1_000_000L;
        Timber.d("Location delay %d ms", delay);

        long locationTimeNanos = location.getElapsedRealtimeNanos();
        HistoricalSensorEvent closestEvent = null;
        synchronized (ActivityRecordingService.this) {
            // Takes the first event in the buffer's order whose timestamp lies within 1 s of the
            // fix, both timestamps being on the elapsed-realtime clock.
            for (HistoricalSensorEvent event : sensorEvents) {
                if (Math.abs(event.timestamp - locationTimeNanos) <= maxSensorGapNanos) {
                    closestEvent = event;
                    break;
                }
            }
        }
        if (closestEvent != null) {
            final float ALTITUDE_PRECISION = 0.1F;

            float altitudeCalibration = prefs.getFloat("ALTITUDE_CALIBRATION", 0.0F);
            float seaLevelPressure = prefs.getFloat("ALTITUDE_SEA_LEVEL_PRESSURE", 1013.25F);
            long calibrationDate = prefs.getLong("ALTITUDE_CALIBRATION_DATE", 0L);
            float calibrationPrecision = prefs.getFloat("ALTITUDE_CALIBRATION_PRECISION", 5.0F);

            float pressure = closestEvent.values[0];
            // Standard barometric formula: with sea level pressure 1013.25 hPa, a reading of 900
            // hPa gives about 989 m.
            float altitude = SensorManager.getAltitude(
                seaLevelPressure,
                pressure
            );

            // The pressure and computed altitude are also kept in the location's extras for
            // storage.
            location.floatExtra = pressure;
            location.doubleExtra = (double) altitude;

            location.setAltitude(altitude);
            // The fixed precision makes barometric altitude pass the vertical accuracy check in
            // the location callbacks.
            location.setVerticalAccuracyMeters(ALTITUDE_PRECISION);
            altitudeFixed = true;

            Timber.d("Altitude fixed by pressure sensor to %.1f", altitude);
        } else {
            Timber.w("Pressure sensor present but no reading available for time %d", location.getTime());
        }
        return location;
    }

    /**
     * Once the stored expiry has passed, both the expiry and the ignored place set are removed;
     * with no expiry stored it is 0, so the removal runs every time.
     */
    public void clearExpiredTicketIgnores() {
        long ignoreTicketExpiration = prefs.getLong("com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_UNTIL", 0L);
        if (System.currentTimeMillis() > ignoreTicketExpiration) {
            prefs
                .edit()
                .remove("com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_UNTIL")
                .remove("com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_FOR_PLACES")
                .apply();
        }
    }

    /**
     * Handles notification and control actions and returns early for each; otherwise it starts or
     * restores a recording, registers finish detection, creates channels and enters the
     * foreground.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Timber.d("onStartCommand: %s", intent);
        if (intent != null) {
            // Pause and finish share the stop path; finish also deletes the cached route, so it
            // cannot be restored.
            if ("ACTION_FINISH".equals(intent.getAction()) || "ACTION_PAUSE".equals(intent.getAction())) {
                stopLocationUpdates();
                deleteUserLocation();
                RecordedActivity.ActivityStatus status = RecordedActivity.ActivityStatus.PAUSED;
                if ("ACTION_FINISH".equals(intent.getAction())) {
                    status = RecordedActivity.ActivityStatus.FINISHED;
                    getRouteFile().delete();
                }
                if (activity != null) {
                    activity.activityStatus = status.name();
                    // The in-memory status is set at once because setStatus may write later;
                    // stopRunnable relies on the in-memory value.
                    appDatabase.getRouteDao().setStatus(this.activityId, status);
                }
                disconnectNearbyEndpoints();
                RecordedActivity activity = this.activity;
                Bundle bundle = new Bundle();
                String eventName = "stop_tracking";
                if (activity != null) {
                    MountainRegion region = activity.getMapRegion();
                    if (region != null) {
                        bundle.putString("map_region", region.key);
                    }
                    bundle.putLong("duration", activity.duration);
                    bundle.putDouble("distance", activity.distance);
                    bundle.putString("activity_type", activity.getActivityType().name());
                    // The status was set just above, so a pause logs pause_tracking and a finish
                    // stop_tracking.
                    if (activity.getActivityStatus() == RecordedActivity.ActivityStatus.PAUSED) {
                        eventName = "pause_tracking";
                    }
                }
                FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle);
                ioExecutor.submit(stopRunnable);

                // Removing the saved id stops a system restart from resuming this activity.
                prefs.edit()
                        .remove("com.milevio.garlera.ActivityRecordingService.PREF_TRACKING_ACTIVITY_ID")
                        .apply();

                notificationManager.cancel(1);
                notificationManager.cancel(2);
                notificationManager.cancel(3);
                notificationManager.cancel(4);
                notificationManager.cancel(5);
                notificationManager.cancel(7);
                notificationManager.cancel(8);
                notificationManager.cancel(9);
                notificationManager.cancel(10);
                notificationManager.cancel(11);
                stopSelf();
                isRecording.setValue(Boolean.FALSE);
                nearbyPlaces.setValue(Collections.emptyList());
                nearbyUsers.setValue(Collections.emptyList());
                locationAccessLive.setValue(LocationAccessType.PRIVATE);
                hydrationNotified.setValue(Boolean.FALSE);
                historicalLocations.setValue(Collections.emptyList());
                // START_NOT_STICKY keeps the system from restarting a stopped recording.
                return Service.START_NOT_STICKY;
            }
            // The ignore actions only set their flag and cancel their notification; START_STICKY
            // keeps the running recording eligible for restart.
            if ("ACTION_IGNORE_OFF_TRAIL".equals(intent.getAction())) {
                offTrailIgnored = true;
                notificationManager.cancel(3);
                return Service.START_STICKY;
            }
            if ("ACTION_IGNORE_STORM".equals(intent.getAction())) {
                stormIgnored = true;
                notificationManager.cancel(4);
                return Service.START_STICKY;
            }
            if ("ACTION_IGNORE_ACCURACY".equals(intent.getAction())) {
                accuracyIgnored = true;
                notificationManager.cancel(5);
                return Service.START_STICKY;
            }
            // The dismiss time is saved even if the reminder was already gone, so the interval
            // restarts from now.
            if ("ACTION_CANCEL_HYDRATION_NOTIFICATION".equals(intent.getAction())) {
                if (Boolean.TRUE.equals(hydrationNotified.getValue())) {
                    notificationManager.cancel(11);
                    hydrationNotified.setValue(Boolean.FALSE);
                }
                prefs.edit()
                    .putLong("HYDRATION_NOTIFICATION_DATE", System.currentTimeMillis())
                    .apply();
                return Service.START_STICKY;
            }
            // Posts an indeterminate progress notification tagged with the social channel id and
            // id 0, then processes the photo on photoExecutor, tagging it with the extras'
            // coordinates or else the tracker's last position.
            if ("ACTION_UPLOAD_PHOTO".equals(intent.getAction())) {
                Uri uri = intent.getData();
                Timber.i("Uploading photo: %s", uri.toString());
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser == null) {
                    Timber.e("User not logged in. Aborting");
                } else {
                    String channelId = "GarleRaSocialChannel_v2";
                    Notification notification = new Notification.Builder(this, channelId)
                            .setColor(ContextCompat.getColor(this, R.color.secondaryColor))
                            .setSmallIcon(R.drawable.ic_product_icon_small)
                            .setContentTitle(getString(R.string.preparing_photo))
                            .setOngoing(true)
                            .setProgress(100, 0, true)
                            .build();
                    notificationManager.notify(channelId, 0, notification);

                    PhotoProcessor photoProcessor = new PhotoProcessor(this, uri, new PhotoUploadListener(this, firebaseUser, uri));
                    if (intent.hasExtra("EXTRA_LATITUDE") && intent.hasExtra("EXTRA_LONGITUDE")) {
                        double lat = intent.getDoubleExtra("EXTRA_LATITUDE", 0.0);
                        double lon = intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0);
                        photoProcessor.hasManualLocation = true;
                        photoProcessor.manualLatitude = lat;
                        photoProcessor.manualLongitude = lon;
                    } else if (tracker != null) {
                        GeoPoint geoPoint = tracker.getLastLocation();
                        if (geoPoint != null) {
                            double lat = geoPoint.getLatitude();
                            double lon = geoPoint.getLongitude();
                            photoProcessor.hasManualLocation = true;
                            photoProcessor.manualLatitude = lat;
                            photoProcessor.manualLongitude = lon;
                        }
                    }
                    photoExecutor.submit(photoProcessor);
                }
                return Service.START_STICKY;
            }
            if ("ACTION_PUBLISH_PHOTO".equals(intent.getAction())) {
                publishPhoto(intent);
                return Service.START_STICKY;
            }
            // Saves the auto-publish choice before publishing this photo with the intent's extras.
            if ("ACTION_ENABLE_AUTO_PUBLISH".equals(intent.getAction()) || "ACTION_DISABLE_AUTO_PUBLISH".equals(intent.getAction())) {
                boolean enabled = "ACTION_ENABLE_AUTO_PUBLISH".equals(intent.getAction());
                prefs
                    .edit()
                    .putBoolean("AUTO_PUBLISH_PHOTOS", enabled)
                    .apply();
                publishPhoto(intent);
                return Service.START_STICKY;
            }
            if ("ACTION_IGNORE_BUY_TICKET".equals(intent.getAction())) {
                // The place id is the last path segment of the URI built in onLocationAdded.
                String placeId = intent.getData().getLastPathSegment();
                clearExpiredTicketIgnores();
                // Now plus 24 hours truncated to the start of that day gives the coming midnight:
                // an ignore at 15:00 lasts until 00:00.
                Date ignoreUntilDate = org.apache.commons.lang3.time.DateUtils.truncate(new Date(System.currentTimeMillis() + 86_400_000L), 5);
                long ignoreUntil = ignoreUntilDate.getTime();
                Set<String> defaults = Collections.emptySet();
                // Copied into a new set, because a set returned by getStringSet must not be
                // modified.
                Set<String> ignorePlaces = new HashSet<>(
                    prefs.getStringSet(
                        "com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_FOR_PLACES", defaults));
                ignorePlaces.add(placeId);
                prefs
                    .edit()
                    .putLong("com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_UNTIL", ignoreUntil)
                    .putStringSet("com.milevio.garlera.ActivityRecordingService.PREF_IGNORE_TICKETS_FOR_PLACES", ignorePlaces)
                    .apply();
                notificationManager.cancel(7);
                return Service.START_STICKY;
            }
            // Turns ticket suggestions off in preferences and removes the current notice.
            if ("ACTION_DISABLE_BUY_TICKET".equals(intent.getAction())) {
                prefs
                    .edit()
                    .putBoolean("TRACKING_SUGGEST_BUY_TICKET", false)
                    .apply();
                notificationManager.cancel(7);
                return Service.START_STICKY;
            }
            // Sent by the vehicle-entry transition registered below; suggests stopping while
            // recording any activity except cycling.
            if ("ACTION_RECOGNIZE_ACTIVITY_FINISHED".equals(intent.getAction())) {
                if (Boolean.TRUE.equals(isRecording.getValue()) && activity != null && activity.getActivityType() != ActivityType.BICYCLE) {
                    Intent showIntent = IntentFactory.create(ActivityRecordingService.this, MainActivity.class, "com.milevio.ontrack.show_navigation");
                    PendingIntent pendingIntent = PendingIntent.getActivity(ActivityRecordingService.this, 0, showIntent,
                            PendingIntent.FLAG_IMMUTABLE);
                    Notification.Builder builder = new Notification.Builder(this, "AlertsChannel_v2")
                            .setColor(ContextCompat.getColor(ActivityRecordingService.this, R.color.secondaryColor))
                            .setContentText(getString(R.string.detect_finish_suggest_stopping))
                            .setSmallIcon(R.drawable.ic_product_icon_small)
                            .setLargeIcon(Icon.createWithResource(this, R.drawable.ic_baseline_directions_car_24))
                            .setContentTitle(getString(R.string.pref_title_detect_finish))
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);
                    Intent stopIntent = IntentFactory.create(this, ActivityRecordingService.class, "ACTION_FINISH");
                    PendingIntent stopPendingIntent = PendingIntent.getService(ActivityRecordingService.this, 0, stopIntent,
                        PendingIntent.FLAG_IMMUTABLE);
                    builder.addAction(new Notification.Action(
                            R.drawable.ic_baseline_stop_24,
                            getString(R.string.action_stop),
                            stopPendingIntent));
                    Notification notification = builder.build();

                    notificationManager.notify(9, notification);
                }
                return Service.START_STICKY;
            }
        }
        // Re-read on every start or restart, with FRIENDS as fallback for an unknown name.
        accessType = LocationAccessType.forName(
                prefs.getString("LOCATION_UPLOAD_ACCESS_TYPE", DEFAULT_ACCESS_TYPE.name()),
                LocationAccessType.FRIENDS);
        locationAccessLive.setValue(accessType);
        Route route;
        // A null intent means the system restarted the service, so the activity id and cached
        // route come from storage.
        if (intent == null) {
            activityId = prefs.getLong("com.milevio.garlera.ActivityRecordingService.PREF_TRACKING_ACTIVITY_ID", -1L);
            notificationManager.cancel(6);
            try {
                File file = getRouteFile();
                FileInputStream fileStream = new FileInputStream(file);
                ObjectInputStream objectStream = new ObjectInputStream(fileStream);
                route = (Route) objectStream.readObject();
                objectStream.close();
                fileStream.close();
                Timber.i("Activity route restored after restart");
            } catch (Throwable e) {
                Timber.e(e, "Error restoring saved route");
                route = null;
            }
        } else if ("ACTION_START".equals(intent.getAction())) {
            notificationManager.cancel(6);
            this.firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            route = intent.hasExtra("EXTRA_ROUTE")
                    ? (Route) intent.getSerializableExtra("EXTRA_ROUTE")
                    : null;
            if (intent.hasExtra("EXTRA_RECORDED_ACTIVITY_ID")) {
                activityId = intent.getLongExtra("EXTRA_RECORDED_ACTIVITY_ID", -1L);
                prefs.edit()
                        .putLong("com.milevio.garlera.ActivityRecordingService.PREF_TRACKING_ACTIVITY_ID", activityId)
                        .commit();
            } else {
                activityId = -1L;
                activity = null;
            }
            subscribeFriends();
        } else {
            route = null;
        }

        isRecording.setValue(Boolean.TRUE);

        // Registers only vehicle-entry transitions, delivered back here as
        // ACTION_RECOGNIZE_ACTIVITY_FINISHED, when finish detection is enabled and permission is
        // granted.
        boolean events = prefs.getBoolean("TRACKING_FINISH_DETECTION",
                getResources().getBoolean(R.bool.default_tracking_finish_detection));
        if (events && ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION")
                == PackageManager.PERMISSION_GRANTED) {
            List<ActivityTransition> transitions = new ArrayList<>();
            ActivityTransition enterVehicleTransition = new ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build();
            transitions.add(enterVehicleTransition);
            ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
            Intent requestIntent = IntentFactory.create(ActivityRecordingService.this, ActivityRecordingService.class,
                    "ACTION_RECOGNIZE_ACTIVITY_FINISHED");
            activityRecognitionIntent = PendingIntent.getService(ActivityRecordingService.this, 0, requestIntent,
                PendingIntent.FLAG_IMMUTABLE);
            ActivityRecognitionClient client = new ActivityRecognitionClient(this);
            PendingIntent requestIntent2 = activityRecognitionIntent;
            Task<Void> task = client.requestActivityTransitionUpdates(request, requestIntent2);
            LoggingFailureListener loggingListener = new LoggingFailureListener(this);
            task.addOnFailureListener(loggingListener);
        }

        // Fully tears down any earlier session before the new tracker is created, so no old
        // listener or stream writes into the new one.
        stopLocationUpdates();
        if (tracker != null) {
            tracker.stopTracking();
        }
        closeOutputStreams();
        tracker = new LocationTracker(this, null, ioExecutor);
        persistRoute(route);
        // Marks the row running, then loads it on ioExecutor so database and file reads stay off
        // the main thread.
        if (activityId >= 0L) {
            appDatabase.getRouteDao().setStatus(activityId, RecordedActivity.ActivityStatus.RUNNING);
            ioExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    RecordedActivity recordedActivity = appDatabase.getRouteDao().getByRowId(activityId);
                    try {
                        activity = recordedActivity;
                        nearbyUserIds.clear();
                        nearbyUserIds.addAll(recordedActivity.getNearbyUsersIds());
                        recordedActivity.activityStatus = RecordedActivity.ActivityStatus.RUNNING.name();
                        File file = LocationTracker.getActivityFile(ActivityRecordingService.this, recordedActivity);
                        if (file.exists()) {
                            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
                            List<HistoricalLocation> locations = LocationTracker.readLocations(stream);
                            // Replays stored positions with false as second argument, then
                            // restores totals from the row, rebuilding the tracker's state.
                            for (HistoricalLocation location : locations) {
                                tracker.addLocation(location, false);
                            }
                            stream.close();
                        }
                        historicalLocations.postValue(tracker.getLocationsCopy());
                        tracker.restoreFrom(recordedActivity);
                        // The heart rate window continues from the arrival time or else the
                        // departure time.
                        if (recordedActivity.arrival != null) {
                            lastAveragedTime = recordedActivity.arrival;
                        } else if (recordedActivity.departure != null) {
                            lastAveragedTime = recordedActivity.departure;
                        }

                        Timber.d("Starting HikeHelper %s with init distance %d",
                                tracker.toString(), (int) tracker.totalDistance);
                        // The listener is attached after the replay, so replayed positions are not
                        // written to the file again.
                        tracker.listeners.add(new TrackingListener(recordedActivity));
                        tracker.lastMovingTime = 0L;

                        // Both files are opened in append mode so new records follow the restored
                        // ones.
                        locationOutput = new FileOutputStream(file, true);
                        nearbyOutput = new FileOutputStream(LocationTracker.getNearbyFile(ActivityRecordingService.this, recordedActivity), true);
                        MountainRegion region = recordedActivity.getMapRegion();
                        ActivityType activityType = recordedActivity.getActivityType();
                        Bundle bundle = new Bundle();
                        if (region != null) {
                            bundle.putString("map_region", region.key);
                        }
                        if (activityType != null) {
                            bundle.putString("activity_type", activityType.name());
                        }
                        FirebaseAnalytics.getInstance(ActivityRecordingService.this).logEvent("start_tracking", bundle);

                        startLocationUpdates();
                    } catch (Throwable e) {
                        Timber.e(e, "Can't start activity recording");
                        crashReporter.recordException(e);
                        stopSelf();
                    }

                    Notification notification = buildActivityNotification();
                    notificationManager.notify(1, notification);
                }
            });
        } else {
            Analytics.logEvent(this, "start_tracking", null, null, null);
        }

        // Channels are created on every start; recreating an existing channel keeps the settings
        // the user changed.
        String name = getString(R.string.activity_tracking_title);
        String description = getString(R.string.activity_channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel("ActivityRecordingChannel", name, importance);
        channel.setDescription(description);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);

        String name2 = getString(R.string.category_alerts);
        String description2 = getString(R.string.alerts_channel_description);
        int importance2 = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel2 = new NotificationChannel("AlertsChannel_v2", name2, importance2);
        channel2.setDescription(description2);
        channel2.enableVibration(true);
        channel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.puchacz);
        channel2.setSound(soundUri, audioAttributes);
        NotificationManager notificationManager2 = getSystemService(NotificationManager.class);
        notificationManager2.createNotificationChannel(channel2);
        // Removes the channel with id AlertsChannel, leaving AlertsChannel_v2 for alerts.
        notificationManager2.deleteNotificationChannel("AlertsChannel");

        String nameHydration = getString(R.string.hydration_channel_name);
        String descriptionHydration = getString(R.string.hydration_channel_description);
        int importanceHydration = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel hydrationChannel = new NotificationChannel("HydrationChannel", nameHydration, importanceHydration);
        hydrationChannel.setDescription(descriptionHydration);
        hydrationChannel.enableVibration(true);
        AudioAttributes audioAttributesHydration = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        Uri hydrationSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.bottle_opening);
        hydrationChannel.setSound(hydrationSoundUri, audioAttributesHydration);
        notificationManager.createNotificationChannel(hydrationChannel);

        String nameDestinations = getString(R.string.destinations_channel_name);
        String descriptionDestinations = getString(R.string.destinations_channel_description);
        int importanceDestinations = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel destinationsChannel = new NotificationChannel(
            "DestinationsChannel", nameDestinations, importanceDestinations);
        destinationsChannel.setDescription(descriptionDestinations);
        destinationsChannel.enableVibration(true);
        AudioAttributes audioAttributesDestinations = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        Uri destinationsSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.podrozniczek);
        destinationsChannel.setSound(destinationsSoundUri, audioAttributesDestinations);
        notificationManager.createNotificationChannel(destinationsChannel);

        // Power save mode is checked at start because the receiver fires only on later changes.
        if (powerManager.isPowerSaveMode()) {
            // Notify the user that he will not receive an accurate track
            Notification notification = buildBatterySaverNotification();
            notificationManager.notify(6, notification);
        }

        new Intent(this, MainActivity.class)
                .setAction("com.milevio.ontrack.show_navigation");

        // Enters the foreground under id 1, the same id the ongoing notification uses, so later
        // updates replace it.
        startForeground(1, buildActivityNotification());

        return Service.START_STICKY;
    }

    /**
     * Closes both streams and sets them to null; a close error is only logged, and the field is
     * still cleared.
     */
    public final void closeOutputStreams() {
        OutputStream locationStream = this.locationOutput;
        if (locationStream != null) {
            try {
                locationStream.close();
            } catch (IOException e) {
                Timber.e(e, "Can't close locations output stream");
            }
            locationOutput = null;
        }
        OutputStream nearbyStream = this.nearbyOutput;
        if (nearbyStream != null) {
            try {
                nearbyStream.close();
            } catch (IOException e) {
                Timber.e(e, "Can't close nearby users output stream");
            }
            nearbyOutput = null;
        }
    }

    /**
     * Changes a photo's access and access level in Firestore, PUBLIC unless the intent names
     * another type (unknown names fall back to FRIENDS), and on success cancels its notification
     * and shows a toast.
     */
    public void publishPhoto(Intent intent) {
        String userId = intent.getStringExtra("userId");
        String photoId = intent.getStringExtra("photoId");
        // Must equal the id under which the notification was posted with tag
        // "GarleRaSocialChannel_v2", or the cancel below has no effect.
        int notificationId = Objects.hash(userId, photoId);

        DocumentReference docRef = firestore
                .collection("users")
                .document(userId)
                .collection("photos")
                .document(photoId);
        LocationAccessType accessType = LocationAccessType.PUBLIC;
        if (intent.hasExtra("EXTRA_ACCESS_TYPE")) {
            accessType = LocationAccessType.forName(intent.getStringExtra("EXTRA_ACCESS_TYPE"), LocationAccessType.FRIENDS);
        }
        final LocationAccessType finalType = accessType;
        docRef
            .update("access", accessType.getName(), "accessLevel", accessType.level)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Timber.i("Photo published");
                    notificationManager.cancel("GarleRaSocialChannel_v2", notificationId);
                    Toast.makeText(ActivityRecordingService.this, finalType == LocationAccessType.PUBLIC
                            ? R.string.photo_published : R.string.photo_unpublished, Toast.LENGTH_SHORT).show();
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Timber.e(e);
                    Toast.makeText(ActivityRecordingService.this, R.string.default_failed_message, Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Removes any earlier listener and empties friendIds; only with a signed-in user and FRIENDS
     * access does a listener replace friendIds with the friend document ids on each snapshot.
     */
    public final void subscribeFriends() {
        if (remarksListener != null) {
            remarksListener.remove();
            remarksListener = null;
        }
        friendIds.clear();
        if (firebaseUser != null) {
            DocumentReference currentUserRef = firestore
                    .collection("users")
                    .document(firebaseUser.getUid());
            if (accessType == LocationAccessType.FRIENDS) {
                remarksListener = currentUserRef.collection("friends")
                        .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                        if (error != null) {
                            Timber.e(error);
                        } else if (value != null) {
                            Timber.i("Updating friends list (%d)", value.getDocuments().size());
                            friendIds.clear();
                            for (QueryDocumentSnapshot snapshot : value) {
                                String id = snapshot.getId();
                                friendIds.add(id);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * False when no profile is loaded.
     */
    public final boolean hasSubscription(ActivityType2 token) {
        UserReadOnly u = currentUser.getValue();
        return u != null && u.hasSubscription(token);
    }

    /**
     * Deletes the locations document keyed by the user's uid; success clears lastUploadedLocation.
     */
    public final void deleteUserLocation() {
        if (firebaseUser == null) {
            Timber.w("User not logged in, not deleting location");
            return;
        }
        DocumentReference locationRef = firestore
                .collection("locations")
                .document(firebaseUser.getUid());
        locationRef.delete().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Timber.d("Deleting location task %s", task.isSuccessful() ? "success" : "FAILED");
                if (task.isSuccessful()) {
                    lastUploadedLocation.setValue(null);
                }
            }
        });
    }

    /**
     * Returns whether a connection existed and clears the field, so connectHeartRateSensor can
     * open a new one.
     */
    public final boolean closeBluetoothGatt() {
        if (bluetoothGatt == null) {
            return false;
        }
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
        bluetoothGatt = null;
        return true;
    }

    /**
     * Opens a GATT connection to the configured heart rate sensor after checking the address,
     * manager and adapter; each failed check is logged and returns false.
     */
    public final boolean connectHeartRateSensor() {
        String address = prefs.getString("BLE_HR_SENSOR_ADDRESS", null);

        if (TextUtils.isEmpty(address)) {
            Timber.d("No HR sensor configured");
            return false;
        }

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Timber.e("Invalid HR sensor BLE address");
            return false;
        }

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Timber.e("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Timber.e("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        // Connect automatically whenever the device becomes available
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(this, true, new HeartRateSensor.ReadingCallback() {
            @Override
            public void onReading(HeartRateSensor.Reading reading) {
                heartRateReading.postValue(reading);
                if (reading.noContact()) {
                    Timber.w("HR sensor no contact");
                }
                // Only valid readings enter the buffer used for averaging, while every reading,
                // no-contact ones included, is posted for display.
                if (reading.isValid()) {
                    synchronized (heartRateSamples) {
                        heartRateSamples.add(reading);
                    }
                }
            }
        });
        return false;
    }
}
