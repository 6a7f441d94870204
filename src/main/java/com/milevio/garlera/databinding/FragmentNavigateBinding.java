/*
 * Holds every view of the navigation and recording screen: map control buttons, an altitude chart
 * with its mode chips, chips for low compass, location and vertical accuracy and power saving, two
 * chronometers, camera and weather buttons, effort and speed indicators, lists of nearby places
 * and ways, a route bottom sheet and many stat texts with their labels. inflate builds the tree
 * from fragment_navigate and hands it to bind, which looks up forty-one views in declaration
 * order, wraps the nearby users view in its own binding, and throws naming the first id it cannot
 * find. The constructor stores each view once and then points four second names at views it
 * already stored.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_navigate layout (navigation and recording screen). The navigate
 * observer reads the speed views as textSpeed, textSpeedLabel and progressSpeed and the location
 * accuracy chip as chipAccuracy.
 */
public final class FragmentNavigateBinding implements ViewBinding {

    /**
     * Kept private and handed out through getRoot(); it is the view given to bind, cast to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton buttonCenterMap;

    @NonNull
    public final MaterialButton buttonStop;

    /**
     * A CombinedChart rather than a LineChart, so one chart can hold several kinds of data set
     * together.
     */
    @NonNull
    public final CombinedChart chartAltitude;

    @NonNull
    public final Chip chipActivatePressureSensor;

    @NonNull
    public final ChipGroup chipGroupChartMode;

    @NonNull
    public final Chip chipLowCompassAccuracy;

    /**
     * Also exposed as chipAccuracy; both fields hold this one Chip, so a visibility change through
     * either name changes the same view.
     */
    @NonNull
    public final Chip chipLowLocationAccuracy;

    @NonNull
    public final Chip chipLowVerticalAccuracy;

    @NonNull
    public final Chip chipPowerSaving;

    /**
     * Typed as Chronometer, a TextView subclass, so it can run as a timer and also take plain
     * text.
     */
    @NonNull
    public final Chronometer chronometerSunset;

    @NonNull
    public final FloatingActionButton fabCamera;

    @NonNull
    public final FloatingActionButton fabWeather;

    @NonNull
    public final ImageView imageViewBadge;

    @NonNull
    public final ImageView imageViewEffortIcon;

    @NonNull
    public final ImageView imageViewTrailBlazer;

    @NonNull
    public final LinearLayout layoutCurrentWay;

    /**
     * Not a view but a nested LayoutNearbyUsersBinding built in bind from the view under
     * R.id.layoutNearbyUsers; this class keeps no separate field for that container view.
     */
    @NonNull
    public final LayoutNearbyUsersBinding layoutNearbyUsers;

    /**
     * A Material LinearProgressIndicator, while progressBarEffort and progressBarSpeed are typed
     * as platform ProgressBar.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final ProgressBar progressBarEffort;

    /**
     * Also exposed as progressSpeed; both names hold one ProgressBar.
     */
    @NonNull
    public final ProgressBar progressBarSpeed;

    @NonNull
    public final RecyclerView recyclerViewNearbyPlaces;

    @NonNull
    public final RecyclerView recyclerViewWays;

    @NonNull
    public final ConstraintLayout routeBottomSheet;

    /**
     * A TextSwitcher, which holds two child TextViews and animates between them when its text is
     * set, rather than a single TextView.
     */
    @NonNull
    public final TextSwitcher textSwitcherDistance;

    @NonNull
    public final TextView textViewAscent;

    @NonNull
    public final TextView textViewBatteryState;

    @NonNull
    public final TextView textViewCurrentWay;

    /**
     * Typed as Chronometer, so timer calls such as setBase and start are available; as a TextView
     * subclass it also accepts plain text.
     */
    @NonNull
    public final Chronometer textViewDuration;

    @NonNull
    public final TextView textViewHydrate;

    @NonNull
    public final TextView textViewLabelAscent;

    @NonNull
    public final TextView textViewLabelDistance;

    @NonNull
    public final TextView textViewLabelDuration;

    @NonNull
    public final TextView textViewLabelSpeed;

    @NonNull
    public final TextView textViewLabelSteps;

    @NonNull
    public final TextView textViewOsmcText;

    @NonNull
    public final TextView textViewSacScale;

    /**
     * Also exposed as textSpeed, just as its label textViewLabelSpeed is also exposed as
     * textSpeedLabel.
     */
    @NonNull
    public final TextView textViewSpeed;

    @NonNull
    public final TextView textViewStepsCounter;

    /**
     * Typed as plain View, so only View methods are available without a cast, and bind accepts any
     * view type under this id.
     */
    @NonNull
    public final View indicatorView;

    @NonNull
    public final LinearLayout layoutMapControls;

    @NonNull
    public final LinearLayout layoutSport;

    /**
     * textSpeedLabel, progressSpeed, textSpeed and chipAccuracy are never looked up by bind; each
     * is copied from a field already looked up and names the same object as its source.
     */
    @NonNull
    public final TextView textSpeedLabel;

    /**
     * Same ProgressBar as progressBarSpeed.
     */
    @NonNull
    public final ProgressBar progressSpeed;

    /**
     * Same TextView as textViewSpeed.
     */
    @NonNull
    public final TextView textSpeed;

    /**
     * Same Chip as chipLowLocationAccuracy, not a separate chip; chipLowCompassAccuracy and
     * chipLowVerticalAccuracy have no second name.
     */
    @NonNull
    public final Chip chipAccuracy;

    /**
     * Takes the root plus the forty-one looked-up values in bind's lookup order, with
     * layoutNearbyUsers as a binding; the four aliases are not parameters. Adding a view needs a
     * field, a parameter here, an assignment, a lookup and an argument in the same position; many
     * neighbouring parameters share the TextView or Chip type, so a swap in the positional call
     * still compiles and quietly binds the wrong view.
     */
    public FragmentNavigateBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton buttonCenterMap,
            @NonNull MaterialButton buttonStop,
            @NonNull CombinedChart chartAltitude,
            @NonNull Chip chipActivatePressureSensor,
            @NonNull ChipGroup chipGroupChartMode,
            @NonNull Chip chipLowCompassAccuracy,
            @NonNull Chip chipLowLocationAccuracy,
            @NonNull Chip chipLowVerticalAccuracy,
            @NonNull Chip chipPowerSaving,
            @NonNull Chronometer chronometerSunset,
            @NonNull FloatingActionButton fabCamera,
            @NonNull FloatingActionButton fabWeather,
            @NonNull ImageView imageViewBadge,
            @NonNull ImageView imageViewEffortIcon,
            @NonNull ImageView imageViewTrailBlazer,
            @NonNull LinearLayout layoutCurrentWay,
            @NonNull LayoutNearbyUsersBinding layoutNearbyUsers,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull ProgressBar progressBarEffort,
            @NonNull ProgressBar progressBarSpeed,
            @NonNull RecyclerView recyclerViewNearbyPlaces,
            @NonNull RecyclerView recyclerViewWays,
            @NonNull ConstraintLayout routeBottomSheet,
            @NonNull TextSwitcher textSwitcherDistance,
            @NonNull TextView textViewAscent,
            @NonNull TextView textViewBatteryState,
            @NonNull TextView textViewCurrentWay,
            @NonNull Chronometer textViewDuration,
            @NonNull TextView textViewHydrate,
            @NonNull TextView textViewLabelAscent,
            @NonNull TextView textViewLabelDistance,
            @NonNull TextView textViewLabelDuration,
            @NonNull TextView textViewLabelSpeed,
            @NonNull TextView textViewLabelSteps,
            @NonNull TextView textViewOsmcText,
            @NonNull TextView textViewSacScale,
            @NonNull TextView textViewSpeed,
            @NonNull TextView textViewStepsCounter,
            @NonNull View indicatorView,
            @NonNull LinearLayout layoutMapControls,
            @NonNull LinearLayout layoutSport) {
        this.rootView = rootView;
        this.buttonCenterMap = buttonCenterMap;
        this.buttonStop = buttonStop;
        this.chartAltitude = chartAltitude;
        this.chipActivatePressureSensor = chipActivatePressureSensor;
        this.chipGroupChartMode = chipGroupChartMode;
        this.chipLowCompassAccuracy = chipLowCompassAccuracy;
        this.chipLowLocationAccuracy = chipLowLocationAccuracy;
        this.chipLowVerticalAccuracy = chipLowVerticalAccuracy;
        this.chipPowerSaving = chipPowerSaving;
        this.chronometerSunset = chronometerSunset;
        this.fabCamera = fabCamera;
        this.fabWeather = fabWeather;
        this.imageViewBadge = imageViewBadge;
        this.imageViewEffortIcon = imageViewEffortIcon;
        this.imageViewTrailBlazer = imageViewTrailBlazer;
        this.layoutCurrentWay = layoutCurrentWay;
        this.layoutNearbyUsers = layoutNearbyUsers;
        this.progressBar = progressBar;
        this.progressBarEffort = progressBarEffort;
        this.progressBarSpeed = progressBarSpeed;
        this.recyclerViewNearbyPlaces = recyclerViewNearbyPlaces;
        this.recyclerViewWays = recyclerViewWays;
        this.routeBottomSheet = routeBottomSheet;
        this.textSwitcherDistance = textSwitcherDistance;
        this.textViewAscent = textViewAscent;
        this.textViewBatteryState = textViewBatteryState;
        this.textViewCurrentWay = textViewCurrentWay;
        this.textViewDuration = textViewDuration;
        this.textViewHydrate = textViewHydrate;
        this.textViewLabelAscent = textViewLabelAscent;
        this.textViewLabelDistance = textViewLabelDistance;
        this.textViewLabelDuration = textViewLabelDuration;
        this.textViewLabelSpeed = textViewLabelSpeed;
        this.textViewLabelSteps = textViewLabelSteps;
        this.textViewOsmcText = textViewOsmcText;
        this.textViewSacScale = textViewSacScale;
        this.textViewSpeed = textViewSpeed;
        this.textViewStepsCounter = textViewStepsCounter;
        this.indicatorView = indicatorView;
        this.layoutMapControls = layoutMapControls;
        this.layoutSport = layoutSport;
        // The aliases read constructor parameters, not fields, so their order relative to the
        // assignments above does not matter.
        this.textSpeedLabel = textViewLabelSpeed;
        this.progressSpeed = progressBarSpeed;
        this.textSpeed = textViewSpeed;
        this.chipAccuracy = chipLowLocationAccuracy;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavigateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent-derived layout
        // params; the caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNavigateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only so the inflater can build layout params for the root; attaching is
        // done by the next step, not by the inflater.
        View root = inflater.inflate(R.layout.fragment_navigate, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavigateBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Every failed lookup breaks to the code after the block with id still set to that
        // lookup's id; with the first nine views present and chronometerSunset absent, ten lookups
        // run, id ends as R.id.chronometerSunset, and the other thirty-one views are never
        // searched.
        missingId: {
            id = R.id.buttonCenterMap;
            // findChildViewById returns null when no view under rootView has the id; its generic
            // result is cast to MaterialButton at this assignment, so a view of another type under
            // this id throws ClassCastException instead of the missing-view exception.
            MaterialButton buttonCenterMap = ViewBindings.findChildViewById(rootView, id);
            if (buttonCenterMap == null) {
                break missingId;
            }
            id = R.id.buttonStop;
            MaterialButton buttonStop = ViewBindings.findChildViewById(rootView, id);
            if (buttonStop == null) {
                break missingId;
            }
            id = R.id.chartAltitude;
            // Looked up as CombinedChart; a plain LineChart under this id fails the assignment
            // cast.
            CombinedChart chartAltitude = ViewBindings.findChildViewById(rootView, id);
            if (chartAltitude == null) {
                break missingId;
            }
            id = R.id.chipActivatePressureSensor;
            Chip chipActivatePressureSensor = ViewBindings.findChildViewById(rootView, id);
            if (chipActivatePressureSensor == null) {
                break missingId;
            }
            id = R.id.chipGroupChartMode;
            ChipGroup chipGroupChartMode = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupChartMode == null) {
                break missingId;
            }
            id = R.id.chipLowCompassAccuracy;
            Chip chipLowCompassAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (chipLowCompassAccuracy == null) {
                break missingId;
            }
            id = R.id.chipLowLocationAccuracy;
            Chip chipLowLocationAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (chipLowLocationAccuracy == null) {
                break missingId;
            }
            id = R.id.chipLowVerticalAccuracy;
            Chip chipLowVerticalAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (chipLowVerticalAccuracy == null) {
                break missingId;
            }
            id = R.id.chipPowerSaving;
            Chip chipPowerSaving = ViewBindings.findChildViewById(rootView, id);
            if (chipPowerSaving == null) {
                break missingId;
            }
            id = R.id.chronometerSunset;
            Chronometer chronometerSunset = ViewBindings.findChildViewById(rootView, id);
            if (chronometerSunset == null) {
                break missingId;
            }
            id = R.id.fabCamera;
            FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
            if (fabCamera == null) {
                break missingId;
            }
            id = R.id.fabWeather;
            FloatingActionButton fabWeather = ViewBindings.findChildViewById(rootView, id);
            if (fabWeather == null) {
                break missingId;
            }
            id = R.id.imageViewBadge;
            ImageView imageViewBadge = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBadge == null) {
                break missingId;
            }
            id = R.id.imageViewEffortIcon;
            ImageView imageViewEffortIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewEffortIcon == null) {
                break missingId;
            }
            id = R.id.imageViewTrailBlazer;
            ImageView imageViewTrailBlazer = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTrailBlazer == null) {
                break missingId;
            }
            id = R.id.layoutCurrentWay;
            LinearLayout layoutCurrentWay = ViewBindings.findChildViewById(rootView, id);
            if (layoutCurrentWay == null) {
                break missingId;
            }
            id = R.id.layoutNearbyUsers;
            // Looked up as a plain View, so any view type under this id passes the presence check.
            View layoutNearbyUsersView = ViewBindings.findChildViewById(rootView, id);
            if (layoutNearbyUsersView == null) {
                break missingId;
            }
            // The nested binding is built before the next lookup, so if
            // LayoutNearbyUsersBinding.bind throws, it does so before progressBar is searched.
            LayoutNearbyUsersBinding layoutNearbyUsers = LayoutNearbyUsersBinding.bind(layoutNearbyUsersView);
            // id is reassigned after the nested bind, so a later missing view is reported under
            // its own id rather than R.id.layoutNearbyUsers.
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progressBarEffort;
            ProgressBar progressBarEffort = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEffort == null) {
                break missingId;
            }
            id = R.id.progressBarSpeed;
            ProgressBar progressBarSpeed = ViewBindings.findChildViewById(rootView, id);
            if (progressBarSpeed == null) {
                break missingId;
            }
            id = R.id.recyclerViewNearbyPlaces;
            RecyclerView recyclerViewNearbyPlaces = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewNearbyPlaces == null) {
                break missingId;
            }
            id = R.id.recyclerViewWays;
            RecyclerView recyclerViewWays = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewWays == null) {
                break missingId;
            }
            id = R.id.routeBottomSheet;
            ConstraintLayout routeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (routeBottomSheet == null) {
                break missingId;
            }
            id = R.id.textSwitcherDistance;
            TextSwitcher textSwitcherDistance = ViewBindings.findChildViewById(rootView, id);
            if (textSwitcherDistance == null) {
                break missingId;
            }
            id = R.id.textViewAscent;
            TextView textViewAscent = ViewBindings.findChildViewById(rootView, id);
            if (textViewAscent == null) {
                break missingId;
            }
            id = R.id.textViewBatteryState;
            TextView textViewBatteryState = ViewBindings.findChildViewById(rootView, id);
            if (textViewBatteryState == null) {
                break missingId;
            }
            id = R.id.textViewCurrentWay;
            TextView textViewCurrentWay = ViewBindings.findChildViewById(rootView, id);
            if (textViewCurrentWay == null) {
                break missingId;
            }
            id = R.id.textViewDuration;
            // The assignment casts to Chronometer, so a plain TextView under this id throws
            // ClassCastException here.
            Chronometer textViewDuration = ViewBindings.findChildViewById(rootView, id);
            if (textViewDuration == null) {
                break missingId;
            }
            id = R.id.textViewHydrate;
            TextView textViewHydrate = ViewBindings.findChildViewById(rootView, id);
            if (textViewHydrate == null) {
                break missingId;
            }
            id = R.id.textViewLabelAscent;
            TextView textViewLabelAscent = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelAscent == null) {
                break missingId;
            }
            id = R.id.textViewLabelDistance;
            TextView textViewLabelDistance = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelDistance == null) {
                break missingId;
            }
            id = R.id.textViewLabelDuration;
            TextView textViewLabelDuration = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelDuration == null) {
                break missingId;
            }
            id = R.id.textViewLabelSpeed;
            TextView textViewLabelSpeed = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelSpeed == null) {
                break missingId;
            }
            id = R.id.textViewLabelSteps;
            TextView textViewLabelSteps = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelSteps == null) {
                break missingId;
            }
            id = R.id.textViewOsmcText;
            TextView textViewOsmcText = ViewBindings.findChildViewById(rootView, id);
            if (textViewOsmcText == null) {
                break missingId;
            }
            id = R.id.textViewSacScale;
            TextView textViewSacScale = ViewBindings.findChildViewById(rootView, id);
            if (textViewSacScale == null) {
                break missingId;
            }
            id = R.id.textViewSpeed;
            TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
            if (textViewSpeed == null) {
                break missingId;
            }
            id = R.id.textViewStepsCounter;
            TextView textViewStepsCounter = ViewBindings.findChildViewById(rootView, id);
            if (textViewStepsCounter == null) {
                break missingId;
            }
            id = R.id.indicatorView;
            // Typed as View, so this lookup checks only presence and can never fail on type.
            View indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }
            id = R.id.layoutMapControls;
            LinearLayout layoutMapControls = ViewBindings.findChildViewById(rootView, id);
            if (layoutMapControls == null) {
                break missingId;
            }
            // Last lookup; reaching the return below means all forty-one ids were found.
            id = R.id.layoutSport;
            LinearLayout layoutSport = ViewBindings.findChildViewById(rootView, id);
            if (layoutSport == null) {
                break missingId;
            }
            // Only now is rootView cast to CoordinatorLayout, so a wrong root type that still
            // holds every id throws ClassCastException here rather than the missing-view
            // exception; the arguments follow the constructor order exactly.
            return new FragmentNavigateBinding((CoordinatorLayout) rootView, buttonCenterMap, buttonStop, chartAltitude, chipActivatePressureSensor, chipGroupChartMode, chipLowCompassAccuracy, chipLowLocationAccuracy, chipLowVerticalAccuracy, chipPowerSaving, chronometerSunset, fabCamera, fabWeather, imageViewBadge, imageViewEffortIcon, imageViewTrailBlazer, layoutCurrentWay, layoutNearbyUsers, progressBar, progressBarEffort, progressBarSpeed, recyclerViewNearbyPlaces, recyclerViewWays, routeBottomSheet, textSwitcherDistance, textViewAscent, textViewBatteryState, textViewCurrentWay, textViewDuration, textViewHydrate, textViewLabelAscent, textViewLabelDistance, textViewLabelDuration, textViewLabelSpeed, textViewLabelSteps, textViewOsmcText, textViewSacScale, textViewSpeed, textViewStepsCounter, indicatorView, layoutMapControls, layoutSport);
        }
        // getResourceName turns the stored id into a package:id/entry name, so a missing
        // layoutSport ends the message with id/layoutSport; an id unknown to the resources would
        // instead throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
