/*
 * Shows the live state of a recorded activity while it runs: figures for duration, distance,
 * elevation, effort, speed and battery, a chart of the recent track and the route ahead, the
 * current way, the weather, nearby places and nearby users. The fragment binds to
 * ActivityRecordingService in onResume and unbinds in onPause. While it is bound, refreshTask
 * calls updateTrackingInfo every five seconds; that method reads the service's LocationTracker and
 * then calls updateChart and updateChartData. Each figure's display mode cycles on tap, is saved
 * in the NAVIGATE_PREFERENCES file and is restored in onCreateView. Shared view models carry map
 * padding, tracking state, the route and the location history to other screens, and finishTracking
 * ends the refresh loop and navigates away once recording stops.
 */
package com.milevio.garlera.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.ChartHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.GlideRequestBuilder;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.LocationUploadStatus;
import com.milevio.garlera.model.OSMCSymbol;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.RouteInfo;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import com.milevio.garlera.ui.settings.SettingsFragment;

import subscriptions.ActivityType2;
import com.milevio.garlera.databinding.FragmentNavigateBinding;
import diff.DiffCallbackHelper;
import geoid.GeoidModel;
import app.viewmodel.MapViewModel;
import navigate.ClimberNameCollector;
import app.listeners.NamedPlacePredicate;
import app.listeners.NavigateActionRunnable;
import app.listeners.NavigateObserver;
import com.milevio.garlera.ui.NavigatePlaceClickListener;
import navigate.DisconnectedUserFilter;
import app.listeners.UserThumbnailListener;
import com.milevio.garlera.databinding.LayoutNearbyUsersBinding;
import app.scale.BatteryScale;
import app.scale.ClimbScale;
import app.scale.Scale;
import app.scale.MetScale;
import app.scale.HeartRateScale;
import app.scale.ElevationScale;
import app.scale.InclineScale;
import app.scale.SpeedScale;
import svg.SvgSoftwareLayerSetter;
import app.maps.ColorUtils;
import app.maps.GeoUtils;
import app.maps.GlideRequestManager;
import utils.HeartRateSensor;
import app.maps.PlaceUtils;
import app.maps.OsmcIcons;
import app.maps.RunnableTask;
import app.maps.RouteStats;
import app.maps.UserRepository;
import app.listeners.NavigateClickListener;
import app.viewmodel.RoutePlannerViewModel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.EnumUtils;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import com.bumptech.glide.Glide;
import ca.rmen.sunrisesunset.SunriseSunset;
import timber.log.Timber;
import com.google.android.material.color.MaterialColors;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

/**
 * State lives in public fields so the helper objects built with this fragment
 * (NavigateClickListener, NavigateActionRunnable, NavigateObserver, NavigatePlaceClickListener and
 * the others) can read it. binding is assigned in onCreateView, so every method that touches views
 * must run after that; the service-dependent methods also check serviceBound before they use
 * recordingService.
 */
public class NavigateFragment extends BaseFragment {

    /**
     * Chooses what the distance figure shows. A tap moves to the next constant by ordinal and
     * wraps to the first, and the constant's name is stored under DISTANCE_MODE.
     */
    public enum DistanceMode {
        FROM_START,
        TO_FINISH,
    }

    /**
     * FROM_START runs the chronometer from the tracker's start time, TO_FINISH shows the seconds
     * left as a clock, and ETA shows the arrival moment as a relative date string. The choice is
     * stored under DURATION_MODE.
     */
    public enum DurationMode {
        FROM_START,
        TO_FINISH,
        ETA
    }

    /**
     * FROM_START shows the total ascent, CURRENT shows the latest altitude minus the geoid height,
     * and TO_FINISH shows the ascent left along the route. The choice is stored under
     * ELEVATION_MODE.
     */
    public enum ElevationMode {
        FROM_START,
        CURRENT,
        TO_FINISH,
    }

    /**
     * The tap handler skips STEPS unless the recorded activity's type uses a step count. Only MET,
     * SLOPE and HR show the effort progress bar; STEPS and CALORIES hide it.
     */
    public enum EffortMode {
        STEPS,
        CALORIES,
        MET,
        SLOPE,
        HR
    }

    /**
     * Within updateTrackingInfo, only VERTICAL_SPEED writes a value into the speed text. SPEED and
     * PACE only set the speed bar's maximum and average marker in updateChart.
     */
    public enum SpeedMode {
        SPEED,
        PACE,
        VERTICAL_SPEED
    }

    /**
     * Refreshed from recordingService.activity on every updateTrackingInfo and null until the
     * first refresh. refreshTask ends tracking once its status is anything other than RUNNING.
     */
    public RecordedActivity recordedActivity;

    public RoutePlannerViewModel routeViewModel;
    public MapViewModel navigateViewModel;

    public FragmentNavigateBinding binding;

    /**
     * Copied from the service when it connects. finishTracking passes it to the discover screen
     * when it is set and falls back to the plain discover action when it is null.
     */
    public Long activityId;
    /**
     * True from onServiceConnected until onPause or a disconnect. updateChart, updateChartData and
     * updateTrackingInfo return at once while it is false, because all three dereference
     * recordingService.
     */
    public boolean serviceBound = false;
    public Location lastLocation;
    /**
     * Bound to the main looper, so refreshTask and everything it calls run on the UI thread and
     * can touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both are captured in onCreateOptionsMenu and stay null until the menu exists;
     * onPrepareOptionsMenu only touches them once statusMenuItem is non-null.
     */
    public MenuItem statusMenuItem;
    public MenuItem cancelRouteMenuItem;

    public View.OnClickListener elevationModeListener;
    public View.OnClickListener durationModeListener;
    public View.OnClickListener speedModeListener;

    public OsmDisplayWay currentWay;
    /**
     * The last string put into the distance switcher. onCreateView resets it to empty so that the
     * first refresh of a new view always sets the text.
     */
    public String lastDistanceText = "";
    /**
     * Replaced by every non-null list that routeViewModel.places publishes; a null emission keeps
     * the previous list.
     */
    public List<Place> nearbyPlaces = new ArrayList<>();

    public BottomSheetBehavior<ConstraintLayout> bottomSheet;
    /**
     * The private NAVIGATE_PREFERENCES file. It holds the five mode names and
     * BOTTOM_SHEET_EXPANDED, so the layout chosen by the user survives new instances of the
     * fragment.
     */
    public SharedPreferences navigatePrefs;

    /**
     * These defaults apply until onCreateView overwrites them with the saved names through
     * EnumUtils.getEnum, which falls back to the same defaults.
     */
    public DistanceMode distanceMode = DistanceMode.FROM_START;
    public DurationMode durationMode = DurationMode.FROM_START;
    public ElevationMode elevationMode = ElevationMode.FROM_START;
    public EffortMode effortMode = EffortMode.MET;
    public SpeedMode speedMode = SpeedMode.SPEED;

    /**
     * An SVG-capable Glide request built once in onCreateView and reused for every weather icon
     * load in updateTrackingInfo.
     */
    public GlideRequestBuilder<PictureDrawable> pictureRequest;
    /**
     * Lets the weather refresh skip reloading an icon whose URL has not changed. onCreateView
     * resets it to null so that a fresh view loads the icon again.
     */
    public String lastWeatherIconUrl;
    // 1 altitude, 2 speed, 3 MET, 4 wind effect, 5 pressure, 6 heart rate, 7 vertical speed
    public int chartType = 1;
    public SharedPreferences settings;
    public ImageView[] climberAvatars;
    /**
     * Kept across recreation: onSaveInstanceState writes its path under PHOTO_PATH and
     * onCreateView reads it back. onActivityResult only acts while it is non-null.
     */
    public File photoFile;
    public MetScale metColorScale = new MetScale();
    /**
     * slopeColorScale is replaced on every refresh, with a ClimbScale for bicycle activities and
     * an ElevationScale otherwise; speedColorScale is rebuilt from the derived maximum speed in
     * updateChart; heartRateZones is rebuilt in onResume from the user's maximum heart rate
     * setting.
     */
    public InclineScale slopeColorScale = new ElevationScale();
    public SpeedScale speedColorScale = new SpeedScale(20.0F);
    public HeartRateScale heartRateZones = new HeartRateScale(180.0F);

    /**
     * The adapter has no list of its own: it reads positions from placesDiffer, which diffs each
     * submitted list against the current one on a background thread and then dispatches the
     * changes to this adapter.
     */
    public PlacesAdapter placesAdapter = new PlacesAdapter();
    public final AsyncListDiffer<Place> placesDiffer = new AsyncListDiffer<>(
            placesAdapter,
            DIFF_CALLBACK
    );

    /**
     * A cached pool used for the task submitted in onCreateView, the current-way click task and
     * the route place reload from the options menu.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created in onCreateView. Each altitude shown or charted has getGeoidHeight for its position
     * subtracted from it.
     */
    public GeoidModel geoidModel;
    public LinearLayoutManager layoutManager;

    /**
     * Replaced by a new list on every nearbyUsers change and filled by ClimberNameCollector. Index
     * i is loaded into climberAvatars[i].
     */
    public List<String> climberNames = Collections.emptyList();
    /**
     * ViewModelProvider returns one instance per class and owner, so this is the same
     * activity-scoped MapViewModel as navigateViewModel. It is used for subscription checks, the
     * user LiveData and routeOption.
     */
    public MapViewModel entitlements;

    /**
     * Self-rescheduling refresh loop, first posted 200 ms after a successful bind in onResume and
     * removed by onPause and finishTracking.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateTrackingInfo();
            // The repost comes before the finish checks on purpose: finishTracking calls
            // removeCallbacks, which cancels this pending run. If the order were reversed, the
            // loop would restart after tracking had finished.
            handler.postDelayed(this, 5000L);
            if (recordedActivity != null && recordedActivity.getActivityStatus() != RecordedActivity.ActivityStatus.RUNNING) {
                finishTracking();
            }

            // Only an explicit FALSE from isRecording ends tracking here; a null value, meaning
            // the state is not yet known, keeps the loop running.
            if (recordedActivity == null &&
                    Boolean.FALSE.equals(ActivityRecordingService.isRecording.getValue())) {
                finishTracking();
            }
        }
    };

    public ActivityRecordingService recordingService;
    /**
     * Passed to bindService in onResume and unbindService in onPause, so a connection exists only
     * while the fragment is resumed.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ActivityRecordingService.LocalBinder binder = (ActivityRecordingService.LocalBinder) service;
            recordingService = binder.getService();
            serviceBound = true;
            activityId = recordingService.activityId;
            // The stop button is enabled only here and disabled again in finishTracking, so it
            // cannot act before a service is available.
            binding.buttonStop.setEnabled(true);

            // Let the options menu know that the service is bound
            if (getActivity() != null) {
                // Re-runs onPrepareOptionsMenu, which can now read the tracker to decide whether
                // the cancel-route item is visible.
                getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            recordingService = null;

            // Losing the service ends the screen the same way a finished recording does.
            finishTracking();
        }
    };

    @Override
    public MapViewModel.MapPadding buildSyncRequest() {
        return buildSheetConfig(bottomSheet.getState());
    }

    /**
     * Turns a bottom sheet state into map padding in pixels; peek height, sheet height and
     * getDimensionPixelSize all return pixels. Every settled state gets the navigate_top_padding
     * dimension as top padding.
     */
    public final MapViewModel.MapPadding buildSheetConfig(int state) {
        int paddingBottomDp;

        // While the sheet moves, a padding built from the context alone is returned, so the map
        // does not chase intermediate sheet positions.
        if (state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING) {
            return new MapViewModel.MapPadding(requireContext());
        }

        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            // A collapsed sheet covers only its peek height. HIDDEN and any other state start at
            // zero, and the checks below override the value for the half-expanded and expanded
            // states.
            paddingBottomDp = bottomSheet.getPeekHeight();
        } else {
            paddingBottomDp = 0;
        }

        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            // Example: a half-expanded ratio of 0.5 and a sheet 800 px tall give 400 px of bottom
            // padding.
            paddingBottomDp = (int) (bottomSheet.getHalfExpandedRatio() * binding.routeBottomSheet.getHeight());
        }

        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            // A zero root height means the layout has not run yet. In that case the expanded
            // height is estimated as the peek height plus the chart height: a 120 px peek and a
            // 200 px chart give 320 px.
            if (binding.getRoot().getHeight() > 0) {
                paddingBottomDp = binding.routeBottomSheet.getHeight();
            } else {
                paddingBottomDp = bottomSheet.getPeekHeight() +
                        getResources().getDimensionPixelSize(com.milevio.garlera.R.dimen.route_bottom_sheet_chart_height);
            }
        }

        MapViewModel.MapPadding config = new MapViewModel.MapPadding();
        config.setBottomPadding(paddingBottomDp);
        config.setTopPadding(getResources().getDimensionPixelSize(com.milevio.garlera.R.dimen.navigate_top_padding));
        return config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == -1 && photoFile != null) {
            Context context = requireContext();
            // Registers the new photo with the media store so that gallery apps can see it.
            MediaScannerConnection.scanFile(context,
                    new String[] { photoFile.getAbsolutePath()}, null,
                    null);

            Intent intent = new Intent(requireContext(), ActivityRecordingService.class);
            intent.setAction("ACTION_UPLOAD_PHOTO");
            // The service gets a content URI under the share_authority FileProvider instead of a
            // raw file path, and it is started with ACTION_UPLOAD_PHOTO to upload the photo.
            intent.setData(FileProvider.getUriForFile(context, context.getString(com.milevio.garlera.R.string.share_authority), photoFile));
            requireContext().startService(intent);
        }
    }

    /**
     * Asks for the camera permission first if it is missing. onRequestPermissionsResult calls this
     * method again once the permission is granted, and the second pass runs NavigateActionRunnable
     * with code 1 through runWhenAttached.
     */
    public final void capturePhoto() {
        int hasPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
        } else {
            runWhenAttached(new NavigateActionRunnable(this, 1));
        }
    }

    /**
     * Can run several times, from refreshTask, a service disconnect or a failed bind, so each step
     * must tolerate repeats: the tracking state is written only when it differs, and
     * removeCallbacks does nothing when no run is pending.
     */
    public final void finishTracking() {
        binding.textViewDuration.stop();
        binding.buttonStop.setEnabled(false);
        Timber.d("onTrackingFinished");
        if (navigateViewModel.trackingState.getValue() != MapViewModel.TrackingState.BROWSE) {
            navigateViewModel.trackingState.setValue(MapViewModel.TrackingState.BROWSE);
        }
        handler.removeCallbacks(refreshTask);
        // Navigation happens only while the fragment is resumed. Without this check, a call
        // arriving while paused would navigate from a fragment that is not in front.
        if (!isResumed()) {
            return;
        }

        NavController navController = NavHostFragment.findNavController(this);
        if (activityId != null) {
            // With a known activity, the discover screen opens with its id, so the finished
            // activity can be shown there.
            navController.navigate(new MainNavDirections.ActionGlobalHikePopupToDiscover(null).setActivityId(activityId));
        } else {
            navController.navigate(new ActionOnlyNavDirections(com.milevio.garlera.R.id.action_global_nav_discover));
        }
    }

    /**
     * Sets the effort bar's range for the current mode and resets its progress; it is called at
     * startup and after every effort mode change.
     */
    public final void updateEffortRange() {
        ProgressBar effortProgress = binding.progressBarEffort;
        switch (effortMode) {
            case SLOPE:
                Scale colorScale = slopeColorScale;
                // The maximum is the scale value paired with its last color, so the bar is full at
                // the top of the slope color scale.
                int maxSlope = (int) colorScale.values[colorScale.colors.length - 1];
                effortProgress.setMax(maxSlope);
                effortProgress.setMin(0);
                break;
            case MET:
                // MET readings are shown on a fixed 0 to 16 scale.
                effortProgress.setMax(16);
                effortProgress.setMin(0);
                break;
            case HR:
                effortProgress.setMax((int) heartRateZones.maxHeartRate);
                // The bar starts at the lower bound of zone 1, so readings below it show as empty
                // and the visible range covers the zones up to the maximum heart rate.
                effortProgress.setMin((int) heartRateZones.getValue(1));
                break;
            default:
                // STEPS and CALORIES return before the reset, leaving the bar untouched;
                // updateTrackingInfo hides the bar in those modes.
                return;
        }

        effortProgress.setProgress(0);
    }

    /**
     * Maps the chart chips to chartType codes and limits every chart except altitude to accounts
     * with the SPORT subscription.
     */
    public ChipGroup.OnCheckedChangeListener chartModeListener = new ChipGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ChipGroup group, int checkedId) {
            // -1 means no chip is checked. That case and the altitude chip always pass the
            // subscription check.
            if (checkedId != -1 &&
                    checkedId != com.milevio.garlera.R.id.chipAltitude &&
                    !entitlements.hasSubscription(ActivityType2.SPORT)) {
                // Premium mode selected. Redirect to subscription page
                NavController navController = NavHostFragment.findNavController(NavigateFragment.this);
                navController.navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT"));

                // Check the altitude chip again without triggering this listener
                binding.chipGroupChartMode.setOnCheckedChangeListener(null);
                binding.chipGroupChartMode.check(com.milevio.garlera.R.id.chipAltitude);
                binding.chipGroupChartMode.setOnCheckedChangeListener(chartModeListener);
                return;
            }

            switch (checkedId) {
                case com.milevio.garlera.R.id.chipAltitude:
                    chartType = 1;
                    break;
                case com.milevio.garlera.R.id.chipHR:
                    chartType = 6;
                    break;
                case com.milevio.garlera.R.id.chipMET:
                    chartType = 3;
                    break;
                case com.milevio.garlera.R.id.chipPressure:
                    chartType = 5;
                    break;
                case com.milevio.garlera.R.id.chipSpeed:
                    chartType = 2;
                    break;
                case com.milevio.garlera.R.id.chipVerticalSpeed:
                    chartType = 7;
                    break;
                case com.milevio.garlera.R.id.chipWindEffect:
                    chartType = 4;
                    break;
                default:
                    break;
            }
            // Redraws at once instead of waiting up to five seconds for the next refresh.
            updateChart();
        }
    };

    /**
     * Builds the combined chart from the recent part of the recorded track and, when a route is
     * followed, the route profile ahead. Along the x axis both use the distance in metres from the
     * start of the recording, so the route continues where the track ends.
     */
    public final void updateChart() {
        if (!serviceBound) {
            return;
        }

        CombinedChart chart = binding.chartAltitude;
        chart.setNoDataText(getString(com.milevio.garlera.R.string.no_data));
        chart.setNoDataTextColor(ColorUtils.resolveThemeColor(requireContext(), android.R.attr.textColorSecondary));

        LocationTracker tracker = recordingService.tracker;
        Route route = tracker.getRoute();
        // LINE_COLOR_MODE set to difficulty_color colors each route node by its way's difficulty;
        // any other value, including the default, uses the color of the way's main route.
        final boolean lineColorByDifficulty = "difficulty_color".equals(
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getString("LINE_COLOR_MODE", "color"));

        Context context = requireContext();
        int destinationTextColor = ContextCompat.getColor(context, com.milevio.garlera.R.color.secondaryColor);

        int chartColor;
        // Types 1 and 7 fall to the default and use the secondary color, which also serves as the
        // route color when there is no route.
        switch (chartType) {
            case 2:
                chartColor = ContextCompat.getColor(requireContext(), com.milevio.garlera.R.color.speed_chart_color);
                break;
            case 3:
                chartColor = ContextCompat.getColor(requireContext(), com.milevio.garlera.R.color.met_chart_color);
                break;
            case 4:
                chartColor = ContextCompat.getColor(requireContext(), com.milevio.garlera.R.color.wind_speed_chart_color);
                break;
            case 5:
                chartColor = ContextCompat.getColor(requireContext(), com.milevio.garlera.R.color.pressure_chart_color);
                break;
            case 6:
                chartColor = ContextCompat.getColor(requireContext(), com.milevio.garlera.R.color.hr_chart_color);
                break;
            default:
                chartColor = destinationTextColor;
                break;
        }

        ArrayList<Entry> averageAltitudeChartEntries = new ArrayList<>();
        ArrayList<Entry> originalAltitudeChartEntries = new ArrayList<>();
        ArrayList<Entry> routeAltitudeChartEntries = new ArrayList<>();
        ArrayList<Integer> routeAltitudeChartColors = new ArrayList<>();
        ArrayList<Entry> currentPositionEntries = new ArrayList<>();

        chart.getXAxis().getLimitLines().clear();

        List<HistoricalLocation> locations = tracker.getLocations();

        // Approximate 10 minutes of rolling window.
        // Activity type defines the interval.
        ActivityType activityType = tracker.activityType;
        // The window holds about ten minutes of fixes. Example: a locationUpdateInterval of 2000
        // ms gives 60000 / 2000 = 30 fixes a minute, times 10 = 300. Without an activity type, 30
        // × 10 = 300 is used as well.
        int averagingInterval = (activityType != null ? (int) (60000L / activityType.locationUpdateInterval) : 30) * 10;

        // Index of the first fix inside the window. With 1000 fixes and a 300-fix window, fixes
        // 700 to 999 are plotted, and with fewer than 300 fixes all of them are.
        int last = Math.max(locations.size() - averagingInterval, 0);
        HistoricalLocation lastAltitudeLocation = null;
        boolean hasAverage = false;
        double d = 0;
        double averageVerticalSpeed = 0;
        double maxSpeed = 0.0;
        HistoricalLocation prev = null;
        for (int i = 0; i < locations.size(); i++) {
            HistoricalLocation location = locations.get(i);
            if (prev != null) {
                // The distance is summed over every fix, including those before the window, so the
                // x values stay distances from the start of the recording.
                d += prev.distanceToAsDouble(location);
            }

            location.hasHeartRate();

            // Only fixes inside the window feed the maximum speed and the chart series.
            if (i >= last) {
                if (location.hasSpeed() && location.getSpeed() > maxSpeed) {
                    maxSpeed = location.getSpeed();
                }

                if (prev != null) {
                    prev.distanceToAsDouble(location);
                    Math.abs(location.getTime() - prev.getTime());
                }

                switch (chartType) {
                    case 1: {
                        // Recorded altitudes are converted by subtracting the geoid height at the
                        // fix, so both altitude series are heights above the geoid.
                        double geoidHeight = geoidModel.getGeoidHeight(
                                location.getLongitude(),
                                location.getLatitude(),
                                location.getAltitude()
                        );
                        if (location.hasAltitude()) {
                            double altitude = location.getAltitude();
                            averageAltitudeChartEntries.add(new Entry((float) d, (float) (altitude - geoidHeight)));
                        }

                        // A GPS altitude of exactly zero is treated as missing and left out of the
                        // raw series.
                        if (location.getGpsAltitude() != 0) {
                            float gpsAltitude = (float) (location.getGpsAltitude() - geoidHeight);
                            originalAltitudeChartEntries.add(new Entry((float) d, gpsAltitude));
                        }
                        break;
                    }
                    case 2:
                        if (location.hasSpeed()) {
                            float speed = location.getSpeed();
                            // Metres per second times 3.6 gives km/h; 2.5 m/s plots as 9 km/h.
                            averageAltitudeChartEntries.add(new Entry((float) d, speed * 3.6F));
                        }
                        break;
                    case 3:
                        if (location.hasMet()) {
                            float met = location.getMet().floatValue();
                            averageAltitudeChartEntries.add(new Entry((float) d, met));
                        }
                        break;
                    case 5:
                        if (location.hasPressure()) {
                            float pressure = location.getPressure();
                            averageAltitudeChartEntries.add(new Entry((float) d, pressure));
                        }
                        break;
                    case 6:
                        if (location.hasHeartRate()) {
                            float heartRate = location.getHeartRate();
                            averageAltitudeChartEntries.add(new Entry((float) d, heartRate));
                        } else {
                            // A fix without heart rate plots as 0, so the line drops to the axis
                            // wherever there is no contact.
                            averageAltitudeChartEntries.add(new Entry((float) d, 0.0F));
                        }
                        break;
                    case 7:
                        if (location.hasAltitude() && lastAltitudeLocation != null) {
                            double verticalSpeed = GeoUtils.verticalSpeed(location, lastAltitudeLocation);
                            if (hasAverage) {
                                // Each new value is averaged half and half with the previous
                                // smoothed value. Example: previous 0.2 m/s and new 0.4 m/s give
                                // 0.3 m/s, plotted as 0.3 × 3600 = 1080 m/h.
                                verticalSpeed = verticalSpeed * 0.5 + averageVerticalSpeed * 0.5;
                            } else {
                                hasAverage = true;
                            }
                            averageAltitudeChartEntries.add(new Entry((float) d, (float) verticalSpeed * 3600.0F));
                            averageVerticalSpeed = verticalSpeed;
                        }
                        break;
                    default:
                        break;
                }

                requireContext();
                new GeoPointNode(location);
                if (location.hasAltitude()) {
                    // Vertical speed is always measured from the most recent earlier fix that has
                    // an altitude, skipping fixes without one.
                    lastAltitudeLocation = location;
                }
            }
            prev = location;
        }

        // Fall back to the default maximum speed
        if (maxSpeed == 0.0) {
            // When no fix in the window reports a speed above zero, the default_max_speed_kmh
            // resource, converted to m/s, is used instead.
            float defaultMaxSpeed = getResources().getInteger(com.milevio.garlera.R.integer.default_max_speed_kmh);
            maxSpeed = defaultMaxSpeed / 3.6F;
        }

        // Override the max speed if a threshold is set in the activity type
        ActivityType trackerActivityType = tracker.activityType;
        if (trackerActivityType != null) {
            // When the tracker has an activity type, its maxSpeedKmh replaces whatever was
            // measured or defaulted above.
            maxSpeed = trackerActivityType.maxSpeedKmh / 3.6F;
        }

        if (speedMode == SpeedMode.SPEED || speedMode == SpeedMode.PACE) {
            // Tenths of km/h
            binding.progressBarSpeed.setMax((int) ((float) maxSpeed * 10.0F * 3.6F));
            long duration = tracker.movingDuration;
            double averageSpeed;
            if (duration <= 0L) {
                averageSpeed = 0.0;
            } else {
                // The totalDistance / movingDuration ratio is scaled by 1000 and then converted
                // the same way as the maximum, giving the bar's secondary marker. A zero or
                // negative duration gives an average of 0.
                averageSpeed = tracker.totalDistance / duration * 1000.0;
            }
            binding.progressBarSpeed.setSecondaryProgress((int) ((float) averageSpeed * 10.0F * 3.6F));
        }

        // The speed color scale is rebuilt in km/h from the derived maximum on every chart update.
        speedColorScale = new SpeedScale((float) maxSpeed * 3.6F);

        if (route != null) {
            // With a route, the route's own color replaces the default one for the profile line
            // and its fill.
            destinationTextColor = route.getColor();

            final int lastRecommendedSegmentIndex = tracker.currentSegmentIndex;

            // A marker for the current position is added only while the route is followed and a
            // snapped point exists; its height is the latest altitude above the geoid.
            if (tracker.isFollowingRoute() && tracker.snappedPoint != null) {
                Location firstRecordedLocation = tracker.lastLocation;
                double alt2;
                if (firstRecordedLocation != null && firstRecordedLocation.hasAltitude()) {
                    Location currentLocation = tracker.lastLocation;
                    double geoidHeight = geoidModel.getGeoidHeight(
                            currentLocation.getLongitude(),
                            currentLocation.getLatitude(), currentLocation.getAltitude());
                    alt2 = currentLocation.getAltitude() - geoidHeight;
                } else {
                    alt2 = 0.0;
                }

                // A non-positive height, including the 0 used when there is no altitude, adds no
                // marker.
                if (alt2 > 0.0) {
                    currentPositionEntries.add(new BarEntry((float) d, (float) alt2));
                }
            }

            int nodeIndex = 0;
            int recordedCount = 0; // Number of items added to the chart
            GeoPointNode prevLocation = null;
            for (Way way : route.getWays()) {
                for (GeoPointNode node : way.getNodes()) {
                    // Only nodes past the tracker's current segment index are plotted, so the
                    // profile shows the route ahead of the user. The distance d keeps growing from
                    // where the recorded track ended.
                    if (nodeIndex > lastRecommendedSegmentIndex) {
                        if (prevLocation != null) {
                            d += prevLocation.distanceToAsDouble(node);
                        }

                        routeAltitudeChartEntries.add(new Entry((float) d, (float) node.getAltitude()));
                        recordedCount++;
                        if (lineColorByDifficulty) {
                            routeAltitudeChartColors.add(Integer.valueOf(ContextCompat.getColor(requireContext(),
                                    way.getDifficultyScale(route.getActivityType()).getColorRes())));
                        } else {
                            routeAltitudeChartColors.add(Integer.valueOf(route.getWayMainRoute(way.getId()).getColor()));
                        }

                        requireContext();

                        prevLocation = node;
                    }
                    nodeIndex++;

                    // Once more than averagingInterval route nodes have been added, this check
                    // ends the node loop of the current way.
                    if (recordedCount > averagingInterval) {
                        break;
                    }
                }
            }
        }

        androidx.core.graphics.ColorUtils.setAlphaComponent(MaterialColors.getColor(chart, com.milevio.garlera.R.attr.colorOnSurface), 16);

        int colorSecondary = MaterialColors.getColor(chart, com.milevio.garlera.R.attr.colorSecondary);
        boolean showBarometricData = chartType == 1;

        // With a route shown in altitude mode, the recorded line turns light grey so that the
        // colored route profile stands out; otherwise it uses the chart type's color.
        int lineColor = tracker.hasRoute() && showBarometricData ? 0xFFCCCCCC : chartColor;

        LineDataSet barometricAltitudeSet = new LineDataSet(averageAltitudeChartEntries, "filtered");
        barometricAltitudeSet.setColor(lineColor);
        barometricAltitudeSet.setDrawCircles(false);
        barometricAltitudeSet.setLineWidth(2.0F);
        barometricAltitudeSet.setDrawFilled(true);
        barometricAltitudeSet.setFillAlpha(68);
        barometricAltitudeSet.setHighLightColor(colorSecondary);
        // The fill fades from the line color at alpha 0x66 at the top to fully transparent at the
        // bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{androidx.core.graphics.ColorUtils.setAlphaComponent(lineColor, 0x66), 0x00});
        drawable.setCornerRadius(0.0F);
        barometricAltitudeSet.setFillDrawable(drawable);

        LineDataSet originalAltitudeSet = new LineDataSet(originalAltitudeChartEntries, "RAW GPS");
        originalAltitudeSet.setColor(ContextCompat.getColor(requireContext(),
                com.milevio.garlera.R.color.raw_data_chart_color));
        originalAltitudeSet.setDrawCircles(false);
        originalAltitudeSet.setLineWidth(1.0F);
        originalAltitudeSet.setDrawFilled(false);

        LineDataSet routeAltitudeDataSet = new LineDataSet(routeAltitudeChartEntries, null);
        if (routeAltitudeChartColors.isEmpty()) {
            // Per-node colors are used when there are any; otherwise the whole route line takes
            // the route or default color.
            routeAltitudeDataSet.setColor(destinationTextColor);
        } else {
            routeAltitudeDataSet.setColors(routeAltitudeChartColors);
        }
        routeAltitudeDataSet.setDrawCircles(false);
        routeAltitudeDataSet.setLineWidth(2.0F);
        routeAltitudeDataSet.setDrawFilled(true);
        routeAltitudeDataSet.setFillAlpha(68);
        routeAltitudeDataSet.setHighLightColor(colorSecondary);
        GradientDrawable routeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{androidx.core.graphics.ColorUtils.setAlphaComponent(destinationTextColor, 0x66), 0x00});
        routeDrawable.setCornerRadius(0.0F);
        routeAltitudeDataSet.setFillDrawable(routeDrawable);

        // The raw GPS set is always added first and the filtered set second. The route profile is
        // included only in altitude mode, since it plots altitudes.
        LineData altitudeCollection = new LineData(new ILineDataSet[]{originalAltitudeSet});
        altitudeCollection.addDataSet(barometricAltitudeSet);
        if (showBarometricData) {
            altitudeCollection.addDataSet(routeAltitudeDataSet);
        }
        altitudeCollection.setValueTextColor(destinationTextColor);
        altitudeCollection.setValueTextSize(14.0F);
        altitudeCollection.setDrawValues(false);

        ScatterDataSet recordedTargetDataSet = new ScatterDataSet(currentPositionEntries, null);
        recordedTargetDataSet.setColor(colorSecondary);
        recordedTargetDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ScatterData recordedTargetDataSetData = new ScatterData(new IScatterDataSet[]{recordedTargetDataSet});
        recordedTargetDataSet.setValueTextSize(14.0F);
        recordedTargetDataSet.setHighLightColor(colorSecondary);

        CombinedData combinedChartData = new CombinedData();
        combinedChartData.setData(altitudeCollection);

        if (showBarometricData && chartType == 1) {
            // The position marker goes into the scatter part of the combined data only for the
            // altitude chart.
            combinedChartData.setData(recordedTargetDataSetData);
        }

        // With neither filtered nor route entries, the chart gets null data and shows the no_data
        // text set above.
        chart.setData(averageAltitudeChartEntries.isEmpty() && routeAltitudeChartEntries.isEmpty() ? null : combinedChartData);
        // Highlighting and dragging are all disabled, so the chart is for display only.
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setDragEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onNothingSelected() {
            }

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                e.getX();
            }
        });

        chart.getAxisLeft().getLimitLines().clear();
        if (chartType == 6) {
            // In heart rate mode the left axis gets zone lines for the configured maximum heart
            // rate, 180 when none is set; all other modes keep the axis free of limit lines.
            int maxHeartRate = SettingsFragment.getMaxHeartRate(settings, 180);
            ChartHelper.populateHrZones(requireContext(), chart.getAxisLeft(), maxHeartRate);
        }
        ChartHelper.styleChart(requireContext(), chart);

        Description description = chart.getDescription();
        // The description names the barometric altitude sensor only for the altitude chart and
        // only when the service reports altitudeFixed.
        if (chartType == 1 && recordingService.altitudeFixed) {
            description.setEnabled(true);
            description.setText(getString(com.milevio.garlera.R.string.barometric_altitude_sensor));
            description.setTextColor(destinationTextColor);
        } else {
            description.setEnabled(false);
        }

        // invalidate makes the chart redraw with the new data and styling.
        chart.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the photo path saved before recreation, so a camera result that arrives after
        // recreation can still be handled.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.milevio.garlera.PHOTO_PATH")) {
            String photoPath = savedInstanceState.getString("com.milevio.garlera.PHOTO_PATH");
            photoFile = new File(photoPath);
        }

        binding = FragmentNavigateBinding.inflate(inflater);

        // Exactly five avatar slots; the nearby users observer shows one per user and a +N count
        // beyond five.
        climberAvatars = new ImageView[]{
                (ImageView) binding.layoutNearbyUsers.avatar1,
                (ImageView) binding.layoutNearbyUsers.avatar2,
                (ImageView) binding.layoutNearbyUsers.avatar3,
                (ImageView) binding.layoutNearbyUsers.avatar4,
                (ImageView) binding.layoutNearbyUsers.avatar5};

        // The speed scale starts from the default maximum until updateChart derives one from the
        // track.
        float defaultMaxSpeed = getResources()
                .getInteger(com.milevio.garlera.R.integer.default_max_speed_kmh);
        speedColorScale = new SpeedScale(defaultMaxSpeed);

        settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
        navigatePrefs = requireContext().getSharedPreferences("NAVIGATE_PREFERENCES", Context.MODE_PRIVATE);

        lastDistanceText = "";

        // All three come from the activity's ViewModelProvider, so other screens of the activity
        // share the same instances.
        navigateViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        entitlements = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        routeViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);

        bottomSheet = BottomSheetBehavior.from(binding.routeBottomSheet);
        // The sheet starts hidden, and the callback is registered before the saved expanded or
        // collapsed state is applied.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                Timber.d("onStateChanged: %d", newState);
                // Moving states are ignored, so preferences and padding change only when the sheet
                // has settled.
                if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
                    return;
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // The expanded flag is written only for COLLAPSED and EXPANDED; other settled
                    // states leave the stored choice as it was.
                    navigatePrefs.edit().putBoolean("BOTTOM_SHEET_EXPANDED", false).apply();
                }

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    navigatePrefs.edit().putBoolean("BOTTOM_SHEET_EXPANDED", true).apply();
                }

                MapViewModel viewModel = navigateViewModel;
                MapViewModel.MapPadding request = buildSheetConfig(newState);
                // Publishing the padding lets the map keep its content clear of the area the sheet
                // covers.
                viewModel.mapPadding.setValue(request);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };
        bottomSheet.addBottomSheetCallback(bottomSheetCallback);
        bottomSheet.setPeekHeight(getResources().getDimensionPixelSize(com.milevio.garlera.R.dimen.navigate_botom_sheet_peek));
        // Restores the last settled choice; a fragment shown for the first time starts collapsed.
        boolean expanded = navigatePrefs.getBoolean("BOTTOM_SHEET_EXPANDED", false);
        if (expanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Set after the initial state is applied, so the user cannot swipe the sheet away.
        bottomSheet.setHideable(false);
        bottomSheet.setFitToContents(true);

        // Each NavigateClickListener is built with this fragment and a distinct index; 4 to 8 are
        // used for the warning chips below.
        binding.buttonStop.setOnClickListener(new NavigateClickListener(this, 0));
        binding.buttonCenterMap.setOnClickListener(new NavigateClickListener(this, 1));
        binding.fabWeather.setOnClickListener(new NavigateClickListener(this, 2));
        binding.textViewSacScale.setOnClickListener(new NavigateClickListener(this, 3));

        // The sunset countdown starts hidden and is shown by updateTrackingInfo only when a
        // warning applies.
        binding.chronometerSunset.setVisibility(View.GONE);
        binding.chronometerSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavController navController = NavHostFragment.findNavController(NavigateFragment.this);
                navController.navigate(MainNavDirections.actionGlobalSunsetInfo());
            }
        });

        View.OnClickListener distanceToDestinationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistanceMode[] values = DistanceMode.values();
                // Example: TO_FINISH has ordinal 1 of 2, so (1 + 1) % 2 = 0 goes back to
                // FROM_START. The display refreshes before the new choice is saved.
                distanceMode = values[(distanceMode.ordinal() + 1) % values.length];
                updateTrackingInfo();
                navigatePrefs.edit().putString("DISTANCE_MODE", distanceMode.name()).apply();
            }
        };
        binding.textSwitcherDistance.setOnClickListener(distanceToDestinationClickListener);
        binding.textViewLabelDistance.setOnClickListener(distanceToDestinationClickListener);

        View.OnClickListener durationClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DurationMode[] durationModeValues = DurationMode.values();
                // Example: ETA has ordinal 2 of 3, so (2 + 1) % 3 = 0 returns to FROM_START.
                durationMode = durationModeValues[(durationMode.ordinal() + 1) % durationModeValues.length];
                updateTrackingInfo();
                navigatePrefs.edit().putString("DURATION_MODE", durationMode.name()).apply();
            }
        };
        durationModeListener = durationClick;
        binding.textViewDuration.setOnClickListener(durationClick);
        // The value view and its label share one listener, so tapping either switches the mode.
        binding.textViewLabelDuration.setOnClickListener(durationModeListener);

        View.OnClickListener elevationClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElevationMode[] values = ElevationMode.values();
                elevationMode = values[(elevationMode.ordinal() + 1) % values.length];
                updateTrackingInfo();
                navigatePrefs.edit().putString("ELEVATION_MODE", elevationMode.name()).apply();
            }
        };
        elevationModeListener = elevationClick;
        binding.textViewAscent.setOnClickListener(elevationClick);
        binding.textViewLabelAscent.setOnClickListener(elevationModeListener);

        View.OnClickListener effortClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean changeMode;
                // Advances at least once and then keeps going while the result is STEPS without
                // step counting. Example: from HR the next value is STEPS, which is skipped for
                // such an activity, ending at CALORIES. The loop always stops because every other
                // mode is accepted.
                do {
                    EffortMode[] values = EffortMode.values();
                    effortMode = values[(effortMode.ordinal() + 1) % values.length];

                    // Skip the step counter for activities that don't count steps
                    changeMode = effortMode != EffortMode.STEPS || (recordedActivity != null
                            && recordedActivity.getActivityType().usesStepsCount());
                } while (!changeMode);
                // The bar's range is reset before the refresh, so the first value in the new mode
                // is drawn on the right scale.
                updateEffortRange();
                updateTrackingInfo();
                navigatePrefs.edit().putString("EFFORT_MODE", effortMode.name()).apply();
            }
        };
        binding.textViewStepsCounter.setOnClickListener(effortClick);
        binding.textViewLabelSteps.setOnClickListener(effortClick);

        binding.imageViewEffortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's action depends on the mode: CALORIES opens the weight dialog, MET
                // opens its description, and HR opens the Bluetooth device scan. CALORIES and HR
                // need the HEALTH subscription and otherwise open its subscription page; STEPS and
                // SLOPE hide the icon.
                if (effortMode == EffortMode.CALORIES) {
                    if (entitlements.hasSubscription(ActivityType2.HEALTH)) {
                        WeightInputDialogFragment dialog = new WeightInputDialogFragment();
                        dialog.show(getChildFragmentManager(), "WeightDialog");
                    } else {
                        // Redirect to subscription page
                        MainNavDirections.ActionGlobalSubscriptionDetailsFragment action = MainNavDirections.actionGlobalSubscriptionDetailsFragment("HEALTH");
                        NavController navController = NavHostFragment.findNavController(
                                NavigateFragment.this);
                        navController.navigate(action);
                    }
                }

                if (effortMode == EffortMode.MET) {
                    NavController navController = NavHostFragment.findNavController(NavigateFragment.this);
                    navController.navigate(com.milevio.garlera.R.id.metDescriptionFragment, null, null);
                }

                if (effortMode == NavigateFragment.EffortMode.HR) {
                    NavController navController;
                    NavDirections navAction;
                    if (entitlements.hasSubscription(ActivityType2.HEALTH)) {
                        navController = NavHostFragment.findNavController(NavigateFragment.this);
                        navAction = new ActionOnlyNavDirections(com.milevio.garlera.R.id.action_global_scanBleDevicesFragment);
                    } else {
                        MainNavDirections.ActionGlobalSubscriptionDetailsFragment action = MainNavDirections.actionGlobalSubscriptionDetailsFragment("HEALTH");
                        navController = NavHostFragment.findNavController(NavigateFragment.this);
                        navAction = action;
                    }
                    navController.navigate(navAction);
                }
            }
        });

        View.OnClickListener speedModeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedMode[] values = SpeedMode.values();
                // Example: VERTICAL_SPEED has ordinal 2 of 3, so the next tap returns to SPEED.
                speedMode = values[(speedMode.ordinal() + 1) % values.length];
                updateTrackingInfo();
                navigatePrefs.edit().putString("SPEED_MODE", speedMode.name()).apply();
            }
        };
        speedModeListener = speedModeClick;
        binding.textViewSpeed.setOnClickListener(speedModeClick);
        binding.textViewLabelSpeed.setOnClickListener(speedModeListener);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would never be called for
        // this fragment.
        setHasOptionsMenu(true);

        binding.chipLowCompassAccuracy.setOnClickListener(new NavigateClickListener(this, 4));
        binding.chipLowLocationAccuracy.setOnClickListener(new NavigateClickListener(this, 5));
        binding.chipLowVerticalAccuracy.setOnClickListener(new NavigateClickListener(this, 6));
        binding.chipActivatePressureSensor.setOnClickListener(new NavigateClickListener(this, 7));
        binding.chipPowerSaving.setOnClickListener(new NavigateClickListener(this, 8));

        lastWeatherIconUrl = null;

        // Loads images as PictureDrawable for SVG weather icons, with a broken-image drawable
        // shown when a load fails.
        GlideRequestBuilder<PictureDrawable> requestBuilder =
                ((GlideRequestManager) Glide.with(this))
                        .as(PictureDrawable.class)
                        .fitCenter()
                        .error(com.milevio.garlera.R.drawable.ic_baseline_broken_image_24);

        SvgSoftwareLayerSetter svgSoftwareLayerSetter = new SvgSoftwareLayerSetter();

        // Clearing the listeners first leaves SvgSoftwareLayerSetter as the only listener on the
        // request.
        requestBuilder.listener(null);
        requestBuilder.addListener(svgSoftwareLayerSetter);
        pictureRequest = requestBuilder;

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        routeViewModel.places.observe(getViewLifecycleOwner(), new Observer<List<Place>>() {
            @Override
            public void onChanged(List<Place> value) {
                if (value != null) {
                    nearbyPlaces = value;
                }
            }
        });

        // getEnum returns the given default when the stored name is null or matches no constant,
        // so an unknown saved value cannot break startup.
        distanceMode = EnumUtils.getEnum(
                DistanceMode.class,
                navigatePrefs.getString("DISTANCE_MODE", null),
                DistanceMode.FROM_START);
        durationMode = EnumUtils.getEnum(
                DurationMode.class,
                navigatePrefs.getString("DURATION_MODE", null),
                DurationMode.FROM_START);
        elevationMode = EnumUtils.getEnum(
                ElevationMode.class,
                navigatePrefs.getString("ELEVATION_MODE", null),
                ElevationMode.FROM_START);
        effortMode = EnumUtils.getEnum(
                EffortMode.class,
                navigatePrefs.getString("EFFORT_MODE", null),
                EffortMode.MET);
        speedMode = EnumUtils.getEnum(
                NavigateFragment.SpeedMode.class,
                navigatePrefs.getString("SPEED_MODE", null),
                NavigateFragment.SpeedMode.SPEED);

        // Initial values of the effort scales
        updateEffortRange();

        // The camera button goes through capturePhoto so that the permission is checked first.
        binding.fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capturePhoto();
            }
        });

        // Installed after the restored modes, so the chip group's initial check does not pass
        // through the subscription gate during setup.
        binding.chipGroupChartMode.setOnCheckedChangeListener(chartModeListener);

        // Created before the background task below is submitted and before any refresh can run,
        // since refreshes and charts read it.
        geoidModel = new GeoidModel();

        executor.submit(new NavigateActionRunnable(this, 0));

        // Kept in a field so the nearby places observer can check whether the list is scrolled to
        // its first item.
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerViewNearbyPlaces.setAdapter(placesAdapter);
        binding.recyclerViewNearbyPlaces.setLayoutManager(layoutManager);
        binding.recyclerViewNearbyPlaces.addItemDecoration(new ItemSpacingDecoration());

        // Tapping the hydration text asks the service to cancel its hydration notification.
        binding.textViewHydrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(),
                        ActivityRecordingService.class);
                intent.setAction("ACTION_CANCEL_HYDRATION_NOTIFICATION");
                requireContext().startService(intent);
            }
        });

        return binding.getRoot();
    }

    /**
     * Publishes the tracker's location history to the route view model, which other observers use
     * to draw the track.
     */
    public final void updateChartData() {
        if (!serviceBound) {
            return;
        }

        LocationTracker tracker = recordingService.tracker;
        if (tracker == null) {
            Timber.d("Hike helper not ready");
            return;
        }

        // Defensive copy
        ArrayList<HistoricalLocation> locations = new ArrayList<>(tracker.getLocations());

        routeViewModel.history.setValue(locations);
    }

    /**
     * Refreshes every figure from the tracker and then redraws the chart and the published
     * history; refreshTask runs it every five seconds and the mode taps run it at once. Every
     * value is read again on each call, so a mode change takes effect on the next call.
     */
    public final void updateTrackingInfo() {
        if (!serviceBound) {
            return;
        }
        // A fragment that is no longer attached has no context for resources, so the refresh stops
        // here.
        if (getContext() == null) {
            return;
        }

        ActivityRecordingService recordingService = this.recordingService;
        final LocationTracker t = recordingService.tracker;
        recordedActivity = recordingService.activity;

        // The service can be bound before its tracker exists; the refresh waits for the next run.
        if (t == null) {
            Timber.d("Hike helper not ready");
            return;
        }

        // Bicycle activities color slopes with ClimbScale and all others with ElevationScale; the
        // scale is chosen again on every refresh.
        slopeColorScale = recordedActivity != null &&
                recordedActivity.getActivityType().getBaseType() == ActivityType.BICYCLE ?
                new ClimbScale() : new ElevationScale();

        // Set the labels
        int durationText = com.milevio.garlera.R.string.duration;
        if (durationMode == DurationMode.FROM_START) {
            // Converts the wall-clock start time into the elapsed-realtime base the chronometer
            // counts from. Example: a start ten minutes ago gives a base 600000 ms before
            // elapsedRealtime, so the chronometer reads 10:00.
            binding.textViewDuration.setBase(SystemClock.elapsedRealtime() +
                    (t.startTime - System.currentTimeMillis()));
            binding.textViewDuration.setCountDown(false);
            binding.textViewDuration.start();
        } else if (durationMode == DurationMode.TO_FINISH) {
            binding.textViewDuration.stop();
            int durationToFinish = t.getSecondsToFinish();
            // A negative value means no time to finish is known and leaves the text empty.
            if (durationToFinish >= 0) {
                binding.textViewDuration.setText(String.format("%s h",
                        DisplayFormat.formatClock(durationToFinish)));
            } else {
                binding.textViewDuration.setText("");
            }
            durationText = com.milevio.garlera.R.string.duration_left;
        } else if (durationMode == DurationMode.ETA) {
            binding.textViewDuration.stop();
            if (t.getSecondsToFinish() >= 0) {
                Context context = requireContext();
                long currentTimeMillis = System.currentTimeMillis();
                // Example: 5400 seconds left gives a moment 90 minutes from now, shown as a
                // relative date-time string at minute resolution.
                binding.textViewDuration.setText(
                        DateUtils.getRelativeDateTimeString(context,
                                t.getSecondsToFinish() * 1000L + currentTimeMillis,
                                DateUtils.MINUTE_IN_MILLIS,
                                DateUtils.WEEK_IN_MILLIS,
                                0));
            } else {
                binding.textViewDuration.setText("");
            }
            durationText = com.milevio.garlera.R.string.eta;
        }
        binding.textViewLabelDuration.setText(durationText);

        double dist = 0;
        int distanceText = com.milevio.garlera.R.string.distance;
        if (distanceMode == DistanceMode.FROM_START) {
            dist = t.totalDistance;
        } else if (distanceMode == DistanceMode.TO_FINISH) {
            dist = t.getDistanceToFinish();
            distanceText = com.milevio.garlera.R.string.distance_left;
        }

        Spannable distanceSpan;
        // A negative distance, such as an unknown distance to finish, shows as an empty value.
        if (dist >= 0) {
            distanceSpan = DisplayFormat.formatDistanceSpan(1, dist, true);
        } else {
            distanceSpan = new SpannableString("");
        }

        // The switcher is given text only when the formatted distance changes, so it does not swap
        // views on every five-second refresh.
        if (!lastDistanceText.equals(distanceSpan.toString())) {
            binding.textSwitcherDistance.setText(distanceSpan);
            lastDistanceText = distanceSpan.toString();
        }

        binding.textViewLabelDistance.setText(distanceText);

        double ascentValue = 0;
        int ascentTextId = com.milevio.garlera.R.string.ascent;
        if (elevationMode == ElevationMode.FROM_START) {
            ascentValue = t.totalAscent;
        } else if (elevationMode == ElevationMode.CURRENT) {
            final HistoricalLocation location = t.getLatestLocation();
            // Stays -1 when there is no latest fix or it has no altitude, and a negative value is
            // later shown as blank. Any altitude below the geoid is blank too.
            double altitudeFromMediationGeoidModel = -1;
            if (location != null && location.hasAltitude()) {
                double altitude = location.getAltitude();
                altitudeFromMediationGeoidModel = altitude - geoidModel.getGeoidHeight(
                        location.getLongitude(), location.getLatitude(), altitude);
            }

            ascentValue = altitudeFromMediationGeoidModel;
            ascentTextId = com.milevio.garlera.R.string.label_altitude;
        } else if (elevationMode == ElevationMode.TO_FINISH) {
            double accumulatedDiff = 0;
            double diffToFloor = 0;
            int fromFloorIndex = t.currentSegmentIndex;

            // Ascent to the finish needs a route and a known segment; otherwise the value becomes
            // -1 and shows blank.
            if (t.route != null && fromFloorIndex >= 0) {
                final HistoricalLocation location = t.getLatestLocation();

                // Elevation difference between the current position and the next node
                if (location != null && location.hasAltitude()) {
                    int nextFloorIndex = fromFloorIndex + 1;
                    if (nextFloorIndex < t.route.getNodes().size()) {
                        GeoPointNode nextFloor = t.route.getNodes().get(nextFloorIndex);
                        double altitudeFromGeoidModel = t.geoidModel.getGeoidHeight(
                                location.getLongitude(), location.getLatitude(),
                                location.getAltitude());
                        // The climb to the next node is its altitude minus the current height
                        // above the geoid. Example: node at 1250 m, fix at 1230 m with a 30 m
                        // geoid height gives 1250 − 1200 = 50 m.
                        diffToFloor = nextFloor.getAltitude() - location.getAltitude() + altitudeFromGeoidModel;
                        // The route's remaining gain is then counted from the next node, so the
                        // stretch up to it is not counted twice. Without a next node, counting
                        // starts from the current node.
                        fromFloorIndex = nextFloorIndex;
                    }
                }

                if (diffToFloor < 0) {
                    // Descent to the next node doesn't count as ascent
                    diffToFloor = 0;
                }

                accumulatedDiff = t.route.elevationGainFromNodeToFinish(fromFloorIndex);
                accumulatedDiff += diffToFloor;
                ascentValue = accumulatedDiff;
            } else {
                ascentValue = -1;
            }
            ascentTextId = com.milevio.garlera.R.string.ascent_left;
        }
        binding.textViewLabelAscent.setText(ascentTextId);

        // Ascent and altitude are shown as whole metres.
        if (ascentValue >= 0) {
            binding.textViewAscent.setText(String.format(Locale.getDefault(), "%d m", (int) ascentValue));
        } else {
            binding.textViewAscent.setText("");
        }

        // The step count is written first without regard to the mode; the mode switch below then
        // writes its own text into the same view.
        boolean hasStepCounter = t.stepSensor != null;
        if (hasStepCounter) {
            binding.textViewStepsCounter.setText(String.format(Locale.getDefault(), "%d", t.stepsCount));
        } else {
            binding.textViewStepsCounter.setText(null);
        }

        int effortTextId = com.milevio.garlera.R.string.label_calories;
        int contentId = 0;

        switch (effortMode) {
            case CALORIES:
                if (t.totalCalories > 0.0) {
                    binding.textViewStepsCounter.setText(String.format(Locale.getDefault(), "%d", (int) t.totalCalories));
                } else {
                    binding.textViewStepsCounter.setText(null);
                }

                binding.imageViewEffortIcon.setVisibility(View.VISIBLE);
                binding.imageViewEffortIcon.setImageResource(com.milevio.garlera.R.drawable.ic_weight_scale);
                break;
            case STEPS:
                effortTextId = com.milevio.garlera.R.string.label_step_counter;
                binding.textViewStepsCounter.setText(String.format(Locale.getDefault(), "%d", t.stepsCount));
                binding.imageViewEffortIcon.setVisibility(View.GONE);
                break;
            case MET:
                effortTextId = com.milevio.garlera.R.string.label_met;

                // The MET bar shows the whole-number part of the current value, colored from the
                // MET scale; a missing value empties both the text and the bar.
                Double value = t.met;
                if (value == null) {
                    binding.textViewStepsCounter.setText(null);
                    binding.progressBarEffort.setProgress(0, true);
                } else {
                    binding.textViewStepsCounter.setText(String.format(Locale.getDefault(), "%.1f", value));
                    binding.progressBarEffort.setProgress(value.intValue(), true);
                    binding.progressBarEffort.setProgressTintList(ColorStateList.valueOf(
                            metColorScale.getColor(
                                    requireContext(), value.floatValue())
                    ));
                }
                binding.progressBarEffort.setSecondaryProgress(
                        (int) (t.movingDuration == 0L ? 0.0 : t.totalMetTime / t.movingDuration));
                binding.imageViewEffortIcon.setVisibility(View.VISIBLE);
                binding.imageViewEffortIcon.setImageResource(com.milevio.garlera.R.drawable.ic_outline_info_24);
                contentId = 1;
                break;
            case HR:
                HeartRateSensor.Reading heartRateReading =
                        ActivityRecordingService.heartRateReading.getValue();

                long currentTimeMillis = System.currentTimeMillis();

                // A reading counts only if it has a value, reports skin contact and is at most 10
                // seconds old; otherwise text and bar are cleared.
                boolean hasVisibleHeartRate = heartRateReading != null &&
                        heartRateReading.heartRate != null &&
                        !heartRateReading.noContact() &&
                        (currentTimeMillis - heartRateReading.timestamp) <= 10000L;

                if (hasVisibleHeartRate) {
                    int colorInt = heartRateZones.getColor(requireContext(), heartRateReading.heartRate.intValue());

                    // Heart rate followed by the zone number, the zone shown smaller and in the zone color
                    SpannableStringBuilder content = new SpannableStringBuilder();
                    content.append(String.format(Locale.getDefault(), "%d", heartRateReading.heartRate));
                    content.append(String.format(Locale.getDefault(), " %d",
                            Integer.valueOf(heartRateZones.indexFor(heartRateReading.heartRate.intValue()))),
                            new RelativeSizeSpan(0.5F), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Example: 152 bpm in zone 3 gives "152 3", with " 3" at half size and the
                    // last character drawn in the zone color.
                    content.setSpan(new ForegroundColorSpan(colorInt), content.length() - 1, content.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    binding.textViewStepsCounter.setText(content);
                    binding.progressBarEffort.setProgress(heartRateReading.heartRate.intValue(), true);
                    binding.progressBarEffort.setProgressTintList(ColorStateList.valueOf(colorInt));
                } else {
                    binding.textViewStepsCounter.setText(null);
                    binding.progressBarEffort.setProgress(0, true);
                }

                binding.imageViewEffortIcon.setVisibility(View.VISIBLE);
                binding.imageViewEffortIcon.setImageResource(com.milevio.garlera.R.drawable.ic_heartbeat);
                binding.progressBarEffort.setSecondaryProgress(0);
                effortTextId = com.milevio.garlera.R.string.chart_title_hr;
                contentId = 1;
                break;
            case SLOPE:
                effortTextId = com.milevio.garlera.R.string.label_slope;
                // The slope value comes from the tracker's smoothedMet; NaN, infinite or null
                // values blank the text and empty the bar.
                Double slope = t.smoothedMet;
                boolean validSlope = slope != null && !slope.isNaN() && !slope.isInfinite();
                if (validSlope) {
                    binding.textViewStepsCounter.setText(String.format(Locale.getDefault(), "%.1f%%", slope));
                    // The bar and its color use the absolute value, so a downhill slope of −8 %
                    // fills the bar the same as +8 %.
                    binding.progressBarEffort.setProgress(Math.abs(slope.intValue()), true);
                    binding.progressBarEffort.setProgressTintList(ColorStateList.valueOf(
                            slopeColorScale.getColor(
                                    requireContext(), Math.abs(slope.floatValue()))
                    ));
                } else {
                    binding.textViewStepsCounter.setText(null);
                    binding.progressBarEffort.setProgress(0, true);
                }
                binding.imageViewEffortIcon.setVisibility(View.GONE);
                // The secondary marker is total ascent plus descent as a percentage of distance.
                // Example: 300 m up, 200 m down over 10000 m gives 5.
                binding.progressBarEffort.setSecondaryProgress((int) ((Math.abs(t.totalDescent) + t.totalAscent) / t.totalDistance * 100.0));
                contentId = 1;
                break;
        }

        binding.textViewLabelSteps.setText(effortTextId);

        // contentId is 1 only in the MET, HR and SLOPE modes, so the bar is hidden for steps and
        // calories.
        binding.progressBarEffort.setVisibility(contentId == 1 ? View.VISIBLE : View.GONE);

        // Progress indicator
        LinearProgressIndicator tripProgressView = binding.progressBar;
        RouteInfo info = t.getRoute();
        if (info != null) {
            // The maximum is set only when the node count changes, so the indicator is not reset
            // on every refresh.
            if (tripProgressView.getMax() != t.getNodeCount()) {
                tripProgressView.setMax(t.getNodeCount());
            }
            tripProgressView.setIndicatorColor(info.getColor());
            // Progress is measured in route nodes: the current segment index out of the total node
            // count.
            tripProgressView.setProgress(t.currentSegmentIndex);
            tripProgressView.show();
        } else {
            tripProgressView.hide();
        }

        // Current way info
        binding.textViewCurrentWay.setText(com.milevio.garlera.R.string.off_the_route);

        int visibility;
        currentWay = t.lastWay;
        // Way details replace the off-the-route text when there is no route, or when the user is
        // on the route being followed.
        if (currentWay != null && (!t.hasRoute() || t.isFollowingRoute())) {
            Integer lineColor = currentWay.color;
            if (lineColor != null) {
                lineColor = ColorUtils.toTrailBlazerColor(lineColor, requireContext());
            }

            String name = currentWay.name;
            ActivityType activityType = currentWay.getActivityType();

            // An unnamed way shows the name of its route instead.
            String waySummary = TextUtils.isEmpty(name) ? currentWay.routeName : name;

            binding.textViewCurrentWay.setText(waySummary);

            if (activityType != null) {
                // The activity badge appears only when the way's activity type differs from the
                // recorded one, or when no recorded activity is known yet.
                if (recordedActivity == null || activityType != recordedActivity.getActivityType()) {
                    binding.imageViewBadge.setImageResource(activityType.iconRes);
                    binding.imageViewBadge.setVisibility(View.VISIBLE);
                } else {
                    binding.imageViewBadge.setVisibility(View.GONE);
                }
            } else {
                binding.imageViewBadge.setVisibility(View.GONE);
            }

            // Trail blazer symbol
            OSMCSymbol osmcSymbol;
            // The way's own OSMC symbol is preferred; a way with only a color gets a default
            // symbol in that color, and a way with neither gets no symbol.
            if (currentWay.osmcSymbol != null) {
                osmcSymbol = currentWay.getOsmcSymbol();
            } else if (lineColor != null) {
                osmcSymbol = OsmcIcons.defaultOsmc(lineColor);
            } else {
                osmcSymbol = null;
            }

            if (osmcSymbol != null) {
                OsmcIcons.bindOsmc(osmcSymbol, binding.imageViewTrailBlazer, binding.textViewOsmcText);
                visibility = View.VISIBLE;
            } else {
                // INVISIBLE rather than GONE keeps the space of the symbol views in the layout.
                visibility = View.INVISIBLE;
            }

            binding.textViewSacScale.setText(RouteStats.createSacScaleSpan(requireContext(), currentWay.getSacScale()));
            // A new click listener is installed on every refresh. It holds the current tracker and
            // submits the way task to the executor, and it does nothing if currentWay has become
            // null.
            binding.layoutCurrentWay.setOnClickListener(new LoadWayTask() {
                @Override
                public void onClick(View v) {
                    if (currentWay == null) {
                        Timber.e("Current way is null");
                        return;
                    }

                    executor.submit(new RunnableTask(this, t));
                }
            });
        } else {
            binding.layoutCurrentWay.setOnClickListener(null);
            binding.textViewSacScale.setText(null);
            visibility = View.INVISIBLE;
        }

        binding.imageViewTrailBlazer.setVisibility(visibility);
        binding.textViewOsmcText.setVisibility(visibility);

        // The badge is shown only next to a visible trail symbol.
        if (visibility != View.VISIBLE) {
            binding.imageViewBadge.setVisibility(View.GONE);
        }

        binding.recyclerViewWays.setVisibility(t.hasRoute() ? View.VISIBLE : View.GONE);

        // Both run after the figures on every refresh, so the chart and the published history
        // follow the five-second cycle.
        updateChart();
        updateChartData();

        // Sunset warning
        Location loc = t.lastLocation;
        if (loc != null) {
            Date date = new Date();
            long now = date.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Index 1 of the returned array is used as the sunset time for today at the current
            // position. With no sunset today (polar day or night) it is 0, so no warning shows.
            Calendar[] sunTimes = SunriseSunset.getSunriseSunset(calendar, loc.getLatitude(), loc.getLongitude());
            long sunsetTime = sunTimes != null ? sunTimes[1].getTimeInMillis() : 0L;

            Chronometer sunset = binding.chronometerSunset;
            sunset.setCountDown(true);
            // The countdown base puts sunset on the elapsed-realtime clock. With sunsetTime 0 the
            // countdown runs, but the check below keeps it hidden.
            sunset.setBase(sunsetTime - now + SystemClock.elapsedRealtime());
            sunset.start();

            // Example: at 18:00 with sunset at 19:30, now plus two hours is past sunset, so the
            // warning applies.
            boolean closeToSunset = (now + TimeUnit.HOURS.toMillis(2)) > sunsetTime;
            // The warning also applies when the estimated finish (now plus the seconds to finish)
            // falls after sunset, but only when a route exists.
            boolean endAfterSunset = t.hasRoute() && (t.getSecondsToFinish() * 1000L + now) > sunsetTime;

            // Shown only while TRACKING_WARN_SUNSET is on (the default), until 30 minutes after
            // sunset, and only when one of the two conditions above holds.
            if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("TRACKING_WARN_SUNSET", true)
                    && (sunsetTime + TimeUnit.MINUTES.toMillis(30)) > now
                    && (closeToSunset || endAfterSunset)) {
                binding.chronometerSunset.setVisibility(View.VISIBLE);
            } else {
                binding.chronometerSunset.setVisibility(View.GONE);
            }
        } else {
            binding.chronometerSunset.setVisibility(View.GONE);
        }

        // Publishes the tracker's current route, so the map follows route changes made in the
        // service.
        routeViewModel.setRoute(t.getRoute());

        t.getLatestLocation();
        binding.textViewSpeed.setText(null);
        // Vertical speed is measured from the newest altitude fix and the altitude fix just before
        // it. The speed bar is hidden in this mode, since it shows horizontal speed.
        if (speedMode == SpeedMode.VERTICAL_SPEED) {
            binding.textViewLabelSpeed.setText(com.milevio.garlera.R.string.label_vert_speed);
            binding.progressBarSpeed.setVisibility(View.INVISIBLE);

            List<HistoricalLocation> locations = t.getLocations();
            HistoricalLocation startLoc = null;
            HistoricalLocation endLoc = null;
            ListIterator<HistoricalLocation> iterator = locations.listIterator(locations.size());
            while (iterator.hasPrevious()) {
                HistoricalLocation candidate = iterator.previous();
                if (!candidate.hasAltitude()) {
                    continue;
                }

                if (startLoc == null) {
                    startLoc = candidate;
                    continue;
                }

                // Use the previous altitude fix only if it is less than five minutes older
                if (startLoc.getTime() - candidate.getTime() < 300000L) {
                    endLoc = candidate;
                }
                // The search ends at the second altitude fix either way; if that fix is five
                // minutes or more older than the newest, endLoc stays null and no value is shown.
                break;
            }

            Double verticalSpeed = null;
            if (endLoc == null) {
                Timber.d("Not enough entries to estimate vertical speed");
            } else {
                double speed = GeoUtils.verticalSpeed(startLoc, endLoc);
                Timber.i("Vertical speed is %.2f m/s", speed);
                verticalSpeed = speed;
            }

            if (verticalSpeed != null) {
                // Metres per second times 3600 gives metres per hour: 0.25 m/s is shown as 900
                // m/h.
                binding.textViewSpeed.setText(
                        DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%d",
                                        (int) (verticalSpeed.floatValue() * 3600.0F)), " m/h")
                );
            }
        }

        Float level = t.getBatteryLevel();

        Duration batteryDischargePrediction;
        final Long timeLeft;
        // On API 31 and later the system's discharge prediction is used when it returns one;
        // otherwise the time left is estimated from the battery levels stored with the location
        // history.
        if (Build.VERSION.SDK_INT < 31 ||
                (batteryDischargePrediction = t.powerManager.getBatteryDischargePrediction()) == null) {
            List<HistoricalLocation> locations = t.getLocations();
            ListIterator<HistoricalLocation> iterator = locations.listIterator(locations.size());
            final long now = System.currentTimeMillis();
            Float currentLevel = t.getBatteryLevel();
            if (currentLevel != null) {
                HistoricalLocation endLoc = null;
                while (iterator.hasPrevious()) {
                    HistoricalLocation candidate = iterator.previous();
                    long tenMinutes = 10 * 60 * 1_000;
                    // Fixes younger than ten minutes or without a battery level are skipped, so
                    // the rate is measured over at least ten minutes.
                    if (!candidate.hasBatteryPercentage() || now - candidate.getTime() < tenMinutes) {
                        continue;
                    }

                    endLoc = candidate;
                    // The newest qualifying fix is taken and replaced by older ones while its
                    // level still equals the current level, so a rate of zero is avoided whenever
                    // possible.
                    if (!candidate.getBatteryPercentage().equals(currentLevel)) {
                        // The battery level changed since this location
                        break;
                    }
                }

                if (endLoc == null) {
                    Timber.d("Not enough entries to estimate battery discharge");
                    timeLeft = null;
                } else {
                    // Percent per millisecond
                    double percentPerMillisecond = (double) (endLoc.getBatteryPercentage() - currentLevel) /
                            (now - endLoc.getTime());
                    // Example: 80 % 30 minutes ago and 74 % now give 6 % per 1,800,000 ms, or 0.2
                    // % per minute, so 74 % lasts about 370 minutes. A zero or negative rate, as
                    // when charging, gives no estimate.
                    if (percentPerMillisecond <= 0.0) {
                        Timber.i("Battery is not discharging");
                        timeLeft = null;
                    } else {
                        double estimatedTimeLeftMillis = currentLevel.floatValue() / percentPerMillisecond;
                        Timber.i("Battery is discharging at %.2f %% per minute", percentPerMillisecond * 60.0 * 1000.0);
                        timeLeft = (long) estimatedTimeLeftMillis;
                    }
                }
            } else {
                Timber.e("Can't read current battery percentage");
                timeLeft = null;
            }
        } else {
            // The system prediction is converted to milliseconds so that both paths share the
            // display code below.
            timeLeft = batteryDischargePrediction.getSeconds() * 1000L;
        }

        if (timeLeft != null) {
            // A known time left is shown instead of the level; without one, the level is shown as
            // a whole percentage, and without a level the text is empty.
            binding.textViewBatteryState.setText(DisplayFormat.formatDurationAdaptive(timeLeft / 1000L, true));
        } else {
            if (level == null) {
                binding.textViewBatteryState.setText(null);
            } else {
                binding.textViewBatteryState.setText(String.format(Locale.getDefault(), "%.0f%%", level));
            }
        }

        Drawable foreground = null;
        int batteryDrawable = com.milevio.garlera.R.drawable.ic_baseline_battery_std_16;
        int accentColor = ColorUtils.resolveThemeColor(requireContext(), android.R.attr.textColorHint);
        if (level != null) {
            Scale colorScale = new BatteryScale();
            // Below 30 % the text and icon take their color from the battery scale; otherwise they
            // keep the hint color.
            if (level < 30.0F) {
                accentColor = colorScale.getColor(requireContext(), level);
            }
            int idx = BatteryScale.levelValues.length;
            // Counts down from the top index until the level reaches a threshold in the battery
            // scale values, falling back to index 0. The result is clamped to the last available
            // icon.
            do {
                if (--idx < 0) {
                    idx = 0;
                    break;
                }
            } while (!(level >= colorScale.values[idx]));
            batteryDrawable = BatteryScale.levelIcons[Math.min(idx, BatteryScale.levelIcons.length - 1)];
        }

        binding.textViewBatteryState.setCompoundDrawablesWithIntrinsicBounds(batteryDrawable, 0, 0, 0);
        binding.textViewBatteryState.setTextColor(accentColor);
        binding.textViewBatteryState.setCompoundDrawableTintList(ColorStateList.valueOf(accentColor));

        boolean showWeatherFab = settings.getBoolean("SHOW_WEATHER_FAB", true);
        Context context = getContext();
        if (context != null) {
            WeatherLoader.Forecast weather;
            // Weather is shown only with the SPORT subscription; the forecast is also posted to
            // routeOption for the rest of the activity.
            if (this.recordingService != null && entitlements.hasSubscription(ActivityType2.SPORT)) {
                weather = this.recordingService.lastWeather;
                entitlements.routeOption.postValue(weather);
            } else {
                weather = null;
            }

            boolean alert;
            if (weather != null) {
                WeatherLoader.UrlSelection icon = weather.getDay(0).selectUrl();
                String iconRef = icon.url;
                // Reloading happens only when the icon URL changes, so a repeating refresh does
                // not start a new image load every five seconds.
                if (!iconRef.equals(lastWeatherIconUrl)) {
                    lastWeatherIconUrl = iconRef;
                    Uri uri = Uri.parse(iconRef);
                    GlideRequestBuilder<PictureDrawable> request = pictureRequest;
                    request.load(uri);
                    request.fitCenter().into(binding.fabWeather);
                }
                alert = weather.getDay(0).hasWarning();

                // Card background
                int dayBgColor = icon.live ? com.milevio.garlera.R.color.weather_bg_night : com.milevio.garlera.R.color.weather_bg_day;
                // The selected icon's live flag picks the night background color; otherwise the
                // day color is used.
                int color = ContextCompat.getColor(context, dayBgColor);
                binding.fabWeather.setBackgroundTintList(ColorStateList.valueOf(color));
            } else {
                binding.fabWeather.setImageResource(com.milevio.garlera.R.drawable.ic_weather);
                binding.fabWeather.setBackgroundTintList(ColorStateList.valueOf(
                        ColorUtils.resolveThemeColor(requireContext(), com.milevio.garlera.R.attr.colorSurface)));
                alert = false;
            }

            // A weather warning forces the button to show even when SHOW_WEATHER_FAB is off.
            if (!showWeatherFab && !alert) {
                binding.fabWeather.hide();
            } else {
                binding.fabWeather.show();
            }

            if (alert) {
                foreground = ContextCompat.getDrawable(context, com.milevio.garlera.R.drawable.circle_warning_big);
            }

            // Setting the foreground on every refresh also clears the warning circle when the
            // alert has ended.
            binding.fabWeather.setForeground(foreground);
        }

        // Each accuracy chip mirrors the matching service flag on every refresh.
        binding.chipLowLocationAccuracy.setVisibility(this.recordingService.lowAccuracy ? View.VISIBLE : View.GONE);
        binding.chipLowVerticalAccuracy.setVisibility(this.recordingService.lowVerticalAccuracy ? View.VISIBLE : View.GONE);

        boolean barometer = this.recordingService.pressureSensor != null;
        // The pressure-sensor chip appears only on devices with a barometer and only without the
        // SPORT subscription.
        boolean activatePressure = barometer && !entitlements.hasSubscription(ActivityType2.SPORT);
        binding.chipActivatePressureSensor.setVisibility(activatePressure ? View.VISIBLE : View.GONE);
        boolean powerSave = ((PowerManager) requireContext().getSystemService(Context.POWER_SERVICE))
                .isPowerSaveMode();
        binding.chipPowerSaving.setVisibility(powerSave ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.milevio.garlera.R.id.action_route) {
            // Reload the current route, in case there are new candidates
            Route route = routeViewModel.selectedRoute.getValue();
            if (route != null && !route.getPlacesIds().isEmpty()) {
                // Reloads the places of the selected route before the route list opens, but only
                // when the route has place ids.
                routeViewModel.loadRoutePlaces(route, BeldaLin.getInstance(requireContext()).getDao(), executor);
            }

            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(com.milevio.garlera.R.id.action_global_routeNodesFragment, null, null);
            return true;
        }

        if (item.getItemId() == com.milevio.garlera.R.id.action_location_sharing) {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(com.milevio.garlera.R.id.activityTrackingStatusFragment, null, null);
            return true;
        }

        if (item.getItemId() == com.milevio.garlera.R.id.action_compass) {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(com.milevio.garlera.R.id.deviceLocationFragment, null, null);
            return true;
        }

        // Cancelling clears the tracker's route, deletes the stored route file, refreshes the menu
        // so that this item hides, and refreshes the figures at once. It does nothing while no
        // service is bound.
        if (item.getItemId() == com.milevio.garlera.R.id.cancel_route) {
            ActivityRecordingService service = recordingService;
            if (service != null) {
                LocationTracker t = service.tracker;
                if (t != null) {
                    t.setRoute(null);
                }
                service.getRouteFile().delete();
                getActivity().invalidateOptionsMenu();
                updateTrackingInfo();
            }
        }

        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
        requireContext().unbindService(serviceConnection);
        serviceBound = false;
        recordingService = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        LocationUploadStatus status = ActivityRecordingService.uploadStatus.getValue();
        if (status != null && statusMenuItem != null) {
            statusMenuItem.setIcon(status.iconRes);

            // An animated status icon is started on a post delayed by 100 ms rather than straight
            // away.
            binding.fabWeather.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (statusMenuItem.getIcon() instanceof AnimationDrawable) {
                        ((AnimationDrawable) statusMenuItem.getIcon()).start();
                    }
                }
            }, 100L);

            boolean isRoute = false;
            if (recordingService != null) {
                LocationTracker t = recordingService.tracker;
                if (t != null) {
                    isRoute = t.hasRoute();
                }
            }

            // The cancel item is visible only while the tracker has a route; with no bound service
            // or tracker it is hidden.
            cancelRouteMenuItem.setVisible(isRoute);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = new Intent(requireContext(), ActivityRecordingService.class);
        // With flag 0 and no BIND_AUTO_CREATE, binding does not create the service, so the screen
        // closes through finishTracking when binding fails.
        boolean success = requireContext().bindService(intent, serviceConnection, 0);
        if (!success) {
            finishTracking();
        } else {
            // The first refresh is delayed by 200 ms; after that refreshTask reschedules itself
            // every five seconds.
            handler.postDelayed(refreshTask, 200L);
        }

        try {
            Double.parseDouble(settings.getString("USER_WEIGHT", "0"));
            Double.parseDouble(settings.getString("USER_BACKPACK_WEIGHT", "0"));
        } catch (Exception e) {
            Timber.d(e);
        }

        heartRateZones = new HeartRateScale(SettingsFragment.getMaxHeartRate(settings, 180).intValue());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (navigateViewModel.trackingState.getValue() != MapViewModel.TrackingState.NAVIGATE) {
            navigateViewModel.trackingState.setValue(MapViewModel.TrackingState.NAVIGATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        routeViewModel.history.setValue(null);
        routeViewModel.setRoute(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navigateViewModel.trackingState.observe(getViewLifecycleOwner(), new NavigateObserver(this, 0));
        entitlements.user.observe(getViewLifecycleOwner(), new NavigateObserver(this, 3));
        ActivityRecordingService.uploadStatus.observe(getViewLifecycleOwner(), new NavigateObserver(this, 4));
        navigateViewModel.location.observe(getViewLifecycleOwner(), new NavigateObserver(this, 1));

        binding.routeBottomSheet.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100L);

        // Battery usage summary
        binding.textViewBatteryState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // The power usage screen opens only if some activity resolves the intent, so
                // startActivity cannot fail for lack of a handler.
                if (requireContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
            }
        });

        final PlaceUtils.ImportanceComparator a = new PlaceUtils.ImportanceComparator();
        ActivityRecordingService.nearbyPlaces.observe(getViewLifecycleOwner(), new Observer<List<Place>>() {
            @Override
            public void onChanged(List<Place> places) {
                if (entitlements.hasSubscription(ActivityType2.EXPLORER)) {
                    // The service's list is copied before filtering and sorting, so the shared
                    // LiveData value is not changed here.
                    ArrayList<Place> remainingPlaces = new ArrayList<>(places);
                    remainingPlaces.removeIf(NamedPlacePredicate.WITH_NAME);
                    remainingPlaces.sort(a);
                    // Sorting with the importance comparator and then reversing puts the most
                    // important places first.
                    Collections.reverse(remainingPlaces);

                    // Read before the new list is submitted; DiffCallbackHelper gets it together
                    // with the fragment for when the diff completes.
                    boolean listWasAtTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                    placesDiffer.submitList(remainingPlaces, new DiffCallbackHelper(NavigateFragment.this, listWasAtTop));
                } else {
                    // Without the EXPLORER subscription the chip list is emptied.
                    placesDiffer.submitList(Collections.emptyList(), null);
                }
            }
        });

        ActivityRecordingService.nearbyActive.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only an explicit TRUE shows the nearby users strip; null and false hide it.
                binding.layoutNearbyUsers.getRoot().setVisibility(Boolean.TRUE.equals(aBoolean) ?
                        View.VISIBLE : View.GONE);
            }
        });

        ActivityRecordingService.nearbyUsers.observe(getViewLifecycleOwner(), new Observer<List>() {
            @Override
            public void onChanged(List value) {
                if (value == null) {
                    value = Collections.emptyList();
                }

                final NavigateFragment fragment = NavigateFragment.this;
                final Context context = fragment.getContext();
                if (context == null) {
                    return;
                }

                // Disconnected users are removed from the received list itself before it is
                // counted, so the count and the names cover connected users only.
                value.removeIf(DisconnectedUserFilter.INSTANCE);
                final int numberOfPeople = value.size();
                fragment.climberNames = new ArrayList<>();

                // Get names
                value.forEach(new ClimberNameCollector(fragment));

                // Request thumbnails
                UserRepository userDao = UserRepository.getInstance();
                for (int i = 0; i < fragment.climberAvatars.length; i++) {
                    ImageView avatar = fragment.climberAvatars[i];

                    // Each visible slot shows the climber placeholder at once; the user's
                    // thumbnail is applied on the main thread when the user load succeeds.
                    if (numberOfPeople > i) {
                        avatar.setVisibility(View.VISIBLE);
                        avatar.setImageResource(com.milevio.garlera.R.drawable.climber);
                        Task<User> task = userDao.loadUser(fragment.climberNames.get(i));

                        final UserThumbnailListener listener =
                                new UserThumbnailListener(fragment, i, context, avatar);

                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                    } else {
                        avatar.setVisibility(View.GONE);
                    }
                }

                LayoutNearbyUsersBinding nearbyUsers = fragment.binding.layoutNearbyUsers;
                // Beyond five users the remainder is shown as a count: eight users fill all five
                // avatars and show "+3".
                if (numberOfPeople >= 6) {
                    ((TextView) nearbyUsers.textViewMore).setVisibility(View.VISIBLE);
                    ((TextView) nearbyUsers.textViewMore).setText(String.format(Locale.getDefault(), "+%d", numberOfPeople - 5));
                } else {
                    ((TextView) nearbyUsers.textViewMore).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.milevio.garlera.R.menu.menu_navigate, menu);

        statusMenuItem = menu.findItem(com.milevio.garlera.R.id.action_location_sharing);
        cancelRouteMenuItem = menu.findItem(com.milevio.garlera.R.id.cancel_route);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the camera request from capturePhoto; once granted, the capture starts again,
        // and a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capturePhoto();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        File file = photoFile;
        if (file != null) {
            outState.putString("com.milevio.garlera.PHOTO_PATH", file.getAbsolutePath());
        }
    }

    /**
     * Shows nearby places as chips in a horizontal list. Every position is read from
     * placesDiffer's current list, so the adapter always matches the last list whose diff has
     * completed.
     */
    public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder> {
        /**
         * The outer fragment, for NavigatePlaceClickListener.
         */
        public final NavigateFragment fragment = NavigateFragment.this;

        @Override
        public int getItemCount() {
            return placesDiffer.getCurrentList().size();
        }

        @Override
        public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.milevio.garlera.R.layout.chip_nearby_place, parent, false);
            return new PlaceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlaceViewHolder holder, int position) {
            final Place place = placesDiffer.getCurrentList().get(position);
            holder.chip.setText(place.getDisplayName(requireContext()));
            // The chip's icon comes from the place type and its text from the place's display
            // name.
            holder.chip.setChipIconResource(place.getPlaceType().iconRes);

            // The listener gets this adapter, whose fragment field gives it access to the outer
            // fragment.
            holder.chip.setOnClickListener(new NavigatePlaceClickListener(this, place));
        }

        /**
         * The inflated item layout is itself the Chip, so the root view is cast directly.
         */
        public class PlaceViewHolder extends RecyclerView.ViewHolder {
            public Chip chip;

            public PlaceViewHolder(View itemView) {
                super(itemView);
                this.chip = (Chip) itemView;
            }
        }
    }

    /**
     * Click on the current way panel. CurrentWayLoadTask loads the way through its fragment.
     */
    public abstract class LoadWayTask implements View.OnClickListener {
        /**
         * Subclasses in updateTrackingInfo pass themselves to RunnableTask, which reaches the
         * fragment through this field.
         */
        public final NavigateFragment fragment = NavigateFragment.this;
    }

    /**
     * Adds activity_vertical_margin pixels to the right of every item in the nearby places list.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration() {
            // Read once when the decoration is built, which needs the fragment to be attached.
            spacing = getResources().getDimensionPixelSize(com.milevio.garlera.R.dimen.activity_vertical_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            outRect.right = spacing;
        }
    }

    /**
     * Shared by every placesDiffer. Places are matched by equals, which decides which chips move,
     * appear or disappear.
     */
    public static final DiffUtil.ItemCallback<Place> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Place>() {
                @Override
                public boolean areItemsTheSame(Place oldItem, Place newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(Place oldItem, Place newItem) {
                    // Always true, so a place that compares equal to its earlier version is never
                    // rebound, and its chip keeps the text and icon it was first bound with.
                    return true;
                }
            };
}
