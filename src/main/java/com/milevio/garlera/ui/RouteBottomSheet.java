/*
 * Shows a computed route in a bottom sheet. The fragment observes the activity-scoped route
 * planner and map view models, and draws an altitude chart that colours each node and marks the
 * tracked position. It lists the route's ways in a RecyclerView whose first row is the content
 * view, and it fetches and charts weather for waypoints sampled along the route. updateTimes fills
 * departureTime, sunsetTime and daytimeWaypoints, which drawAltitudeChart and updateForecast then
 * read, so callers run it first, as onResume, the minute tick and applyPlannedDeparture do. GPX
 * export and saving run on AsyncTasks, and the recording service stays bound only between onResume
 * and onPause.
 */
package com.milevio.garlera.ui;

import android.animation.AnimatorInflater;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import ca.rmen.sunrisesunset.SunriseSunset;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.color.MaterialColors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.ChartHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.GpxWriter;
import com.milevio.garlera.helpers.HttpClientFactory;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.helpers.WeatherLoader.DayForecast;
import com.milevio.garlera.helpers.WeatherLoader.Forecast;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.OSMCSymbol;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.RouteInfo;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.RouteWayPoint;
import com.milevio.garlera.model.db.SavedRoute;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.sync.SyncViewedPlaces;
import com.milevio.garlera.model.tags.Surface;
import com.milevio.garlera.model.wiki.Page;
import com.milevio.garlera.model.wiki.Response;

import com.milevio.garlera.databinding.RouteSheetContentBinding;
import com.milevio.garlera.databinding.RouteSheetBinding;
import app.db.RouteDao;
import app.db.VisitedPlaceDao;
import geoid.GeoidModel;
import com.caverock.androidsvg.SVG;
import app.listeners.PictogramLoadTarget;
import app.listeners.RouteBottomSheetCheckListener;
import app.listeners.RouteBottomSheetClickListener;
import app.listeners.RouteBottomSheetObserver;
import app.listeners.RouteChartListener;
import app.listeners.RouteTimeSelectionListener;
import app.listeners.RouteWaypointClickListener;
import app.listeners.SpeedFormatter;
import app.viewmodel.MapViewModel;
import okhttp3.OkHttpClient;
import ch.poole.openinghoursparser.Rule;
import org.osmdroid.util.GeoPoint;
import retrofit2.Call;
import retrofit2.Callback;
import app.routing.NodeDistance;
import app.routing.RouteStatus;
import app.scale.ClimbScale;
import app.scale.ElevationScale;
import app.scale.InclineScale;
import subscriptions.ActivityType2;
import timber.log.Timber;
import app.maps.Analytics;
import app.maps.BitmapHelper;
import app.maps.GeoJsonParser;
import app.maps.OsmTags;
import app.maps.PhotoAdapter;
import app.maps.PlaceUtils;
import app.maps.RouteStats;
import app.maps.SizeScaler;
import app.maps.OsmcIcons;
import app.maps.TimedWaypoint;
import app.viewmodel.RoutePlannerViewModel;
import weather.WeatherAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Displays calculated route details and gpx file save options.
 */
public class RouteBottomSheet extends BaseSignedInFragment implements
        LocationTracker.TrackingListener {


    public static final int NONE = 0;
    /**
     * Created once in onCreateView from the sheet layout. Its peek height also serves as the map's
     * bottom padding in buildSyncRequest and in the collapsed-state callback.
     */
    public BottomSheetBehavior<ConstraintLayout> sheetBehavior;
    /**
     * Shows the day forecasts of the highest weather waypoint. updateWeatherChart feeds it a list
     * and a selected time.
     */
    public WeatherAdapter nodeAdapter;
    /**
     * Fetched in onViewCreated with the same activity owner and class as mapViewModel, so through
     * the default ViewModelProvider key both fields refer to one instance. This one is read for
     * subscriptions, remarks, region and location.
     */
    public MapViewModel profileViewModel;
    /**
     * Set in onCreateView, before onViewCreated runs. The bottom sheet callback and
     * updateMapBounds post padding and selection events to it.
     */
    public MapViewModel mapViewModel;
    /**
     * Holds the two altitude line series from the last drawAltitudeChart call. It is rebuilt on
     * every draw.
     */
    public LineData altitudeChartData;
    /**
     * When it is non-null and following the route, drawAltitudeChart splits the line at its
     * current segment index and adds a position marker. onDestroy stops tracking and clears the
     * field.
     */
    public LocationTracker locationHelper;
    public RouteDao savedRouteDao;
    /**
     * Id returned by SaveRouteTask. It stays null until a save succeeds and becomes null again if
     * a later save fails. applyPlannedDeparture refreshes route summaries only while it is set.
     */
    public Long savedRouteId;
    public RoutePlannerViewModel routeViewModel;
    public OkHttpClient wikiService;
    public Route route;
    /**
     * Epoch milliseconds chosen by updateTimes: the planned departure if it is not in the past,
     * otherwise the current time. updateForecast and updateWeatherChart add waypoint durations to
     * it.
     */
    public long departureTime;
    /**
     * Equals departureTime plus the route duration (seconds × 1000), set in updateTimes.
     */
    public long arrivalTime;
    /**
     * Sunset at the route finish in epoch milliseconds, used for the arrival-after-sunset warning.
     */
    public long sunsetTime;
    /**
     * Refilled by drawAltitudeChart in plotting order, so entry i is the i-th node along the
     * chart's x axis.
     */
    public List<GeoPointNode> nodes = new ArrayList<>();
    /**
     * updateWeatherChart searches this list for a named place that matches the highest weather
     * waypoint.
     */
    public List<Place> places = new ArrayList<>();
    /**
     * Set by updateForecast to the sampled waypoint whose node has the greatest altitude above 0.
     * When no node is above 0 it stays the first sampled waypoint, and it is null when no
     * waypoints were sampled.
     */
    public Route.Waypoint highestWaypoint;
    /**
     * Forecasts keyed by route node. updateForecast skips nodes whose cached entry is not stale
     * and replaces entries as downloads succeed. updateWeatherChart reads only from this map.
     */
    public final Map<GeoPointNode, Forecast> weatherByNode = new HashMap<>();
    /**
     * Cache of pictogram bitmaps
     */
    public final Map<String, Bitmap> pictogramCache = new HashMap<>();
    /**
     * Loaded in onCreateView from the asset stream. drawAltitudeChart uses it to correct the GPS
     * altitude of the position marker.
     */
    public GeoidModel egmGeoid;
    public RouteSheetBinding sheetBinding;
    public RouteSheetContentBinding contentBinding;
    public FirebaseFirestore firestore;
    public VisitedPlaceDao viewedPlaceDao;
    public CustomTabsIntent customTabsHelper;
    public PhotoAdapter thumbnailAdapter;
    /**
     * Shared between rebuilds of the view because the ways RecyclerView is wired to it only once,
     * in onCreateView.
     */
    public WayAdapter wayAdapter = new WayAdapter();
    /**
     * Segment index at the last redraw triggered by onRouteChanged, used to skip redraws while the
     * tracked segment has not changed.
     */
    public int lastLocationIndex;
    /**
     * Picks line colours from the incline when the incline colour mode is set. drawAltitudeChart
     * replaces it on each draw: ClimbScale for bicycle routes and ElevationScale otherwise.
     */
    public InclineScale chartRenderer = new ElevationScale();
    /**
     * Sunrise and sunset points computed by updateTimes and drawn as x-axis limit lines. It is
     * empty without the SPORT subscription.
     */
    public List<TimedWaypoint> daytimeWaypoints = Collections.emptyList();
    /**
     * Set while the service connection is bound, and cleared in onPause and on disconnect.
     */
    public ActivityRecordingService recordingService;

    /**
     * Applies a new planned departure, or null to clear it, then refreshes in dependency order.
     * updateTimes must come first because the chart reads daytimeWaypoints and the forecast reads
     * departureTime. The summary query runs only for a saved route. The departure is then
     * published to the planner as epoch milliseconds, or null when cleared.
     */
    public static void applyPlannedDeparture(RouteBottomSheet sheet, Date date) {
        sheet.route.setPlannedDeparture(date);
        sheet.updateTimes();
        sheet.drawAltitudeChart(sheet.route);
        sheet.updateForecast(sheet.route);
        Long savedRouteId = sheet.savedRouteId;
        if (savedRouteId != null) {
            sheet.savedRouteDao.queryRouteSummaries(savedRouteId,
                    date != null ? Long.valueOf(date.getTime()) : null, System.currentTimeMillis());
        }
        sheet.routeViewModel.plannedDeparture.setValue(date != null ? Long.valueOf(date.getTime()) : null);
    }

    /**
     * Colours the title and subtitle that the text switchers will show next. getNextView returns
     * the view that is currently off screen, so the colour takes effect with the following text
     * change rather than on the visible text.
     */
    public final void setErrorState(boolean error) {
        int mainTextColor = app.maps.ColorUtils.resolveThemeColor(requireContext(),
                android.R.attr.textColorPrimary);
        int textColor = app.maps.ColorUtils.resolveThemeColor(requireContext(),
                android.R.attr.textColorSecondary);
        if (error) {
            // In the error case the subtitle uses the error colour at alpha 187 of 255, about 73%
            // opaque, so it reads as secondary to the title.
            int errorColor = ContextCompat.getColor(requireContext(), R.color.error_color);
            mainTextColor = errorColor;
            textColor = ColorUtils.setAlphaComponent(mainTextColor, 187);
        }
        ((TextView) sheetBinding.routeSummary.textSwitcherTitle.getNextView()).setTextColor(mainTextColor);
        ((TextView) sheetBinding.routeSummary.textSwitcherSubtitle.getNextView()).setTextColor(textColor);
    }

    public final void setAvoidInaccessible(boolean enabled) {
        // Copies the current planner state Bundle, or starts from an empty one. The published
        // Bundle itself is not modified, and any other keys it holds carry over.
        Bundle current = routeViewModel.state.getValue();
        Bundle state = current != null ? new Bundle(current) : new Bundle();
        state.putBoolean("avoid_inaccessible", enabled);
        RoutePlannerViewModel viewModel = routeViewModel;
        // The route status is cleared before the new state is set, so observers of the state
        // change already see no status.
        viewModel.setRouteStatus(null);
        viewModel.state.setValue(state);
    }

    /**
     * Registered after a successful save. A null value means the route is not stored, which
     * restores the save label and outline icon. A stored route shows the saved label and filled
     * icon. The button is re-enabled in both cases.
     */
    public Observer<SavedRoute> savedRouteObserver = new Observer<SavedRoute>() {
        @Override
        public void onChanged(@Nullable SavedRoute savedRoute) {
            Chip view = RouteBottomSheet.this.sheetBinding.buttonSave;
            view.setEnabled(true);
            int iconRes;
            if (savedRoute == null) {
                view.setText(R.string.action_save);
                iconRes = R.drawable.ic_baseline_favorite_border_24;
            } else {
                view.setText(R.string.action_saved);
                iconRes = R.drawable.ic_baseline_favorite_24;
            }
            view.setChipIconResource(iconRes);
        }
    };

    public Callback<Response> wikiCallback = new Callback<Response>() {
        @Override
        public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
            // Shows the first page's extract only when the call succeeded, the response has a
            // query and the fragment is still attached. Any other case is just logged.
            if (response.isSuccessful() && response.body().query != null && isAdded()) {
                Page wikiPage = response.body().query.pages.get(0);
                contentBinding.textViewWikipedia.setText(wikiPage.extract);
                contentBinding.textViewWikipedia.setVisibility(View.VISIBLE);
            } else {
                Timber.d("Response failed: %s", response.message());
            }
        }

        @Override
        public void onFailure(@NonNull Call<Response> call, @NonNull Throwable error) {
            Timber.e(error);
        }
    };

    /**
     * Asks the map to frame the route and the planned places together. The route's merged nodes
     * and each place's node go into one set, so shared nodes count once.
     */
    public final void updateMapBounds() {
        List<Place> mapPlaces = routeViewModel.places.getValue();
        Set<GeoPointNode> mapNodes = new HashSet<>();
        if (route != null) {
            mapNodes = new HashSet<>(route.getMergedNodes());
        }
        if (mapPlaces != null) {
            for (Place place : mapPlaces) {
                mapNodes.add(place.getNode());
            }
        }
        // A non-empty set is sent as a single selection event covering every node.
        if (!mapNodes.isEmpty()) {
            mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(mapNodes));
        } else if (mapPlaces != null && !mapPlaces.isEmpty()) {
            mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(mapPlaces.get(0).getNode(), 11.0));
        }
    }

    /**
     * Rebuilds the altitude chart. The x axis is the cumulative distance between consecutive
     * nodes, and the y axis is node altitude. When tracking, nodes up to the current segment index
     * form a grey passed series and nodes from that index on form a coloured series. The node at
     * the index is in both, so the two lines join. Example: with index 3, nodes 0 to 3 are grey
     * and nodes 3 to the end are coloured.
     */
    public final void drawAltitudeChart(Route route) {
        Integer mainColor = route.getColor();
        if (mainColor == null) {
            mainColor = ContextCompat.getColor(requireContext(), R.color.secondaryColor);
        }
        CombinedChart chart = contentBinding.chartAltitude;
        // The user preference selects one of three modes: the route colour (default "color"), the
        // difficulty colour or the incline colour.
        String colorMode = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("LINE_COLOR_MODE", "color");
        boolean useDifficultyColor = "difficulty_color".equals(colorMode);
        boolean useInclineColor = "incline_color".equals(colorMode);
        List<Entry> altitude = new ArrayList<>();
        List<Entry> altitudeColored = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Entry> altitudeReached = new ArrayList<>();
        // Stays at -1 when not tracking. Then every node satisfies nodeIndex >= -1 and none
        // satisfies nodeIndex <= -1, so the whole route is coloured and the grey series is empty.
        int elevationGainLocationIndex = -1;
        if (locationHelper != null && locationHelper.isFollowingRoute()) {
            LocationTracker locationTracker = locationHelper;
            NodeDistance currentNode = locationTracker.snappedPoint;
            if (currentNode != null) {
                elevationGainLocationIndex = locationTracker.currentSegmentIndex;
                // The marker's x value is the route distance from the start to the snapped node,
                // so it lines up with the altitude line.
                double distance = route.distanceFromStartToNode(currentNode.node);

                Location loc = locationHelper.lastLocation;
                double egmAltitude = 0;
                // Android location altitude is relative to the WGS84 ellipsoid. Subtracting the
                // geoid height gives the height relative to the geoid, which matches the scale of
                // the node altitudes.
                if (loc != null && loc.hasAltitude()) {
                    double egmHeight = egmGeoid.getGeoidHeight(
                            loc.getLongitude(),
                            loc.getLatitude(), loc.getAltitude());
                    Timber.d("EGM offset %.1f", egmHeight);
                    egmAltitude = loc.getAltitude() - egmHeight;
                }

                // The marker is added only for a positive corrected altitude, so a missing
                // altitude (left at 0) or a value at or below zero shows no marker.
                if (egmAltitude > 0) {
                    altitudeReached.add(new BarEntry((float) distance, (float) egmAltitude));
                }
            }
        }
        // Old sunrise and sunset lines are removed here because new ones are added for the current
        // daytimeWaypoints at the end.
        chart.getXAxis().removeAllLimitLines();
        double distance = 0;
        GeoPointNode lastNode = null;
        int nodeIndex = 0;
        chartRenderer = route.getActivityType().getBaseType() == ActivityType.BICYCLE
                ? new ClimbScale() : new ElevationScale();
        // Cleared before the loop, which refills it in step with the chart entries.
        nodes.clear();
        for (Way way : route.getWays()) {
            for (GeoPointNode node : way.getNodes()) {
                if (lastNode != null) {
                    // No distance is added for the first node, so the chart starts at x = 0.
                    distance += lastNode.distanceToAsDouble(node);
                }
                if (nodeIndex >= elevationGainLocationIndex) {
                    altitudeColored.add(new Entry((float) distance, (float) node.getAltitude()));
                    // Each way's colour comes from its main route. The difficulty or incline mode
                    // then overrides it, and the incline check runs last.
                    int color = route.getWayMainRoute(way.getId()).getColor();
                    if (useDifficultyColor) {
                        int colorRes = way.getDifficultyScale(route.getActivityType()).getColorRes();
                        color = ContextCompat.getColor(requireContext(), colorRes);
                    }
                    if (useInclineColor) {
                        // Incline is a fraction, scaled to percent: an incline of 0.08 becomes 8
                        // for the colour scale.
                        color = chartRenderer.getColor(requireContext(), (float) way.getIncline() * 100.f);
                    }
                    colors.add(color);
                }
                // Uses <= so that the split node also ends the grey series.
                if (nodeIndex <= elevationGainLocationIndex) {
                    altitude.add(new Entry((float) distance, (float) node.getAltitude()));
                }
                nodes.add(node);
                nodeIndex++;
                lastNode = node;
            }
        }
        int color = MaterialColors.getColor(chart, R.attr.colorSecondary);
        GradientDrawable gradient = null;
        // The passed series is light grey. Its fill fades from the same grey at alpha 102 (40%) at
        // the top to transparent at the bottom.
        LineDataSet chartDataSet = new LineDataSet(altitude, null);
        chartDataSet.setColor(Color.LTGRAY);
        chartDataSet.setDrawCircles(false);
        chartDataSet.setLineWidth(2f);
        chartDataSet.setDrawFilled(true);
        chartDataSet.setFillAlpha(68);
        chartDataSet.setHighLightColor(color);
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.setAlphaComponent(Color.LTGRAY, 102), 0});
        gradient.setCornerRadius(0f);
        chartDataSet.setFillDrawable(gradient);
        LineDataSet wayDataSet = new LineDataSet(altitudeColored, null);
        // The colour list is empty when no node reached the coloured series. The single route
        // colour is used then, or the secondary colour when the route has none.
        if (colors.isEmpty()) {
            wayDataSet.setColor(mainColor);
        } else {
            wayDataSet.setColors(colors);
        }
        wayDataSet.setDrawCircles(false);
        wayDataSet.setLineWidth(2f);
        wayDataSet.setDrawFilled(true);
        wayDataSet.setFillAlpha(68);
        wayDataSet.setHighLightColor(color);
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.setAlphaComponent(mainColor, 102), 0});
        gradient.setCornerRadius(0f);
        wayDataSet.setFillDrawable(gradient);
        // Passed series first, remaining series second.
        altitudeChartData = new LineData(chartDataSet);
        altitudeChartData.addDataSet(wayDataSet);
        altitudeChartData.setValueTextColor(mainColor);
        altitudeChartData.setValueTextSize(14f);
        altitudeChartData.setDrawValues(false);
        // The scatter set holds at most the one current-position entry, and it is empty when not
        // tracking or when there is no usable altitude.
        ScatterDataSet markerDataset = new ScatterDataSet(altitudeReached, null);
        markerDataset.setColor(color);
        markerDataset.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ScatterData scatterData = new ScatterData(markerDataset);
        markerDataset.setValueTextSize(14f);
        markerDataset.setHighLightColor(color);
        CombinedData data = new CombinedData();
        data.setData(altitudeChartData);
        data.setData(scatterData);
        chart.setData(data);
        chart.setHighlightPerDragEnabled(true);
        chart.setDragEnabled(true);
        // Selecting a point truncates its x value to an int distance, turns it into a route
        // position and publishes it to the planner. Clearing the selection publishes null.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {
                routeViewModel.routeState.setValue(null);
            }

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int distance = (int) e.getX();
                GeoPoint node = route.getGeoPointForDistance(distance);
                routeViewModel.routeState.setValue(node);
            }
        });
        ChartHelper.styleChart(requireContext(), chart);
        // updateTimes creates sunrise points with a last constructor argument of 0 and sunset
        // points with 1. Here index 0 puts the label to the upper left of the line and anything
        // else to the upper right.
        for (TimedWaypoint tw : daytimeWaypoints) {
            LimitLine limitLine = new LimitLine((float) tw.getDistanceFromStart(), "\ud83d\udd26");
            limitLine.setTextColor(app.maps.ColorUtils.resolveThemeColor(requireContext(),
                    R.attr.colorOnSurface));
            // The line uses the label colour at alpha 136, about 53% opaque.
            limitLine.setLineColor(ColorUtils.setAlphaComponent(limitLine.getTextColor(), 136));
            limitLine.setLabelPosition(tw.index == 0
                    ? LimitLine.LimitLabelPosition.LEFT_TOP : LimitLine.LimitLabelPosition.RIGHT_TOP);
            chart.getXAxis().addLimitLine(limitLine);
        }
        chart.invalidate();
    }

    /**
     * Row 0 is a header that holds the whole content binding root: the chart, weather and other
     * details. Rows 1 to n are the route's ways, so way i sits at position i + 1. The item count
     * is ways.size() + 1, so the header is present even when the list is empty.
     */
    public class WayAdapter extends RecyclerView.Adapter {
        /** The sheet the listeners of a row act on. */
        public final RouteBottomSheet sheet = RouteBottomSheet.this;
        /**
         * View type of the header row.
         */
        static final int TYPE_CHE = 1;
        static final int TYPE_WAY = 0;
        public List<Way> ways = Collections.emptyList();

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_CHE : TYPE_WAY;
        }

        @Override
        public int getItemCount() {
            return ways.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_CHE) {
                // The header holder reuses the single content root view, so only one header holder
                // can exist. It skips the view lookups, so all of its fields stay null.
                return new WayViewHolder(contentBinding.getRoot(), false);
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_way, parent, false);
            return new WayViewHolder(view, true);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            WayViewHolder holder = (WayViewHolder) viewHolder;
            if (getItemViewType(position) == TYPE_CHE) {
                // The header has nothing to bind here; its content is filled elsewhere.
                return;
            }
            // Removes the header offset.
            Way way = ways.get(position - 1);
            // The planned departure decides which remarks apply and on which day access
            // restrictions are checked.
            Date plannedDeparture = route != null ? route.getPlannedDeparture() : null;
            StringBuilder stringBuilder = new StringBuilder();
            RouteInfo mainRoute = null;
            Collection<Remark> remarks = profileViewModel
                    .getRemarksForWay(way.getId(), plannedDeparture);

            // Falls back to hiking when there is no route, for the duration estimate.
            ActivityType defaultActivityType = ActivityType.HIKE;
            if (route != null) {
                defaultActivityType = route.getActivityType();
                mainRoute = route.getWayMainRoute(way.getId());
            }
            // The title uses the way's own name, then its main route's name. When neither exists
            // the title stays empty.
            if (!TextUtils.isEmpty(way.getName())) {
                stringBuilder.append(way.getName());
            } else if (mainRoute != null &&
                    !TextUtils.isEmpty(mainRoute.getName())) {
                stringBuilder.append(mainRoute.getName());
            }
            holder.titleText.setText(stringBuilder);
            holder.distanceText.setText(DisplayFormat.formatDistance(1, way.getDistance()));
            holder.durationText.setText(String.format("\u23f1 %s h",
                    DisplayFormat.formatClock(way.getDuration(defaultActivityType))));
            holder.elevationGainText.setText(String.format(Locale.getDefault(), "\u2191%d m", (int) way.getElevationGain()));
            holder.elevationLossText.setText(String.format(Locale.getDefault(), "\u2193%d m", (int) way.getElevationLoss()));
            // Incline is truncated to whole percent: 0.125 becomes 12.
            holder.inclineText.setText(String.format(Locale.getDefault(), "\u2221 %d%%", (int) (way.getIncline() * 100.0)));
            // The surface chip shows only with the EXPLORER subscription and a surface tag. The
            // label comes from the enum when the tag is known and is the raw tag text otherwise.
            // The tint falls back to the unknown surface colour.
            if (profileViewModel.hasSubscription(ActivityType2.EXPLORER) && way.hasTag("surface")) {
                String surfaceRaw = (String) way.getTags().get("surface");
                Context context = requireContext();
                String surfaceText = surfaceRaw;
                Surface surfaceTag = Surface.forName(surfaceRaw);
                if (surfaceTag != null) {
                    surfaceText = context.getString(surfaceTag.labelRes);
                }
                Surface surface = Surface.forName(surfaceRaw, Surface.unknown);
                holder.surfaceText.setText(surfaceText);
                holder.surfaceText.setVisibility(View.VISIBLE);
                holder.surfaceText.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                                requireContext(), surface.colorRes)));
            } else {
                holder.surfaceText.setText("");
                holder.surfaceText.setVisibility(View.GONE);
            }
            // Remark labels are joined with a bullet separator, and an access restriction, if
            // still applicable, is appended after them.
            SpannableStringBuilder description = new SpannableStringBuilder();
            if (!remarks.isEmpty()) {
                for (Remark remark : remarks) {
                    if (description.length() != 0) {
                        description.append(" \u2022 ");
                    }
                    description.append(getString(remark.getReasonEnum().labelRes));
                }
            }
            OsmTags.AccessRule restricted = way.getAccessRestrictions();
            // The restriction is checked for the day the way is reached. With no planned departure
            // that is today.
            if (restricted != null) {
                LocalDate when;
                if (plannedDeparture == null) {
                    when = LocalDate.now();
                } else {
                    // Adds the durations of list entries 0 through position - 1. Example:
                    // departure at 08:00 and ways of 3600 s each; for the row at position 2 the
                    // offset is 2 × 3600 × 1000 ms, so the local date at 10:00 is checked.
                    long wayStartOffset = 0L;
                    for (int i = 0; i < position; i++) {
                        // way durations are in seconds
                        wayStartOffset += ways.get(i).getDuration(defaultActivityType) * 1000L;
                    }
                    // The epoch milliseconds are converted to a date in the device's time zone.
                    when = Instant.ofEpochMilli(plannedDeparture.getTime() + wayStartOffset)
                            .atZone(ZoneId.systemDefault()).toLocalDate();
                }
                // A restriction that allows access on that date is dropped, so it does not show.
                if (restricted.isAllowedOn(when)) {
                    restricted = null;
                }
            }
            if (restricted != null) {
                if (description.length() != 0) {
                    description.append(" \u2022 ");
                }

                // Appends the restricted activity's label followed by each opening-hours rule's
                // text, with a space after each rule.
                description.append(getString(GeoJsonParser.getLabelRes(restricted.activityType)));
                description.append(": ");
                for (Rule rule : restricted.rules) {
                    description.append(rule.toString());
                    description.append(" ");
                }

            }
            // Hides the secondary line when there are neither remarks nor an active restriction.
            if (description.length() == 0) {
                holder.secondaryText.setVisibility(View.GONE);
            } else {
                holder.secondaryText.setText(description);
                holder.secondaryText.setVisibility(View.VISIBLE);
            }
            holder.ladderIcon.setVisibility(way.hasSafetyLadder()
                    ? View.VISIBLE : View.GONE);
            holder.rungsIcon.setVisibility(way.hasSafetyRungs()
                    ? View.VISIBLE : View.GONE);
            holder.fordIcon.setVisibility(way.hasFord()
                    ? View.VISIBLE : View.GONE);
            // The rope icon stands for either a safety rope or an assisted trail.
            holder.ropeIcon.setVisibility(
                    way.hasSafetyRope()
                            || way.isAssistedTrail()
                            ? View.VISIBLE : View.GONE);
            // The whole icon row shows only when the way reports safety sections.
            holder.safetyIconsLayout.setVisibility(way.hasSafetySections() ? View.VISIBLE : View.GONE);
            // Reset on every bind because holders are recycled. It is shown again below only for a
            // main route of a different activity.
            holder.badgeIcon.setVisibility(View.GONE);

            // Ways on a fixed main route show the sheet route's OSMC symbol if it has one,
            // otherwise a default symbol built from the main route colour. A badge shows the main
            // route's activity icon when it differs from the route's activity.
            if (mainRoute != null && !mainRoute.isDynamic()) {
                int routeColor = mainRoute.getColor();
                OSMCSymbol osmcSymbol = route.osmcSymbol != null ?
                        new OSMCSymbol(route.osmcSymbol)
                        : OsmcIcons.defaultOsmc(routeColor);
                OsmcIcons.bindOsmc(osmcSymbol, holder.iconView, holder.osmcText);
                holder.osmcText.setVisibility(View.VISIBLE);
                if (defaultActivityType != null
                        && defaultActivityType != mainRoute.getActivityType()) {
                    holder.badgeIcon.setImageResource(mainRoute.getActivityType().iconRes);
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Pistes use a colour resource and other ways use a theme attribute. That is why
                // the tint is resolved with ContextCompat for one and through the theme for the
                // other.
                int colorResId = way.isPiste() ? R.color.trail_blazer_piste : R.attr.colorControlNormal;
                int imageResId = way.isPiste() ? R.drawable.oscm_bar : R.drawable.ic_baseline_route_24;
                holder.iconView.setImageResource(imageResId);
                holder.iconView.setImageTintList(ColorStateList.valueOf(way.isPiste() ?
                        ContextCompat.getColor(
                                requireContext(), colorResId) :
                        app.maps.ColorUtils.resolveThemeColor(requireContext(), colorResId)));
                holder.osmcText.setText(null);
                holder.iconView.setBackgroundColor(
                        ContextCompat.getColor(
                                requireContext(), R.color.trail_blazer_white));
            }

            SacScale sacScale = way.getSacScale();
            holder.sacScaleText.setText(RouteStats.createSacScaleSpan(requireContext(), sacScale));

            // Listeners are created on each bind so they capture the holder and way currently
            // shown.
            holder.iconView.setOnClickListener(new WayStepClickListener(this, holder));

            View.OnClickListener remarkClickListener;

            // No remarks means no click handler. One remark and several remarks each get their own
            // listener type.
            if (remarks.isEmpty()) {
                remarkClickListener = null;
            } else if (remarks.size() == 1) {
                remarkClickListener = new RemarkClickListener(this, remarks);

            } else {
                remarkClickListener = new RemarksClickListener(this, remarks);
            }

            holder.secondaryText.setOnClickListener(remarkClickListener);
            // Dynamic ways get no row click. The listener is cleared so a recycled row cannot keep
            // a stale one.
            if (!way.isDynamic()) {
                holder.itemView.setOnClickListener(new WayClickListener(this, way));
            } else {
                holder.itemView.setOnClickListener(null);
            }
            // A listener is attached to the SAC text only for a known scale.
            if (sacScale != SacScale.UNKNOWN) {
                holder.sacScaleText.setOnClickListener(new SacScaleClickListener(this, sacScale));
            }
        }

        /**
         * Holds the views of a way row. When withDetails is false (the header), no field is looked
         * up and all stay null.
         */
        public class WayViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView secondaryText;
            public TextView sacScaleText;
            public TextView elevationGainText;
            public TextView elevationLossText;
            public TextView inclineText;
            public TextView surfaceText;
            public TextView distanceText;
            public TextView durationText;
            public TextView osmcText;
            public ImageView badgeIcon;
            public ImageView iconView;
            public ImageView ropeIcon;
            public ImageView ladderIcon;
            public ImageView rungsIcon;
            public ImageView fordIcon;
            public View safetyIconsLayout;

            public WayViewHolder(View itemView, boolean withDetails) {
                super(itemView);
                if (withDetails) {
                    titleText = itemView.findViewById(R.id.textViewPrimary);
                    secondaryText = itemView.findViewById(R.id.textViewSecondary);
                    sacScaleText = itemView.findViewById(R.id.textViewSacScale);
                    iconView = itemView.findViewById(R.id.imageViewIcon);
                    ropeIcon = itemView.findViewById(R.id.imageViewRope);
                    ladderIcon = itemView.findViewById(R.id.imageViewLadder);
                    rungsIcon = itemView.findViewById(R.id.iconRungs);
                    fordIcon = itemView.findViewById(R.id.iconFord);
                    badgeIcon = itemView.findViewById(R.id.imageViewBadge);
                    distanceText = itemView.findViewById(R.id.textViewDistance);
                    durationText = itemView.findViewById(R.id.textViewDuration);
                    elevationGainText = itemView.findViewById(R.id.textViewElevationGain);
                    elevationLossText = itemView.findViewById(R.id.textViewElevationLoss);
                    inclineText = itemView.findViewById(R.id.textViewIncline);
                    surfaceText = itemView.findViewById(R.id.textViewSurface);
                    osmcText = itemView.findViewById(R.id.textViewOsmcText);
                    safetyIconsLayout = itemView.findViewById(R.id.layoutSafetyIcons);
                }
            }
        }
    }

    /**
     * Shares gpx file
     */
    public class ShareGpxTask extends AsyncTask<Route, Void, File> {

        /**
         * Intent action for the result, either ACTION_SEND or ACTION_VIEW.
         */
        public final String action;
        /**
         * Holds the IOException from doInBackground, so that onPostExecute can report it to
         * failureListener.
         */
        public Exception lastError = null;

        public ShareGpxTask(String action) {
            this.action = action;
        }

        @Override
        protected File doInBackground(Route... routes) {
            // Only the first route passed to execute is exported.
            Route route = routes[0];
            FileOutputStream fileOutputStream = null;
            File outputFile = null;
            try {
                // The file is named after the route in the export directory. FileOutputStream
                // truncates an existing file, so exporting the same name again replaces it.
                File file = new File(
                        GpxWriter.getExportDirectory(requireContext()),
                        route.getName() + ".gpx");
                fileOutputStream = new FileOutputStream(file);
                GpxWriter.writeGpx(route, fileOutputStream);
                outputFile = file;
            } catch (IOException e) {
                Timber.e(e);
                FirebaseCrashlytics.getInstance().recordException(e);
                lastError = e;
            } finally {
                // Errors while closing are swallowed. The file reference set after a successful
                // write is still returned.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
            return outputFile;
        }

        @Override
        protected void onPostExecute(File outputFile) {
            super.onPostExecute(outputFile);
            // Nothing is started when the activity is already finishing.
            if (requireActivity().isFinishing()) {
                return;
            }
            // A null file means the write failed, and the stored error goes to failureListener.
            if (outputFile == null) {
                if (lastError != null) {
                    failureListener.onFailure(lastError);
                }
            } else {
                Context context = requireContext();
                String authority = getString(R.string.share_authority);
                // The file is exposed through a FileProvider content URI, with the share authority
                // string, instead of a file path. The read-permission flag lets the receiving app
                // open it.
                Uri contentUri = FileProvider
                        .getUriForFile(context, authority, outputFile);
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(action);
                sharingIntent.setDataAndType(contentUri,
                        getString(R.string.mime_type_gpx));
                // A send intent also carries the URI as a stream extra, while a view intent relies
                // on the data URI alone.
                if (Intent.ACTION_SEND.equals(action)) {
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                }
                sharingIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Fragment fragment = RouteBottomSheet.this;
                fragment.startActivity(Intent.createChooser(sharingIntent,
                        fragment.getString(R.string.action_gpx)));
            }
        }
    }

    /**
     * Saves route in separate thread.
     */
    public class SaveRouteTask extends AsyncTask<Route, Void, Long> {

        /**
         * Builds the saved record from the sheet's route field rather than the task argument, and
         * from the current region, activity type and planner places. The maximum SAC scale is
         * stored as its ordinal.
         */
        @Override
        protected Long doInBackground(Route... routes) {
            SavedRoute savedRoute = new SavedRoute(route.getName(),
                    profileViewModel.region.getValue().key,
                    route.getDistance(),
                    route.getElevationGain(),
                    route.getElevationLoss(),
                    route.getDuration(),
                    route.getMaxSacScale().ordinal());
            savedRoute.setActivityType(routeViewModel.activityType.getValue());
            // The planned departure is stored in epoch milliseconds only when one is set.
            if (route.getPlannedDeparture() != null) {
                savedRoute.plannedDeparture = route.getPlannedDeparture().getTime();
            }
            List<RouteWayPoint> points = new ArrayList<>();
            int i = 0;
            // Each place becomes a waypoint numbered from 0 in list order, keeping its id, name
            // and coordinates.
            for (Place place : routeViewModel.places.getValue()) {
                points.add(new RouteWayPoint(i++, place.getDisplayName(requireContext()),
                        place.getPlaceId().toString(),
                        place.getLatitude(), place.getLongitude(), place.getAltitude()));
            }
            Long id = null;
            // Any failure in the DAO is logged and turns into a null id instead of crashing the
            // background thread.
            try {
                id = savedRouteDao.saveRouteWithWayPoints(savedRoute, points);
            } catch (Throwable t) {
                Timber.e(t);
            }
            return id;
        }

        @Override
        protected void onPostExecute(Long savedRouteId) {
            super.onPostExecute(savedRouteId);
            // Stores the new id, or null after a failure. Only a real id starts observing the
            // stored row, which switches the save button to its saved state.
            RouteBottomSheet.this.savedRouteId = savedRouteId;
            if (savedRouteId != null) {
                savedRouteDao.getRouteById(savedRouteId).observe(getViewLifecycleOwner(), savedRouteObserver);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // Relies on onCreateView having set routeViewModel, mapViewModel and the bindings.
        super.onViewCreated(v, savedInstanceState);
        OkHttpClient.Builder builder = HttpClientFactory
                .createHttpClient(requireContext());
        wikiService = builder.build();
        // Both DAOs come from the same database singleton.
        savedRouteDao = AppDatabase.getInstance(
                requireContext()).getVisitedPlaceDao();
        viewedPlaceDao = AppDatabase.getInstance(
                requireContext()).getPlaceDao();
        profileViewModel = new ViewModelProvider(requireActivity())
                .get(MapViewModel.class);
        // The observers share one class, and the integer code selects which source each instance
        // reacts to. All are tied to the view lifecycle, so they are removed when the view is
        // destroyed.
        routeViewModel.routeResult.observe(
                getViewLifecycleOwner(), new RouteBottomSheetObserver(this, 0));
        // The action buttons start hidden until a route arrives.
        setContentVisible(false);
        routeViewModel.selectedRoute.observe(
                getViewLifecycleOwner(), new RouteBottomSheetObserver(this, 1));
        routeViewModel.places.observe(
                getViewLifecycleOwner(), new RouteBottomSheetObserver(this, 2));
        routeViewModel.activityType.observe(
                getViewLifecycleOwner(), new RouteBottomSheetObserver(this, 3));
        ActivityRecordingService.isRecording.observe(getViewLifecycleOwner(),
                new RouteBottomSheetObserver(this, 4));
        profileViewModel.location.observe(getViewLifecycleOwner(),
                new RouteBottomSheetObserver(this, 5));
        profileViewModel.isLoading.observe(getViewLifecycleOwner(),
                new RouteBottomSheetObserver(this, 6));

        // The nodes header starts shifted up by its own height and animates back to 0, so it
        // slides in from above.
        sheetBinding.layoutTextNodes.setTranslationY(-getResources().getDimension(
                R.dimen.route_nodes_header_height));
        sheetBinding.layoutTextNodes.animate().translationY(0);

        // Receives the place picked after navigateToAddNode, under the same request key.
        getParentFragmentManager().setFragmentResultListener("ADD_NODE_RESULT", getViewLifecycleOwner(),
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey,
                                                 @NonNull Bundle b) {
                        Place resultPlace = (Place) b.getSerializable("RESULT_PLACE");
                        int resultPosition = b.getInt("RESULT_POSITION");
                        // Places that are not plain coordinates are recorded as viewed, stamped
                        // with the current time, and uploaded for sync before being inserted.
                        if (resultPlace.getPlaceType() != PlaceType.COORDINATES) {
                            ViewedPlace viewedPlace = new ViewedPlace(
                                resultPlace.getPlaceId().toString(),
                                resultPlace.getMapRegion().key, new Date().getTime());
                            viewedPlaceDao.insertViewedPlace(viewedPlace);
                            SyncViewedPlaces sync = new SyncViewedPlaces(requireContext());
                            sync.uploadEntity(viewedPlace);
                        }
                        // Adds the place at the position the picker returned.
                        routeViewModel.addPlaceAt(resultPlace, resultPosition);
                    }
                });
    }

    @Override
    public MapViewModel.MapPadding buildSyncRequest() {
        MapViewModel.MapPadding syncRequest = new MapViewModel.MapPadding(requireContext());
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.route_nodes_header_height);
        syncRequest.setTopPadding(headerHeight);
        syncRequest.setBottomPadding(sheetBehavior.getPeekHeight());
        return syncRequest;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The bindings, view models and listeners are created only on the first call. Later calls
        // after a back-stack return reuse the same view tree and wiring.
        if (sheetBinding == null) {
            sheetBinding = RouteSheetBinding.inflate(inflater);
            contentBinding = RouteSheetContentBinding.inflate(inflater);
            firestore = FirebaseFirestore.getInstance();
            mapViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
            routeViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
            customTabsHelper = new CustomTabsIntent.Builder().build();
            // The ways list uses wayAdapter, whose first row hosts the content binding root.
            sheetBinding.recyclerViewWays.setLayoutManager(new LinearLayoutManager(requireContext(),
                    RecyclerView.VERTICAL, false));
            sheetBinding.recyclerViewWays.setAdapter(wayAdapter);
            // Each click target shares one listener class and is told apart by an integer code.
            sheetBinding.routeSummary.layoutSummary.setOnClickListener(new RouteBottomSheetClickListener(this, 0));
            sheetBinding.buttonViewGpx.setOnClickListener(new RouteBottomSheetClickListener(this, 7));
            sheetBinding.buttonShareGpx.setOnClickListener(new RouteBottomSheetClickListener(this, 8));
            sheetBinding.buttonAdd.setOnClickListener(new RouteBottomSheetClickListener(this, 9));
            contentBinding.textViewTime.setOnClickListener(new RouteBottomSheetClickListener(this, 10));
            contentBinding.textViewDay.setOnClickListener(new RouteBottomSheetClickListener(this, 11));
            contentBinding.textViewSurface.setOnClickListener(new RouteBottomSheetClickListener(this, 12));
            sheetBinding.buttonSave.setOnClickListener(new RouteBottomSheetClickListener(this, 13));
            sheetBinding.buttonNavigate.setOnClickListener(new RouteBottomSheetClickListener(this, 14));
            sheetBinding.buttonAddRemark.setOnClickListener(new RouteBottomSheetClickListener(this, 15));
            sheetBinding.chipAccessRestrictions.setOnClickListener(new RouteBottomSheetClickListener(this, 1));
            sheetBinding.routeSummary.textViewAction.setOnClickListener(new RouteBottomSheetClickListener(this, 2));
            sheetBinding.chipWikipedia.setOnClickListener(new RouteBottomSheetClickListener(this, 3));
            contentBinding.textViewWikipedia.setOnClickListener(new RouteBottomSheetClickListener(this, 4));
            sheetBinding.routeSummary.progressIndicator.hide();
            // The avoid-inaccessible switch starts hidden.
            contentBinding.switchAvoidInaccessible.setVisibility(View.GONE);
            contentBinding.switchAvoidInaccessible.setOnCheckedChangeListener(
                    new RouteBottomSheetCheckListener(this, 0));
            sheetBehavior = BottomSheetBehavior.from(sheetBinding.routeBottomSheet);
            sheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.route_botom_sheet_peek));
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Turning off fit-to-contents enables the half-expanded state the callback handles.
            sheetBehavior.setFitToContents(false);
            sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int newState) {
                    int bottomOffset = 0;
                    Timber.d("onStateChanged: %d", newState);
                    // Hiding the sheet clears the route status and the places and leaves this
                    // screen.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        routeViewModel.setRouteStatus(null);
                        routeViewModel.setPlaces(null, null);
                        NavHostFragment.findNavController(RouteBottomSheet.this).popBackStack();
                    }
                    // For the resting states the visible sheet height becomes the map's bottom
                    // padding: the peek height when collapsed, or the ratio times the sheet height
                    // when half expanded. For example 0.5 × 1600 px gives 800 px. The map bounds
                    // are recomputed after the padding update so the framing uses it.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED
                            || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomOffset = sheetBehavior.getPeekHeight();
                        }
                        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            bottomOffset = (int) (sheetBehavior.getHalfExpandedRatio()
                                    * sheetBinding.routeBottomSheet.getHeight());
                        }
                        MapViewModel viewModel = mapViewModel;
                        MapViewModel.MapPadding syncRequest = new MapViewModel.MapPadding(requireContext());
                        syncRequest.setTopPadding(sheetBinding.textViewNodes.getHeight());
                        syncRequest.setBottomPadding(bottomOffset);
                        viewModel.mapPadding.setValue(syncRequest);
                        updateMapBounds();
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float slideOffset) {
                }
            });
            sheetBinding.layoutTextNodes.setOnClickListener(new RouteBottomSheetClickListener(this, 5));
            sheetBinding.buttonEdit.setOnClickListener(new RouteBottomSheetClickListener(this, 6));
        }
        setHasOptionsMenu(true);
        thumbnailAdapter = new PhotoAdapter(this);
        // Runs after the photo adapter changes. It shows the thumbnail strip only when there is at
        // least one photo.
        thumbnailAdapter.pendingAction = new Runnable() {
            @Override
            public void run() {
                contentBinding.recyclerViewThumbnails
                        .setVisibility(thumbnailAdapter.getItemCount() > 0
                                ? View.VISIBLE : View.GONE);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL,
                false);
        // Nested scrolling is turned off so the horizontal strip does not take vertical scrolling
        // from the sheet.
        contentBinding.recyclerViewThumbnails.setNestedScrollingEnabled(false);
        contentBinding.recyclerViewThumbnails.setAdapter(thumbnailAdapter);
        contentBinding.recyclerViewThumbnails.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                requireContext(), layoutManager.getOrientation());
        contentBinding.recyclerViewThumbnails.addItemDecoration(itemDecoration);
        nodeAdapter = new WeatherAdapter();
        contentBinding.includeWeatherChips.recyclerViewWeather.setAdapter(nodeAdapter);
        contentBinding.includeWeatherChips.recyclerViewWeather
                .setLayoutManager(new LinearLayoutManager(
                        requireContext(), RecyclerView.HORIZONTAL, false));
        contentBinding.includeWeatherChips.recyclerViewWeather.addItemDecoration(itemDecoration);
        // The geoid model is loaded from the app's assets. A read failure is only logged.
        egmGeoid = new GeoidModel();
        try {
            egmGeoid.load(requireContext().getAssets().open("egm180.nor"));
        } catch (IOException e) {
            Timber.e(e);
        }
        AnimatorInflater.loadAnimator(requireContext(), R.animator.blinking);
        ChartHelper.styleChart(requireContext(), contentBinding.chartWeather);
        // Returns the same root on repeated calls because the binding is kept.
        return sheetBinding.getRoot();
    }

    public final void setContentVisible(boolean visible) {
        // Animates the visibility changes that follow within the action chip group.
        TransitionManager.beginDelayedTransition(sheetBinding.chipGroupActions, null);
        int newState = visible ? View.VISIBLE : View.GONE;
        sheetBinding.buttonSave.setVisibility(newState);
        sheetBinding.buttonNavigate.setVisibility(newState);
        contentBinding.textViewSurface.setVisibility(newState);

        // The add button shows only when there is a route result and it is not an error.
        RouteStatus error = routeViewModel.routeResult.getValue();
        if (error != null && !error.isError()) {
            sheetBinding.buttonAdd.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.buttonAdd.setVisibility(View.GONE);
        }

        // The GPX chips are hidden here. Opening and sharing go through the options menu instead,
        // whose items onPrepareOptionsMenu shows once a route is selected.
        sheetBinding.buttonShareGpx.setVisibility(View.GONE);
        sheetBinding.buttonViewGpx.setVisibility(View.GONE);

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location tracking so the tracker no longer holds on to this fragment.
        if (locationHelper != null) {
            locationHelper.stopTracking();
            locationHelper = null;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Route selectedRoute = routeViewModel.selectedRoute.getValue();
        MenuItem open = menu.findItem(R.id.action_open_gpx);
        MenuItem share = menu.findItem(R.id.action_share_gpx);
        // The open and share items show only while a route is selected, since both export it.
        boolean visible = selectedRoute != null;
        open.setVisible(visible);
        share.setVisible(visible);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.route_bottom_sheet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Share and open start a GPX export with different intent actions. The method returns
        // false after calling super.
        if (item.getItemId() == R.id.action_share_gpx) {
            shareGpx();
        }
        if (item.getItemId() == R.id.action_open_gpx) {
            viewGpx();
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags of 0 omit BIND_AUTO_CREATE, so this connects only to an already running recording
        // service and does not start one.
        Intent intent = new Intent(requireContext(), ActivityRecordingService.class);
        requireContext().bindService(intent, serviceConnection, 0);
        // The departure may have slid with the clock while paused, so times are refreshed first,
        // then the chart and forecast that depend on them.
        if (route != null) {
            updateTimes();
            drawAltitudeChart(route);
            updateForecast(route);
        }
        // Minute ticks are only delivered to receivers registered at runtime. The receiver is
        // unregistered in onPause, so it runs only while resumed.
        requireContext().registerReceiver(timeTickReceiver,
                new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding does not call onServiceDisconnected, so the reference is cleared here.
        requireContext().unbindService(serviceConnection);
        recordingService = null;
        requireContext().unregisterReceiver(timeTickReceiver);
    }

    public void shareGpx() {
        Analytics.logEvent(requireContext(), "share_gpx", null, null, null);
        new ShareGpxTask(Intent.ACTION_SEND).execute(route);
    }

    public void openWikipedia() {
        // The localized wikipedia tag is added as a path segment, which percent-encodes spaces and
        // reserved characters in the title, and then opened in a custom tab.
        String tag = PlaceUtils.getLocalizedValue("wikipedia", route.getTags());
        Uri webAddress = Uri.parse("https://wikipedia.org/wiki/").buildUpon()
                .appendPath(tag).build();
        customTabsHelper.launchUrl(requireContext(), webAddress);
        Analytics.logEvent(requireContext(), "wikipedia",
                String.valueOf(route.getId()), route.getName(), "route");

    }

    public void viewGpx() {
        Analytics.logEvent(requireContext(), "view_gpx", null, null, null);
        new ShareGpxTask(Intent.ACTION_VIEW).execute(route);
    }

    @Override
    public void onLocationAdded(LocationTracker tracker,
                                HistoricalLocation location,
                                Location loc) {

    }

    @Override
    public void onRouteChanged(LocationTracker locationHelper, Location lastLocation) {
        // Redraws only when the tracked segment index changes, so position updates within one
        // segment do not rebuild the chart.
        if (locationHelper == null || route == null
                || locationHelper.currentSegmentIndex == lastLocationIndex) {
            return;
        }
        drawAltitudeChart(route);
        this.lastLocationIndex = locationHelper.currentSegmentIndex;
    }

    /**
     * Samples waypoints along the route, fetches a forecast for each sampled node unless a fresh
     * one is cached, and draws the weather chart once all downloads succeed. The departure must
     * lie from today's midnight up to, but not including, seven days later.
     */
    public void updateForecast(Route route) {
        Context context = getContext();
        Calendar today = org.apache.commons.lang3.time.DateUtils.truncate(Calendar.getInstance(), Calendar.DATE);
        long todayMidnight = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_YEAR, 7);
        if (context == null || departureTime >= today.getTimeInMillis() || departureTime < todayMidnight) {
            contentBinding.chartWeather.setVisibility(View.GONE);
            contentBinding.includeWeatherChips.getRoot().setVisibility(View.GONE);
            return;
        }
        // Without the SPORT subscription only the activation button shows, and it opens the
        // subscription details.
        if (!profileViewModel.hasSubscription(ActivityType2.SPORT)) {
            contentBinding.buttonActivateWeather.setVisibility(View.VISIBLE);
            contentBinding.chartWeather.setVisibility(View.GONE);
            contentBinding.includeWeatherChips.getRoot().setVisibility(View.GONE);
            contentBinding.buttonActivateWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainNavDirections.ActionGlobalSubscriptionDetailsFragment nav = MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT");
                    NavHostFragment.findNavController(RouteBottomSheet.this).navigate(nav);
                }
            });
            return;
        }
        contentBinding.buttonActivateWeather.setVisibility(View.GONE);

        // The placeholder chart shows only for routes longer than 2000 or with more than 200 of
        // gain or loss. Downloads and chips still proceed for shorter routes.
        if (route.getDistance() > 2000 ||
                Math.max(route.getElevationGain(),
                        route.getElevationLoss()) > 200) {
            contentBinding.chartWeather.setVisibility(View.VISIBLE);
            contentBinding.chartWeather.setNoDataText(getString(R.string.downloading_weather));
            contentBinding.chartWeather.setData(null);
            contentBinding.chartWeather.invalidate();
        } else {
            contentBinding.chartWeather.setVisibility(View.GONE);
        }

        final List<Task<Forecast>> weatherTasks = new ArrayList<>();
        final Route currentRoute = route;
        // Sampling steps are 1/32 of the route, but at least 2000 of distance and 200 of climb.
        // Example: 100000 of distance gives 3125; 10000 gives 2000. A gain of 3000 plus a loss of
        // 3000 gives an altitude step of 187.5, so 200 is used.
        double forecastPeriod = Math.max(currentRoute.getDistance() / 32D, 2000D);
        double maxAltitudeChange = currentRoute.getElevationGain() + currentRoute.getElevationLoss();
        double altitudePeriod = Math.max(maxAltitudeChange / 32D, 200D);
        final List<Route.Waypoint> weatherWaypoints = new ArrayList<>();
        Route.Waypoint lastWeatherWaypoint = null;
        // Keeps the first waypoint and each one more than one step beyond the waypoint just before
        // it in the list. lastWeatherWaypoint moves on every iteration, not only on the kept ones.
        for (Route.Waypoint waypoint : currentRoute.getWaypoints()) {
            if (lastWeatherWaypoint == null
                    || waypoint.getDistanceFromStart() - lastWeatherWaypoint.
                    getDistanceFromStart() > forecastPeriod) {
                weatherWaypoints.add(waypoint);
            }
            lastWeatherWaypoint = waypoint;
        }
        // The route's last waypoint is always sampled, so the finish gets a forecast too.
        if (lastWeatherWaypoint != null && weatherWaypoints.get(weatherWaypoints.size() - 1) != lastWeatherWaypoint) {
            weatherWaypoints.add(lastWeatherWaypoint);
        }
        int totalWeatherWaypointsCount = 0;
        boolean needMoreWeather;
        // Each pass walks every merged node, adding cumulative distance and Munter time. A node
        // becomes a new sample when its straight-line distance or its altitude difference is large
        // from both the current start and end samples: over one step on one side and over half a
        // step on the other. The new node then becomes the start. Example with a step of 2000:
        // 2100 from start and 1100 from end qualifies. Passes repeat while the last one added any
        // sample.
        do {
            int addedWeatherWayCount = 0;
            if (weatherWaypoints.size() >= 2) {
                List<Route.Waypoint> newWaypoints = new ArrayList<>();
                Route.Waypoint startWeatherWaypoint = weatherWaypoints.get(0);
                Route.Waypoint endWeatherWaypoint = weatherWaypoints.get(1);
                GeoPointNode startPoint = currentRoute.getNodeById(startWeatherWaypoint.getNodeId());
                GeoPointNode endForecast = currentRoute.getNodeById(endWeatherWaypoint.getNodeId());
                int endForecastIndex = 0;
                double distanceFromStart = 0;
                long durationFromStart = 0;
                GeoPointNode previousNode = null;
                for (GeoPointNode node : currentRoute.getMergedNodes()) {
                    if (previousNode != null) {
                        double stepDistance = previousNode.distanceToAsDouble(node);
                        distanceFromStart += stepDistance;
                        durationFromStart += DisplayFormat.estimateMunterTime(stepDistance,
                                Math.abs(node.getAltitude() - previousNode.getAltitude()),
                                currentRoute.getActivityType());
                    }
                    double weatherNodeDistanceFromStart = node.distanceToAsDouble(startPoint);
                    double weatherEndForecastDistanceFromStart = node.distanceToAsDouble(endForecast);
                    double weatherNodeAltitudeChange = Math.abs(node.getAltitude() - startPoint.getAltitude());
                    double weatherEndForecastAltitudeChange = Math.abs(node.getAltitude() - endForecast.getAltitude());
                    if ((weatherNodeDistanceFromStart > forecastPeriod
                                    && weatherEndForecastDistanceFromStart > forecastPeriod / 2)
                            || (weatherNodeDistanceFromStart > forecastPeriod / 2
                            && weatherEndForecastDistanceFromStart > forecastPeriod)
                            || (weatherNodeAltitudeChange > altitudePeriod
                            && weatherEndForecastAltitudeChange > altitudePeriod / 2)
                            || (weatherNodeAltitudeChange > altitudePeriod / 2
                            && weatherEndForecastAltitudeChange > altitudePeriod)) {
                        Route.Waypoint temp = new Route.Waypoint(
                                new PlaceId('n', node.getId()),
                                node.getId(),
                                distanceFromStart, durationFromStart);
                        newWaypoints.add(temp);
                        startPoint = node;
                    }
                    // Once the walked distance reaches the end sample, the pair moves forward:
                    // start becomes the old end and end becomes the next sample. This stops at the
                    // list's last pair.
                    if (distanceFromStart >= endWeatherWaypoint.getDistanceFromStart()
                    && endForecastIndex < weatherWaypoints.size() - 2) {
                        endForecastIndex++;
                        Route.Waypoint nextWeatherWaypoint = weatherWaypoints.get(endForecastIndex + 1);
                        startPoint = currentRoute.getNodeById(endWeatherWaypoint.getNodeId());
                        endForecast = currentRoute.getNodeById(nextWeatherWaypoint.getNodeId());
                        endWeatherWaypoint = nextWeatherWaypoint;
                    }
                    previousNode = node;
                }
                // New samples are merged in and the list is sorted by distance, so the next pass
                // compares against them.
                weatherWaypoints.addAll(newWaypoints);
                weatherWaypoints.sort(Comparator.comparing(Route.Waypoint::getDistanceFromStart));
                addedWeatherWayCount = newWaypoints.size();
            }
            needMoreWeather = addedWeatherWayCount > 0;
            totalWeatherWaypointsCount += addedWeatherWayCount;
        } while (needMoreWeather);
        Timber.d("%d weather waypoints added", totalWeatherWaypointsCount);
        // Collects the nodes of all samples as a set so that each node is fetched once. Along the
        // way it finds the sample with the highest node above 0 altitude.
        HashSet<GeoPointNode> searchedNodes = new HashSet<>();
        highestWaypoint = weatherWaypoints.isEmpty() ? null : weatherWaypoints.get(0);
        double maxAltitude = 0;
        for (Route.Waypoint waypoint : weatherWaypoints) {
            GeoPointNode node = currentRoute.getNodeById(waypoint.getNodeId());
            if (node != null) {
                searchedNodes.add(node);
                if (node.getAltitude() > maxAltitude) {
                    maxAltitude = node.getAltitude();
                    highestWaypoint = waypoint;
                }
            }
        }
        for (final GeoPointNode a : searchedNodes) {
            Forecast cached = weatherByNode.get(a);
            // A cached forecast is reused while it is not stale for that node at the current time.
            if (cached != null
                    && !cached.isStale(a, System.currentTimeMillis())) {
                continue;
            }
            Task<Forecast> weatherTask = WeatherLoader.loadForecast(context, a, 0);
            // Each successful download is stored in the map on the main thread, where
            // updateWeatherChart reads it.
            weatherTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                    new OnSuccessListener<Forecast>() {
                        @Override
                        public void onSuccess(Forecast weather) {
                            weatherByNode.put(a, weather);
                        }
                    });
            weatherTasks.add(weatherTask);
        }
        Timber.i("Downloading weather for %d waypoints", weatherTasks.size());
        // The chart is drawn only after every pending task succeeds. If any fails, the chart shows
        // the failure text and the chips are hidden.
        Tasks.whenAll(weatherTasks).addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Timber.i("Weather downloaded for %d waypoints", weatherTasks.size());
                        updateWeatherChart(RouteBottomSheet.this, currentRoute, weatherWaypoints);
                    }
                })
                .addOnFailureListener(TaskExecutors.MAIN_THREAD,
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                contentBinding.chartWeather
                                        .setNoDataText(getString(R.string.default_failed_message));
                                contentBinding.includeWeatherChips.getRoot().setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Turns cached forecasts into the weather chart: minimum and maximum temperature on the right
     * axis, wind on the left, and an alert or pictogram bar per sample. It returns early when the
     * sheet now shows another route or is detached, so late downloads for an old route are
     * dropped.
     */
    public static void updateWeatherChart(RouteBottomSheet sheet, Route currentRoute,
                                          List<Route.Waypoint> weatherWaypoints) {
        if (!currentRoute.equals(sheet.route) || sheet.getContext() == null) {
            return;
        }
        List<Entry> tempEntries = new ArrayList<>();
        List<Entry> tempEntriesMax = new ArrayList<>();
        List<Entry> windEntries = new ArrayList<>();
        List<BarEntry> alertEntries = new ArrayList<>();
        Set<String> pictogramUrls = new HashSet<>();
        sheet.highestWaypoint.getDistanceFromStart();
        Utils.convertDpToPixel(10f);
        Color.rgb(237, 91, 91);
        int secondaryColor = ContextCompat.getColor(sheet.requireContext(), R.color.secondaryColor);
        ColorUtils.setAlphaComponent(secondaryColor, 102);
        float waterMark = 0;
        // Samples with no node or no cached forecast are skipped.
        for (Route.Waypoint waypoint : weatherWaypoints) {
            GeoPointNode node = currentRoute.getNodeById(waypoint.getNodeId());
            if (node == null) {
                continue;
            }
            Forecast forecast = sheet.weatherByNode.get(node);
            if (forecast == null) {
                continue;
            }
            // The highest sample drives the forecast chips. Its label is the matching named place
            // with its altitude in whole metres, or the unnamed string otherwise. The selected
            // time is the departure plus the sample's duration in seconds × 1000.
            if (waypoint == sheet.highestWaypoint) {
                String description = sheet.getString(R.string.unnamed);
                if (sheet.highestWaypoint != null) {
                    for (Place place : sheet.places) {
                        if (place.getPlaceId().equals(sheet.highestWaypoint.getPlaceId())
                                && place.hasName()) {
                            description = String.format(Locale.getDefault(),
                                    "%s %.0fm",
                                    place.getName(), place.getAltitude());
                            break;
                        }
                    }
                }
                sheet.contentBinding.includeWeatherChips.textViewWeatherPlaceName
                        .setText(sheet.getString(R.string.forecast_for, description));
                sheet.contentBinding.includeWeatherChips.textViewWeatherPlaceName
                        .setOnClickListener(new RouteWaypointClickListener(sheet));
                sheet.nodeAdapter.setSelectedTime(sheet.highestWaypoint.getDurationFromStart() * 1000L
                        + sheet.departureTime);
                sheet.nodeAdapter.submitList(forecast.days);
                sheet.nodeAdapter.listener = new RouteTimeSelectionListener(sheet);
                TransitionManager.beginDelayedTransition(
                        sheet.contentBinding.includeWeatherChips.getRoot(), null);
                sheet.contentBinding.includeWeatherChips.getRoot().setVisibility(View.VISIBLE);
            }
            // Each sample uses the forecast day that contains its estimated arrival time. Samples
            // with no such day are left out.
            long waypointTimestamp = waypoint.getDurationFromStart() * 1000L + sheet.departureTime;
            DayForecast forecastDay = forecast.findDay(waypointTimestamp);
            if (forecastDay == null) {
                continue;
            }
            Entry entry = new Entry(
                    (float) waypoint.getDistanceFromStart(),
                    DisplayFormat.parseTemperature(forecastDay.tempMin).floatValue(), waypoint);
            tempEntries.add(entry);
            tempEntriesMax.add(new Entry(
                    (float) waypoint.getDistanceFromStart(),
                    DisplayFormat.parseTemperature(forecastDay.tempMax).floatValue(), waypoint));
            // Wind uses the upper value when parseRange yields a range (element 1). Otherwise the
            // whole string must match speedPattern and group 1 is parsed. No match leaves no wind
            // point.
            Float[] windRange = DisplayFormat.parseRange(forecastDay.wind);
            Float wind;
            if (windRange != null) {
                wind = windRange[1];
            } else {
                Matcher matcher = DisplayFormat.speedPattern.matcher(forecastDay.wind);
                if (!matcher.matches()) {
                    wind = null;
                } else {
                    wind = Float.parseFloat(matcher.group(1));
                }
            }
            if (wind != null) {
                windEntries.add(new Entry((float) waypoint.getDistanceFromStart(),
                        wind, waypoint));
                // Tracks the strongest wind value, which SizeScaler receives later for the bar
                // entries.
                waterMark = Math.max(waterMark, wind);
            }
            if (forecastDay.hasWarning()) {
                Drawable icon = null;
                // Later checks override earlier ones, so precipitation wins over storm, and storm
                // over strong wind. The chosen icon is tinted yellow.
                if (forecastDay.strongWind) {
                    icon = ContextCompat.getDrawable(sheet.requireContext(),
                            R.drawable.ic_hurricane_alert_12);
                }
                if (forecastDay.storm) {
                    icon = ContextCompat.getDrawable(sheet.requireContext(),
                            R.drawable.ic_baseline_thunderstorm_alert_12);
                }
                if (forecastDay.precipHighlighted) {
                    icon = ContextCompat.getDrawable(sheet.requireContext(),
                            R.drawable.ic_umbrella_alert_12);
                }
                if (icon != null) {
                    icon.setTint(ContextCompat.getColor(
                            sheet.requireContext(), R.color.yellow));
                    BarEntry alertEntry = new BarEntry(
                            (float) waypoint.getDistanceFromStart(),
                            0f, icon, waypoint);
                    alertEntries.add(alertEntry);
                }
            } else {
                // Without a warning, a day or night pictogram is picked by whether the arrival
                // time falls between sunrise and sunset at the sample's node.
                long forecastTime = waypoint.getDurationFromStart() * 1000L + sheet.departureTime;
                Calendar forecastCalendar = Calendar.getInstance();
                forecastCalendar.setTime(new Date(forecastTime));
                Calendar[] sunRiseSet = SunriseSunset.getSunriseSunset(forecastCalendar,
                        node.getLatitude(), node.getLongitude());
                boolean day = forecastTime >= sunRiseSet[0].getTimeInMillis()
                        && forecastTime < sunRiseSet[1].getTimeInMillis();
                String pictogramUrl = day ? forecastDay.iconUrl
                        : forecastDay.nightIconUrl;
                // A cached bitmap is drawn on a circle in the day or night background colour.
                // Uncached URLs are gathered for download.
                if (sheet.pictogramCache.containsKey(pictogramUrl)) {
                    Bitmap pictogram = sheet.pictogramCache.get(pictogramUrl);
                    int backgroundRes = day ? R.color.weather_bg_day : R.color.weather_bg_night;
                    int pictogramBackground = ContextCompat.getColor(sheet.requireContext(),
                            backgroundRes);
                    Bitmap withBackground = BitmapHelper.drawCircleBackground(pictogram,
                            pictogramBackground);
                    BarEntry alertEntry = new BarEntry(
                            (float) waypoint.getDistanceFromStart(),
                            0f, new BitmapDrawable(sheet.requireContext().getResources(),
                            withBackground), waypoint);
                    alertEntries.add(alertEntry);
                } else {
                    pictogramUrls.add(pictogramUrl);
                }
            }
        }
        // URLs already in the cache are removed, so only missing pictograms are requested.
        pictogramUrls.removeAll(sheet.pictogramCache.keySet());
        Set<String> downloaded = new HashSet<>();
        int size = sheet.getResources().getDimensionPixelSize(R.dimen.weather_chart_pictogram_size);
        // Each missing pictogram is decoded as SVG by Glide into a target that receives the sheet,
        // the size, the shared URL sets, the route and the samples.
        for (final String url : pictogramUrls) {
            Glide.with(sheet.contentBinding.chartWeather)
                    .asBitmap().load(url)
                    .decode(SVG.class)
                    .into(new PictogramLoadTarget(sheet, size, size,
                            url, size, downloaded, pictogramUrls, currentRoute, weatherWaypoints));
        }
        // Every bar entry is passed through SizeScaler with the peak wind value and 1.
        alertEntries.forEach(new SizeScaler(waterMark, 1));
        // Minimum and maximum temperatures use two colours and the right axis, without point
        // circles.
        LineDataSet lineData = new LineDataSet(tempEntries,
                sheet.getString(R.string.label_temp_min));
        lineData.setColor(ContextCompat.getColor(
                sheet.requireContext(), R.color.temperature_0));
        lineData.setHighLightColor(lineData.getColor());
        lineData.setDrawCircles(false);
        lineData.setLineWidth(2f);
        lineData.setAxisDependency(YAxis.AxisDependency.RIGHT);
        LineDataSet lineDataMax = new LineDataSet(tempEntriesMax,
                sheet.getString(R.string.label_temp_max));
        lineDataMax.setColor(ContextCompat.getColor(
                sheet.requireContext(), R.color.temperature_5));
        lineDataMax.setHighLightColor(lineDataMax.getColor());
        lineDataMax.setDrawCircles(false);
        lineDataMax.setLineWidth(2f);
        lineDataMax.setAxisDependency(YAxis.AxisDependency.RIGHT);
        final int primaryColor = ContextCompat.getColor(sheet.requireContext(),
                R.color.primaryLightColor);
        LineDataSet windData = new LineDataSet(windEntries,
                sheet.getString(R.string.wind_gusts));
        windData.setColor(primaryColor);
        windData.setHighLightColor(primaryColor);
        windData.setDrawCircles(false);
        windData.setLineWidth(1f);
        // The wind fill fades from the primary colour at alpha 102 (40%) to transparent.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.setAlphaComponent(primaryColor, 102), 0});
        gradient.setCornerRadius(0f);
        windData.setFillDrawable(gradient);
        windData.setDrawFilled(true);
        windData.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet barDataSet = new BarDataSet(
                alertEntries, sheet.getString(R.string.chart_title_weather_alerts));
        final int warningColor = ContextCompat.getColor(sheet.requireContext(),
                R.color.yellow);
        barDataSet.setColor(warningColor);
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);
        LineData lineDataAll = new LineData();
        // The wind series is added only when some sample produced a wind value. Maximum then
        // minimum temperature follow.
        if (!windEntries.isEmpty()) {
            lineDataAll.addDataSet(windData);
        }
        lineDataAll.addDataSet(lineDataMax);
        lineDataAll.addDataSet(lineData);
        lineDataAll.setDrawValues(false);
        CombinedData chartData = new CombinedData();
        chartData.setData(lineDataAll);
        chartData.setData(barData);
        CombinedChart chart = sheet.contentBinding.chartWeather;
        chart.getAxisRight().setSpaceTop(4f);
        chart.setData(chartData);
        // Dragging and drag highlighting are off here, unlike the altitude chart. The legend is on
        // so the series can be told apart.
        chart.setHighlightPerDragEnabled(false);
        chart.setDragEnabled(false);
        ChartHelper.styleChart(sheet.requireContext(), chart);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setValueFormatter(new ChartHelper.ValueLabelFormatter());
        chart.getAxisLeft().setValueFormatter(new SpeedFormatter(sheet));
        chart.getLegend().setEnabled(true);
        // Selecting a value is handled against the route this chart was built for.
        chart.setOnChartValueSelectedListener(new RouteChartListener(sheet, currentRoute));
        chart.invalidate();
    }

    public void updateTimes() {
        if (getContext() == null) {
            return;
        }
        // Without a route only the sunset warning is hidden.
        if (route == null) {
            contentBinding.textViewSunsetWarning.setVisibility(View.GONE);
            return;
        }
        Date now = new Date();
        Date plannedDeparture = route.getPlannedDeparture();
        // A planned departure in the past falls back to now, so times follow the clock until a
        // future departure is planned.
        departureTime = plannedDeparture != null && !plannedDeparture.before(now)
                ? route.getPlannedDeparture().getTime()
                : System.currentTimeMillis();
        GeoPoint finish = route.getLastWay().getFinish();
        double latitude = finish.getLatitude();
        double longitude = finish.getLongitude();

        long departure = departureTime;
        Calendar timeNow = Calendar.getInstance();
        timeNow.setTime(new Date(departure));
        // Sunset is computed at the route finish for the departure's calendar day. A departure at
        // or after that sunset uses the sunset computed for the date two days later.
        Calendar calendar = org.apache.commons.lang3.time.DateUtils.truncate(timeNow, Calendar.DATE);
        Calendar[] todayRiseAndDown = SunriseSunset.getSunriseSunset(calendar, latitude, longitude);
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        Calendar[] dayAfterTomorrow = SunriseSunset.getSunriseSunset(calendar,
                latitude, longitude);
        Calendar sunset = departure < todayRiseAndDown[1].getTimeInMillis()
                ? todayRiseAndDown[1]
                : dayAfterTomorrow[1];
        sunsetTime = sunset.getTimeInMillis();
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        contentBinding.textViewTime.setText(timeFormat.format(new Date(departureTime)));
        contentBinding.textViewDay.setText(DateUtils.getRelativeTimeSpanString(departureTime,
                System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, 0));
        // Duration is in seconds. Example: departure 16:00, duration 10800 s, sunset 18:30:
        // arrival is 19:00 and the warning shows the 30 min difference.
        arrivalTime = route.getDuration() * 1000L + departureTime;
        if (arrivalTime > sunsetTime) {
            contentBinding.textViewSunsetWarning.setVisibility(View.VISIBLE);
            contentBinding.textViewSunsetWarning.setText(getString(R.string.you_will_arrive_after_the_sunset,
                    DisplayFormat.formatClock((arrivalTime - sunsetTime) / 1000L)));
        } else {
            contentBinding.textViewSunsetWarning.setVisibility(View.GONE);
        }
        // With SPORT, the route is walked in time to find where sunrise and sunset fall, starting
        // with sun times at the route start for the departure. Ways whose time span contains
        // neither are skipped whole, adding their distance and duration. Other ways are stepped
        // node by node using the Munter estimate.
        if (profileViewModel.hasSubscription(ActivityType2.SPORT)) {
            Route currentRoute = route;
            long startTime = departureTime;
            List<TimedWaypoint> waypoints = new ArrayList<>();
            GeoPointNode start = currentRoute.getStart();
            Calendar sunCalendar = Calendar.getInstance();
            sunCalendar.setTimeInMillis(startTime);
            Calendar[] sunTimes = SunriseSunset.getSunriseSunset(sunCalendar,
                    start.getLatitude(), start.getLongitude());
            long sunriseTime = sunTimes[0].getTimeInMillis();
            long sunsetTimeOnRoute = sunTimes[1].getTimeInMillis();
            double distance = 0.0;
            long duration = 0L;
            for (Way way : currentRoute.getWays()) {
                long wayStart = startTime + duration;
                long wayEnd = way.getDuration(currentRoute.getActivityType()) * 1000L + wayStart;
                boolean sunriseOnWay = sunriseTime >= wayStart && sunriseTime < wayEnd;
                boolean sunsetOnWay = sunsetTimeOnRoute >= wayStart && sunsetTimeOnRoute < wayEnd;
                if (!sunriseOnWay && !sunsetOnWay) {
                    distance = way.getDistance() + distance;
                    duration = way.getDuration(currentRoute.getActivityType()) * 1000L + duration;
                    start = way.getFinish();
                    continue;
                }
                double wayDistance = 0.0;
                long wayDuration = 0L;
                for (GeoPointNode node : way.getNodes()) {
                    double stepDistance = start.distanceToAsDouble(node);
                    long stepDuration = DisplayFormat.estimateMunterTime(stepDistance,
                            node.getAltitude() - start.getAltitude(), currentRoute.getActivityType()) * 1000;
                    long nodeTime = wayStart + wayDuration + stepDuration;
                    boolean sunsetPassed;
                    // A sunset crossing on a step marks the node before the step. The calendar
                    // then advances a day, so the next lookup gives the following day's times.
                    if (nodeTime >= sunsetTimeOnRoute && nodeTime - stepDuration < sunsetTimeOnRoute) {
                        waypoints.add(new TimedWaypoint(new PlaceId('n', start.getId()), start.getId(),
                                distance + wayDistance, (duration + wayDuration) / 1000L, 1));
                        sunCalendar.add(Calendar.DAY_OF_YEAR, 1);
                        sunsetPassed = true;
                    } else {
                        sunsetPassed = false;
                    }
                    // A sunrise crossing marks the node after the step, with distance and time
                    // including the step.
                    if (nodeTime >= sunriseTime && nodeTime - stepDuration < sunriseTime) {
                        waypoints.add(new TimedWaypoint(new PlaceId('n', node.getId()), node.getId(),
                                distance + wayDistance + stepDistance,
                                (duration + wayDuration + stepDuration) / 1000L, 0));
                    }
                    // refresh sun times after sunset and close to sunrise or sunset
                    if (sunsetPassed || sunriseTime - nodeTime < 600000L
                            || sunsetTimeOnRoute - nodeTime < 600000L) {
                        Calendar[] nodeSunTimes = SunriseSunset.getSunriseSunset(sunCalendar,
                                node.getLatitude(), node.getLongitude());
                        sunriseTime = nodeSunTimes[0].getTimeInMillis();
                        sunsetTimeOnRoute = nodeSunTimes[1].getTimeInMillis();
                    }
                    wayDistance += stepDistance;
                    wayDuration += stepDuration;
                    start = node;
                }
                distance = way.getDistance() + distance;
                duration = way.getDuration(currentRoute.getActivityType()) * 1000L + duration;
            }
            Timber.d("getDaytimeWaypoints() total durations %d, route duration %d",
                    duration / 1000L, currentRoute.getDuration());
            // Replaces the list drawAltitudeChart uses for its limit lines.
            daytimeWaypoints = waypoints;
        } else {
            daytimeWaypoints = Collections.emptyList();
        }
    }

    /**
     * Shows the sheet again when a route arrives while it is hidden.
     */
    public void updateSheetState() {
        // Only a hidden sheet is changed. Expanded and half-expanded states stay as they are.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public final void navigateToAddNode() {

        // The request key must match the fragment result listener set in onViewCreated, which
        // inserts the picked place.
        MainNavDirections.ActionGlobalSearchPlacesFragment fragmentResult = MainNavDirections.actionGlobalSearchPlacesFragment("ADD_NODE_RESULT");

        fragmentResult.arguments.put("showDeviceLocation", Boolean.TRUE);
        NavHostFragment.findNavController(this).navigate(fragmentResult);
    }

    /**
     * The binder is cast to the service's local binder, which gives direct access to the service
     * object.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            ActivityRecordingService.LocalBinder binder = (ActivityRecordingService.LocalBinder) service;
            recordingService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            recordingService = null;
        }
    };

    /**
     * On each minute tick the times are recomputed, which slides an unplanned departure forward,
     * and the altitude chart is redrawn so its sunrise and sunset lines move. The forecast is not
     * refreshed here.
     */
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.i("Time tick received");
            updateTimes();
            if (route != null) {
                drawAltitudeChart(route);
            }
        }
    };
}
