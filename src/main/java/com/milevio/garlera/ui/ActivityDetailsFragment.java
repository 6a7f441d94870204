/*
 * Shows one recorded activity on a Mapbox map with a tabbed bottom sheet. The activity comes from
 * the local database, or from Firestore and Cloud Storage when it belongs to another user. When an
 * activity arrives through a database observer or a snapshot listener, it fills hike and the view
 * model. Its track is then parsed by TrackLoader on the thread pool, which computes statistics on
 * the main thread and calls updateMapLayers to write the GeoJSON sources. Every style load runs
 * styleHandler, which recreates sources, layers and images and redraws data already held in
 * fields. Crop mode, photo picking and upload, and the social buttons share these fields.
 */
package com.milevio.garlera.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.ChartHelper;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.helpers.GpxWriter;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.RouteSimplifier;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.PisteType;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.SynchronizableEntity;
import com.milevio.garlera.model.firestore.ActivityFB;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.firestore.sync.SyncActivities;
import com.milevio.garlera.model.firestore.sync.SyncTask;
import com.milevio.garlera.ui.activity.ActivityPropertiesFragment;

import app.dispatch.ActivityDetailsTabStrategy;
import app.gallery.callbacks.MapStyleCallback;
import app.listeners.ActivityDateFormatter;
import app.listeners.ActivityDetailsClickListener;
import app.listeners.ActivityDetailsFailureListener;
import app.listeners.ActivityDetailsFragmentArgs;
import app.listeners.ActivityDetailsMapListener;
import app.listeners.ActivityDetailsObserver;
import app.listeners.ActivityDetailsSliderListener;
import app.listeners.ActivityDetailsSliderTouchListener;
import app.listeners.ActivityFitCameraCallback;
import app.listeners.ActivityPhotoUploadCallback;
import app.listeners.ActivitySaveTask;
import app.listeners.ActivityDetailsSnapshotCallback;
import app.listeners.MapClickListener;
import app.listeners.MapSourceUtils;
import app.listeners.ActivityFilter;
import app.listeners.SacScaleClickListener;
import app.map.PlaceFeatureProvider;
import app.map.RouteFeatureProvider;
import app.maps.ActivityShareRenderer;
import app.maps.Analytics;
import app.maps.ColorUtils;
import app.maps.DispatchingConsumer;
import app.maps.GeoJsonParser;
import app.maps.PhotoAdapter;
import app.maps.PlaceComparator;
import app.maps.PlaceUtils;
import app.maps.RouteStats;
import app.photo.PendingPhoto;
import app.photo.PhotoProcessor;
import app.scale.ClimbScale;
import app.scale.ElevationScale;
import app.scale.HeartRateScale;
import app.scale.InclineScale;
import app.scale.MetScale;
import app.scale.PaceScale;
import app.scale.Scale;
import app.scale.SignalScale;
import app.scale.SpeedScale;
import app.scale.TemperatureScale;
import app.viewmodel.MapViewModel;
import subscriptions.ActivityType2;
import charts.ActivityChartsFragment;
import charts.ActivityChartsViewModel;
import charts.CompletedWaysFragment;
import charts.NearbyUsersFragment;
import charts.PlaceListFragment;
import com.milevio.garlera.databinding.FragmentRecordedActivityBinding;
import geoid.GeoidModel;
import app.listeners.ActivityViewHolder;
import styles.StyleHelper;

import com.mapbox.mapboxsdk.utils.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.mapstyle.MapUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StreamDownloadTask;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.mapbox.pluginscalebar.ScaleBarPlugin;
import com.mapbox.pluginscalebar.ScaleBarWidget;
import com.mapbox.pluginscalebar.ScaleBarOptions;
import com.milevio.garlera.databinding.BottomSheetCropBinding;
import com.milevio.garlera.databinding.IncludeSocialBinding;
import com.milevio.garlera.databinding.LayoutColorScaleBinding;
import com.milevio.garlera.databinding.LayoutHikeSummaryBinding;
import keyvalue.KeyValuePair;
import keyvalue.SecondPair;
import org.osmdroid.util.GeoPoint;
import timber.log.Timber;
import app.units.DistanceUnits;

/**
 * Displays Recorded Hike details from local DB or remote DB.
 **/
public class ActivityDetailsFragment extends BaseFragment implements TileSourceDialog.TileSourceListener {
    public static final int INITIAL_VALUE = 0;
    /**
     * The activity on screen, local or remote. It is set by the local observers and the remote
     * snapshot listener, and read by the menu, buttons and formatters.
     */
    public IActivity hike;
    public MenuItem cropMenuItem;
    /**
     * Set only when the activity came from the local database. Many branches use its being
     * non-null to tell an own local activity from a remote one.
     */
    public RecordedActivity localHike;
    /**
     * Created in styleHandler with dataFeatureProvider as its feature source, and replaced on
     * every style load.
     */
    public CustomGeometrySource routesSource;
    /**
     * Firestore copy of another user's activity; stays null for local activities.
     */
    public ActivityFB remoteActivity;
    public RouteFeatureProvider dataFeatureProvider;
    /**
     * When true, onPause writes localHike back to the database and resets it; the activity
     * observer in onViewCreated sets it to false.
     */
    public boolean left;
    /**
     * Custom source backed by placeFeatureProvider, read by the landform, settlement and places
     * symbol layers.
     */
    public CustomGeometrySource adminNamesSource;
    /**
     * Chosen per activity in the activity observer: ClimbScale for a bicycle base type,
     * ElevationScale otherwise. It colors the COLOR_INCLINE segment property.
     */
    public InclineScale inclineScale;
    public BottomSheetBehavior<CoordinatorLayout> bottomSheetBehaviour;
    /**
     * Box around the drawn track, written by updateMapLayers. It is null when fewer than two
     * points take part.
     */
    public LatLngBounds mapBoundsToLoad;
    /**
     * Pixels of map height covered by the bottom sheet, recomputed whenever the sheet settles in
     * collapsed, half-expanded or hidden state.
     */
    public int bottomSheetHeight;
    public int defaultRouteColor;
    /**
     * Non-null only while crop mode is active; set and cleared by cropModeCallback.
     */
    public ActionMode actionMode;
    /**
     * Color used for segments, markers and legend cases whose measurement is missing.
     */
    public int defaultUnknownColor;
    /**
     * Highest speed in the track. It is null until TrackLoader computes it, and 0 when no location
     * has a speed.
     */
    public Float topSpeed;
    public ActivityChartsViewModel viewModel;
    public MapViewModel mapViewModel;
    /**
     * One slope value per location index, filled by TrackLoader from DisplayFormat.slopeRatio
     * times 100. Index 0 always stays null.
     */
    public Double[] slopesDegrees;
    public NotificationManager notificationManager;
    /**
     * Owner uid from the navigation arguments; also the path segment used for Storage downloads of
     * a remote activity.
     */
    public String userId;
    /**
     * External id from the navigation arguments, used as the Firestore document id of the
     * activity.
     */
    public String activityId;
    public FirebaseFirestore firestoreDb;
    public FirebaseStorage storage;
    /**
     * Firestore document of the shown activity. While it is null, the reactions and comments
     * buttons do nothing.
     */
    public DocumentReference activityReference;
    /**
     * Current snapshot listener on activityReference. It is removed in onStop, and the
     * onCreateView observer removes it before registering a new one.
     */
    public ListenerRegistration listenerRegistration;
    /**
     * Cached pool that runs track loading, nearby-user reading, photo decoration and processing,
     * and the crop save.
     */
    public ExecutorService threadPool;
    /**
     * Pending TrackLoader run, cancelled when a newer activity emission starts another load.
     */
    public Future loadFuture;
    /**
     * Reaction and comment counts; for a remote activity they are read from the same snapshot as
     * remoteActivity.
     */
    public SocialEntity hikeSocial;
    /**
     * Thumbnail list. Items after the uploaded photos show pendingPhotos and, for a local
     * activity, a trailing add tile.
     */
    public PhotoThumbnailAdapter photosAdapter;
    public SyncActivities sync;
    /**
     * Scale shown in the legend. Null means plain route color, and the legend then hides on the
     * next camera idle.
     */
    public Scale selectedScale;
    public FragmentRecordedActivityBinding binding;
    public PlaceFeatureProvider placeFeatureProvider;
    public MapView mapView;
    /**
     * Geoid heights used to correct the altitudes for the min and max statistics. TrackLoader sets
     * it to null when its asset cannot be read.
     */
    public GeoidModel egmGeoidModel;
    public MapboxMap map;
    public SharedPreferences sharedPreferences;
    /**
     * Index of the map style, read from the STYLE_PREF preference and changed by
     * onTileSourceSelected.
     */
    public int selectedTileSource;
    public BottomSheetBehavior<ConstraintLayout> cropBottomSheetBehaviour;
    /**
     * Local database row id from the arguments. A negative value means the activity is not looked
     * up by row id.
     */
    public long visibleId;
    public AppDatabase appDatabase;
    /**
     * Parsed track points; empty until TrackLoader replaces the list.
     */
    public List<HistoricalLocation> historicalLocations = Collections.emptyList();
    /**
     * These instances only receive data written before any style exists. styleHandler replaces
     * every one of these sources on each style load, so writers always reach the sources of the
     * current style.
     */
    public GeoJsonSource dataSource = new GeoJsonSource("HIKE_SOURCE");
    public GeoJsonSource simplifiedSource = new GeoJsonSource("SIMPLIFIED_HIKE_SOURCE");
    public GeoJsonSource placesSource = new GeoJsonSource("HIKE_PLACES_SOURCE");
    public GeoJsonSource positionSource = new GeoJsonSource("SELECTED_POSITION_SOURCE_ID");
    public GeoJsonSource weatherSource = new GeoJsonSource("WEATHER_SOURCE");
    /**
     * Name of the segment property that the hike layer reads its color from. It must match a key
     * written by updateMapLayers or addColorProperties.
     */
    public String selectedColorMode = "COLOR_SPEED";
    public Integer maxHeartRate = 0;
    /**
     * Value the weather layer filter compares with each marker's weatherType. NONE matches no
     * marker, so the layer then shows nothing.
     */
    public String selectedWeatherMode = "NONE";
    /**
     * Distinct place ids along the track in first-seen order, published to viewModel.placeIds.
     */
    public List<String> placesIds = new ArrayList<>();
    /**
     * Photos picked in this session and being uploaded. Their list positions follow the uploaded
     * photos in photosAdapter.
     */
    public final List<PendingPhoto> pendingPhotos = new ArrayList<>();
    /**
     * Reduced copy of the track, drawn by the simplified layer below zoom 12.
     */
    public List<GeoPoint> simplifiedHistoricalLocations = Collections.emptyList();
    /**
     * Last photo features, kept so styleHandler can put them into the new photos source after a
     * style change.
     */
    public FeatureCollection photos = FeatureCollection.fromFeatures(Collections.emptyList());
    public GeoJsonSource photosSource = new GeoJsonSource("PHOTOS_SOURCE");
    public GeoJsonSource selectedUserTimeline = new GeoJsonSource("SELECTED_USER_TIMELINE_SOURCE_ID");
    public GeoJsonSource usersSource = new GeoJsonSource("USERS_SOURCE_ID");
    /**
     * Photo documents loaded by loadPhotos; styleHandler reloads their map markers after a style
     * change.
     */
    public List<Photo> photoRefs = new ArrayList<>();
    /**
     * Photo documents by id, filled as each document arrives.
     */
    public Map<String, Photo> photosReferences = new HashMap<>();
    /**
     * Becomes true once every photo document read has succeeded; it enables the share-photo chip.
     */
    public boolean photosLoaded = false;
    /**
     * Nearby users' locations, rebuilt in each updateUsersLayer call.
     */
    public List<UserLocation> userLocations;
    public String selectedUserId;
    /**
     * Duration in milliseconds of the cropped part; with lengthMeters it feeds the crop summary
     * text.
     */
    public long duration;
    public double lengthMeters;
    /**
     * Zone for the crop slider labels and the date text: the activity's own zone when it has one,
     * else the device zone.
     */
    public TimeZone timeZone;
    /**
     * Runs on every style load and builds all sources, layers and images of this screen.
     */
    public Style.OnStyleLoaded styleHandler;
    /**
     * Color scales start with placeholder limits. TrackLoader replaces them with limits derived
     * from the activity type and heart rate maximum.
     */
    public SpeedScale speedScale;
    public PaceScale paceScale;
    public SignalScale signalScale;
    public TemperatureScale temperatureScale;
    public MetScale metabolismScale;
    public HeartRateScale heartRateScale;
    /**
     * Observer of the local database row. The constructor assigns one version, and onCreateView
     * assigns another before observing.
     */
    public Observer<RecordedActivity> activityObserver;
    /**
     * Drives crop mode. Entering seeds the crop with the whole track, saving runs
     * ActivitySaveTask, and leaving clears the crop.
     */
    public final ActionMode.Callback cropModeCallback;
    /**
     * Formats chart x values, which are milliseconds since departure.
     */
    public ValueFormatter timeAxisFormatter;

    /**
     * Rebuilds the track, simplified track, weather and start/finish sources from list, and
     * records the camera bounds. In crop mode (a non-empty croppedLocations) it draws the whole
     * list in one color and the cropped part in another, and recomputes lengthMeters and duration.
     * Otherwise it emits one two-point line per consecutive pair. Each line carries a color for
     * every color mode, so switching modes only changes which property the layer reads.
     */
    public static void updateMapLayers(ActivityDetailsFragment fragment, List list) {
        Context context = fragment.requireContext();
        ContextCompat.getColor(context, R.color.wind_speed_chart_color);
        ArrayList hikeFeatures = new ArrayList<>();
        ArrayList simplifiedFeatures = new ArrayList<>();
        ArrayList<Feature> placeFeatures = new ArrayList<>();
        ArrayList weatherFeatures = new ArrayList<>();
        ArrayList boundsPoints = new ArrayList<>();
        List<HistoricalLocation> croppedLocations = fragment.viewModel.croppedLocations.getValue();
        Point start;
        Point finish;
        ArrayList simplifiedSourceFeatures;
        if (croppedLocations != null && !croppedLocations.isEmpty()) {
            // Crop mode: original track and cropped part are drawn in separate colors
            ArrayList<Point> originalPoints = new ArrayList<>();
            ArrayList<Point> croppedPoints = new ArrayList<>();
            for (Object item : list) {
                GeoPoint geoPoint = (HistoricalLocation) item;
                originalPoints.add(Point.fromLngLat(geoPoint.getLongitude(), geoPoint.getLatitude(), geoPoint.getAltitude()));
            }
            JsonObject originalProperties = new JsonObject();
            // Every color key gets the same color, so this line looks the same in any selected
            // color mode.
            fragment.addColorProperties(originalProperties, ContextCompat.getColor(fragment.requireContext(), R.color.activity_crop_original_color));
            hikeFeatures.add(Feature.fromGeometry(LineString.fromLngLats(originalPoints), originalProperties));
            // Length and duration cover only the cropped points. Three points 100 m and 150 m
            // apart, at 0, 60 s and 120 s, give 250 m and 120000 ms.
            fragment.lengthMeters = 0.0;
            HistoricalLocation prevLocation = null;
            start = null;
            finish = null;
            for (HistoricalLocation location : croppedLocations) {
                finish = Point.fromLngLat(location.getLongitude(), location.getLatitude(), location.getAltitude());
                // Bounds follow the cropped part only, so the camera fits to it.
                boundsPoints.add(new LatLng(location.getLatitude(), location.getLongitude(), location.getAltitude()));
                croppedPoints.add(finish);
                if (prevLocation != null) {
                    fragment.lengthMeters += prevLocation.distanceToAsDouble(location);
                }
                if (start == null) {
                    start = finish;
                }
                prevLocation = location;
            }
            // prevLocation is non-null here because croppedLocations is known to be non-empty.
            fragment.duration = prevLocation.getTime() - croppedLocations.get(0).getTime();
            JsonObject croppedProperties = new JsonObject();
            fragment.addColorProperties(croppedProperties, ContextCompat.getColor(fragment.requireContext(), R.color.activity_crop_cropped_color));
            hikeFeatures.add(Feature.fromGeometry(LineString.fromLngLats(croppedPoints), croppedProperties));
            // The simplified source gets the same two lines, so the crop colors show at every
            // zoom.
            simplifiedSourceFeatures = hikeFeatures;
        } else {
            // In normal mode, index tracks the position in list so that it lines up with
            // slopesDegrees.
            int index = 0;
            HistoricalLocation prevLocation = null;
            finish = null;
            Point prevPoint = null;
            start = null;
            for (HistoricalLocation location : (List<HistoricalLocation>) list) {
                Point point = Point.fromLngLat(location.getLongitude(), location.getLatitude(),
                        location.getAltitude());
                boundsPoints.add(new LatLng(location.getLatitude(), location.getLongitude(), location.getAltitude()));
                Double[] slopes = fragment.slopesDegrees;
                Double slope;
                // A missing slope array, or an index beyond its end, gives null; the segment then
                // falls back to the unknown color.
                if (slopes != null && index < slopes.length) {
                    slope = slopes[index];
                } else {
                    slope = null;
                }
                // Segments start at the second point, so n points give n-1 segment features.
                if (prevLocation != null) {
                    // Segment between the previous and this location, colored for every color mode
                    JsonObject properties = new JsonObject();
                    // Masking with 0xffffff drops the alpha byte so the hex string has six digits;
                    // 0xFF3366CC becomes #3366CC.
                    properties.addProperty("color", String.format("#%06X", Integer.valueOf(fragment.defaultRouteColor & 0xffffff)));
                    int signalColor;
                    if (location.hasMobileSignalStrength()) {
                        signalColor = fragment.signalScale.getColor(fragment.requireContext(), location.getMobileSignalStrength().intValue());
                    } else {
                        signalColor = fragment.defaultUnknownColor;
                    }
                    int metColor;
                    if (location.hasMet()) {
                        metColor = fragment.metabolismScale.getColor(fragment.requireContext(), location.getMet().floatValue());
                    } else {
                        metColor = fragment.defaultUnknownColor;
                    }
                    int heartRateColor;
                    if (location.hasHeartRate()) {
                        heartRateColor = fragment.heartRateScale.getColor(fragment.requireContext(), location.getHeartRate().floatValue());
                    } else {
                        heartRateColor = fragment.defaultUnknownColor;
                    }
                    properties.addProperty("COLOR_GSM", String.format("#%06X", Integer.valueOf(signalColor & 0xffffff)));
                    properties.addProperty("COLOR_MET", String.format("#%06X", Integer.valueOf(metColor & 0xffffff)));
                    properties.addProperty("COLOR_HR", String.format("#%06X", Integer.valueOf(heartRateColor & 0xffffff)));
                    // The speed color comes from speedScale. It becomes the unknown color when
                    // speed is missing or the point was recorded in a vehicle.
                    int speedColor = location.hasSpeed() ? fragment.speedScale.getColor(fragment.requireContext(), location.getSpeed().floatValue())
                            : fragment.defaultUnknownColor;
                    if (location.isInVehicle()) {
                        speedColor = fragment.defaultUnknownColor;
                    }
                    int speedColorRgb = speedColor & 0xffffff;
                    properties.addProperty("COLOR_SPEED", String.format("#%06X", Integer.valueOf(speedColorRgb)));
                    // COLOR_PACE reuses the speed color; only the legend differs, since paceScale
                    // is applied for that mode.
                    properties.addProperty("COLOR_PACE", String.format("#%06X", Integer.valueOf(speedColorRgb)));
                    properties.addProperty("COLOR_TEMPERATURE",
                            String.format("#%06X",
                            Integer.valueOf((location.hasTemperature()
                            ? fragment.temperatureScale.getColor(fragment.requireContext(), location.getTemperature().floatValue()) : fragment.defaultUnknownColor)
                            & 0xffffff)));
                    // Incline colors use the absolute slope, so an ascent and a descent of the
                    // same steepness share a color.
                    properties.addProperty("COLOR_INCLINE",
                            String.format("#%06X",
                            Integer.valueOf((slope != null ? fragment.inclineScale.getColor(fragment.requireContext(), Math.abs(slope.floatValue()))
                            : fragment.defaultUnknownColor) & 0xffffff)));
                    // Each segment runs from the previous point to this one.
                    ArrayList<Point> segment = new ArrayList<>();
                    segment.add(prevPoint);
                    segment.add(point);
                    hikeFeatures.add(Feature.fromGeometry(LineString.fromLngLats(segment), properties));
                }
                // Weather markers are built for every location, including the first, with one
                // marker per measured quantity.
                Context weatherContext = fragment.requireContext();
                // The set holds only this location's markers and is emptied into weatherFeatures
                // at the end of the iteration.
                HashSet set = new HashSet<>();
                int windColor = ContextCompat.getColor(weatherContext, R.color.wind_speed_chart_color);
                int temperatureColor = ContextCompat.getColor(weatherContext, R.color.weather_temp_chart_color);
                int precipitationColor = ContextCompat.getColor(weatherContext, R.color.precipitation_chart_color);
                Point weatherPoint = Point.fromLngLat(location.getLongitude(), location.getLatitude(),
                        location.getAltitude());
                if (location.hasWindDir()) {
                    JsonObject properties = new JsonObject();
                    properties.addProperty("icon", "MARKER_WIND_DIR");
                    properties.addProperty("weatherType", "WIND");
                    // Icon rotation is the wind direction plus 90 degrees, so 180 gives 270.
                    properties.addProperty("bearing", Float.valueOf(location.getWindDir().floatValue() + 90.0F));
                    // The label and halo color are set only when wind speed is also known;
                    // otherwise the arrow has no text.
                    if (location.hasWindSpeed()) {
                        properties.addProperty("text",
                                DisplayFormat.formatSpeed(location.getWindSpeed().floatValue(), false).toString());
                        properties.addProperty("color", ColorUtils.toHexString(windColor));
                    }
                    set.add(Feature.fromGeometry(weatherPoint, properties));
                }
                if (location.hasWeatherTemperature()) {
                    JsonObject properties = new JsonObject();
                    properties.addProperty("icon", "MARKER_TEMPERATURE");
                    properties.addProperty("weatherType", "TEMPERATURE");
                    properties.addProperty("bearing", Integer.valueOf(0));
                    properties.addProperty("text",
                            DisplayFormat.formatTemperature(location.getWeatherTemperature().floatValue()));
                    properties.addProperty("color", ColorUtils.toHexString(temperatureColor));
                    set.add(Feature.fromGeometry(weatherPoint, properties));
                }
                if (location.hasPrecipitation()) {
                    JsonObject properties = new JsonObject();
                    properties.addProperty("icon", "MARKER_RAIN");
                    properties.addProperty("weatherType", "PRECIPITATION");
                    properties.addProperty("bearing", Integer.valueOf(0));
                    properties.addProperty("text",
                            String.format(Locale.getDefault(), "%.1f mm/h",
                            Float.valueOf(location.getPrecipitation().floatValue() * 60.0F)));
                    properties.addProperty("color", ColorUtils.toHexString(precipitationColor));
                    set.add(Feature.fromGeometry(weatherPoint, properties));
                }
                if (location.hasPressure()) {
                    JsonObject properties = new JsonObject();
                    properties.addProperty("icon", "MARKER_PRESSURE");
                    properties.addProperty("weatherType", "PRESSURE");
                    properties.addProperty("bearing", Integer.valueOf(0));
                    // Pressure prints without decimals (1013.4 shows as 1013 hPa) and uses the
                    // precipitation color.
                    properties.addProperty("text", String.format(Locale.getDefault(), "%.0f hPa", location.getPressure()));
                    properties.addProperty("color", ColorUtils.toHexString(precipitationColor));
                    set.add(Feature.fromGeometry(weatherPoint, properties));
                }
                weatherFeatures.addAll(set);
                // start keeps the first point, while finish is overwritten each iteration and ends
                // on the last point.
                if (start == null) {
                    start = point;
                }
                index++;
                prevLocation = location;
                prevPoint = point;
                finish = prevPoint;
            }
            // The low-zoom line comes from simplifiedHistoricalLocations, not from list, and uses
            // defaultRouteColor for every key.
            ArrayList<Point> simplifiedPoints = new ArrayList<>();
            for (GeoPoint geoPoint : fragment.simplifiedHistoricalLocations) {
                simplifiedPoints.add(Point.fromLngLat(geoPoint.getLongitude(), geoPoint.getLatitude(), geoPoint.getAltitude()));
            }
            JsonObject simplifiedProperties = new JsonObject();
            fragment.addColorProperties(simplifiedProperties, fragment.defaultRouteColor);
            Feature simplifiedFeature = Feature.fromGeometry(LineString.fromLngLats(simplifiedPoints), simplifiedProperties);
            simplifiedSourceFeatures = simplifiedFeatures;
            simplifiedSourceFeatures.add(simplifiedFeature);
        }
        // Sources are written even when the lists are empty, which clears what an earlier call
        // drew.
        fragment.dataSource.setGeoJson(FeatureCollection.fromFeatures(hikeFeatures));
        fragment.simplifiedSource.setGeoJson(FeatureCollection.fromFeatures(simplifiedSourceFeatures));
        fragment.weatherSource.setGeoJson(FeatureCollection.fromFeatures(weatherFeatures));
        // MARKER_START and MARKER_FINISH name images that styleHandler adds to the style.
        if (start != null) {
            JsonObject properties = new JsonObject();
            properties.addProperty("icon", "MARKER_START");
            placeFeatures.add(Feature.fromGeometry(start, properties));
        }
        if (finish != null) {
            JsonObject properties = new JsonObject();
            properties.addProperty("icon", "MARKER_FINISH");
            placeFeatures.add(Feature.fromGeometry(finish, properties));
        }
        LatLngBounds bounds;
        // With fewer than two points in list, the start/finish markers are cleared and the bounds
        // become null.
        if (list.size() >= 2) {
            fragment.placesSource.setGeoJson(FeatureCollection.fromFeatures(placeFeatures));
            // In crop mode the bound points come from croppedLocations, so a crop of fewer than
            // two points leaves mapBoundsToLoad null even when list is long enough.
            if (boundsPoints.size() < 2) {
                fragment.mapBoundsToLoad = null;
                return;
            }
            // Latitudes start at the poles and longitudes at the double extremes, so the first
            // point replaces every one of the four values.
            double minLat = 90.0;
            double minLon = Double.MAX_VALUE;
            double maxLat = -90.0;
            double maxLon = -1.7976931348623157E308;
            for (LatLng latLng : (ArrayList<LatLng>) boundsPoints) {
                double lat = latLng.getLatitude();
                double lon = latLng.getLongitude();
                minLat = Math.min(minLat, lat);
                minLon = Math.min(minLon, lon);
                maxLat = Math.max(maxLat, lat);
                maxLon = Math.max(maxLon, lon);
            }
            // Points (46.1, 7.2) and (46.3, 7.0) yield 46.3, 7.2, 46.1, 7.0, passed in that order:
            // largest latitude, largest longitude, smallest latitude, smallest longitude.
            bounds = new LatLngBounds(maxLat, maxLon, minLat, minLon);
        } else {
            MapSourceUtils.clearSource(fragment.placesSource);
            bounds = null;
        }
        fragment.mapBoundsToLoad = bounds;
    }

    /**
     * Turns photo documents into point features for the photos layer, skipping photos without a
     * location. The icon key combines author and id, so author u1 and photo p9 give PHOTO_u1_p9,
     * one image name per photo. The collection is also kept in photos so styleHandler can restore
     * it after a style change.
     */
    public static void updatePhotoSource(ActivityDetailsFragment fragment, List list) {
        ArrayList features = new ArrayList<>();
        for (Photo photo : (List<Photo>) list) {
            if (!photo.hasLocation()) {
                continue;
            }
            Point point = Point.fromLngLat(photo.getLongitude().doubleValue(), photo.getLatitude().doubleValue());
            JsonObject properties = new JsonObject();
            properties.addProperty("photoId", photo.id);
            properties.addProperty("username", photo.author);
            String id = photo.id;
            properties.addProperty("icon", String.format("PHOTO_%s_%s", photo.author, id));
            features.add(Feature.fromGeometry(point, properties));
        }
        FeatureCollection collection = fragment.photos = FeatureCollection.fromFeatures(Collections.unmodifiableList(features));
        fragment.photosSource.setGeoJson(collection);
    }

    /**
     * Fills the crop altitude chart with two data sets, the whole track and the cropped part, with
     * x in milliseconds since departure. A point at departure plus 90 s and 1200 m becomes entry
     * (90000, 1200), and points without altitude are left out. It reads croppedLocations, so it
     * runs after cropModeCallback has seeded that value.
     */
    public static void updateAltitudeChart(ActivityDetailsFragment fragment) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Entry> croppedEntries = new ArrayList<>();
        long departure = fragment.hike.getDeparture();
        for (HistoricalLocation location : fragment.historicalLocations) {
            if (location.hasAltitude()) {
                entries.add(new Entry(location.getTime() - departure, (float) location.getAltitude()));
            }
        }
        for (HistoricalLocation location : fragment.viewModel.croppedLocations.getValue()) {
            if (location.hasAltitude()) {
                croppedEntries.add(new Entry(location.getTime() - departure, (float) location.getAltitude()));
            }
        }
        ChartHelper.styleChart(fragment.requireContext(), (LineChart) fragment.binding.bottomSheetCrop.chartAltitude);
        LineDataSet entriesSet = new LineDataSet(entries, "entries");
        LineDataSet croppedSet = new LineDataSet(croppedEntries, "cropped");
        Context context = fragment.requireContext();
        entriesSet.setColor(ContextCompat.getColor(context, R.color.activity_crop_original_color));
        entriesSet.setLineWidth(2.0F);
        entriesSet.setDrawFilled(false);
        entriesSet.setDrawCircles(false);
        croppedSet.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.activity_crop_cropped_color));
        croppedSet.setLineWidth(2.0F);
        croppedSet.setDrawFilled(true);
        croppedSet.setDrawCircles(false);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{androidx.core.graphics.ColorUtils.setAlphaComponent(croppedSet.getColor(), 102), 0});
        drawable.setCornerRadius(0.0F);
        croppedSet.setFillDrawable(drawable);
        LineData data = new LineData(entriesSet);
        data.addDataSet(croppedSet);
        ((LineChart) fragment.binding.bottomSheetCrop.chartAltitude).setData(data);
        ((LineChart) fragment.binding.bottomSheetCrop.chartAltitude).getXAxis().setValueFormatter(fragment.timeAxisFormatter);
        ((LineChart) fragment.binding.bottomSheetCrop.chartAltitude).invalidate();
    }

    /**
     * Reacts to a state change of one pending photo: it logs the change and refreshes that
     * thumbnail. Once no pending photo is unfinished, it appends the ids of those in state 4 to
     * localHike, saves it locally and queues its upload. At that point, entries matching
     * ActivityFilter.detailFilter are removed from pendingPhotos.
     */
    public static void onPhotoUploadChanged(ActivityDetailsFragment fragment, PendingPhoto changed) {
        ArrayList uploadedIds = new ArrayList<>();
        // stage is state minus one. State 4 is logged as success, state 5 as failure, and any
        // other state as progress.
        int stage = changed.state - 1;
        if (stage != 3) {
            if (stage != 4) {
                Timber.d("Uploading photo %s stage %s", changed.fileName, changed.state);
            } else {
                Timber.e((Throwable) null, "Uploading photo %s failed", changed.fileName);
            }
        } else {
            Timber.i("Uploading photo %s SUCCESS", changed.fileName);
        }
        boolean allFinished = true;
        for (int i = 0; i < fragment.pendingPhotos.size(); i++) {
            PendingPhoto pendingPhoto = fragment.pendingPhotos.get(i);
            if (!pendingPhoto.isFinished()) {
                allFinished = false;
            }
            if (pendingPhoto.state == 4) {
                uploadedIds.add(pendingPhoto.photo.id);
            }
            // Pending thumbnails follow the uploaded ones, so with 3 uploaded photos, pending
            // index 1 is adapter item 4.
            if (pendingPhoto == changed && fragment.getContext() != null) {
                PhotoThumbnailAdapter adapter = fragment.photosAdapter;
                adapter.notifyItemChanged(adapter.differ.getCurrentList().size() + i);
            }
        }
        // localHike is updated once per batch. While any photo is still unfinished, nothing is
        // written.
        if (allFinished) {
            Timber.i("Uploading %d photos finished, %d successful", fragment.pendingPhotos.size(), uploadedIds.size());
            // New ids are appended after the existing ones, keeping the earlier order.
            ArrayList photoIds = new ArrayList<>(fragment.localHike.getPhotoIds());
            photoIds.addAll(uploadedIds);
            fragment.pendingPhotos.removeIf(ActivityFilter.detailFilter);
            fragment.localHike.setPhotoIds(photoIds);
            fragment.appDatabase.getRouteDao().update(fragment.localHike);
            fragment.sync.uploadEntity(fragment.localHike);
            // The whole list is refreshed because removing finished entries shifts every later
            // position; this is skipped when detached.
            if (fragment.getContext() != null) {
                fragment.photosAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refits the camera to the track by requesting the map asynchronously and handing it to
     * ActivityFitCameraCallback. It is called after a track load and whenever the bottom sheet
     * settles in a new state.
     */
    public static void refreshTrackView(ActivityDetailsFragment fragment) {
        fragment.binding.mapView.getMapAsync(new ActivityFitCameraCallback(fragment));
    }

    /**
     * Builds the view by hand-binding the layout, sets up the map, sheets and buttons, and picks
     * the data source from the navigation arguments. A local activity is observed from the
     * database, either by row id or by external id when the signed-in user owns it. Any other uid
     * and external id pair is followed through a Firestore snapshot listener. A missing required
     * child view throws a NullPointerException naming the resource.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Preferences supply the style index here and, later, the map toggles and line color mode.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The charts view model is scoped to this fragment. MapViewModel is scoped to the host
        // activity, so every fragment of that activity gets the same instance.
        viewModel = new ViewModelProvider(this).get(ActivityChartsViewModel.class);
        FragmentActivity activity = requireActivity();
        mapViewModel = new ViewModelProvider(activity).get(MapViewModel.class);
        // The STYLE_PREF value selects the map style; 0 when unset.
        selectedTileSource = sharedPreferences.getInt("STYLE_PREF", 0);
        requireContext();
        new ArrayList<>();
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper);
        // Inflated without a parent; the views are then looked up one by one and assembled into
        // the binding classes.
        View view = getLayoutInflater().inflate(R.layout.fragment_recorded_activity, null, false);
        HorizontalScrollView actionLayout = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.actionLayout);
        if (actionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.actionLayout)));
        }
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar);
        if (appbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.appbar)));
        }
        CoordinatorLayout bottomSheet = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.bottomSheet);
        if (bottomSheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bottomSheet)));
        }
        View bottomSheetCrop = ViewBindings.findChildViewById(view, R.id.bottomSheetCrop);
        if (bottomSheetCrop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bottomSheetCrop)));
        }
        LineChart chartAltitude = (LineChart) ViewBindings.findChildViewById(bottomSheetCrop, R.id.chartAltitude);
        if (chartAltitude == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(bottomSheetCrop.getResources().getResourceName(R.id.chartAltitude)));
        }
        CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(bottomSheetCrop, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(bottomSheetCrop.getResources().getResourceName(R.id.progressBar)));
        }
        RangeSlider rangeSliderCropTime = (RangeSlider) ViewBindings.findChildViewById(bottomSheetCrop, R.id.rangeSliderCropTime);
        if (rangeSliderCropTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(bottomSheetCrop.getResources().getResourceName(R.id.rangeSliderCropTime)));
        }
        TextView textViewSummary = (TextView) ViewBindings.findChildViewById(bottomSheetCrop, R.id.textViewSummary);
        if (textViewSummary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(bottomSheetCrop.getResources().getResourceName(R.id.textViewSummary)));
        }
        ConstraintLayout cropLayout = (ConstraintLayout) bottomSheetCrop;
        BottomSheetCropBinding cropBinding = new BottomSheetCropBinding(cropLayout, chartAltitude, progressBar, rangeSliderCropTime, textViewSummary);
        Chip buttonBoast = (Chip) ViewBindings.findChildViewById(view, R.id.buttonBoast);
        if (buttonBoast == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonBoast)));
        }
        FloatingActionButton buttonFullscreen = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.buttonFullscreen);
        if (buttonFullscreen == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonFullscreen)));
        }
        Chip buttonResume = (Chip) ViewBindings.findChildViewById(view, R.id.buttonResume);
        if (buttonResume == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonResume)));
        }
        Chip buttonSend = (Chip) ViewBindings.findChildViewById(view, R.id.buttonSend);
        if (buttonSend == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonSend)));
        }
        Chip buttonShareGpx = (Chip) ViewBindings.findChildViewById(view, R.id.buttonShareGpx);
        if (buttonShareGpx == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonShareGpx)));
        }
        Chip buttonSharePhoto = (Chip) ViewBindings.findChildViewById(view, R.id.buttonSharePhoto);
        if (buttonSharePhoto == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonSharePhoto)));
        }
        Chip buttonStop = (Chip) ViewBindings.findChildViewById(view, R.id.buttonStop);
        if (buttonStop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonStop)));
        }
        Chip buttonViewGpx = (Chip) ViewBindings.findChildViewById(view, R.id.buttonViewGpx);
        if (buttonViewGpx == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.buttonViewGpx)));
        }
        ChipGroup chipGroupActions = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chipGroupActions);
        if (chipGroupActions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.chipGroupActions)));
        }
        FloatingActionButton fabLayers = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fabLayers);
        if (fabLayers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fabLayers)));
        }
        ImageView headerIconExplore = (ImageView) ViewBindings.findChildViewById(view, R.id.headerIconExplore);
        if (headerIconExplore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.headerIconExplore)));
        }
        ImageView headerIconHealth = (ImageView) ViewBindings.findChildViewById(view, R.id.headerIconHealth);
        if (headerIconHealth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.headerIconHealth)));
        }
        ImageView headerIconSport = (ImageView) ViewBindings.findChildViewById(view, R.id.headerIconSport);
        if (headerIconSport == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.headerIconSport)));
        }
        View hikeSummary = ViewBindings.findChildViewById(view, R.id.hikeSummary);
        if (hikeSummary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.hikeSummary)));
        }
        ConstraintLayout summaryLayout = (ConstraintLayout) hikeSummary;
        TextView textViewActivityStatus = (TextView) ViewBindings.findChildViewById(hikeSummary, R.id.textViewActivityStatus);
        if (textViewActivityStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(hikeSummary.getResources().getResourceName(R.id.textViewActivityStatus)));
        }
        TextView textViewDates = (TextView) ViewBindings.findChildViewById(hikeSummary, R.id.textViewDates);
        if (textViewDates == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(hikeSummary.getResources().getResourceName(R.id.textViewDates)));
        }
        TextView textViewDescription = (TextView) ViewBindings.findChildViewById(hikeSummary, R.id.textViewDescription);
        if (textViewDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(hikeSummary.getResources().getResourceName(R.id.textViewDescription)));
        }
        TextView textViewImported = (TextView) ViewBindings.findChildViewById(hikeSummary, R.id.textViewImported);
        if (textViewImported == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(hikeSummary.getResources().getResourceName(R.id.textViewImported)));
        }
        TextView textViewName = (TextView) ViewBindings.findChildViewById(hikeSummary, R.id.textViewName);
        if (textViewName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(hikeSummary.getResources().getResourceName(R.id.textViewName)));
        }
        TextView textViewSacScale = (TextView) ViewBindings.findChildViewById(hikeSummary, R.id.textViewSacScale);
        if (textViewSacScale == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(hikeSummary.getResources().getResourceName(R.id.textViewSacScale)));
        }
        LayoutHikeSummaryBinding summaryBinding = new LayoutHikeSummaryBinding(summaryLayout,
                summaryLayout, textViewActivityStatus, textViewDates, textViewDescription, textViewImported,
                textViewName, textViewSacScale);
        View includeSocial = ViewBindings.findChildViewById(view, R.id.includeSocial);
        if (includeSocial == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.includeSocial)));
        }
        IncludeSocialBinding socialBinding = IncludeSocialBinding.bind(includeSocial);
        LinearLayout layoutSubscriptions = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutSubscriptions);
        if (layoutSubscriptions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.layoutSubscriptions)));
        }
        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.linearProgressIndicator);
        if (linearProgressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.linearProgressIndicator)));
        }
        MapView mapViewFound = (MapView) ViewBindings.findChildViewById(view, R.id.mapView);
        if (mapViewFound == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mapView)));
        }
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.pager);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pager)));
        }
        FrameLayout progressBarSharePhotos = (FrameLayout) ViewBindings.findChildViewById(view, R.id.progressBarSharePhotos);
        if (progressBarSharePhotos == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progressBarSharePhotos)));
        }
        RecyclerView recyclerViewThumbnails = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewThumbnails);
        if (recyclerViewThumbnails == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerViewThumbnails)));
        }
        View scale = ViewBindings.findChildViewById(view, R.id.scale);
        if (scale == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.scale)));
        }
        View colorScale = ViewBindings.findChildViewById(scale, R.id.colorScale);
        if (colorScale == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(scale.getResources().getResourceName(R.id.colorScale)));
        }
        LinearLayout scaleLabelsLayout = (LinearLayout) ViewBindings.findChildViewById(scale, R.id.scaleLabelsLayout);
        if (scaleLabelsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(scale.getResources().getResourceName(R.id.scaleLabelsLayout)));
        }
        ConstraintLayout scaleLayout = (ConstraintLayout) scale;
        LayoutColorScaleBinding scaleBinding = new LayoutColorScaleBinding(scaleLayout, colorScale, scaleLabelsLayout, scaleLayout);
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabLayout)));
        }
        TextView textViewZoomIn = (TextView) ViewBindings.findChildViewById(view, R.id.textViewZoomIn);
        if (textViewZoomIn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textViewZoomIn)));
        }
        CoordinatorLayout root = (CoordinatorLayout) view;
        binding = new FragmentRecordedActivityBinding(root, actionLayout, appbar, bottomSheet,
                cropBinding, buttonBoast, buttonFullscreen, buttonResume, buttonSend, buttonShareGpx,
                buttonSharePhoto, buttonStop, buttonViewGpx, chipGroupActions, fabLayers,
                headerIconExplore, headerIconHealth, headerIconSport, summaryBinding, socialBinding, layoutSubscriptions,
                linearProgressIndicator, mapViewFound, pager, progressBarSharePhotos,
                recyclerViewThumbnails, scaleBinding, tabLayout, textViewZoomIn);
        // An earlier MapView receives its onDestroy before the field switches to the newly
        // inflated one.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = mapViewFound;
        appDatabase = AppDatabase.getInstance(requireContext());
        this.firestoreDb = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        // A new cached pool per created view, shared by all background work of this screen.
        threadPool = Executors.newCachedThreadPool();
        this.sync = new SyncActivities(requireContext(), threadPool);
        // The geoid model is filled later by TrackLoader from an asset.
        egmGeoidModel = new GeoidModel();
        // The arguments give a local row id, owner uid, external id, and optional notification and
        // comment ids.
        ActivityDetailsFragmentArgs args = ActivityDetailsFragmentArgs.fromBundle(requireArguments());
        visibleId = args.getActivityId();
        userId = args.getUid();
        activityId = args.getExternalId();
        // Opening from a notification marks that notification as viewed.
        if (args.getNotificationId() != null) {
            FirebaseHelper.setNotificationViewed(args.getNotificationId(), Boolean.TRUE);
        }
        defaultRouteColor = ContextCompat.getColor(requireContext(), R.color.default_route_color);
        defaultUnknownColor = ContextCompat.getColor(requireContext(), R.color.trail_unknown_color);
        ((ConstraintLayout) binding.scale.scaleLayout).setVisibility(8);
        placeFeatureProvider = new PlaceFeatureProvider(requireContext());
        GeoJsonParser parser = new GeoJsonParser(requireContext());
        dataFeatureProvider = new RouteFeatureProvider(parser, requireContext());
        // MapView lifecycle calls are forwarded from the fragment, starting here with onCreate.
        mapView.onCreate(bundle);
        mapView.getMapAsync(new MapCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                fragment.map = mapboxMap;
                // A detached fragment skips style loading, because requireContext would throw.
                if (fragment.getContext() == null) {
                    return;
                }
                Style.Builder builder = new Style.Builder();
                builder.fromUri(StyleHelper.getStyleUrl(fragment.requireContext(), fragment.selectedTileSource));
                // styleHandler adds all sources, layers and images once the style has loaded.
                mapboxMap.setStyle(builder, fragment.styleHandler);
                MapboxMap.OnCameraIdleListener cameraIdleListener = new MapboxMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        CameraPosition position = mapboxMap.getCameraPosition();
                        // The color scale is shown only when zoomed in enough to see the colored track
                        if (selectedScale != null) {
                            // Below zoom 12 the colored hike layer is not drawn, since its min
                            // zoom is 12, so the legend gives way to a zoom-in hint.
                            if (position.zoom < 12.0) {
                                ((ConstraintLayout) binding.scale.scaleLayout).setVisibility(8);
                                binding.textViewZoomIn.setVisibility(0);
                                return;
                            }
                            ((ConstraintLayout) binding.scale.scaleLayout).setVisibility(0);
                        } else {
                            ((ConstraintLayout) binding.scale.scaleLayout).setVisibility(8);
                        }
                        binding.textViewZoomIn.setVisibility(8);
                    }
                };
                mapboxMap.addOnCameraIdleListener(cameraIdleListener);
                // Map taps go to MapClickListener, which reaches the fragment through the
                // MapCallback's fragment field.
                MapClickListener clickListener = new MapClickListener(this, mapboxMap);
                mapboxMap.addOnMapClickListener(clickListener);
            }
        });
        (bottomSheetBehaviour = BottomSheetBehavior.from(binding.bottomSheet))
                .setPeekHeight(getResources().getDimensionPixelSize(R.dimen.recorded_activity_botom_sheet_peek));
        // The Material bottom sheet offers the half-expanded state only with fitToContents off.
        bottomSheetBehaviour.setFitToContents(false);
        // Starts at the peek height until the sheet reports a state.
        bottomSheetHeight = bottomSheetBehaviour.getPeekHeight();
        BottomSheetBehavior<CoordinatorLayout> behavior = bottomSheetBehaviour;
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Dragging (1), settling (2) and expanded (3) are ignored. Only collapsed,
                // half-expanded and hidden recompute the covered height and refit the track.
                if (newState != 1 && newState != 2 && newState != 3) {
                    bottomSheetHeight = 0;
                    if (newState == 4) {
                        bottomSheetHeight = bottomSheetBehaviour.getPeekHeight();
                    }
                    if (newState == 6) {
                        // Half-expanded covers the ratio times the sheet height, so a ratio of 0.5
                        // on a 1600 px sheet gives 800.
                        bottomSheetHeight = (int) (bottomSheetBehaviour.getHalfExpandedRatio() * binding.bottomSheet.getHeight());
                    }
                    if (newState == 5) {
                        // When the sheet is hidden during crop mode, the crop sheet covers the map
                        // instead; otherwise the height stays 0.
                        if (actionMode != null) {
                            bottomSheetHeight = binding.bottomSheetCrop.getRoot().getHeight();
                        }
                    }
                    // Refit the track into the area left visible by the bottom sheet
                    ActivityDetailsFragment.refreshTrackView(ActivityDetailsFragment.this);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {}
        };
        {
            behavior.addBottomSheetCallback(sheetCallback);
        }
        // ActivityDetailsClickListener picks its action from the integer code; these buttons use
        // codes 0 to 7.
        binding.buttonFullscreen.setOnClickListener(new ActivityDetailsClickListener(this, 0));
        // The sheet stays hidden until an activity is known. If the view model already holds one
        // because the view was recreated, the sheet opens half-expanded.
        if (viewModel.activity.getValue() == null) {
            bottomSheetBehaviour.setState(5);
        } else {
            bottomSheetBehaviour.setState(6);
        }
        // Fullscreen and the social buttons stay disabled until the activity or its track has
        // loaded.
        binding.buttonFullscreen.setEnabled(false);
        ((MaterialButton) binding.includeSocial.buttonReact).setEnabled(false);
        ((MaterialButton) binding.includeSocial.buttonReactions).setEnabled(false);
        ((MaterialButton) binding.includeSocial.buttonComments).setEnabled(false);
        // Local activity observer. A null row means the activity is gone, and the screen navigates
        // up.
        activityObserver = new SocialEntityOwner() {
            @Override
            public void onChanged(Object value) {
                RecordedActivity activity = (RecordedActivity) value;
                if (activity == null) {
                    NavHostFragment.findNavController(ActivityDetailsFragment.this).navigateUp();
                } else {
                    viewModel.recordedActivity.setValue(activity);
                    localHike = activity;
                    if (viewModel.activity.getValue() == null) {
                        bottomSheetBehaviour.setState(6);
                    }
                    hike = activity;
                    viewModel.activity.setValue(activity);
                    binding.buttonViewGpx.setEnabled(true);
                    binding.buttonShareGpx.setEnabled(true);
                    String externalId = activity.externalId;
                    int i = 0;
                    boolean uploaded;
                    // Reactions and comments need an uploaded activity, which is one with an
                    // external id.
                    if (externalId != null) {
                        uploaded = true;
                    } else {
                        uploaded = false;
                    }
                    ((MaterialButton) binding.includeSocial.buttonReactions).setEnabled(uploaded);
                    ((MaterialButton) binding.includeSocial.buttonComments).setEnabled(uploaded);
                    try {
                        // The track file is opened here on the main thread. If it is missing, the
                        // track source is cleared and no load starts.
                        File file = LocationTracker.getActivityFile(requireContext(), activity);
                        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
                        // Any earlier TrackLoader is cancelled before the new one is submitted for
                        // this emission.
                        Future future = loadFuture;
                        if (future != null) {
                            future.cancel(true);
                        }
                        binding.linearProgressIndicator.show();
                        loadFuture = threadPool.submit(new TrackLoader(stream));
                    } catch (FileNotFoundException e) {
                        Timber.e(e);
                        MapSourceUtils.clearSource(dataSource);
                    }
                    try {
                        // Nearby users are optional: the file is read only if it exists, and read
                        // errors are logged as warnings on every planted Timber tree.
                        File file = LocationTracker.getNearbyFile(requireContext(), activity);
                        if (file.exists()) {
                            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
                            threadPool.submit(new NearbyUsersLoader(stream));
                        }
                    } catch (IOException e) {
                        Timber.Tree[] trees = Timber.forest().toArray(new Timber.Tree[0]);
                        int length = trees.length;
                        for (; i < length; i++) {
                            trees[i].w(e);
                        }
                    }
                    // Counts for an own uploaded activity come from the signed-in user's activity
                    // document. The old listener is removed first so that repeated emissions keep
                    // only one.
                    if (activity.externalId != null && getCurrentUser() != null) {
                        activityReference = firestoreDb.collection("users")
                                .document(getCurrentUser().getUid()).collection("activities")
                                .document(activity.externalId);
                        if (listenerRegistration != null) {
                            listenerRegistration.remove();
                        }
                        listenerRegistration = activityReference.addSnapshotListener(new SocialEntityListener(this));
                    }
                }
            }
        };
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        LiveData<RecordedActivity> data;
        // A non-negative row id reads the local row. Otherwise, a uid and external id pair that is
        // not the signed-in user's own is read from Firestore, and an own pair is read from the
        // local table by external id.
        if (visibleId >= 0L) {
            data = appDatabase.getRouteDao().observeById(visibleId);
            data.observe(getViewLifecycleOwner(), activityObserver);
        } else if (currentUser == null || userId == null || !currentUser.getUid().equals(userId) || activityId == null) {
            // Without both a uid and an external id, nothing is loaded.
            if (userId != null && activityId != null) {
                // Activity of another user, read it from Firestore
                listenerRegistration = (this.activityReference = this.firestoreDb.collection("users").document(userId)
                        .collection("activities").document(activityId)).addSnapshotListener(new EventListener() {
                    @Override
                    public void onEvent(Object value, FirebaseFirestoreException error) {
                        DocumentSnapshot snapshot = (DocumentSnapshot) value;
                        if (error != null) {
                            Timber.e(error);
                        } else {
                            // toObject returns null for a missing document, which the condition
                            // below also covers.
                            ActivityFB fb = snapshot.toObject(ActivityFB.class);
                            // The snapshot is ignored when getContext() is null, the document is missing or
                            // it does not map to ActivityFB.
                            if (getContext() != null && fb != null && snapshot.exists()) {
                                // The object's id is taken from the snapshot's document id.
                                fb.id = snapshot.getId();
                                hikeSocial = snapshot.toObject(SocialEntity.class);
                                if (viewModel.activity.getValue() == null) {
                                    bottomSheetBehaviour.setState(6);
                                }
                                // hike and remoteActivity point to the same object. localHike
                                // stays null, which marks the activity as remote everywhere else.
                                hike = fb;
                                remoteActivity = fb;
                                viewModel.activity.setValue(fb);
                                ((MaterialButton) binding.includeSocial.buttonComments).setEnabled(true);
                                ((MaterialButton) binding.includeSocial.buttonReactions).setEnabled(true);
                                // The reaction button is disabled when nobody is signed in or fb.uid
                                // equals getCurrentUser().getUid().
                                boolean owner = getCurrentUser() == null || fb.uid.equals(getCurrentUser().getUid());
                                ((MaterialButton) binding.includeSocial.buttonReact).setEnabled(!owner);
                                ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                                // Track and nearby-user data stream from Storage under
                                // users/uid/activities/storageId. A failed nearby download is only
                                // logged.
                                StreamDownloadTask dataTask = fragment.storage.getReference()
                                        .child("users").child(fragment.userId)
                                        .child("activities").child(fb.storageId)
                                        .child("data.pbf").getStream();
                                dataTask.addOnSuccessListener(new StreamDownloadListener(fragment));
                                dataTask.addOnFailureListener(new ActivityDetailsFailureListener(fragment));
                                StreamDownloadTask nearbyTask = fragment.storage.getReference()
                                        .child("users").child(fragment.userId)
                                        .child("activities").child(fb.storageId)
                                        .child("nearby.pbf").getStream();
                                nearbyTask.addOnSuccessListener(new DownloadSuccessListener(fragment));
                                nearbyTask.addOnFailureListener(Timber::e);
                            }
                        }
                    }
                });
                // The reaction state is read only when a viewer is signed in.
                if (getCurrentUser() != null) {
                    Task<DocumentSnapshot> reactionTask = this.activityReference.collection("reactions")
                            .document(getCurrentUser().getUid()).get();
                    OnSuccessListener reactionListener = new ReactionOwner() {
                        @Override
                        public void onSuccess(Object value) {
                            DocumentSnapshot reaction = (DocumentSnapshot) value;
                            ((MaterialButton) binding.includeSocial.buttonReact).setEnabled(true);
                            ((MaterialButton) binding.includeSocial.buttonReact).setChecked(reaction.exists());
                            MaterialButton reactionButton = (MaterialButton) binding.includeSocial.buttonReact;
                            // The toggle listener is attached after setChecked, so restoring the
                            // saved state does not trigger it.
                            ReactionToggleListener toggleListener = new ReactionToggleListener(this);
                            reactionButton.addOnCheckedChangeListener(toggleListener);
                        }
                    };
                    Task<DocumentSnapshot> task = (Task) reactionTask;
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    // Both callbacks run on the main thread, where the views are touched.
                    task.addOnSuccessListener(executor, reactionListener);
                    task.addOnFailureListener(executor, failureListener);
                }
            }
        } else {
            // An own activity opened by external id is observed from the local table instead of
            // Firestore.
            data = appDatabase.getRouteDao().observeByExternalId(activityId);
            data.observe(getViewLifecycleOwner(), activityObserver);
        }
        setHasOptionsMenu(true);
        // Codes 1 to 7 select resume, stop, layers, photo share, GPX view, GPX share and send in
        // ActivityDetailsClickListener.
        binding.buttonResume.setOnClickListener(new ActivityDetailsClickListener(this, 1));
        binding.buttonStop.setOnClickListener(new ActivityDetailsClickListener(this, 2));
        binding.fabLayers.setOnClickListener(new ActivityDetailsClickListener(this, 3));
        binding.buttonSharePhoto.setOnClickListener(new ActivityDetailsClickListener(this, 4));
        binding.buttonViewGpx.setOnClickListener(new ActivityDetailsClickListener(this, 5));
        binding.buttonShareGpx.setOnClickListener(new ActivityDetailsClickListener(this, 6));
        binding.buttonSend.setOnClickListener(new ActivityDetailsClickListener(this, 7));
        // Used by onPause and onResume to cancel this activity's notification.
        notificationManager = requireContext()
                .getSystemService(NotificationManager.class);
        ((MaterialButton) binding.includeSocial.buttonReactions)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while activityReference is null. For an own local activity, the
                // reactions screen receives disableReaction.
                DocumentReference reference = activityReference;
                if (reference != null) {
                    MainNavDirections.ActionGlobalReactionsFragment action = MainNavDirections.actionGlobalReactionsFragment(reference.getPath());
                    if (localHike != null) {
                        action.arguments.put("disableReaction", Boolean.TRUE);
                    }
                    NavHostFragment.findNavController(ActivityDetailsFragment.this).navigate(action);
                }
            }
        });
        ((MaterialButton) binding.includeSocial.buttonComments)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentReference reference = activityReference;
                if (reference != null) {
                    MainNavDirections.ActionGlobalCommentsFragment action = MainNavDirections.actionGlobalCommentsFragment(reference.getPath());
                    NavHostFragment.findNavController(ActivityDetailsFragment.this).navigate(action);
                }
            }
        });
        requireContext();
        // Orientation 0 is horizontal, so thumbnails scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 0,
                false);
        // The adapter appends pending uploads and an add tile after the uploaded photos.
        photosAdapter = new PhotoThumbnailAdapter(this);
        binding.recyclerViewThumbnails.setNestedScrollingEnabled(false);
        binding.recyclerViewThumbnails.setAdapter(photosAdapter);
        binding.recyclerViewThumbnails.setLayoutManager(layoutManager);
        Context context = requireContext();
        int orientation = layoutManager.getOrientation();
        DividerItemDecoration divider = new DividerItemDecoration(context,
                orientation);
        binding.recyclerViewThumbnails.addItemDecoration(divider);
        // A comment deep link opens comments at once only if activityReference is already set. The
        // remote branch above sets it synchronously, while a local activity sets it later in its
        // observer.
        if (args.getCommentId() != null) {
            DocumentReference reference = this.activityReference;
            if (reference != null) {
                MainNavDirections.ActionGlobalCommentsFragment action = MainNavDirections.actionGlobalCommentsFragment(reference.getPath());
                NavHostFragment.findNavController(this).navigate(action);
            }
        }
        (cropBottomSheetBehaviour = BottomSheetBehavior.from(binding.bottomSheetCrop.getRoot())).setState(5);
        // The crop sheet starts in the hidden state, then is made non-hideable and visible;
        // cropModeCallback expands and hides it.
        cropBottomSheetBehaviour.setHideable(false);
        binding.bottomSheetCrop.getRoot().setVisibility(0);
        return binding.root;
    }

    /**
     * Forwards destruction to the MapView if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Renders a decorated copy of a photo on the thread pool. It returns a task that completes on
     * the main thread with the output file, or with an IOException wrapping any failure. Place ids
     * missing from the BeldaLin database are skipped, and the rest are sorted with PlaceComparator
     * before ActivityShareRenderer.decoratePhoto draws them with the track and the current line
     * width. The output path comes from ActivityViewHolder.getPhotoFile for the photo's author and
     * id.
     */
    public Task<File> saveDecoratedPhoto(Photo photo, File file) {
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        Context context = requireContext();
        Runnable decorate = new Runnable() {
            @Override
            public void run() {
                // Results are posted to the main looper so that task listeners run on the main
                // thread.
                Handler handler = new Handler(Looper.getMainLooper());
                BeldaLin db = BeldaLin.getInstance(context);
                ArrayList<Place> places = new ArrayList<>();
                try {
                    for (String placeId : photo.getPlaceIds()) {
                        Place place = db.getDao().getPlace(new PlaceId(placeId));
                        if (place != null) {
                            places.add(place);
                        }
                    }
                    places.sort(new PlaceComparator());
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                    Bitmap decorated = ActivityShareRenderer.decoratePhoto(context, bitmap, fragment.localHike, fragment.historicalLocations, places, photo, fragment.mapViewModel.lineWidth.getValue());
                    File outputFile = ActivityViewHolder.getPhotoFile(context, photo.author, photo.id);
                    ActivityShareRenderer.saveBitmap(outputFile, decorated);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            taskSource.setResult(outputFile);
                        }
                    });
                } catch (Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            taskSource.setException(new IOException(e));
                        }
                    });
                }
            }
        };
        threadPool.submit(decorate);
        return taskSource.getTask();
    }

    /**
     * Shows thumbnails for the activity's photo ids at once, then reads each photo document from
     * Firestore. Each existing document is stored, and its marker is added through the style when
     * the map exists. When every read succeeds, the photo features are rebuilt, photoRefs and
     * photosLoaded are set, and the chips are refreshed. Tasks.whenAll fails if any read fails,
     * and then none of that final step happens.
     */
    public final void loadPhotos(IActivity activity) {
        PhotoAdapter adapter = this.photosAdapter;
        List<String> photoIds = activity.getPhotoIds();
        String uid = activity.getUid();
        ArrayList<PhotoReferenceData> references = new ArrayList<>();
        for (String photoId : photoIds) {
            references.add(new PhotoReferenceData(photoId, uid));
        }
        // Thumbnails appear from the ids alone, before any document has arrived.
        adapter.differ.submitList(references, adapter.pendingAction);
        List loaded = new ArrayList<>();
        StorageReference photosReference = storage.getReference().child("users").child(activity.getUid()).child("photos");
        ArrayList tasks = new ArrayList<>();
        for (String photoId : activity.getPhotoIds()) {
            Task<DocumentSnapshot> photoTask = firestoreDb.collection("users").document(activity.getUid()).collection("photos").document(photoId).get();
            OnSuccessListener photoListener = new PhotoLoader() {
                {
                    // The instance initializer gives the listener the Storage folder of the photo
                    // owner.
                    storage = photosReference;
                }

                @Override
                public void onSuccess(Object value) {
                    DocumentSnapshot photoDoc = (DocumentSnapshot) value;
                    // Missing documents are skipped, so loaded can end up shorter than the id
                    // list.
                    if (photoDoc.exists()) {
                        Photo photo = photoDoc.toObject(Photo.class);
                        photo.id = photoDoc.getId();
                        loaded.add(photo);
                        photosReferences.put(photo.id, photo);
                        MapboxMap mapboxMap = map;
                        if (mapboxMap != null) {
                            mapboxMap.getStyle(new PhotoMapReadyCallback(this, photo));
                        }
                    }
                }
            };
            Task<DocumentSnapshot> task = (Task) photoTask;
            // Listeners run on the main thread, so loaded and photosReferences are only touched
            // there.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, photoListener);
            tasks.add(task);
        }
        Task<Void> allTasks = Tasks.whenAll(tasks);
        OnSuccessListener allListener = new OnSuccessListener() {
            @Override
            public void onSuccess(Object value) {
                ActivityDetailsFragment.updatePhotoSource(ActivityDetailsFragment.this, loaded);
                photoRefs = loaded;
                // From here on, updateActionButtons enables the share-photo chip.
                photosLoaded = true;
                if (getContext() != null) {
                    updateActionButtons();
                }
            }
        };
        ((Task) allTasks).addOnSuccessListener(TaskExecutors.MAIN_THREAD, allListener);
    }

    /**
     * Moves the highlighted-position marker to geoPoint, or clears it when geoPoint is null. An
     * altitude of exactly 0 adds no label; otherwise 1234.6 is labelled 1235m. If the point is
     * outside the visible region, any running camera transition is cancelled and the camera pans
     * to it over 300 ms.
     */
    public void showSelectedPosition(GeoPoint geoPoint) {
        GeoJsonSource source = positionSource;
        if (source == null) {
            return;
        }
        if (geoPoint == null) {
            MapSourceUtils.clearSource(source);
        } else {
            JsonObject properties = new JsonObject();
            if (geoPoint.getAltitude() != 0.0) {
                properties.addProperty("altitude", String.format("%1$.0fm", Double.valueOf(geoPoint.getAltitude())));
            }
            positionSource.setGeoJson(Feature.fromGeometry(Point.fromLngLat(geoPoint.getLongitude(), geoPoint.getLatitude()), properties));
            LatLngBounds visibleBounds = this.map.getProjection().getVisibleRegion(false).latLngBounds;
            LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
            if (!visibleBounds.contains(latLng)) {
                // Pan the map to the selected position when it is outside the visible area
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                MapboxMap mapboxMap = this.map;
                mapboxMap.cancelTransitions();
                mapboxMap.animateCamera(cameraUpdate, 300, null);
            }
        }
    }

    /**
     * Handles the menu through independent ifs. Color items set the property the hike layer reads,
     * update the legend and restyle the layer. Weather items change the weather filter, and the
     * axis items set xAxisMode (2 for duration, 1 for distance). Only the share action reports the
     * event as handled; every other path ends with super and false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            int destinationId = NavHostFragment.findNavController(this).getCurrentDestination().getId();
            ConfirmationDialog.showConfirmation(this, new ActivityDeleteListener(this, destinationId),
                    getString(R.string.confirm_delete));
        }
        if (itemId == R.id.xval_duration) {
            item.setChecked(true);
            viewModel.xAxisMode.setValue(Integer.valueOf(2));
        }
        if (itemId == R.id.xval_distance) {
            item.setChecked(true);
            viewModel.xAxisMode.setValue(Integer.valueOf(1));
        }
        if (itemId == R.id.color_default) {
            item.setChecked(true);
            // color is the plain per-activity color key. applyScale(null) clears selectedScale, so
            // the legend hides on the next camera idle.
            selectedColorMode = "color";
            applyScale(null);
            updateColorMode();
        }
        if (itemId == R.id.color_speed) {
            item.setChecked(true);
            selectedColorMode = "COLOR_SPEED";
            applyScale(speedScale);
            updateColorMode();
        }
        if (itemId == R.id.color_pace) {
            item.setChecked(true);
            selectedColorMode = "COLOR_PACE";
            applyScale(paceScale);
            updateColorMode();
        }
        if (itemId == R.id.color_incline) {
            item.setChecked(true);
            selectedColorMode = "COLOR_INCLINE";
            applyScale(inclineScale);
            updateColorMode();
        }
        if (itemId == R.id.color_temperature) {
            item.setChecked(true);
            selectedColorMode = "COLOR_TEMPERATURE";
            applyScale(temperatureScale);
            updateColorMode();
        }
        if (itemId == R.id.color_gsm) {
            item.setChecked(true);
            selectedColorMode = "COLOR_GSM";
            applyScale(signalScale);
            updateColorMode();
        }
        if (itemId == R.id.color_met) {
            item.setChecked(true);
            selectedColorMode = "COLOR_MET";
            applyScale(metabolismScale);
            updateColorMode();
        }
        if (itemId == R.id.color_hr) {
            item.setChecked(true);
            selectedColorMode = "COLOR_HR";
            applyScale(heartRateScale);
            updateColorMode();
        }
        if (itemId == R.id.weather_none) {
            item.setChecked(true);
            selectedWeatherMode = "NONE";
            updateWeatherMode();
        }
        if (itemId == R.id.weather_wind) {
            item.setChecked(true);
            selectedWeatherMode = "WIND";
            updateWeatherMode();
        }
        if (itemId == R.id.weather_temperature) {
            item.setChecked(true);
            selectedWeatherMode = "TEMPERATURE";
            updateWeatherMode();
        }
        if (itemId == R.id.weather_precipitation) {
            item.setChecked(true);
            selectedWeatherMode = "PRECIPITATION";
            updateWeatherMode();
        }
        if (itemId == R.id.weather_pressure) {
            item.setChecked(true);
            selectedWeatherMode = "PRESSURE";
            updateWeatherMode();
        }
        if (itemId == R.id.action_edit) {
            // Edit uses the local row id. onPrepareOptionsMenu shows this item only for a finished
            // local activity.
            long localActivityId = localHike.activityId;
            MainNavDirections.ActionGlobalEditActivity action = new MainNavDirections.ActionGlobalEditActivity(localActivityId, null);
            NavHostFragment.findNavController(this).navigate(action);
        }
        if (item.getItemId() == R.id.action_share) {
            shareActivityLink();
            return true;
        }
        if (item.getItemId() == R.id.show_photos_on_map) {
            // The toggle state is saved in preferences, which styleHandler reads when it rebuilds
            // the layer after a style change.
            item.setChecked(!item.isChecked());
            boolean showPhotos = item.isChecked();
            sharedPreferences.edit().putBoolean("ACTIVITY_DETAILS_PHOTOS_ON_MAP", showPhotos).apply();
            MapboxMap mapboxMap = this.map;
            if (mapboxMap != null) {
                mapboxMap.getStyle(new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        Layer layer = style.getLayer("PHOTOS_LAYER");
                        if (layer != null) {
                            layer.setProperties(MapUtils.visibility(showPhotos ? "visible" : "none"));
                        }
                    }
                });
            }
        }
        if (item.getItemId() == R.id.show_users_on_map) {
            item.setChecked(!item.isChecked());
            boolean showUsers = item.isChecked();
            sharedPreferences.edit().putBoolean("ACTIVITY_DETAILS_USERS_ON_MAP", showUsers).apply();
            MapboxMap mapboxMap = this.map;
            if (mapboxMap != null) {
                mapboxMap.getStyle(new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        Layer layer = style.getLayer("USERS_LAYER_ID");
                        if (layer != null) {
                            layer.setProperties(MapUtils.visibility(showUsers ? "visible" : "none"));
                        }
                    }
                });
            }
        }
        if (item.getItemId() == R.id.action_crop) {
            // Cropping requires the SPORT subscription
            if (mapViewModel.hasSubscription(ActivityType2.SPORT)) {
                requireActivity().startActionMode(cropModeCallback);
            } else {
                MainNavDirections.ActionGlobalSubscriptionDetailsFragment action = MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT");
                NavHostFragment.findNavController(this).navigate(action);
            }
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    /**
     * Forwards pause to the map and saves localHike when left is set. It then cancels the
     * notification tagged activities with the local row id.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (left) {
            appDatabase.getRouteDao().update(localHike);
            left = false;
        }
        RecordedActivity activity = localHike;
        if (activity != null) {
            long localActivityId = activity.activityId;
            // Only positive row ids have a notification; the id is narrowed to int for the
            // notification API.
            if (localActivityId > 0L) {
                notificationManager.cancel("activities", (int) localActivityId);
            }
        }
    }

    /**
     * Sets menu state from the current activity. Delete is hidden for a remote activity and
     * disabled while a local one is running; edit and crop show only for a finished local
     * activity. The color item matching selectedColorMode is checked and its scale applied. A mode
     * matched by none of the listed names checks the default item, sets the two toggles and
     * returns without calling applyScale. The photo and user toggles read the same preference keys
     * and defaults as styleHandler.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        RecordedActivity activity = localHike;
        if (activity != null) {
            deleteItem.setEnabled(activity.getActivityStatus() != RecordedActivity.ActivityStatus.RUNNING);
        } else {
            deleteItem.setVisible(false);
        }
        MenuItem editItem = menu.findItem(R.id.action_edit);
        cropMenuItem = menu.findItem(R.id.action_crop);
        RecordedActivity finishedActivity = localHike;
        if (finishedActivity != null && finishedActivity.getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED) {
            editItem.setVisible(true);
            cropMenuItem.setVisible(true);
        } else {
            editItem.setVisible(false);
            cropMenuItem.setVisible(false);
        }
        MenuItem gsmItem = menu.findItem(R.id.color_gsm);
        RecordedActivity operatorActivity = localHike;
        if (operatorActivity != null) {
            // The GSM item title includes the mobile operator recorded for the local activity.
            gsmItem.setTitle(getString(R.string.chart_title_gsm, operatorActivity.getMobileOperator()));
        }
        MenuItem colorItem = menu.findItem(R.id.color_default);
        Scale scale;
        if ("color".equals(selectedColorMode)) {
            colorItem = menu.findItem(R.id.color_default);
            scale = null;
        } else if ("COLOR_SPEED".equals(selectedColorMode)) {
            colorItem = menu.findItem(R.id.color_speed);
            scale = speedScale;
        } else if ("COLOR_PACE".equals(selectedColorMode)) {
            colorItem = menu.findItem(R.id.color_pace);
            scale = paceScale;
        } else if ("COLOR_INCLINE".equals(selectedColorMode)) {
            colorItem = menu.findItem(R.id.color_incline);
            scale = inclineScale;
        } else if ("COLOR_TEMPERATURE".equals(selectedColorMode)) {
            colorItem = menu.findItem(R.id.color_temperature);
            scale = temperatureScale;
        } else if ("COLOR_GSM".equals(selectedColorMode)) {
            colorItem = menu.findItem(R.id.color_gsm);
            scale = signalScale;
        } else {
            if (!"COLOR_MET".equals(selectedColorMode)) {
                colorItem.setChecked(true);
                menu.findItem(R.id.show_photos_on_map)
                        .setChecked(sharedPreferences.getBoolean("ACTIVITY_DETAILS_PHOTOS_ON_MAP",
                        getResources().getBoolean(R.bool.activity_details_show_photos)));
                menu.findItem(R.id.show_users_on_map)
                        .setChecked(sharedPreferences.getBoolean("ACTIVITY_DETAILS_USERS_ON_MAP",
                        getResources().getBoolean(R.bool.activity_details_show_users)));
                return;
            }
            colorItem = menu.findItem(R.id.color_met);
            scale = metabolismScale;
        }
        applyScale(scale);
        colorItem.setChecked(true);
        menu.findItem(R.id.show_photos_on_map)
                .setChecked(sharedPreferences.getBoolean("ACTIVITY_DETAILS_PHOTOS_ON_MAP",
                getResources().getBoolean(R.bool.activity_details_show_photos)));
        menu.findItem(R.id.show_users_on_map)
                .setChecked(sharedPreferences.getBoolean("ACTIVITY_DETAILS_USERS_ON_MAP",
                getResources().getBoolean(R.bool.activity_details_show_users)));
    }

    /**
     * Draws the stretches of track spent near the user selected in the view model. Each
     * NearbyUserRecord for that uid becomes one line of track points whose time lies from fromDate
     * to toDate inclusive; a record from 10:00 to 10:15 picks the points of those 15 minutes. A
     * null uid or no records clears the source; otherwise the bottom sheet collapses to reveal the
     * map.
     */
    public final void updateSelectedUserTimeline() {
        String uid = viewModel.selectedUid.getValue();
        selectedUserId = uid;
        MapboxMap mapboxMap = this.map;
        if (mapboxMap != null) {
            // MapStyleCallback receives the uid, even when null, before the early returns.
            mapboxMap.getStyle(new MapStyleCallback(uid));
        }
        if (uid == null) {
            MapSourceUtils.clearSource(selectedUserTimeline);
            return;
        }
        ArrayList userRecords = new ArrayList<>();
        List<NearbyUserRecord> records = viewModel.nearbyUsers.getValue();
        if (records == null) {
            MapSourceUtils.clearSource(selectedUserTimeline);
            return;
        }
        for (NearbyUserRecord record : records) {
            if (uid.equals(record.uid)) {
                userRecords.add(record);
            }
        }
        ArrayList<Feature> features = new ArrayList<>();
        for (NearbyUserRecord record : (ArrayList<NearbyUserRecord>) userRecords) {
            ArrayList<Point> points = new ArrayList<>();
            for (HistoricalLocation location : historicalLocations) {
                if (location.getTime() >= record.fromDate && location.getTime() <= record.toDate) {
                    points.add(Point.fromLngLat(location.getLongitude(), location.getLatitude(), location.getAltitude()));
                }
            }
            JsonObject properties = new JsonObject();
            Context context = requireContext();
            properties.addProperty("color",
                    ColorUtils.toHexString(ContextCompat.getColor(context, R.color.secondaryTransparent50Color)));
            features.add(Feature.fromGeometry(LineString.fromLngLats(points), properties));
        }
        selectedUserTimeline.setGeoJson(FeatureCollection.fromFeatures(features));
        bottomSheetBehaviour.setState(4);
    }

    /**
     * Rebuilds the users source from nearby-user records. userLocations is replaced by a new list
     * before the records pass through DispatchingConsumer, and the loop then reads it. Invalid
     * locations are logged and skipped, and altitude is kept when present. User photos are
     * requested only when the style is fully loaded; styleHandler calls this again after each
     * style load.
     */
    public void updateUsersLayer(List<NearbyUserRecord> list) {
        userLocations = new ArrayList<>();
        ArrayList features = new ArrayList<>();
        list.forEach(new DispatchingConsumer(this));
        MapboxMap mapboxMap = this.map;
        Style style;
        if (mapboxMap != null) {
            style = mapboxMap.getStyle();
        } else {
            style = null;
        }
        for (UserLocation location : userLocations) {
            if (!location.isValid()) {
                Timber.e("Invalid users location for user %s", location.uid);
                continue;
            }
            Point point = Point.fromLngLat(location.longitude.doubleValue(), location.latitude.doubleValue());
            if (location.altitude != null) {
                point = Point.fromLngLat(location.longitude.doubleValue(), location.latitude.doubleValue(),
                        location.altitude.doubleValue());
            }
            features.add(Feature.fromGeometry(point, GeoJsonParser.userProperties(location)));
            if (style != null && style.isFullyLoaded()) {
                String photoThumb = location.photoThumb;
                if (photoThumb != null) {
                    GeoJsonParser.loadUserPhoto(this, location.uid, photoThumb, style);
                }
            }
        }
        FeatureCollection collection = FeatureCollection.fromFeatures(Collections.unmodifiableList(features));
        GeoJsonSource source = this.usersSource;
        if (source != null) {
            source.setGeoJson(collection);
        }
    }

    /**
     * Resumes the map and cancels the activity notification, the same way onPause does.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        RecordedActivity activity = localHike;
        if (activity != null) {
            long localActivityId = activity.activityId;
            if (localActivityId > 0L) {
                notificationManager.cancel("activities", (int) localActivityId);
            }
        }
    }

    /**
     * Stores the legend scale and redraws the legend. Null only clears selectedScale and leaves
     * the views as they were. The gradient has two more colors than the scale: the first and last
     * repeat at the ends, so A, B, C become A, A, B, C, C, laid out bottom to top. Labels are
     * added from the last index down, so the label of the last color sits at the top next to it.
     */
    public final void applyScale(Scale scale) {
        this.selectedScale = scale;
        LayoutColorScaleBinding scaleBinding = binding.scale;
        View colorScale = (View) scaleBinding.colorScale;
        LinearLayout labelsLayout = (LinearLayout) scaleBinding.scaleLabelsLayout;
        if (scale != null) {
            Context context = requireContext();
            // Gradient with the first and last color repeated at both ends
            int[] colors = new int[scale.colors.length + 2];
            int i = 0;
            int[] colorRes;
            while (true) {
                colorRes = scale.colors;
                if (i >= colorRes.length) {
                    break;
                }
                int next = i + 1;
                int res = colorRes[i];
                colors[next] = ContextCompat.getColor(context, res);
                i = next;
            }
            int firstRes = colorRes[0];
            colors[0] = ContextCompat.getColor(context, firstRes);
            int[] lastColors = scale.colors;
            colors[lastColors.length + 1] = ContextCompat.getColor(context, lastColors[lastColors.length - 1]);
            colorScale.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors));
            labelsLayout.removeAllViews();
            for (int j = scale.colors.length - 1; j >= 0; j--) {
                TextView label = new TextView(requireContext());
                label.setText(scale.getLabel(j));
                label.setTextAppearance(R.style.ScaleLabel);
                labelsLayout.addView(label);
            }
            return;
        }
    }

    /**
     * Forwards low-memory warnings to the map.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Stops the map and removes the Firestore snapshot listener.
     */
    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
    }

    /**
     * Wires up the five-tab pager, the photo pick result and the view model observers. The
     * activity observer fills the summary header, dates, subscription icons, photo list and crop
     * slider whenever the activity changes. The cropped-locations observer redraws the track and
     * the crop summary.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewPager2 pager = binding.pager;
        pager.setAdapter(new TabPagerAdapter(this));
        TabLayout tabLayout = binding.tabLayout;
        new TabLayoutMediator(tabLayout, pager, new ActivityDetailsTabStrategy(this)).attach();
        // Swiping between tabs is disabled; only the tab strip switches pages.
        pager.setUserInputEnabled(false);
        // Picked photos arrive as URI strings. Each becomes a pending photo, is inserted after the
        // existing items and is processed on the thread pool.
        getParentFragmentManager().setFragmentResultListener("PICK_MEDIA_RESULT", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                List pickedUris = result.getStringArrayList("RESULT_PHOTOS");
                ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                for (String uriString : (List<String>) pickedUris) {
                    Uri uri = Uri.parse(uriString);
                    PendingPhoto pendingPhoto = new PendingPhoto(uriString);
                    fragment.pendingPhotos.add(pendingPhoto);
                    PhotoThumbnailAdapter adapter = fragment.photosAdapter;
                    int size = adapter.differ.getCurrentList().size();
                    // Position is the uploaded count plus the pending count minus one, so with 2
                    // uploaded photos and this first pending one, the item goes in at 2.
                    int position = fragment.pendingPhotos.size() + size - 1;
                    adapter.notifyItemRangeInserted(position, 1);
                    PhotoProcessor processor = new PhotoProcessor(fragment.requireContext(), uri, new ActivityPhotoUploadCallback(fragment, pendingPhoto));
                    fragment.threadPool.submit(processor);
                }
            }
        });
        // Sync progress observers: code 0 for downloading, code 1 for uploading.
        SyncTask.getDownloadingLiveData().observe(getViewLifecycleOwner(), new ActivityDetailsObserver(this, 0));
        SyncTask.getUploadingLiveData().observe(getViewLifecycleOwner(), new ActivityDetailsObserver(this, 1));
        viewModel.activity.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                IActivity activity = (IActivity) value;
                if (activity != null) {
                    ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                    if (fragment.getContext() != null) {
                        Context context = fragment.requireContext();
                        int colorRes = activity.getActivityType().colorRes;
                        // The route color follows the activity type's color resource.
                        fragment.defaultRouteColor = ContextCompat.getColor(context, colorRes);
                        // Bicycle activities get ClimbScale for incline colors; all other base
                        // types get ElevationScale.
                        fragment.inclineScale = activity.getActivityType().getBaseType() == ActivityType.BICYCLE ? new ClimbScale()
                                : new ElevationScale();
                        fragment.left = false;
                        fragment.binding.buttonResume.setChipIconResource(activity.getActivityType().iconRes);
                        ((TextView) fragment.binding.hikeSummary.textViewName).setText(activity.getName());
                        if (!TextUtils.isEmpty(activity.getDescription())) {
                            ((TextView) fragment.binding.hikeSummary.textViewDescription).setText(activity.getDescription());
                            ((TextView) fragment.binding.hikeSummary.textViewDescription).setVisibility(0);
                        } else {
                            ((TextView) fragment.binding.hikeSummary.textViewDescription).setVisibility(8);
                        }
                        // Flag bit 1 shows the imported label.
                        if (activity.hasFlag(1L)) {
                            ((TextView) fragment.binding.hikeSummary.textViewImported).setVisibility(0);
                        } else {
                            ((TextView) fragment.binding.hikeSummary.textViewImported).setVisibility(8);
                        }
                        // The color mode resets to speed, or to pace for types that use pace.
                        // Invalidating the menu then makes onPrepareOptionsMenu apply the matching
                        // scale.
                        fragment.selectedColorMode = "COLOR_SPEED";
                        if (activity.getActivityType().usesPace()) {
                            fragment.selectedColorMode = "COLOR_PACE";
                        }
                        fragment.getActivity().invalidateOptionsMenu();
                        SacScale sacScale = SacScale.valueFor(activity.getSacScale());
                        if (sacScale != SacScale.UNKNOWN) {
                            ((TextView) fragment.binding.hikeSummary.textViewSacScale).setText(RouteStats.createSacScaleSpan(fragment.requireContext(), sacScale));
                            ((TextView) fragment.binding.hikeSummary.textViewSacScale).setOnClickListener(new SacScaleClickListener(fragment, sacScale));
                        } else {
                            ((TextView) fragment.binding.hikeSummary.textViewSacScale).setText(null);
                            ((TextView) fragment.binding.hikeSummary.textViewSacScale).setOnClickListener(null);
                        }
                        // With both times known, the text is a range formatted with flags 17 (show
                        // date and show time). The activity zone's name is appended after a bullet
                        // when its rules differ from the device zone's.
                        if (activity.getDeparture() != null && activity.getArrival() != null) {
                            fragment.timeZone = TimeZone.getDefault();
                            if (activity.getTimezone() != null) {
                                fragment.timeZone = TimeZone.getTimeZone(activity.getTimezone());
                            }
                            TextView datesView;
                            String dates;
                            // Show the activity time zone when it differs from the device one
                            if (activity.getTimezone() != null && !TimeZone.getDefault().hasSameRules(fragment.timeZone)) {
                                Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
                                datesView = (TextView) fragment.binding.hikeSummary.textViewDates;
                                dates = new StringBuilder()
                                        .append(DateUtils.formatDateRange(fragment.requireContext(), formatter,
                                        activity.getDeparture().longValue(), activity.getArrival().longValue(), 17,
                                        activity.getTimezone()).toString()).append(" \u2022 ")
                                        .append(fragment.timeZone.getDisplayName()).toString();
                            } else {
                                datesView = (TextView) fragment.binding.hikeSummary.textViewDates;
                                dates = DateUtils.formatDateRange(fragment.requireContext(), activity.getDeparture().longValue(),
                                        activity.getArrival().longValue(), 17);
                            }
                            datesView.setText(dates);
                        } else if (activity.getDeparture() != null) {
                            // With only a departure, a single date and time is shown, in the
                            // activity's zone when it has one.
                            DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
                            if (activity.getTimezone() != null) {
                                dateTimeInstance.setTimeZone(TimeZone.getTimeZone(activity.getTimezone()));
                            }
                            ((TextView) fragment.binding.hikeSummary.textViewDates)
                                    .setText(dateTimeInstance.format(new Date(activity.getDeparture().longValue())));
                        }
                        fragment.updateStatusLabel();
                        IActivity shownActivity = fragment.hike;
                        // The subscription row is invisible unless the activity has subscriptions.
                        // Icons are dimmed to alpha 50 of 255, and each subscription held is shown
                        // at full 255.
                        fragment.binding.layoutSubscriptions.setVisibility(4);
                        if (shownActivity != null && shownActivity.hasSubscriptions()) {
                            fragment.binding.layoutSubscriptions.setVisibility(0);
                            fragment.binding.headerIconSport.setImageAlpha(50);
                            fragment.binding.headerIconExplore.setImageAlpha(50);
                            fragment.binding.headerIconHealth.setImageAlpha(50);
                            if (shownActivity.hasSubscription(ActivityType2.SPORT)) {
                                fragment.binding.headerIconSport.setImageAlpha(255);
                            }
                            if (shownActivity.hasSubscription(ActivityType2.EXPLORER)) {
                                fragment.binding.headerIconExplore.setImageAlpha(255);
                            }
                            if (shownActivity.hasSubscription(ActivityType2.HEALTH)) {
                                fragment.binding.headerIconHealth.setImageAlpha(255);
                            }
                        }
                        fragment.updateSocialCounts();
                        fragment.updateActionButtons();
                        activity.getUid();
                        // Photos load when the activity lists photos and has an owner uid, and
                        // also for any uploaded local activity.
                        if (activity.hasPhotos() && activity.getUid() != null) {
                            fragment.binding.recyclerViewThumbnails.setVisibility(0);
                            fragment.loadPhotos(activity);
                        } else {
                            fragment.binding.recyclerViewThumbnails.setVisibility(8);
                        }
                        SynchronizableEntity entity = fragment.localHike;
                        if (entity != null && entity.isUploaded()) {
                            fragment.binding.recyclerViewThumbnails.setVisibility(0);
                            fragment.loadPhotos(activity);
                        }
                        // For a finished local activity, the crop slider counts seconds from 0 to
                        // the clock duration plus one; a clock duration of 3600000 ms gives 0 to
                        // 3601.
                        if (fragment.localHike != null
                                && activity.getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED) {
                            ((RangeSlider) fragment.binding.bottomSheetCrop.rangeSliderCropTime).setValueFrom(0.0F);
                            ((RangeSlider) fragment.binding.bottomSheetCrop.rangeSliderCropTime).setValueTo(activity.getClockDuration() / 1000L + 1L);
                            ((RangeSlider) fragment.binding.bottomSheetCrop.rangeSliderCropTime)
                                    .setValues(Float.valueOf(0.0F),
                                    Float.valueOf(activity.getClockDuration() / 1000L + 1.0F));
                            DateFormat timeInstance = DateFormat.getTimeInstance();
                            timeInstance.setTimeZone(fragment.timeZone);
                            ((RangeSlider) fragment.binding.bottomSheetCrop.rangeSliderCropTime).setLabelFormatter(new ActivityDateFormatter(fragment, timeInstance));
                            RangeSlider slider = (RangeSlider) fragment.binding.bottomSheetCrop.rangeSliderCropTime;
                            ActivityDetailsSliderListener sliderListener = new ActivityDetailsSliderListener(fragment);
                            slider.addOnChangeListener(sliderListener);
                            RangeSlider touchSlider = (RangeSlider) fragment.binding.bottomSheetCrop.rangeSliderCropTime;
                            ActivityDetailsSliderTouchListener touchListener = new ActivityDetailsSliderTouchListener(fragment);
                            touchSlider.addOnSliderTouchListener(touchListener);
                        }
                    }
                }
            }
        });
        // Codes 2 and 3 select the selected-time and selected-user handlers of
        // ActivityDetailsObserver.
        viewModel.selectedTime.observe(getViewLifecycleOwner(), new ActivityDetailsObserver(this, 2));
        viewModel.selectedUid.observe(getViewLifecycleOwner(), new ActivityDetailsObserver(this, 3));
        viewModel.nearbyUsers.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                List records = (List) value;
                ActivityDetailsFragment.this.updateUsersLayer(records);
            }
        });
        // Runs on entering and leaving crop mode and on slider changes. The map is redrawn only
        // once the track is loaded, and the summary shows lengthMeters and duration in seconds.
        viewModel.croppedLocations.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                List<HistoricalLocation> locations = historicalLocations;
                if (locations != null && !locations.isEmpty()) {
                    ActivityDetailsFragment.updateMapLayers(ActivityDetailsFragment.this, historicalLocations);
                }
                ((TextView) binding.bottomSheetCrop.textViewSummary)
                        .setText(String.format("%s \u2022 %s",
                        DisplayFormat.formatDistanceSpan(DistanceUnits.current(), lengthMeters, true),
                        DisplayFormat.formatDurationAdaptive(duration / 1000L, true)));
            }
        });
    }

    /**
     * Sets defaults and builds the callbacks that need the fragment instance: the style handler,
     * placeholder color scales, a local-activity observer, the crop action mode callback and the
     * chart time formatter.
     */
    public ActivityDetailsFragment() {
        FeatureCollection.fromFeatures(Collections.emptyList());
        userLocations = Collections.emptyList();
        selectedUserId = null;
        duration = 0L;
        lengthMeters = 0.0;
        timeZone = TimeZone.getDefault();
        // Runs for every style set on the map. It rebuilds everything this screen adds to a style,
        // then redraws data already loaded.
        styleHandler = new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                float textSize = getResources()
                        .getDimension(R.dimen.map_text_size_default);
                // Labels default to a white halo at alpha 238 with black text. The three listed
                // style URIs switch them to a black halo with white text and mark the style as
                // dark.
                int haloColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 238);
                androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 238);
                com.google.android.material.color.MaterialColors.getColor(mapView, R.attr.colorSecondaryVariant);
                com.google.android.material.color.MaterialColors.getColor(mapView, R.attr.colorSecondary);
                boolean dark = style.getUri().equals("mapbox://styles/mapbox/dark-v10");
                int textColor = -16777216;
                boolean darkStyle;
                if (!dark && !style.getUri().equals("mapbox://styles/mapbox/satellite-streets-v11")
                        && !style.getUri().equals("https://api.maptiler.com/maps/hybrid/style.json?key=YOUR_MAPTILER_KEY")) {
                    darkStyle = false;
                } else {
                    haloColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, 238);
                    textColor = -1;
                    darkStyle = true;
                }
                // Sources are recreated for every loaded style
                dataSource = new GeoJsonSource("HIKE_SOURCE");
                simplifiedSource = new GeoJsonSource("SIMPLIFIED_HIKE_SOURCE");
                placesSource = new GeoJsonSource("HIKE_PLACES_SOURCE");
                positionSource = new GeoJsonSource("SELECTED_POSITION_SOURCE_ID");
                photosSource = new GeoJsonSource("PHOTOS_SOURCE");
                weatherSource = new GeoJsonSource("WEATHER_SOURCE");
                selectedUserTimeline = new GeoJsonSource("SELECTED_USER_TIMELINE_SOURCE_ID");
                usersSource = new GeoJsonSource("USERS_SOURCE_ID");
                // Sources are added before the layers that reference them by id.
                style.addSource(dataSource);
                style.addSource(simplifiedSource);
                style.addSource(placesSource);
                style.addSource(positionSource);
                style.addSource(photosSource);
                style.addSource(weatherSource);
                style.addSource(selectedUserTimeline);
                style.addSource(usersSource);
                // Tolerance 0.5 and clipping apply to both custom sources, and each is marked
                // non-volatile.
                CustomGeometrySourceOptions options = new CustomGeometrySourceOptions();
                options.withTolerance(0.5F);
                options.withClip(true);
                routesSource = new CustomGeometrySource("ROUTES_SOURCE_ID", options,
                        dataFeatureProvider);
                Source source = routesSource;
                Boolean falseValue = Boolean.FALSE;
                source.setVolatile(falseValue);
                style.addSource(routesSource);
                adminNamesSource = new CustomGeometrySource("PLACES_SOURCE_ID", options,
                        placeFeatureProvider);
                adminNamesSource.setVolatile(falseValue);
                style.addSource(adminNamesSource);
                // Landform labels follow lines at half opacity from zoom 4.
                SymbolLayer admLinesLayer = GeoJsonParser.createAdminSymbolLayer("ADM_LINES_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, haloColor);
                admLinesLayer.setProperties(MapUtils.symbolPlacement("line"), MapUtils.textPitchAlignment("viewport"), MapUtils.textOpacity(0.5F));
                admLinesLayer.setMinZoom(4.0F);
                admLinesLayer.setFilter(Expression.in(Expression.get("placeType"), Expression.literal(PlaceUtils.getLandformNames())));
                style.addLayer(admLinesLayer);
                // Other routes are dashed 3:1 lines from zoom 11. Width grows from 1 at zoom 11 to
                // 2 at zoom 14, and color comes from the property named in the LINE_COLOR_MODE
                // preference.
                Layer routesLayer = new LineLayer("ROUTES_LAYER_ID", "ROUTES_SOURCE_ID");
                KeyValuePair[] routesProperties = new KeyValuePair[4];
                routesProperties[0] = MapUtils.lineOpacity(0.5F);
                Expression.Interpolator interpolator = Expression.exponential(0.5F);
                Expression zoom = Expression.zoom();
                Expression.Stop[] stops = new Expression.Stop[2];
                stops[0] = new Expression.Stop(Integer.valueOf(11), Float.valueOf(1.0F));
                stops[1] = new Expression.Stop(Integer.valueOf(14), Float.valueOf(2.0F));
                routesProperties[1] = MapUtils.lineWidthExpression(Expression.interpolate(interpolator, zoom, stops));
                routesProperties[2] = MapUtils.lineColor(Expression.get(sharedPreferences.getString("LINE_COLOR_MODE", "color")));
                routesProperties[3] = MapUtils.lineDasharray(new Float[]{3.0F, 1.0F});
                routesLayer.setProperties(routesProperties);
                routesLayer.setMinZoom(11.0F);
                style.addLayer(routesLayer);
                // The selected-user timeline draws two 2 px lines around a 6 px gap, outlining the
                // stretch over the track.
                Layer timelineLayer = new LineLayer("SELECTED_USER_TIMELINE_LAYER_ID", "SELECTED_USER_TIMELINE_SOURCE_ID");
                KeyValuePair[] timelineProperties = new KeyValuePair[4];
                timelineProperties[0] = MapUtils.lineCap("round");
                timelineProperties[1] = MapUtils.lineWidth(2.0F);
                timelineProperties[2] = new SecondPair<>("line-gap-width", Float.valueOf(6.0F));
                timelineProperties[3] = MapUtils.lineColor(Expression.get("color"));
                timelineLayer.setProperties(timelineProperties);
                style.addLayer(timelineLayer);
                // Settlement and water labels. This layer is added after the simplified track, so
                // it draws above it.
                SymbolLayer administrativeLayer = GeoJsonParser.createAdminSymbolLayer("ADMINISTRATIVE_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, haloColor);
                administrativeLayer.setProperties(MapUtils.textPadding(12.0F), MapUtils.iconPadding(4.0F), MapUtils.textOpacity(0.8F));
                administrativeLayer.setMinZoom(4.0F);
                administrativeLayer.setFilter(Expression.in(Expression.get("placeType"), Expression.literal(PlaceUtils.getSettlementAndWaterNames())));
                // Place icons appear from zoom 10; the set of place types depends on the EXPLORER
                // subscription.
                SymbolLayer placesLayer = GeoJsonParser.createPlacesSymbolLayer("PLACES_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, haloColor, new String[0]);
                placesLayer.setMinZoom(10.0F);
                placesLayer.setFilter(Expression.in(Expression.get("placeType"),
                        Expression.literal(PlaceUtils.getNamesForLayer(mapViewModel.hasSubscription(ActivityType2.EXPLORER)))));
                // The detailed colored track shows from zoom 12 and reads the color property named
                // by selectedColorMode.
                Layer hikeLayer = new LineLayer("HIKE_LAYER", "HIKE_SOURCE");
                hikeLayer.setProperties(MapUtils.lineWidth(4.0F), MapUtils.lineCap("round"), MapUtils.lineColor(Expression.get(selectedColorMode)));
                hikeLayer.setMinZoom(12.0F);
                style.addLayer(hikeLayer);
                // The simplified track shows up to zoom 12, so the two track layers take turns at
                // that zoom. checkThread verifies the calling thread before the native max zoom is
                // set.
                Layer simplifiedLayer = new LineLayer("SIMPLIFIED_HIKE_LAYER", "SIMPLIFIED_HIKE_SOURCE");
                simplifiedLayer.setProperties(MapUtils.lineWidth(4.0F), MapUtils.lineCap("round"), MapUtils.lineColor(Expression.get("color")));
                ThreadUtils.checkThread("Mbgl-Layer");
                simplifiedLayer.nativeSetMaxZoom(12.0F);
                style.addLayer(simplifiedLayer);
                style.addLayer(administrativeLayer);
                // Weather markers are rotated icons with value labels drawn in a colored halo.
                SymbolLayer weatherLayer = new SymbolLayer("WEATHER_LAYER", "WEATHER_SOURCE");
                KeyValuePair[] weatherProperties = new KeyValuePair[12];
                Boolean trueValue = Boolean.TRUE;
                weatherProperties[0] = MapUtils.iconAllowOverlap(trueValue);
                weatherProperties[1] = MapUtils.iconImageExpression(Expression.get("icon"));
                weatherProperties[2] = MapUtils.iconRotate(Expression.get("bearing"));
                weatherProperties[3] = MapUtils.iconRotationAlignment("map");
                weatherProperties[4] = MapUtils.textSize(getResources()
                        .getDimension(R.dimen.map_text_size_weather));
                String[] fonts = GeoJsonParser.FONTS;
                weatherProperties[5] = MapUtils.textFont(fonts);
                weatherProperties[6] = MapUtils.textAnchor("top");
                weatherProperties[7] = MapUtils.textOffset(new Float[]{0.0F, 0.5F});
                weatherProperties[8] = MapUtils.textFieldExpression(Expression.get("text"));
                weatherProperties[9] = MapUtils.textHaloColorExpression(Expression.get("color"));
                weatherProperties[10] = MapUtils.textColor(-1);
                weatherProperties[11] = MapUtils.textHaloWidth(1.0F);
                weatherLayer.setProperties(weatherProperties);
                style.addLayer(weatherLayer);
                // The filter compares weatherType with selectedWeatherMode; NONE hides all
                // markers.
                weatherLayer.setFilter(Expression.eq(Expression.get("weatherType"), selectedWeatherMode));
                Layer hikePlacesLayer = new SymbolLayer("HIKE_PLACES_LAYER", "HIKE_PLACES_SOURCE");
                hikePlacesLayer.setProperties(MapUtils.iconAllowOverlap(trueValue), MapUtils.iconAnchor("center"), MapUtils.iconImageExpression(Expression.get("icon")));
                boolean photosVisible = sharedPreferences.getBoolean("ACTIVITY_DETAILS_PHOTOS_ON_MAP",
                        getResources().getBoolean(R.bool.activity_details_show_photos));
                // Photo markers show from zoom 11, scaled from 0.5 at zoom 11 to 1 at zoom 14,
                // with visibility from the saved preference.
                Layer photosLayer = new SymbolLayer("PHOTOS_LAYER", "PHOTOS_SOURCE");
                KeyValuePair[] photosProperties = new KeyValuePair[4];
                photosProperties[0] = MapUtils.iconAllowOverlap(trueValue);
                photosProperties[1] = MapUtils.iconImageExpression(Expression.get("icon"));
                Expression.Interpolator photoInterpolator = Expression.exponential(0.5F);
                Expression photoZoom = Expression.zoom();
                Expression.Stop[] photoStops = new Expression.Stop[2];
                photoStops[0] = new Expression.Stop(Integer.valueOf(11), Float.valueOf(0.5F));
                photoStops[1] = new Expression.Stop(Integer.valueOf(14), Float.valueOf(1.0F));
                photosProperties[2] = MapUtils.iconSize(Expression.interpolate(photoInterpolator, photoZoom, photoStops));
                photosProperties[3] = MapUtils.visibility(photosVisible ? "visible" : "none");
                photosLayer.setProperties(photosProperties);
                photosLayer.setMinZoom(11.0F);
                boolean usersVisible = sharedPreferences.getBoolean("ACTIVITY_DETAILS_USERS_ON_MAP",
                        getResources().getBoolean(R.bool.activity_details_show_users));
                // Nearby users show from zoom 12, with usernames below the icons. The text is
                // optional, so icons stay when labels collide.
                SymbolLayer usersLayer = new SymbolLayer("USERS_LAYER_ID", "USERS_SOURCE_ID");
                usersLayer.setProperties(MapUtils.iconAllowOverlap(trueValue), MapUtils.textAllowOverlap(falseValue), MapUtils.textOptional(trueValue), MapUtils.iconImageExpression(Expression.get("icon")), MapUtils.textFieldExpression(Expression.get("username")),
                        MapUtils.textSize(textSize), MapUtils.textAnchor("top"), MapUtils.textOffset(new Float[]{0.0F, 1.0F}), MapUtils.textColor(textColor), MapUtils.textHaloColor(haloColor),
                        MapUtils.textHaloWidth(1.0F), MapUtils.textFont(fonts), MapUtils.visibility(usersVisible ? "visible" : "none"));
                usersLayer.setMinZoom(12.0F);
                style.addLayer(usersLayer);
                // Add order sets drawing order: users, then photos, then start/finish markers,
                // then place icons on top.
                style.addLayer(photosLayer);
                style.addLayer(hikePlacesLayer);
                style.addLayer(placesLayer);
                if (selectedUserId != null) {
                    usersLayer.setFilter(Expression.eq(Expression.get("userId"), userId));
                }
                // Marker images are rendered from drawables through contexts carrying icon themes,
                // so the drawables resolve their theme colors.
                androidx.appcompat.view.ContextThemeWrapper blackIcons = new androidx.appcompat.view.ContextThemeWrapper(requireContext(),
                        R.style.Theme_OnTrack_BlackIcons);
                style.addImage("MARKER_START",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons, R.drawable.marker_start)),
                        false);
                style.addImage("MARKER_FINISH",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons, R.drawable.marker_finish)),
                        false);
                style.addImage("MARKER_SELECTED_POSITION",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons,
                        R.drawable.marker_highlighted)), false);
                style.addImage("MARKER_PHOTO",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons, R.drawable.marker_photo)),
                        false);
                style.addImage("MARKER_PHOTO_FRAME",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons,
                        R.drawable.marker_photo_frame)), false);
                style.addImage("MARKER_WIND_DIR",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons,
                        R.drawable.marker_wind_direction)), false);
                style.addImage("MARKER_TEMPERATURE",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons,
                        R.drawable.marker_temperature)), false);
                style.addImage("MARKER_RAIN",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons, R.drawable.marker_rain)),
                        false);
                style.addImage("MARKER_PRESSURE",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIcons, R.drawable.marker_pressure)),
                        false);
                Context context = requireContext();
                androidx.appcompat.view.ContextThemeWrapper blackContext = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_OnTrack_BlackIcons);
                androidx.appcompat.view.ContextThemeWrapper whiteContext = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_OnTrack_WhiteIcons);
                new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_OnTrack_PrimaryColorIcons);
                androidx.appcompat.view.ContextThemeWrapper secondaryContext = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_OnTrack_SecondaryColorIcons);
                style.addImage("MARKER_SAVED",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_saved)),
                        false);
                style.addImage("MARKER_FEATURED",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_featured)),
                        false);
                style.addImage("MARKER_USER",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteContext, R.drawable.marker_user)),
                        false);
                style.addImage("MARKER_BEARING_OVERLAY",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(secondaryContext,
                        R.drawable.marker_bearing_overlay)), false);
                style.addImage("MARKER_SELECTED_POSITION",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext,
                        R.drawable.marker_highlighted)), false);
                style.addImage("MARKER_SEARCH_RESULT",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_search)),
                        false);
                style.addImage("MARKER_SELECTED_PLACE",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext,
                        R.drawable.ic_baseline_place_24_secondary)), true);
                style.addImage("MARKER_WAYPOINT",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_waypoint)),
                        false);
                style.addImage("MARKER_START",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_start)),
                        false);
                style.addImage("MARKER_FINISH",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_finish)),
                        false);
                style.addImage("MARKER_SECURED",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteContext, R.drawable.marker_secured)),
                        false);
                style.addImage("MARKER_SAFETY_ROPE",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteContext,
                        R.drawable.marker_safety_rope)), false);
                style.addImage("MARKER_LADDER",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteContext, R.drawable.marker_ladder)),
                        false);
                style.addImage("MARKER_RUNGS",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteContext, R.drawable.marker_rungs)),
                        false);
                style.addImage("MARKER_ONE_WAY",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_one_way)),
                        false);
                style.addImage("MARKER_ONE_WAY_PISTE",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext,
                        R.drawable.marker_one_way_piste)), false);
                style.addImage("MARKER_CLOSED",
                        BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, R.drawable.marker_closed)),
                        false);
                // One white-themed image per piste type.
                for (PisteType type : PisteType.values()) {
                    style.addImage(type.markerName, BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteContext, type.markerRes)), false);
                }
                // added prevents a marker name shared by several place types from being added
                // twice. ActivityType markers skip names already added by place types and are
                // added as SDF images.
                HashSet added = new HashSet<>();
                for (PlaceType type : PlaceType.values()) {
                    if (type.markerRes != 0 && !added.contains(type.markerName)) {
                        androidx.appcompat.view.ContextThemeWrapper placeContext = new androidx.appcompat.view.ContextThemeWrapper(context, type.themeResId);
                        style.addImage(type.markerName, BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(placeContext, type.markerRes)),
                                false);
                        added.add(type.markerName);
                    }
                }
                for (ActivityType type : ActivityType.values()) {
                    if (!added.contains(type.markerName)) {
                        style.addImage(type.markerName, BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackContext, type.markerRes)),
                                true);
                        added.add(type.markerName);
                    }
                }
                // Track data loaded before this style existed is drawn straight away.
                List<HistoricalLocation> locations = historicalLocations;
                if (locations != null && !locations.isEmpty()) {
                    ActivityDetailsFragment.updateMapLayers(ActivityDetailsFragment.this, historicalLocations);
                }
                photosSource.setGeoJson(photos);
                ScaleBarPlugin scaleBarPlugin = new ScaleBarPlugin(mapView, map);
                Context scaleContext = requireContext();
                float barHeight = scaleContext.getResources()
                        .getDimension(R.dimen.mapbox_scale_bar_height);
                float borderWidth = scaleContext.getResources()
                        .getDimension(R.dimen.mapbox_scale_bar_border_width);
                float scaleTextSize = scaleContext.getResources()
                        .getDimension(R.dimen.mapbox_scale_bar_text_size);
                float marginTop = scaleContext.getResources()
                        .getDimension(R.dimen.mapbox_scale_bar_margin_top);
                float marginLeft = scaleContext.getResources()
                        .getDimension(R.dimen.mapbox_scale_bar_margin_left);
                float textBarMargin = scaleContext.getResources()
                        .getDimension(R.dimen.mapbox_scale_bar_text_margin);
                // Countries using imperial units
                String country = Locale.getDefault().getCountry().toUpperCase();
                boolean metricUnit;
                switch (country) {
                    case "LR":
                    case "MM":
                    case "US":
                        metricUnit = false;
                        break;
                    default:
                        metricUnit = true;
                        break;
                }
                int scaleTextColor = ContextCompat.getColor(scaleContext, android.R.color.black);
                int primaryColor = ContextCompat.getColor(scaleContext, android.R.color.black);
                int secondaryColor = ContextCompat.getColor(scaleContext, android.R.color.white);
                ScaleBarWidget oldScaleBar = null;
                if (oldScaleBar != null) {
                    mapView.removeView(oldScaleBar);
                }
                ScaleBarOptions scaleBar = new ScaleBarOptions(scaleContext);
                scaleBar.setBarHeight(barHeight);
                scaleBar.setBorderWidth(borderWidth);
                scaleBar.setMarginLeft(marginLeft);
                scaleBar.setMarginTop(marginTop);
                scaleBar.setTextBarMargin(textBarMargin);
                scaleBar.setMetricUnit(metricUnit);
                // The scale bar refreshes every 15 ms and uses at most half the map width.
                scaleBar.setRefreshInterval(15);
                scaleBar.setPrimaryColor(primaryColor);
                scaleBar.setSecondaryColor(secondaryColor);
                scaleBar.setTextColor(scaleTextColor);
                scaleBar.setTextSize(scaleTextSize);
                scaleBar.setMaxWidthRatio(0.5F);
                scaleBarPlugin.create(scaleBar);
                // The selected-position marker layer is added last, so it draws above every other
                // layer.
                Layer selectedPositionLayer = new SymbolLayer("SELECTED_POSITION_LAYER_ID", "SELECTED_POSITION_SOURCE_ID");
                selectedPositionLayer.setProperties(MapUtils.iconImage("MARKER_SELECTED_POSITION"));
                style.addLayer(selectedPositionLayer);
                // For an activity with an owner, photo markers are reloaded from the owner's
                // photos folder and the photo source is rebuilt from photoRefs.
                IActivity activity = hike;
                if (activity != null && activity.getUid() != null) {
                    StorageReference photosReference = storage.getReference().child("users")
                            .child(hike.getUid()).child("photos");
                    for (Photo photo : photoRefs) {
                        PhotoReferenceData reference = photo;
                        String author = reference.author;
                        String id = reference.id;
                        GeoJsonParser.loadPhotoMarker(ActivityDetailsFragment.this, author, id, photosReference.child(Photo.getThumbReference(id)), style);
                    }
                    ActivityDetailsFragment.updatePhotoSource(ActivityDetailsFragment.this, photoRefs);
                }
                // Users and the selected-user timeline are redrawn into the new sources.
                List<NearbyUserRecord> records = viewModel.nearbyUsers.getValue();
                if (records != null) {
                    updateUsersLayer(records);
                }
                updateSelectedUserTimeline();
            }
        };
        // Placeholder limits hold until TrackLoader rebuilds the scales from the activity type and
        // heart rate maximum.
        speedScale = new SpeedScale(1.0F);
        paceScale = new PaceScale(1.0F);
        signalScale = new SignalScale();
        temperatureScale = new TemperatureScale();
        metabolismScale = new MetScale();
        heartRateScale = new HeartRateScale(180.0F);
        // This version also sets visibleId and does not read the nearby-users file. onCreateView
        // assigns its own observer before observing the database.
        activityObserver = new SocialUpdateOwner() {
            @Override
            public void onChanged(Object value) {
                RecordedActivity activity = (RecordedActivity) value;
                if (activity == null) {
                    NavHostFragment.findNavController(ActivityDetailsFragment.this).navigateUp();
                } else {
                    visibleId = activity.activityId;
                    if (hike == null) {
                        bottomSheetBehaviour.setState(6);
                    }
                    viewModel.recordedActivity.setValue(activity);
                    localHike = activity;
                    hike = activity;
                    viewModel.activity.setValue(activity);
                    binding.buttonViewGpx.setEnabled(true);
                    binding.buttonShareGpx.setEnabled(true);
                    boolean uploaded;
                    if (activity.externalId != null) {
                        uploaded = true;
                    } else {
                        uploaded = false;
                    }
                    ((MaterialButton) binding.includeSocial.buttonReactions).setEnabled(uploaded);
                    ((MaterialButton) binding.includeSocial.buttonComments).setEnabled(uploaded);
                    try {
                        File file = LocationTracker.getActivityFile(requireContext(), activity);
                        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
                        Future future = loadFuture;
                        if (future != null) {
                            future.cancel(true);
                        }
                        binding.linearProgressIndicator.show();
                        loadFuture = threadPool.submit(new TrackLoader(stream));
                    } catch (FileNotFoundException e) {
                        Timber.e(e);
                        MapSourceUtils.clearSource(dataSource);
                    }
                    if (activity.externalId != null && getCurrentUser() != null) {
                        activityReference = firestoreDb.collection("users").document(getCurrentUser().getUid()).collection("activities")
                                .document(activity.externalId);
                        listenerRegistration = activityReference.addSnapshotListener(new SocialEntityUpdateListener(this));
                    }
                }
            }
        };
        // Crop action mode callback.
        cropModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Save locks the controls, shows progress, and runs ActivitySaveTask on the pool
                // with a LocationTracker of the activity's type. The result returns through
                // ActivityDetailsSnapshotCallback.
                if (item.getItemId() == R.id.action_save) {
                    item.setEnabled(false);
                    actionMode.invalidate();
                    ((RangeSlider) binding.bottomSheetCrop.rangeSliderCropTime).setEnabled(false);
                    ((LineChart) binding.bottomSheetCrop.chartAltitude).setVisibility(4);
                    ((CircularProgressIndicator) binding.bottomSheetCrop.progressBar).show();
                    ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                    ActivityDetailsSnapshotCallback callback = new ActivityDetailsSnapshotCallback(fragment);
                    Context context = fragment.requireContext();
                    LocationTracker tracker = new LocationTracker(context, null, null);
                    tracker.activityType = fragment.localHike.getActivityType();
                    fragment.threadPool.submit(new ActivitySaveTask(fragment, tracker, context, callback));
                    return true;
                }
                return false;
            }

            // Entering seeds the crop with the whole track and hides the main sheet, layers fab
            // and fullscreen button. It then expands the crop sheet with the slider spanning the
            // whole clock duration in 1 s steps.
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                requireActivity().getMenuInflater()
                        .inflate(R.menu.crop_timeline_menu, menu);
                mode.setTitle(R.string.action_crop_timeline);
                actionMode = mode;
                viewModel.croppedLocations.setValue(historicalLocations);
                ActivityDetailsFragment.updateAltitudeChart(ActivityDetailsFragment.this);
                bottomSheetBehaviour.setState(5);
                binding.fabLayers.setVisibility(8);
                binding.buttonFullscreen.setVisibility(8);
                cropBottomSheetBehaviour.setState(3);
                ((RangeSlider) binding.bottomSheetCrop.rangeSliderCropTime)
                        .setValues(Float.valueOf(0.0F),
                        Float.valueOf(hike.getClockDuration() / 1000L + 1.0F));
                ((RangeSlider) binding.bottomSheetCrop.rangeSliderCropTime).setStepSize(1.0F);
                ((RangeSlider) binding.bottomSheetCrop.rangeSliderCropTime).setEnabled(true);
                ((LineChart) binding.bottomSheetCrop.chartAltitude).setVisibility(0);
                ((CircularProgressIndicator) binding.bottomSheetCrop.progressBar).hide();
                return true;
            }

            // Leaving sets croppedLocations to null, so its observer redraws the normal colored
            // track. The main sheet collapses, the crop sheet hides and the buttons return.
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                viewModel.croppedLocations.setValue(null);
                actionMode = null;
                bottomSheetBehaviour.setState(4);
                cropBottomSheetBehaviour.setState(5);
                binding.fabLayers.show();
                binding.buttonFullscreen.show();
            }

            // Returning false tells the framework that the action menu needs no update.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        };
        // Chart x values are milliseconds. Activities longer than one hour format as hours and
        // minutes, others as minutes and seconds; 5400000 ms becomes 5400 s in the H:mm'h'
        // pattern.
        timeAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DisplayFormat.formatDuration((int) (value / 1000.0F),
                        hike.getDuration() > 3600000L ? "H:mm'h'" : "m:ss");
            }
        };
    }

    /**
     * Item state is set later in onPrepareOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.recorded_activity_menu, menu);
    }

    /**
     * Builds an export file name by replacing slash, backslash and NUL with underscores and
     * appending the extension. Day 1/2 becomes Day 1_2.gpx, and a null name becomes null.gpx.
     */
    private static String exportFileName(String name, String extension) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_').replace('\0', '_') + extension;
    }

    /**
     * Writes one color under the default key and every color-mode key, so a line drawn with it
     * looks the same in any mode.
     */
    public final JsonObject addColorProperties(JsonObject properties, int color) {
        properties.addProperty("color", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_GSM", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_MET", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_HR", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_SPEED", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_PACE", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_TEMPERATURE", ColorUtils.toHexString(color));
        properties.addProperty("COLOR_INCLINE", ColorUtils.toHexString(color));
        return properties;
    }

    /**
     * Shares a deep link built from the owner uid and the external id: the local row's externalId,
     * or the remote document id.
     */
    public final void shareActivityLink() {
        Intent intent = new Intent("android.intent.action.SEND");
        String uid = hike.getUid();
        SynchronizableEntity entity = localHike;
        String link = DeepLinkHelper.buildActivityLink(uid, entity != null ? entity.externalId : remoteActivity.id);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", link);
        startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
    }

    /**
     * Shows the action chips for the activity state. Statuses ordered before FINISHED count as
     * running and show resume and stop. A finished local activity shows the GPX and photo-share
     * chips, plus send once uploaded; a remote activity shows only the GPX chips. The options menu
     * is rebuilt at the end.
     */
    public final void updateActionButtons() {
        RecordedActivity.ActivityStatus activityStatus = hike.getActivityStatus();
        RecordedActivity.ActivityStatus finishedStatus = RecordedActivity.ActivityStatus.FINISHED;
        boolean finished = activityStatus == finishedStatus;
        boolean running = activityStatus.ordinal() < finishedStatus.ordinal();
        if (localHike != null) {
            binding.buttonResume.setVisibility(running ? 0 : 8);
            binding.buttonStop.setVisibility(running ? 0 : 8);
            binding.buttonShareGpx.setVisibility(finished ? 0 : 8);
            binding.buttonViewGpx.setVisibility(finished ? 0 : 8);
            binding.buttonSharePhoto.setVisibility(finished ? 0 : 8);
            // Photo sharing stays disabled until loadPhotos has read every photo document.
            binding.buttonSharePhoto.setEnabled(photosLoaded);
            binding.buttonSend.setVisibility(!finished || !localHike.isUploaded() ? 8 : 0);
        } else if (hike != null) {
            binding.buttonResume.setVisibility(8);
            binding.buttonStop.setVisibility(8);
            binding.buttonShareGpx.setVisibility(0);
            binding.buttonViewGpx.setVisibility(0);
            binding.buttonSharePhoto.setVisibility(8);
            binding.buttonSend.setVisibility(8);
        }
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Switches the map style: the listed sources and layers are removed from the current style,
     * then the new style URL is set with styleHandler, which rebuilds them. The choice is logged
     * as a tile_source event.
     */
    @Override
    public void onTileSourceSelected(int tileSource) {
        this.selectedTileSource = tileSource;
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                Style style = mapboxMap.getStyle();
                if (style != null) {
                    style.removeSource("HIKE_SOURCE");
                    style.removeSource("HIKE_PLACES_SOURCE");
                    style.removeSource("SELECTED_POSITION_SOURCE_ID");
                    style.removeSource("PHOTOS_SOURCE");
                    style.removeSource("SELECTED_USER_TIMELINE_SOURCE_ID");
                    style.removeSource("USERS_SOURCE_ID");
                    style.removeLayer("HIKE_LAYER");
                    style.removeLayer("HIKE_PLACES_LAYER");
                    style.removeLayer("SELECTED_POSITION_LAYER_ID");
                    style.removeLayer("PHOTOS_LAYER");
                    style.removeLayer("SELECTED_USER_TIMELINE_LAYER_ID");
                    style.removeLayer("USERS_LAYER_ID");
                }
                Style.Builder builder = new Style.Builder();
                builder.fromUri(StyleHelper.getStyleUrl(requireContext(), selectedTileSource));
                mapboxMap.setStyle(builder, styleHandler);
            }
        });
        Analytics.logEvent(requireContext(), "tile_source", String.valueOf(this.selectedTileSource), null, null);
    }

    /**
     * Shows reaction and comment counts from hikeSocial, or zero when it is null. Reactions use a
     * plural string; comments use the locale number format, so 1200 shows with the locale's
     * grouping.
     */
    public final void updateSocialCounts() {
        if (getContext() == null) {
            return;
        }
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        SocialEntity social = hikeSocial;
        int reactionsCount;
        int commentsCount;
        if (social != null) {
            reactionsCount = (int) social.getReactionsCount();
            commentsCount = (int) hikeSocial.getCommentsCount();
        } else {
            reactionsCount = 0;
            commentsCount = 0;
        }
        ((MaterialButton) binding.includeSocial.buttonReactions)
                .setText(getResources().getQuantityString(R.plurals.reactions_count, reactionsCount, Integer.valueOf(reactionsCount)));
        ((MaterialButton) binding.includeSocial.buttonComments).setText(numberInstance.format(commentsCount));
    }

    /**
     * Hands the map to ActivityDetailsMapListener with code 1 after a color mode change.
     */
    public final void updateColorMode() {
        mapView.getMapAsync(new ActivityDetailsMapListener(this, 1));
    }

    /**
     * Hands the map to ActivityDetailsMapListener with code 0 after a weather mode change.
     */
    public final void updateWeatherMode() {
        mapView.getMapAsync(new ActivityDetailsMapListener(this, 0));
    }

    @Override
    public int getSelectedTileSource() {
        return selectedTileSource;
    }

    /**
     * Forwards state saving to the MapView when one exists.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    /**
     * Sets the status text under the title. It is hidden without a signed-in user or for a remote
     * activity. A finished local activity shows not uploaded, uploaded when synchronized, or needs
     * upload. Membership in the sync task's downloading or uploading list overrides that text,
     * with uploading checked last.
     */
    public final void updateStatusLabel() {
        if (hike == null) {
            return;
        }
        TextView statusView = (TextView) binding.hikeSummary.textViewActivityStatus;
        if (getCurrentUser() == null) {
            statusView.setVisibility(8);
            return;
        }
        statusView.setText(hike.getActivityStatus().labelRes);
        if (localHike == null) {
            statusView.setVisibility(8);
        } else {
            statusView.setVisibility(0);
            if (localHike.getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED) {
                statusView.setText(!localHike.isUploaded() ? R.string.entity_status_not_uploaded
                        : localHike.isSynchronized() ? R.string.entity_status_uploaded
                        : R.string.entity_status_needs_upload);
            }
        }
        if (((List) SyncTask.getDownloadingLiveData().getValue()).contains(remoteActivity)) {
            statusView.setText(R.string.entity_status_downloading);
        }
        if (((List) SyncTask.getUploadingLiveData().getValue()).contains(localHike)) {
            statusView.setText(R.string.entity_status_uploading);
        }
    }

    /**
     * Forwards start to the map.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    /**
     * Extends the photo list with pending uploads and, for a local activity, an add tile at the
     * end. With 2 uploaded photos and 1 pending, positions 0 and 1 show uploaded photos, 2 the
     * pending one, and 3 the add tile.
     */
    public class PhotoThumbnailAdapter extends PhotoAdapter {
        @Override
        public int getItemCount() {
            // A remote activity shows only uploaded photos, with no pending items and no add tile.
            if (localHike == null) {
                return super.getItemCount();
            }
            int photosCount = super.getItemCount();
            // Uploaded photos, pending photos and the trailing "add" item
            return pendingPhotos.size() + photosCount + 1;
        }

        @Override
        public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, int position) {
            int photosCount = super.getItemCount();
            int pendingIndex = position - photosCount;
            // Progress and alpha are reset first because views are recycled.
            holder.progress.setVisibility(8);
            holder.thumbnail.setAlpha(1.0F);
            if (position < photosCount) {
                super.onBindViewHolder(holder, position);
                holder.thumbnail.setBackgroundResource(R.drawable.thumbnail_background);
            } else if (!pendingPhotos.isEmpty() && pendingIndex < pendingPhotos.size()) {
                holder.thumbnail.setBackgroundResource(R.drawable.thumbnail_background);
                PendingPhoto pendingPhoto = pendingPhotos.get(pendingIndex);
                if (!pendingPhoto.isFinished()) {
                    holder.progress.setVisibility(0);
                    holder.thumbnail.setAlpha(0.7F);
                }
                // State 5 shows a broken-image icon; other states load the local file with Glide.
                if (pendingPhoto.state == 5) {
                    holder.thumbnail.setImageResource(R.drawable.ic_baseline_broken_image_24);
                } else {
                    Glide.with(ActivityDetailsFragment.this)
                            .load(pendingPhoto.fileName).centerCrop().error(R.drawable.ic_baseline_broken_image_24).into(holder.thumbnail);
                }
                // Pending items are not clickable.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.thumbnail.setImageDrawable(null);
                holder.thumbnail.setBackgroundResource(R.drawable.thumbnail_background_add);
                // The add tile opens the picker limited to photos taken between departure and
                // arrival.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainNavDirections.ActionGlobalPickPhotosFragment action = new MainNavDirections.ActionGlobalPickPhotosFragment(null);
                        long departure = hike.getDeparture();
                        action.arguments.put("minDateTaken", departure);
                        long arrival = hike.getArrival();
                        action.arguments.put("maxDateTaken", arrival);
                        NavHostFragment.findNavController(ActivityDetailsFragment.this).navigate(action);
                    }
                });
            }
        }

        public PhotoThumbnailAdapter(Fragment fragment) {
            super(fragment);
        }
    }

    /**
     * Five fixed tabs: 1 charts, 2 places, 3 completed ways, 4 nearby users, and properties for
     * any other position, which is 0.
     */
    public class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        @Override
        public Fragment createFragment(int position) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            return new ActivityPropertiesFragment();
                        }
                        return new NearbyUsersFragment();
                    }
                    return new CompletedWaysFragment();
                }
                return new PlaceListFragment();
            }
            return new ActivityChartsFragment();
        }
    }

    /**
     * Writes the track as a GPX file on a background thread, then opens a chooser for it using the
     * stored Intent action. For SEND, the file also goes in the stream extra.
     */
    public class GpxExportTask extends AsyncTask {
        public final String action;

        @Override
        public Object doInBackground(Object[] params) {
            // params[0] is the activity; the file name comes from exportFileName.
            IActivity activity = (IActivity) params[0];
            FileOutputStream stream = null;
            try {
                File file = new File(GpxWriter.getExportDirectory(requireContext()),
                        exportFileName(activity.getName(), ".gpx"));
                stream = new FileOutputStream(file);
                GpxWriter.writeGpx(activity, historicalLocations, stream);
                return file;
            } catch (FileNotFoundException e) {
                Timber.e(e);
                return null;
            } catch (IOException e) {
                Timber.e(e);
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {}
                }
            }
        }

        @Override
        public void onPostExecute(Object result) {
            File file = (File) result;
            super.onPostExecute(file);
            // A null result means writing failed, which is reported through failureListener.
            if (file == null) {
                failureListener.onFailure(new IOException("Can't export the GPX file"));
                return;
            }
            // No chooser opens while the host activity is finishing.
            if (!requireActivity().isFinishing()) {
                Uri uri = FileProvider.getUriForFile(requireContext(),
                        getString(R.string.share_authority), file);
                Intent intent = new Intent();
                intent.setAction(action);
                intent.setDataAndType(uri, getString(R.string.mime_type_gpx));
                if ("android.intent.action.SEND".equals(action)) {
                    intent.putExtra("android.intent.extra.STREAM", uri);
                }
                // Flag 1 grants the receiving app read access to the content URI.
                intent.addFlags(1);
                startActivity(Intent.createChooser(intent, getString(R.string.action_gpx)));
            }
        }

        public GpxExportTask(String action) {
            this.action = action;
        }
    }

    /**
     * Reads nearby-user records from a stream on a worker thread and posts them to the view model,
     * whose observer calls updateUsersLayer. Errors are logged and sent to Crashlytics, and the
     * stream is always closed.
     */
    public class NearbyUsersLoader implements Runnable {
        public final InputStream stream;

        @Override
        public void run() {
            try {
                List<NearbyUserRecord> records = LocationTracker.readNearbyUsers(stream);
                // postValue is used because this runs off the main thread.
                viewModel.nearbyUsers.postValue(records);
                Timber.i("%d nearby users read", records.size());
            } catch (Throwable e) {
                Timber.e(e);
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {}
                }
            }
        }

        public NearbyUsersLoader(InputStream stream) {
            this.stream = stream;
        }
    }

    /**
     * Loads a track on a worker thread: it reads the geoid model and the locations and builds the
     * simplified track. It then posts the statistics pass to the main thread, where it fills the
     * view model and redraws the map. The stream is closed in every case.
     */
    public class TrackLoader implements Runnable {
        public final InputStream stream;

        @Override
        public void run() {
            try {
                // The geoid model is reloaded on each run. If the asset cannot be read, the model
                // becomes null and altitudes stay uncorrected.
                egmGeoidModel.load(requireContext().getAssets().open("egm180.nor"));
            } catch (IOException e) {
                Timber.e(e, "Can't load EGM");
                egmGeoidModel = null;
            }
            try {
                historicalLocations = LocationTracker.readLocations(stream);
                // Simplified with tolerance 100.0; the result feeds the low-zoom line.
                simplifiedHistoricalLocations = RouteSimplifier.simplifyHistoricalLocations(historicalLocations, 100.0);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Results are dropped if the fragment was detached in the meantime.
                        if (getContext() == null) {
                            return;
                        }
                        ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
                        List<HistoricalLocation> locations = fragment.historicalLocations;
                        fragment.sharedPreferences.getInt("TRACKING_MIN_SPEED",
                                fragment.getResources().getInteger(R.integer.default_min_speed));
                        fragment.topSpeed = null;
                        fragment.placesIds.clear();
                        Float zero = 0.0F;
                        // One slope slot per location, with at least one so the array is never
                        // empty.
                        fragment.slopesDegrees = new Double[Math.max(locations.size(), 1)];
                        int index = 0;
                        Double zeroDouble = 0.0;
                        HistoricalLocation prevLocation = null;
                        Float minWind = null;
                        Float maxWind = null;
                        Float minTemperature = null;
                        Float maxTemperature = null;
                        Float maxPrecipitation = null;
                        Double windFactor = null;
                        Double minAltitude = null;
                        Float batteryDischarged = null;
                        Double maxAltitude = null;
                        Double totalPrecipitation = null;
                        Float precipitation = null;
                        Double bearing = null;
                        Float windSpeed = null;
                        Float windDirection = null;
                        Float batteryLevel = zero;
                        int lastAltitudeIndex = 0;
                        double distanceSinceAltitude = 0.0;
                        double totalDistance = 0.0;
                        double calories = 0.0;
                        double lastAltitude = 0.0;
                        long lastCalories = 0L;
                        for (HistoricalLocation location : locations) {
                            // Top speed and maximum heart rate are running maxima; maxHeartRate
                            // starts at 0.
                            if (location.hasSpeed() && (fragment.topSpeed == null || location.getSpeed() > fragment.topSpeed)) {
                                fragment.topSpeed = location.getSpeed();
                            }
                            if (location.hasHeartRate()
                                    && location.getHeartRate().intValue() > fragment.maxHeartRate.intValue()) {
                                fragment.maxHeartRate = location.getHeartRate();
                            }
                            // Place ids are collected without duplicates, in first-seen order.
                            for (String placeId : location.getPlaceIds()) {
                                if (!fragment.placesIds.contains(placeId)) {
                                    fragment.placesIds.add(placeId);
                                }
                            }
                            fragment.slopesDegrees[index] = null;
                            double distance;
                            long timeDelta;
                            // The first location has no previous point, so its distance and time
                            // delta are 0 and bearing stays null.
                            if (prevLocation != null) {
                                distance = prevLocation.distanceToAsDouble(location);
                                bearing = prevLocation.bearingTo(location);
                                timeDelta = location.getTime() - prevLocation.getTime();
                            } else {
                                timeDelta = 0L;
                                distance = 0.0;
                            }
                            distanceSinceAltitude += distance;
                            totalDistance += distance;
                            if (location.hasAltitude()) {
                                // Slope applies to all points since the previous location with altitude
                                if (distanceSinceAltitude > 0.0) {
                                    // With altitude points at index 0 (1000 m) and index 3 (1010
                                    // m) 500 m apart, slopeRatio(500, 10) times 100 is stored at
                                    // indices 1, 2 and 3.
                                    double slope = DisplayFormat.slopeRatio(distanceSinceAltitude, location.getAltitude() - lastAltitude)
                                            * 100.0;
                                    while (++lastAltitudeIndex <= index) {
                                        fragment.slopesDegrees[lastAltitudeIndex] = slope;
                                    }
                                }
                                // lastAltitude keeps the raw altitude for the next slope. Min and
                                // max use the geoid-corrected value, which is altitude minus the
                                // geoid height at this point.
                                lastAltitude = location.getAltitude();
                                double altitude = location.getAltitude();
                                GeoidModel geoidModel = fragment.egmGeoidModel;
                                if (geoidModel != null) {
                                    double undulation = geoidModel.getGeoidHeight(location.getLongitude(), location.getLatitude(),
                                            location.getAltitude());
                                    altitude = location.getAltitude() - undulation;
                                }
                                if (maxAltitude == null || altitude > maxAltitude) {
                                    maxAltitude = altitude;
                                }
                                if (minAltitude == null || altitude < minAltitude) {
                                    minAltitude = altitude;
                                }
                                lastAltitudeIndex = index;
                                distanceSinceAltitude = 0.0;
                            }
                            // Calories count only the increase between readings while MET equals
                            // exactly 1.0; readings of 120 then 125 at MET 1.0 add 5. lastCalories
                            // still follows every reading.
                            if (location.hasCalories() && location.hasMet()
                                    && 1.0 == location.getMet().doubleValue()) {
                                calories += (double) (location.getCalories().intValue() - lastCalories);
                            }
                            if (location.hasCalories()) {
                                lastCalories = location.getCalories().intValue();
                            }
                            // Battery use sums only drops: 80, 78, 79, 75 gives 2 + 4 = 6, since a
                            // rise is not subtracted. batteryLevel starts at 0, so the first
                            // reading never counts as a drop.
                            if (location.hasBatteryPercentage()) {
                                if (batteryDischarged == null) {
                                    batteryDischarged = zero;
                                }
                                if (location.getBatteryPercentage() < batteryLevel) {
                                    float discharged = batteryDischarged;
                                    batteryDischarged = batteryLevel - location.getBatteryPercentage() + discharged;
                                }
                                batteryLevel = location.getBatteryPercentage();
                            }
                            if (location.hasWindSpeed()) {
                                windSpeed = location.getWindSpeed();
                                if (minWind == null || windSpeed < minWind) {
                                    minWind = windSpeed;
                                }
                                if (maxWind == null || windSpeed > maxWind) {
                                    maxWind = windSpeed;
                                }
                            }
                            if (location.hasWeatherTemperature()) {
                                Float weatherTemperature = location.getWeatherTemperature();
                                if (minTemperature == null || weatherTemperature < minTemperature) {
                                    minTemperature = weatherTemperature;
                                }
                                if (maxTemperature == null || weatherTemperature > maxTemperature) {
                                    maxTemperature = weatherTemperature;
                                }
                            }
                            // Precipitation is integrated using the previous point's rate over the
                            // elapsed minutes; a rate of 0.1 over 300000 ms adds 0.5.
                            // totalPrecipitation is non-null whenever precipitation is, because
                            // both are set together below.
                            if (precipitation != null) {
                                double precipitationSum = totalPrecipitation;
                                totalPrecipitation = timeDelta / 60000.0 * precipitation.floatValue() + precipitationSum;
                            }
                            if (location.hasPrecipitation()) {
                                precipitation = location.getPrecipitation();
                                if (totalPrecipitation == null) {
                                    totalPrecipitation = zeroDouble;
                                }
                                if (maxPrecipitation == null || precipitation > maxPrecipitation) {
                                    maxPrecipitation = precipitation;
                                }
                            }
                            if (location.hasWindDir()) {
                                windDirection = location.getWindDir();
                            }
                            // The wind component along travel is cos(bearing - wind direction +
                            // 180 degrees) times wind speed. Bearing 0 with wind direction 180
                            // gives +speed; wind direction 0 gives -speed. Each component is
                            // weighted by segment distance and later divided by total distance.
                            if (bearing != null && windSpeed != null && windDirection != null) {
                                // Wind component along the direction of movement
                                double windComponent = Math.cos(Math.toRadians(bearing - windDirection.floatValue() + 180.0))
                                        * windSpeed.floatValue();
                                if (windFactor == null) {
                                    windFactor = zeroDouble;
                                }
                                windFactor = windComponent * distance + windFactor;
                            }
                            index++;
                            prevLocation = location;
                        }
                        Float maxSpeed = fragment.topSpeed;
                        // A top speed above the activity type's limit in km/h (m/s times 3.6)
                        // shows the crop action always (2) in the action bar; 12 m/s counts as
                        // 43.2 km/h.
                        if (maxSpeed != null && maxSpeed * 3.6F > fragment.hike.getActivityType().maxSpeedKmh) {
                            fragment.cropMenuItem.setShowAsAction(2);
                        }
                        long downDuration = 0L;
                        long upDuration = 0L;
                        long flatDuration = 0L;
                        double upDistance = 0.0;
                        double flatDistance = 0.0;
                        double downDistance = 0.0;
                        // The second pass classes each segment by the slope stored at its end
                        // point: 1 or more is uphill, -1 or less is downhill, and anything else,
                        // including a missing slope, is flat.
                        for (int i = 1; i < locations.size(); i++) {
                            HistoricalLocation previous = locations.get(i - 1);
                            HistoricalLocation current = locations.get(i);
                            double distance = current.distanceToAsDouble(previous);
                            long timeDelta = current.getTime() - previous.getTime();
                            Double[] slopes = fragment.slopesDegrees;
                            Double slope = slopes[i] != null ? slopes[i].doubleValue() : 0.0;
                            if (slope >= 1.0) {
                                upDistance += distance;
                                upDuration += timeDelta;
                            } else if (slope <= -1.0) {
                                downDistance += distance;
                                downDuration += timeDelta;
                            } else {
                                flatDistance += distance;
                                flatDuration += timeDelta;
                            }
                        }
                        // When no location has a speed, topSpeed becomes 0 instead of null.
                        if (fragment.topSpeed == null) {
                            fragment.topSpeed = zero;
                        }
                        fragment.viewModel.placeIds.setValue(fragment.placesIds);
                        // The speed and pace scales take the type's maximum in m/s, so 36 km/h
                        // gives 10. The heart rate scale uses the activity's HR max, or 180.
                        float maxSpeedMs = fragment.hike.getActivityType().maxSpeedKmh / 3.6F;
                        fragment.speedScale = new SpeedScale(maxSpeedMs);
                        fragment.paceScale = new PaceScale(maxSpeedMs);
                        fragment.heartRateScale = new HeartRateScale(fragment.hike.getHrMax() != null
                                ? fragment.hike.getHrMax().floatValue() : 180.0F);
                        // The legend is refreshed only for speed or pace mode, the two scales just
                        // rebuilt.
                        if ("COLOR_SPEED".equals(fragment.selectedColorMode)) {
                            fragment.applyScale(fragment.speedScale);
                        }
                        if ("COLOR_PACE".equals(fragment.selectedColorMode)) {
                            fragment.applyScale(fragment.paceScale);
                        }
                        fragment.viewModel.stationaryCalories.setValue(calories);
                        fragment.viewModel.batteryUsage.setValue(batteryDischarged);
                        fragment.viewModel.maxAltitude.setValue(maxAltitude);
                        fragment.viewModel.minAltitude.setValue(minAltitude);
                        // The average wind effect is set only when some wind component was
                        // computed.
                        if (windFactor != null) {
                            Double averageWind = windFactor / totalDistance;
                            fragment.viewModel.windEffectAverage.setValue(averageWind);
                        }
                        fragment.viewModel.ascentDistance.setValue(Double.valueOf(upDistance));
                        fragment.viewModel.descentDistance.setValue(Double.valueOf(downDistance));
                        fragment.viewModel.flatDistance.setValue(Double.valueOf(flatDistance));
                        // Each speed is distance over seconds in that class and is set only when
                        // the class has distance; 600 m in 300000 ms gives 2 m/s.
                        if (upDistance > 0.0) {
                            fragment.viewModel.ascentSpeed.setValue(Double.valueOf(upDistance / (upDuration / 1000.0)));
                        }
                        if (downDistance > 0.0) {
                            fragment.viewModel.descentSpeed.setValue(Double.valueOf(downDistance / (downDuration / 1000.0)));
                        }
                        if (flatDistance > 0.0) {
                            fragment.viewModel.flatSpeed.setValue(Double.valueOf(flatDistance / (flatDuration / 1000.0)));
                        }
                        fragment.viewModel.tempMin.setValue(minTemperature);
                        fragment.viewModel.tempMax.setValue(maxTemperature);
                        fragment.viewModel.windMin.setValue(minWind);
                        fragment.viewModel.windMax.setValue(maxWind);
                        fragment.viewModel.totalPrecipitation.setValue(totalPrecipitation);
                        fragment.viewModel.maxPrecipitation.setValue(maxPrecipitation);
                        // Drawing happens after the scales are rebuilt, so segment colors use the
                        // real limits.
                        ActivityDetailsFragment.updateMapLayers(fragment, fragment.historicalLocations);
                        ActivityDetailsFragment.refreshTrackView(fragment);
                        fragment.viewModel.maxSpeed.setValue(fragment.topSpeed);
                        fragment.viewModel.maxHeartRate.setValue(fragment.maxHeartRate);
                        fragment.viewModel.locations.setValue(fragment.historicalLocations);
                        fragment.binding.buttonFullscreen.setEnabled(true);
                        fragment.binding.linearProgressIndicator.hide();
                        // The geoid model, possibly null, is handed to the charts view model.
                        fragment.viewModel.geoidModel = fragment.egmGeoidModel;
                    }
                });
            } catch (Throwable e) {
                Timber.e(e);
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {}
                }
            }
        }

        public TrackLoader(InputStream stream) {
            this.stream = stream;
        }
    }

    /**
     * Renders a 1920x1440 share image of the activity on a worker thread and saves it as a JPEG
     * named after the activity in the export directory. taskSource completes on the main thread
     * with the file, or with an IOException wrapping any failure.
     */
    public static class ShareImageRenderer implements Runnable {
        public TaskCompletionSource<File> taskSource = new TaskCompletionSource<>();
        public final Context context;
        public final IActivity activity;
        public final Bitmap bitmap;
        public final List<HistoricalLocation> locations;

        public ShareImageRenderer(Context context, IActivity activity, Bitmap bitmap, List<HistoricalLocation> locations) {
            this.context = context;
            this.activity = activity;
            this.bitmap = bitmap;
            this.locations = locations;
        }

        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            try {
                Bitmap rendered = ActivityShareRenderer.renderActivityImage(context, bitmap, 1920, 1440, activity, locations);
                File file = new File(GpxWriter.getExportDirectory(context), exportFileName(activity.getName(), ".jpg"));
                ActivityShareRenderer.saveBitmap(file, rendered);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskSource.setResult(file);
                    }
                });
            } catch (Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskSource.setException(new IOException(e));
                    }
                });
            }
        }
    }

    /**
     * The map callback of this screen; the map tap handler reaches the fragment through it.
     */
    public abstract class MapCallback implements OnMapReadyCallback {
        public final ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
    }

    /**
     * The observer of a local activity read in onCreateView; its social listener updates the
     * counts through it.
     */
    public abstract class SocialEntityOwner implements Observer {
        public final ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
    }

    /**
     * The observer of a local activity set up in the constructor.
     */
    public abstract class SocialUpdateOwner implements Observer {
        public final ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
    }

    /**
     * The reader of this user's reaction document; the reaction toggle saves through it.
     */
    public abstract class ReactionOwner implements OnSuccessListener {
        public final ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
    }

    /**
     * The reader of one photo document; storage is the photos folder of the activity's owner.
     */
    public abstract class PhotoLoader implements OnSuccessListener {
        public final ActivityDetailsFragment fragment = ActivityDetailsFragment.this;
        /**
         * Set by the instance initializer in loadPhotos to the owner's photos folder.
         */
        public StorageReference storage;
    }
}
