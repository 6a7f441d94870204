/*
 * Imports a GPX file chosen by the user as an activity and previews it on a map before saving.
 * Once the activity type dialog reports a choice, a GpxReaderTask on a single-thread executor
 * parses the file and feeds each timed point through a LocationTracker. While it runs, it posts UI
 * refreshes to the main thread. Each refresh copies the tracker's points into historicalLocations
 * and calls drawTrack, which fills the route and start/finish GeoJSON sources and sets
 * routeBounds. The map style callback creates those sources and layers and redraws any points
 * already parsed, so the route appears whichever finishes first.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.icu.text.DateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.databinding.FragmentImportActivityBinding;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import app.listeners.FragmentClickListener;
import fragments.ImportActivityGPXFragmentArgs;
import app.listeners.ImportFitCameraCallback;
import app.listeners.MapSourceUtils;
import geoid.GeoidModel;
import gpx.GpxParser;
import gpxmodel.Gpx;
import gpxmodel.Track;
import gpxmodel.TrackPoint;
import gpxmodel.TrackSegment;
import timber.log.Timber;
import app.mapstyle.MapUtils;
import app.map.MountainRegion;
import styles.StyleHelper;
import app.maps.ExtendedLocation;
import app.viewmodel.MapViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import keyvalue.SecondPair;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import com.mapbox.pluginscalebar.ScaleBarPlugin;
import com.mapbox.pluginscalebar.ScaleBarOptions;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.GpxTrackSummary;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.osmdroid.util.GeoPoint;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity type picker shown in onCreateView answers through onActivityTypeSelected or
 * onCancel, and parsing starts only after a type is chosen.
 */
public class ImportActivityGPXFragment extends BaseFragment implements ActivityTypePickerDialog.ActivityTypeListener {

    public FragmentImportActivityBinding binding;
    public AppDatabase database;
    /**
     * Single-thread executor that runs GpxReaderTask; the same executor is also handed to each
     * LocationTracker.
     */
    public ExecutorService executor;

    public SharedPreferences prefs;
    public int styleIndex;
    public MapViewModel viewModel;

    /**
     * Main-thread copy of the tracker's points, replaced in full by each UI refresh and redrawn
     * when the map style loads.
     */
    public List<HistoricalLocation> historicalLocations = new ArrayList<>();
    public MountainRegion unitFormat = null;

    public MapView mapView;
    public MapboxMap mapboxMap;

    /**
     * Set by drawTrack from the min and max coordinates of the drawn points; null when fewer than
     * two points were drawn.
     */
    public LatLngBounds routeBounds;
    /**
     * One tracker per reader task: the GpxReaderTask constructor stops and replaces any earlier
     * one, and onDestroyView stops it.
     */
    public LocationTracker trackRecorder;
    /**
     * Totals of the parsed track, set once the whole file has been read; saving reads them.
     */
    public GpxTrackSummary trackSummary;
    public Future<?> pendingTask;
    public Uri fileUri;
    /**
     * Bound to the main looper so the worker thread can hand all view updates back to the UI
     * thread.
     */
    public Handler mainHandler;

    /**
     * Placeholder sources; styleCallback replaces both with new instances that are added to the
     * loaded style.
     */
    public GeoJsonSource hikeSource = new GeoJsonSource("HIKE_SOURCE");
    public GeoJsonSource placesSource = new GeoJsonSource("HIKE_PLACES_SOURCE");

    /**
     * Time of the first timed track point; the reader resets it to null first, and the default
     * name falls back to the current time if no point sets it.
     */
    public Date startDate = new Date();
    /**
     * Line segments collected across drawTrack calls; each call appends only the segments beyond
     * those already in the list.
     */
    public List<Feature> features = new ArrayList<>();

    /**
     * Set by nameWatcher on any edit; once true, finishing the parse no longer overwrites the name
     * field.
     */
    public boolean nameEdited;
    public ActivityType activityType = ActivityType.HIKE;

    public Style.OnStyleLoaded styleCallback = new Style.OnStyleLoaded() {
        @Override
        public void onStyleLoaded(Style style) {
            // New sources are created on each load because a source is added to a specific style;
            // replacing the fields makes drawTrack write into the sources of the current style.
            hikeSource = new GeoJsonSource("HIKE_SOURCE");
            placesSource = new GeoJsonSource("HIKE_PLACES_SOURCE");
            style.addSource(hikeSource);
            style.addSource(placesSource);

            LineLayer lineLayer = new LineLayer("HIKE_LAYER", "HIKE_SOURCE");
            // Route drawn 4 wide with round caps in the default route colour from resources.
            lineLayer.setProperties(
                    MapUtils.lineWidth(4f),
                    MapUtils.lineCap(Property.LINE_CAP_ROUND),
                    new SecondPair<>("line-color", ColorUtils.colorToRgbaString(ContextCompat.getColor(requireContext(), R.color.default_route_color)))
            );
            style.addLayer(lineLayer);
            SymbolLayer placesLayer = new SymbolLayer("HIKE_PLACES_LAYER", "HIKE_PLACES_SOURCE");
            // Each marker's image is read from its feature's "icon" property, which drawTrack sets
            // to MARKER_START or MARKER_FINISH, the names registered below.
            placesLayer.setProperties(
                    MapUtils.iconAnchor(Property.ICON_ANCHOR_CENTER),
                    MapUtils.iconImageExpression(Expression.get("icon"))
            );
            style.addLayer(placesLayer);

            // Drawables are resolved through this theme so that any theme attributes they use take
            // its values.
            ContextThemeWrapper themeWrapper = new ContextThemeWrapper(requireContext(), R.style.Theme_OnTrack_BlackIcons);
            Drawable startDrawable = ContextCompat.getDrawable(themeWrapper, R.drawable.marker_start);
            Drawable finishDrawable = ContextCompat.getDrawable(themeWrapper, R.drawable.marker_finish);
            style.addImage("MARKER_START", BitmapUtils.getBitmapFromDrawable(startDrawable), false);
            style.addImage("MARKER_FINISH", BitmapUtils.getBitmapFromDrawable(finishDrawable), false);

            // Redraws points that were parsed before the style finished loading; otherwise they
            // would stay off the map until the next refresh.
            if (historicalLocations != null && !historicalLocations.isEmpty()) {
                drawTrack(ImportActivityGPXFragment.this, historicalLocations);
            }

            ScaleBarPlugin scaleBarPlugin = new ScaleBarPlugin(mapView, mapboxMap);
            Context context = requireContext();
            float barHeight = context.getResources().getDimension(R.dimen.mapbox_scale_bar_height);
            float borderWidth = context.getResources().getDimension(R.dimen.mapbox_scale_bar_border_width);
            float textSize = context.getResources().getDimension(R.dimen.mapbox_scale_bar_text_size);
            float marginTop = context.getResources().getDimension(R.dimen.mapbox_scale_bar_margin_top);
            float marginLeft = context.getResources().getDimension(R.dimen.mapbox_scale_bar_margin_left);
            float textMarginLeft = context.getResources().getDimension(R.dimen.mapbox_scale_bar_text_margin);

            boolean metricUnit;
            // Imperial units only for the US, Liberia and Myanmar country codes; every other
            // locale gets metric.
            switch (Locale.getDefault().getCountry().toUpperCase()) {
                case "US":
                case "LR":
                case "MM":
                    metricUnit = false;
                    break;
                default:
                    metricUnit = true;
            }

            int textColor = ContextCompat.getColor(context, android.R.color.black);
            int primaryColor = ContextCompat.getColor(context, android.R.color.black);
            int secondaryColor = ContextCompat.getColor(context, android.R.color.white);

            ScaleBarOptions scaleBar = new ScaleBarOptions(context);
            scaleBar.setBarHeight(barHeight);
            scaleBar.setBorderWidth(borderWidth);
            scaleBar.setMarginLeft(marginLeft);
            scaleBar.setMarginTop(marginTop);
            scaleBar.setTextBarMargin(textMarginLeft);
            scaleBar.setMetricUnit(metricUnit);
            scaleBar.setRefreshInterval(15);
            scaleBar.setPrimaryColor(primaryColor);
            scaleBar.setSecondaryColor(secondaryColor);
            scaleBar.setTextColor(textColor);
            scaleBar.setTextSize(textSize);
            // The scale bar may take up at most half the map width.
            scaleBar.setMaxWidthRatio(0.5f);

            scaleBarPlugin.create(scaleBar);
        }
    };

    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Any edit marks the name as user-chosen, including clearing it, and saving stays disabled
        // while the field is empty.
        @Override
        public void afterTextChanged(Editable s) {
            nameEdited = true;
            binding.fab.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    /**
     * Builds one two-point LineString per consecutive pair of locations and appends it to
     * fragment.features, then replaces the route source with every collected segment. When there
     * are at least two points it also sets start and finish markers and computes routeBounds; with
     * fewer, it clears the markers and nulls the bounds.
     */
    public static void drawTrack(ImportActivityGPXFragment fragment, List<HistoricalLocation> locations) {
        GeoPoint prevLocation = null;
        Point prevPoint = null;
        List<Feature> placesChanges = new ArrayList<>();
        List<LatLng> latLngs = new ArrayList<>();
        Point startPoint;
        Point finishPoint;
        // Every location goes into latLngs for the bounds, but a segment is added only once
        // prevLocation has been set.
        for (int i = 0; i < locations.size(); i++) {
            final GeoPoint location = locations.get(i);
            final Point point = Point.fromLngLat(location.getLongitude(), location.getLatitude(), location.getAltitude());
            latLngs.add(new LatLng(location.getLatitude(), location.getLongitude(), location.getAltitude()));

            if (prevLocation != null) {
                final JsonObject properties = new JsonObject();
                List<Point> listOfPoints = new ArrayList<>();
                listOfPoints.add(prevPoint);
                listOfPoints.add(point);

                final LineString lineString = LineString.fromLngLats(listOfPoints);
                final Feature feature = Feature.fromGeometry(lineString, properties);
                fragment.features.add(feature);
            }

            // Segments drawn by an earlier call are kept; only points past them start new segments
            if (i >= fragment.features.size()) {
                prevLocation = location;
                prevPoint = point;
            }
        }

        // The source receives the whole list, old and new segments alike, so a freshly created
        // source after a style reload still shows the full route.
        fragment.hikeSource.setGeoJson(FeatureCollection.fromFeatures(fragment.features));
        final LatLngBounds latLngBounds;
        // With a single point or none there is no start/finish pair or area to fit, so the markers
        // are removed and the camera fit has no bounds.
        if (locations.size() < 2) {
            MapSourceUtils.clearSource(fragment.placesSource);
            latLngBounds = null;
        } else {
            // Start and finish always use the first and last entries of the list passed in, not
            // only the newly added part.
            GeoPoint startLocation = locations.get(0);
            GeoPoint finishLocation = locations.get(locations.size() - 1);
            startPoint = Point.fromLngLat(startLocation.getLongitude(), startLocation.getLatitude(), startLocation.getAltitude());
            finishPoint = Point.fromLngLat(finishLocation.getLongitude(), finishLocation.getLatitude(), finishLocation.getAltitude());
            JsonObject startProperties = new JsonObject();
            startProperties.addProperty("icon", "MARKER_START");
            JsonObject finishProperties = new JsonObject();
            finishProperties.addProperty("icon", "MARKER_FINISH");
            placesChanges.add(Feature.fromGeometry(startPoint, startProperties));
            placesChanges.add(Feature.fromGeometry(finishPoint, finishProperties));

            fragment.placesSource.setGeoJson(FeatureCollection.fromFeatures(placesChanges));
            int ptsSize = latLngs.size();
            if (ptsSize < 2) {
                throw new InvalidLatLngBoundsException(ptsSize);
            }
            // Latitude starts at the opposite poles, so any real latitude in [-90, 90] replaces
            // both extremes on the first point.
            double minLat = 90;
            double maxLat = -90;
            double minLon = Double.MAX_VALUE;
            double maxLon = -Double.MAX_VALUE;

            for (LatLng latlng : latLngs) {
                double lat = latlng.getLatitude();
                double lon = latlng.getLongitude();

                minLat = Math.min(minLat, lat);
                minLon = Math.min(minLon, lon);

                maxLat = Math.max(maxLat, lat);
                maxLon = Math.max(maxLon, lon);
            }

            // Arguments go in north, east, south, west order; for example, points (46.5, 7.9) and
            // (46.6, 7.8) give north 46.6, east 7.9, south 46.5, west 7.8.
            latLngBounds = new LatLngBounds(maxLat, maxLon, minLat, minLon);
        }
        fragment.routeBounds = latLngBounds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        // Inflated without a parent; the root is returned below so the framework attaches it.
        binding = FragmentImportActivityBinding.bind(getLayoutInflater().inflate(R.layout.fragment_import_activity, null, false));

        database = AppDatabase.getInstance(requireContext());
        executor = Executors.newSingleThreadExecutor();

        // Map style index from preferences, 0 when never set, converted to a style URL once the
        // map is ready.
        styleIndex = prefs.getInt("STYLE_PREF", 0);
        unitFormat = viewModel.region.getValue();
        mainHandler = new Handler(Looper.getMainLooper());

        mapView = binding.mapView;
        mapView.onCreate(savedInstanceState);
        // The style, and with it the sources and layers, is set up asynchronously; styleCallback
        // runs only after the map and style are ready.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap map) {
                mapboxMap = map;
                Style.Builder builder = new Style.Builder();
                builder.fromUri(StyleHelper.getStyleUrl(requireContext(), styleIndex));
                map.setStyle(builder, styleCallback);
            }
        });

        // The GPX file to read comes from the navigation arguments and is passed to each reader
        // task.
        fileUri = ImportActivityGPXFragmentArgs.fromBundle(getArguments()).getUri();

        ActivityTypePickerDialog dialog = new ActivityTypePickerDialog();
        // Shown each time the view is created; nothing is parsed until the dialog reports a type
        // or a cancel.
        dialog.show(getChildFragmentManager(), "ActivityTypesDialog");

        binding.fab.setOnClickListener(new FragmentClickListener(this));

        return binding.getRoot();
    }

    @Override
    public void onCancel() {
        NavHostFragment.findNavController(this).navigateUp(); // Type selection cancelled, leave this screen
    }

    @Override
    public boolean onActivityTypeSelected(ActivityType type) {
        activityType = type;
        binding.progressBar.show();
        binding.fab.setEnabled(true);
        // The task's constructor runs here on the main thread and swaps in a fresh tracker before
        // the task is queued on the executor.
        pendingTask = executor.submit(new GpxReaderTask(fileUri));
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            // The map view is torn down with the fragment's view, and the tracker is stopped so it
            // does no more work for a view that is gone.
            mapView.onDestroy();
        }
        if (trackRecorder != null) {
            trackRecorder.stopTracking();
            trackRecorder = null;
        }
    }

    /**
     * Posted to the main thread when reading or parsing fails; it shows the given message in red
     * and disables the FAB so nothing can be saved.
     */
    public class ErrorPostTask implements Runnable {

        public final int messageRes;

        public ErrorPostTask(int message) {
            this.messageRes = message;
        }

        @Override
        public void run() {
            if (getView() == null) { // View Destroyed.
                return;
            }
            binding.progressBar.hide();
            binding.fab.setText(R.string.error_reading_data);
            binding.textViewStatus.setText(messageRes);
            // Clears any partial distance and ascent summary already shown from points read before
            // the failure.
            binding.textViewSummary.setText(null);
            binding.textViewStatus.setTextColor(getResources().getColor(R.color.error_color));
            binding.fab.setIconResource(R.drawable.ic_baseline_error_24);
            binding.fab.setEnabled(false);
        }
    }

    /**
     * Reads the GPX stream on the executor thread and turns each track point into a location for
     * the tracker. Along the way it posts progress redraws, and at the end it posts the
     * ready-to-save state or an error.
     */
    public class GpxReaderTask implements Runnable {

        public final Uri sourceUri;

        /**
         * Redraws from the tracker's current snapshot, so it can run any number of times during
         * parsing; each run shows every point processed so far.
         */
        public Runnable updateUiTask = new Runnable() {
            @Override
            public void run() {
                if (getView() == null) { // View Destroyed.
                    return;
                }
                historicalLocations.clear();

                // A copy is taken so the main thread draws from its own list while the worker
                // keeps adding points to the tracker.
                historicalLocations.addAll(trackRecorder.getLocationsCopy());

                drawTrack(ImportActivityGPXFragment.this, historicalLocations);

                // Runs after drawTrack so the camera callback can use the routeBounds computed
                // just above.
                mapView.getMapAsync(new ImportFitCameraCallback(ImportActivityGPXFragment.this));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // For example, 12.3 km with 845.6 m ascent and 0 calories gives the distance text
                // followed by " ↑846 m" and no kcal part.
                builder.append(DisplayFormat.formatDistance(1, trackRecorder.totalDistance));
                builder.append(String.format(" ↑%.0f m", trackRecorder.totalAscent));

                double calories = trackRecorder.totalCalories;
                if (calories > 0f) {
                    builder.append(String.format(" %.0f kcal", calories));
                }
                binding.textViewSummary.setText(builder);
            }
        };

        /**
         * Runs on the caller's thread, which is the main thread in onActivityTypeSelected, so
         * requireContext is valid when the tracker is built.
         */
        public GpxReaderTask(Uri sourceUri) {
            this.sourceUri = sourceUri;
            if (trackRecorder != null) {
                trackRecorder.stopTracking();
                trackRecorder = null;
            }
            trackRecorder = new LocationTracker(requireContext(), null, executor);
            trackRecorder.activityType = activityType;
        }

        @Override
        public void run() {
            // Geoid model used to adjust each GPX elevation before it goes to the tracker; it is
            // loaded from an app asset on every run.
            GeoidModel geoid = new GeoidModel();
            try {
                geoid.load(requireContext().getAssets().open("egm180.nor"));
            } catch (IOException e) {
                Timber.e(e);
            }
            GpxParser parser = new GpxParser();
            // Cleared so the first timed point of this file sets it, not a value from an earlier
            // run or the field's construction time.
            startDate = null;
            InputStream stream = null;
            try {
                stream = requireContext().getContentResolver().openInputStream(sourceUri);
                Gpx gpxFile = parser.parse(stream);
                long lastTime = 0L;
                GeoPoint previousPoint = null;
                for (Track track : gpxFile.tracks) {
                    for (TrackSegment segment : track.segments) {
                        for (TrackPoint trackPoint : segment.points) {
                            // Points missing latitude, longitude or time are skipped and affect
                            // neither speed nor totals.
                            if (trackPoint.latitude != null && trackPoint.longitude != null && trackPoint.time != null) {
                                if (startDate == null) {
                                    startDate = new Date(trackPoint.time.getMillis());
                                }
                                ExtendedLocation location = new ExtendedLocation("GPX parser");
                                location.setLatitude(trackPoint.latitude);
                                location.setLongitude(trackPoint.longitude);
                                location.setTime(trackPoint.time.getMillis());
                                GeoPoint geoPoint;
                                if (trackPoint.elevation != null) {
                                    double geoidOffset = geoid.getGeoidHeight(location.getLongitude(),
                                            location.getLatitude(), location.getAltitude());
                                    // For example, an elevation of 1200 m with an offset of 48 m
                                    // gives an altitude of 1248 m; the accuracy set below marks
                                    // this altitude as precise.
                                    location.setAltitude(trackPoint.elevation + geoidOffset);
                                    location.setVerticalAccuracyMeters(0.1F);
                                    // The GeoPoint keeps the raw GPX elevation, and it is used
                                    // only for distance in the speed estimate below.
                                    geoPoint = new GeoPoint(trackPoint.latitude.doubleValue(),
                                            trackPoint.longitude.doubleValue(), trackPoint.elevation.doubleValue());
                                } else {
                                    geoPoint = new GeoPoint(trackPoint.latitude.doubleValue(),
                                            trackPoint.longitude.doubleValue());
                                }
                                // A speed in the point's extensions is used as is; otherwise speed
                                // is estimated from the previous point.
                                Double speed = trackPoint.extensions.speed;
                                if (speed != null) {
                                    location.setSpeed(speed.floatValue());
                                } else if (previousPoint != null && location.getTime() != lastTime) {
                                    // The time step is in milliseconds, hence the factor 1000: 50
                                    // m covered in 10000 ms gives 50 / 10000 * 1000 = 5 m/s.
                                    // Points with the same timestamp as the previous one get no
                                    // speed, which avoids dividing by zero.
                                    location.setSpeed((float) (previousPoint.distanceToAsDouble(geoPoint)
                                            / (location.getTime() - lastTime) * 1000.0));
                                }
                                lastTime = location.getTime();
                                trackRecorder.processLocation(location);
                                // Removing before posting keeps at most one redraw queued, so a
                                // fast parse does not flood the main thread with redraws.
                                mainHandler.removeCallbacks(updateUiTask);
                                mainHandler.post(updateUiTask);
                                previousPoint = geoPoint;
                            } else {
                                Timber.d("TrackPoint without basic information");
                            }
                        }
                    }
                }
                // The tracker's start time becomes the first point's time rather than the time of
                // the import.
                if (startDate != null) {
                    trackRecorder.startTime = startDate.getTime();
                }
                // Built only after the last point, so it reflects the tracker's final totals.
                trackSummary = new GpxTrackSummary(trackRecorder);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) { // View Destroyed.
                            return;
                        }
                        binding.progressBar.hide();
                        binding.fab.setText(R.string.action_save);
                        binding.fab.setIconResource(R.drawable.ic_baseline_done_24);
                        binding.textViewNameLayout.setVisibility(View.VISIBLE);
                        binding.textViewStatus.setText(R.string.ready_to_save);
                        // The default name is the activity type's label followed by the start date
                        // and time, formatted for the locale.
                        if (!nameEdited) {
                            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                            Date date = startDate;
                            String dateText = dateFormat.format(date == null ? new Date() : date);
                            String name = getString(activityType.labelRes) + " " + dateText;
                            EditText nameField = binding.textViewName;
                            // The watcher is detached while the name is set in code; otherwise
                            // afterTextChanged would mark the generated name as user-edited.
                            nameField.removeTextChangedListener(nameWatcher);
                            nameField.setText(name);
                            nameField.addTextChangedListener(nameWatcher);
                        }
                    }
                });
            } catch (XmlPullParserException parserError) {
                // Malformed GPX content and stream failures are logged, reported to Crashlytics
                // and shown as different messages.
                Timber.e(parserError);
                FirebaseCrashlytics.getInstance().recordException(parserError);
                mainHandler.post(new ErrorPostTask(R.string.invalid_gpx));
            } catch (IOException fileError) {
                Timber.e(fileError);
                FirebaseCrashlytics.getInstance().recordException(fileError);
                mainHandler.post(new ErrorPostTask(R.string.error_reading_data));
            } finally {
                // The stream is closed on success and on both error paths; a failure while closing
                // is ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
