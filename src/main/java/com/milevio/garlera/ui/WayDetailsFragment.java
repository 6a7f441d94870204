/*
 * Shows one map way in a bottom sheet over the map: its name, distance, ascent, descent, duration
 * and incline, its difficulty scale, safety and activity icons, an altitude chart, its remarks,
 * its raw tag list and any access restriction in force today. onCreateView reads the way and route
 * from the navigation arguments, sets up the sheet and click listeners, then either renders the
 * way at once with showWay or submits a WayLoadTask with a main-thread Handler. showWay publishes
 * the selection to the RoutePlannerViewModel and calls updateBounds, which posts the way's
 * bounding box to the MapViewModel so the map frames it. Sheet state changes recompute the map
 * padding and reframe, each remarks update re-runs showWay, and onStop clears the selection.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.ChartHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.PisteType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.Remark;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.milevio.garlera.databinding.FragmentWayDetailsBinding;
import com.milevio.garlera.databinding.WayNumbersBinding;
import app.viewmodel.MapViewModel;
import app.map.MountainRegion;
import app.listeners.PropertyViewHolder;
import app.listeners.WayDetailsClickListener;
import app.listeners.WayDetailsFragmentArgs;
import app.listeners.WayLoadTask;
import app.listeners.WayRemarkClickListener;
import app.listeners.WayRemarkListClickListener;
import app.maps.Analytics;
import app.maps.GeoJsonParser;
import app.maps.OsmTags;
import app.maps.RouteStats;
import app.viewmodel.RoutePlannerViewModel;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.ViewModelProvider;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.google.android.material.color.MaterialColors;

/**
 * The fields are shared between the lifecycle methods, showWay and the listener classes that
 * receive this fragment, so they are public and set in onCreateView before showWay first runs.
 */
public class WayDetailsFragment extends BaseSignedInFragment {

    public static final int DEFAULT_FLAG = 0;


    public CustomTabsIntent customTabsIntent;

    public Route route;

    /**
     * remarkViewModel and mapViewModel are both fetched from the activity's ViewModelProvider with
     * MapViewModel.class and the default key, so they refer to the same activity-scoped instance.
     */
    public MapViewModel remarkViewModel;
    public RoutePlannerViewModel wayViewModel;
    public MapViewModel mapViewModel;

    public Long routeId;

    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    public GeoJsonSource hikeSource = new GeoJsonSource("HIKE_SOURCE");
    public GeoJsonSource hikePlacesSource = new GeoJsonSource("HIKE_PLACES_SOURCE");

    /**
     * Filled from the navigation arguments in onCreateView; updateBounds returns early and the
     * remarks observer skips re-rendering while it is null.
     */
    public Way way;


    /**
     * Only used to run the WayLoadTask when the arguments carry no way.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Height in pixels that the sheet currently covers at the bottom of the map; the sheet
     * callback sets it to the peek height, the half-expanded height, or 0.
     */
    public int peekHeight;

    /**
     * Resolved from theme attributes in onCreateView before showWay runs, because applyIconState
     * reads these three fields on every render.
     */
    public int normalIconColor;
    public int selectedIconColor;
    public Drawable blockedIcon;



    @Override
    public MapViewModel.MapPadding buildSyncRequest() {
        MapViewModel.MapPadding builder = new MapViewModel.MapPadding(requireContext());
        builder.setBottomPadding(getResources().getDimensionPixelSize(R.dimen.way_details_botom_sheet_peek)); // map padding for the collapsed bottom sheet
        return builder;
    }

    /**
     * Gathers every node as a LatLng and keeps the running minimum and maximum latitude and
     * longitude, then posts the resulting box as a SelectNodeEvent. With nodes (46.1, 7.5) and
     * (46.3, 7.2) the box is north 46.3, east 7.5, south 46.1, west 7.2. It returns quietly when
     * no way is set and throws InvalidLatLngBoundsException when the way has fewer than two nodes.
     */
    public final void updateBounds() {
        if(way == null) {
            return;
        }
        List<LatLng> waypoints = new ArrayList<>();
        for(GeoPointNode node : way.getNodes()) {
            waypoints.add(new LatLng(node.getLatitude(), node.getLongitude(), node.getAltitude()));
        }

        LatLngBounds bounds = null;
        if (waypoints.size() < 2) {
            throw new InvalidLatLngBoundsException(waypoints.size());
        } else {
            // Each starting extreme lies beyond any real value (latitude at the opposite pole,
            // longitude at ±Double.MAX_VALUE), so the first waypoint replaces all four.
            double minLatitude = 90.0;
            double maxLongitude = -Double.MAX_VALUE;
            double maxLatitude = -90.0;
            double minLongitude = Double.MAX_VALUE;


            for (LatLng waypoint : waypoints) {
                double latitude = waypoint.getLatitude();
                double longitude = waypoint.getLongitude();

                minLatitude = Math.min(minLatitude, latitude);
                minLongitude = Math.min(minLongitude, longitude);
                maxLatitude = Math.max(maxLatitude, latitude);
                maxLongitude = Math.max(maxLongitude, longitude);
            }

            // north, east, south, west
            bounds = new LatLngBounds(maxLatitude, maxLongitude, minLatitude, minLongitude);
        }
        // Called from showWay, onStart and the sheet callback, the last one right after new
        // padding is posted, so each framing uses the current padding.
        mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(bounds));
    }

    /**
     * Renders the way into the bound views; a null way navigates back instead. It runs again on
     * every remarks update, so each step replaces earlier state: click listeners are set or
     * cleared, the adapter and chart data are rebuilt, and visibilities are set both ways.
     */
    public final void showWay(final Way way) {

        if (way == null) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        wayViewModel.selectedWay.setValue(way);

        updateBounds();

        // Only a hidden sheet is brought up to collapsed; a sheet the user expanded keeps its
        // state when a remarks update re-renders.
        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }


        Analytics.logEvent(requireContext(), "select_content", String.valueOf(way.getId()), way.getName(), "way");

        // A single instant is used for both the remark lookup and the access-rule check, so both
        // see the same moment.
        Date now = new Date();


        if (route != null && !TextUtils.isEmpty(route.getName())) {
            binding.textViewRouteName.setText(getString(R.string.on_trail, route.getName()));
        } else {
            binding.textViewRouteName.setText("");
        }
        binding.textViewName.setText(way.getName());

        binding.wayNumbers.textViewLabelAscent.setText("#" + way.getId());

        // Duration is estimated for HIKE unless a route supplies its own activity type.
        ActivityType pageActivityType = ActivityType.HIKE;
        if (route != null) {
            binding.textViewRouteName.setVisibility(View.VISIBLE);
            pageActivityType = route.getActivityType();
        } else {
            binding.textViewRouteName.setVisibility(View.GONE);
        }


        final WayNumbersBinding binding3 = binding.wayNumbers;
        binding3.textViewDistance.setText(DisplayFormat.formatDistanceSpan(1, way.getDistance(), true));


        // The int casts truncate to whole metres (412.8 becomes "412 m"); incline is a fraction
        // scaled by 100, so 0.087 shows as "8.7 %", with the default locale's decimal separator.
        binding3.textViewAscent.setText(String.format(Locale.getDefault(), "%d m", (int) way
                .getElevationGain()));
        binding3.textViewDescent.setText(String.format(Locale.getDefault(), "%d m", (int) way
                .getElevationLoss()));
        binding3.textViewDuration.setText(
                DisplayFormat.formatDuration(way.getDuration(pageActivityType), "H:mm:ss"));
        binding3.textViewIncline.setText(String.format(Locale.getDefault(), "%.1f %%", way
                .getIncline() * 100));

        final SacScale sacScale = way.getSacScale();
        binding.textViewSacScale.setText(RouteStats.createSacScaleSpan(requireContext(), sacScale));

        // The listener is cleared for an unknown scale so one left by an earlier render cannot
        // open the scale screen.
        if (sacScale != SacScale.UNKNOWN) {
            binding.textViewSacScale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(requireContext(), SacScaleActivity.class).putExtra("SAC_SCALE_EXTRA", sacScale));
                }
            });
        } else {
            binding.textViewSacScale.setOnClickListener(null);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (sacScale != SacScale.UNKNOWN) {
            // sacScale.ordinal() indexes R.array.sac_name, so the array must list names in the
            // enum's declaration order.
            builder.append(
                    getResources().getStringArray(R.array.sac_name)[sacScale.ordinal()]);

            builder.append(" • ");
            builder.append(RouteStats.createSacScaleSpan(requireContext(), sacScale));
        }

        binding.iconSafety.setVisibility(
                this.way.hasSafetySections() ? View.VISIBLE : View.GONE);
        binding.iconSafetyRope.setVisibility(this.way.hasSafetyRope() ? View.VISIBLE : View.GONE);
        binding.iconLadder.setVisibility(this.way.hasSafetyLadder() ? View.VISIBLE : View.GONE);
        binding.iconRungs.setVisibility(this.way.hasSafetyRungs() ? View.VISIBLE : View.GONE);
        binding.textViewAssistedTrail.setVisibility(this.way.isAssistedTrail() ? View.VISIBLE : View.GONE);
        binding.iconOneWay.setVisibility(this.way.isOneWayHike() ? View.VISIBLE : View.GONE);
        binding.iconOneWayPiste.setVisibility(this.way.isOneWayPiste() ? View.VISIBLE : View.GONE);
        binding.iconStairs.setVisibility(this.way.hasStairs() ? View.VISIBLE : View.GONE);
        binding.iconBridge.setVisibility(this.way.isBridge() ? View.VISIBLE : View.GONE);
        binding.iconFord.setVisibility(this.way.hasFord() ? View.VISIBLE : View.GONE);

        MountainRegion region = remarkViewModel.region.getValue();
        // Each activity icon gets one of three looks from applyIconState, depending on whether the
        // way reports the activity as allowed, forbidden or unknown (null).
        applyIconState(binding.iconBike, this.way.isActivityAllowed(ActivityType.BICYCLE));
        applyIconState(binding.iconSki, this.way.isActivityAllowed(ActivityType.SKITOUR));
        applyIconState(binding.iconHike, this.way.isActivityAllowed(ActivityType.HIKE));


        // For a piste with a known type, the ski icon image and tooltip are swapped after
        // applyIconState, so the tint or blocked overlay from the ski check still applies to the
        // new image.
        if (this.way.isPiste() && this.way.getPisteType() != PisteType.UNKNOWN) {
            PisteType pisteType = this.way.getPisteType();
            binding.iconSki.setImageResource(pisteType.iconRes);
            binding.iconSki.setTooltipText(getString(pisteType.labelRes));
        }

        Route route = this.route;

        CombinedChart chart = binding.chartAltitude;

        // The chart description uses colorOnSurface at alpha 16 of 255, a faint text colour.
        int primaryColor = androidx.core.graphics.ColorUtils.setAlphaComponent(MaterialColors.getColor(chart, R.attr.colorOnSurface), 16);
        int accentColor = MaterialColors.getColor(chart, R.attr.colorSecondary);
        int defaultLineColor = ContextCompat.getColor(requireContext(), R.color.trail_unknown_color);


        int lineColor = defaultLineColor;

        // With a route, the profile takes the colour of the route that getWayMainRoute returns for
        // this way; otherwise it uses trail_unknown_color.
        if(route != null) {
            lineColor = route.getWayMainRoute(way.getId()).getColor();
        }


        List<Entry> entries = new ArrayList<Entry>();
        List<Entry> circles = new ArrayList<Entry>();


        List<Entry> starts = new ArrayList<Entry>();
        List<Entry> ends = new ArrayList<Entry>();
        List<Entry> peaks = new ArrayList<Entry>();
        List<Entry> saddles = new ArrayList<Entry>();

        List<Entry> huts = new ArrayList<Entry>();
        List<Entry> distributions = new ArrayList<Entry>();
        List<Entry> others = new ArrayList<Entry>();


        // The x value is cumulative distance from distanceToAsDouble between consecutive nodes,
        // and the y value is node altitude. Nodes 100 and 150 apart at altitudes 1200, 1250 and
        // 1230 give entries (0, 1200), (100, 1250) and (250, 1230).
        double distance = 0.0;
        GeoPointNode prevNode = null;
        for (GeoPointNode node : way.getNodes()) {
            if (prevNode != null) {
                distance += prevNode.distanceToAsDouble(node);
            }
            Entry entry = new Entry((float) distance, (float) node.getAltitude());
            entries.add(entry);

            prevNode = node;
        }

        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setColor(lineColor);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(2);
        dataSet.setDrawFilled(true);

        // The fill is a top-to-bottom gradient from the line colour at alpha 0x66 to fully
        // transparent, with square corners.
        dataSet.setFillAlpha(0x44);

        dataSet.setHighLightColor(accentColor);
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{androidx.core.graphics.ColorUtils.setAlphaComponent(lineColor, 0x66), 0x00000000});
        gradient.setCornerRadius(0F);
        dataSet.setFillDrawable(gradient);

        LineData lineData = new LineData(dataSet);
        lineData.setValueTextColor(lineColor);
        lineData.setValueTextSize(14f);
        lineData.setDrawValues(false);


        // The scatter layer and the line layer go into one CombinedData, so both are drawn against
        // the same axes.
        ScatterDataSet circlesSet = new ScatterDataSet(circles, null);
        circlesSet.setColor(lineColor);
        circlesSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

        ScatterData circlesData = new ScatterData(circlesSet);

        circlesSet.setValueTextSize(14f);
        circlesSet.setHighLightColor(accentColor);

        CombinedData data = new CombinedData();

        data.setData(lineData);
        data.setData(circlesData);

        chart.setData(data);

        // Styling is applied after setData, and invalidate forces a redraw with the new data.
        ChartHelper.styleChart(requireContext(), chart);
        String chartDescription = getString(R.string.chart_title_altitude);
        chart.getLegend().setEnabled(false);
        if (!TextUtils.isEmpty(chartDescription)) {
            chart.getDescription().setEnabled(true);
            chart.getDescription().setText(chartDescription);
            chart.getDescription().setTextColor(primaryColor);

        } else {
            chart.getDescription().setEnabled(false);
        }

        chart.invalidate();

        SpannableStringBuilder remarkBuilder = new SpannableStringBuilder();

        // Each remark valid at this instant becomes its reason's icon as an ImageSpan over a
        // single space, followed by a plain space. The click action depends on the count: none
        // clears the listener, one opens WayRemarkClickListener, and several open
        // WayRemarkListClickListener.
        final Collection<Remark> remarks = remarkViewModel.getRemarksForWay(this.way.getId(), now);
        for (Remark remark : remarks) {
            remarkBuilder.append(" ", new ImageSpan(requireContext(), remark.getReasonEnum().iconRes), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            remarkBuilder.append(" ");
        }
        binding.textViewRemarks.setText(remarkBuilder);
        if (remarks.isEmpty()) {
            binding.textViewRemarks.setOnClickListener(null);
        } else {
            if (remarks.size() == 1) {
                binding.textViewRemarks.setOnClickListener(new WayRemarkClickListener(this, remarks));
            } else {
                binding.textViewRemarks.setOnClickListener(new WayRemarkListClickListener(this, remarks));
            }
        }

        // onCreateView disables this button and this line turns it back on, so it only works once
        // a way has been rendered.
        binding.buttonFullscreen.setEnabled(true);

        // A fresh adapter per render takes a snapshot of the way's current tags.
        final TagsAdapter adapter = new TagsAdapter(way);
        binding.recyclerView.setAdapter(adapter);

        // The Wikipedia chip appears only when the way carries a "wikipedia" tag.
        binding.chipWikipedia.setVisibility(
                way.hasTag("wikipedia") ? View.VISIBLE : View.GONE);


        // A restriction line shows only when the tags yield an access rule that does not allow
        // today's date in the system time zone. The line reads as the rule's activity label, a
        // colon, then each opening-hours rule's text separated by spaces.
        OsmTags tags = new OsmTags(way.getTags());
        final OsmTags.AccessRule rule = tags.getAccessRule();

        LocalDate localNowDate = now.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        if (rule != null && !rule.isAllowedOn(localNowDate)) {
            binding.textViewAccessRestrictions.setVisibility(View.VISIBLE);

            SpannableStringBuilder restrictionBuilder = new SpannableStringBuilder();
            restrictionBuilder.append(getString(GeoJsonParser.getActivityLabel(rule.activityType)));
            restrictionBuilder.append(": ");

            for (ch.poole.openinghoursparser.Rule restriction : rule.rules) {
                restrictionBuilder.append(restriction.toString());
                restrictionBuilder.append(" ");
            }
            binding.textViewAccessRestrictions.setText(restrictionBuilder);

        } else {
            binding.textViewAccessRestrictions.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in onCreateView; showWay reads it, so it must not run before inflation.
     */
    public FragmentWayDetailsBinding binding;

    public WayDetailsFragment() {
    }

    /**
     * Both the foreground and the tint are reset first because the same views are restyled on
     * every render. TRUE tints the icon with the selected colour, FALSE keeps the normal tint and
     * overlays the blocked drawable, and null keeps the normal tint with no overlay.
     */
    public final void applyIconState(final ImageView image, Boolean isAllowed) {
        image.setForeground(null);
        image.setColorFilter(normalIconColor);
        if (Boolean.TRUE.equals(isAllowed)) {
            image.setColorFilter(selectedIconColor);
        } else if (Boolean.FALSE.equals(isAllowed)) {
            image.setForeground(blockedIcon);
        }
    }

    /**
     * The order matters: view models, binding, arguments, icon colours and the sheet behaviour are
     * all set up before showWay or the load task can run against them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        remarkViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        wayViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
        mapViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);


        PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Inflated without a parent or attaching; the binding's root view is returned to the
        // framework at the end.
        binding = FragmentWayDetailsBinding.bind(getLayoutInflater().inflate(
                R.layout.fragment_way_details, null, false));

        // custom tabs intent, assembled the same way as its builder does
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();

        // A new Intent carries no extras, so the null session binder is always added here.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        // The toolbar colour extra is only added when the colour-scheme params hold a non-null
        // colour.
        Integer color = builder.build().toolbarColor;
        Bundle bundle = new Bundle();
        if (color != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        }

        intent.putExtras(bundle);

        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        // The extras of the hand-assembled intent are copied onto the intent produced by
        // CustomTabsIntent.Builder.
        customTabsIntent = new CustomTabsIntent.Builder().build(); customTabsIntent.intent.putExtras(intent);

        AppDatabase.getInstance(requireContext());


        // When the arguments carry no way, the asynchronous load further down fills it in.
        WayDetailsFragmentArgs bundleArgs = WayDetailsFragmentArgs.fromBundle(getArguments());
        this.way = bundleArgs.getWay();
        this.route = bundleArgs.getRoute();
        this.routeId = bundleArgs.getWayId();


        ContextCompat.getColor(requireContext(), R.color.secondaryColor);
        ContextCompat.getColor(requireContext(), R.color.trail_unknown_color);

        normalIconColor = app.maps.ColorUtils.resolveThemeColor(requireContext(), R.attr.colorControlNormal);
        selectedIconColor = app.maps.ColorUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary);

        blockedIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_block_red_24);


        // BottomSheetBehavior.from throws IllegalArgumentException unless binding.bottomSheet's
        // layout params hold a BottomSheetBehavior.
        this.bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        bottomSheetBehavior.setPeekHeight(
                getResources().getDimensionPixelSize(R.dimen.way_details_botom_sheet_peek));

        bottomSheetBehavior.setSkipCollapsed(false);
        // With fitToContents off, the sheet can settle in the half-expanded state that the
        // callback measures.
        bottomSheetBehavior.setFitToContents(false);
        peekHeight = bottomSheetBehavior.getPeekHeight();

        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {


                // Dragging, settling and expanded are ignored. For any other state the padding
                // starts at 0 (hidden) and is then set to the peek height when collapsed, or to
                // the half-expanded ratio times the sheet height (0.5 × 1600 px = 800 px). The
                // padding is then posted and the map reframed.
                if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING && newState != BottomSheetBehavior.STATE_EXPANDED) {
                    peekHeight = 0;

                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        peekHeight = bottomSheetBehavior.getPeekHeight();
                    }
                    if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        peekHeight = (int) (bottomSheetBehavior.getHalfExpandedRatio() * binding.bottomSheet.getHeight());
                    }

                    MapViewModel.MapPadding padding = new MapViewModel.MapPadding(requireContext());
                    padding.setBottomPadding(peekHeight);
                    mapViewModel.mapPadding.setValue(padding);

                    updateBounds();

                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {


            }
        };
        // register the callback only once
        bottomSheetBehavior.addBottomSheetCallback(callback);

        // The integer tells WayDetailsClickListener which control fired: 0 here, 1 for add-remark
        // and 2 for the Wikipedia chip.
        binding.buttonFullscreen.setOnClickListener(new WayDetailsClickListener(this, 0));

        // The sheet starts hidden with fullscreen disabled; showWay later raises it to collapsed
        // and re-enables the button.
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        binding.buttonFullscreen.setEnabled(false);

        if (this.way != null) {
            this.showWay(this.way);
        } else {
            // The Handler is bound to the main looper, so anything it posts runs on the UI thread
            // while the load itself runs on the executor.
            Looper mainLooper = Looper.getMainLooper();
            Handler handler = new Handler(mainLooper);

            this.executor.submit(new WayLoadTask(this, handler));
        }

        setHasOptionsMenu(true);

        binding.textViewRouteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Route(route);
            }
        });


        // A LinearLayoutManager with default settings lays out the tag rows as a vertical list.
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        this.binding.buttonAddRemark.setOnClickListener(new WayDetailsClickListener(this, 1));

        binding.chipWikipedia.setOnClickListener(new WayDetailsClickListener(this, 2));

        return binding.rootView;
    }



    @Override
    public void onStart() {

        // restore normal map state
        if (mapViewModel.trackingState.getValue() != MapViewModel.TrackingState.BROWSE) {
            // Tracking is forced to BROWSE before super.onStart; updateBounds then reframes the
            // way each time the fragment becomes visible.
            mapViewModel.trackingState.setValue(MapViewModel.TrackingState.BROWSE);
        }
        super.onStart();

        updateBounds();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the selection on stop means the planner view model no longer holds a way this
        // screen has stopped showing.
        wayViewModel.selectedWay.setValue(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is tied to the view lifecycle, and each remarks change re-renders the whole
        // way so the remark icons and their click actions stay current.
        remarkViewModel.remarks.observe(getViewLifecycleOwner(), remarks -> { if (way != null) showWay(way); });
    }


    /**
     * Lists one row per tag of the way, key beside value, in the iteration order of the tag map's
     * entry set. The entries are copied into a list once at construction, so positions stay fixed
     * while the adapter is in use.
     */
    public class TagsAdapter extends RecyclerView.Adapter {


        public final List<Map.Entry<String, String>> entries = new ArrayList<>();

        public TagsAdapter(final Way way) {

            this.entries.addAll(way.getTags().entrySet());

        }


        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                                final int viewType) {
            return new PropertyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_property_value, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates PropertyViewHolder rows.
            final PropertyViewHolder tagsHolder = (PropertyViewHolder) holder;
            Map.Entry<String, String> item = this.entries.get(position);
            tagsHolder.propertyText.setText(item.getKey());
            tagsHolder.valueText.setText(item.getValue());
        }


        @Override
        public int getItemCount() {
            return this.entries.size();
        }


    }








}
