/*
 * Shows a recorded activity's statistics as a grid of labelled values, grouped under full-width
 * section headers. Two LiveData sources from the parent fragment's charts view model, the activity
 * itself and its route slices, each trigger populateItems. That method builds an ordered list of
 * row types and submits it to an AsyncListDiffer. Once the differ dispatches, the items field is
 * swapped, and the adapter, span lookup and spacing decoration then read it by position. Binding
 * reads its values from the current activity and from many LiveData fields of the charts view
 * model, formats them and colours some by speed or MET scales.
 */
package com.milevio.garlera.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.firestore.UserReadOnly;

import androidx.navigation.Navigation;

import com.milevio.garlera.databinding.FragmentListBinding;

import app.viewmodel.MapViewModel;

import app.maps.RouteStats;

import app.scale.MetScale;
import app.scale.SpeedScale;

import subscriptions.ActivityType2;

import app.listeners.PropertyViewHolder;

import charts.ActivityChartsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityPropertiesFragment extends Fragment {
    public FragmentListBinding binding;

    /**
     * Identity comparison works because each row is an enum constant. Contents always compare
     * unequal, so every row still present after a submission is dispatched as changed and rebound.
     */
    public static final DiffUtil.ItemCallback<PropertyType> DIFF_CALLBACK = new DiffUtil.ItemCallback<PropertyType>() {
        @Override
        public boolean areContentsTheSame(PropertyType oldItem, PropertyType newItem) {
            // Row values come from the activity and view model, not from the constant, so the
            // constant alone cannot tell whether a shown value is stale.
            return false;
        }

        @Override
        public boolean areItemsTheSame(PropertyType oldItem, PropertyType newItem) {
            return oldItem == newItem;
        }
    };

    /**
     * Each constant names one row kind and carries its caption resource. Several constants share a
     * caption, such as the two battery rows, so rows are told apart by constant and never by
     * label.
     */
    public enum PropertyType {
        SECTION_SUMMARY(R.string.tab_name_summary),
        SECTION_DURATION(R.string.section_duration),
        DURATION(R.string.duration),
        DURATION_MOVEMENT(R.string.duration_movement),
        BREAKS(R.string.duration_breaks),
        SECTION_DISTANCE(R.string.label_route),
        DISTANCE(R.string.distance),
        STEPS(R.string.chart_title_steps),
        INCLINE(R.string.label_incline),
        DECLINE(R.string.label_decline),
        MIN_ALTITUDE(R.string.label_min_altitude),
        MAX_ALTITUDE(R.string.label_max_altitude),
        SECTION_SPEED(R.string.label_speed),
        SPEED_AVG(R.string.label_avg_speed),
        SPEED_MAX(R.string.max_speed),
        PACE_AVG(R.string.label_pace),
        PACE_MAX(R.string.max_pace),
        PACE(R.string.label_pace),
        SECTION_EFFORT(R.string.label_effort),
        MET_MAX(R.string.label_met_max),
        MET_AVG(R.string.label_met_avg),
        CALORIES(R.string.label_calories),
        CALORIES_STATIONARY(R.string.label_calories_stationary),
        SAC_SCALE(R.string.title_activity_sac_scale),
        HR_AVG(R.string.title_heart_rate_avg),
        HR_MAX(R.string.title_heart_rate_max),
        SECTION_OTHER(R.string.section_other),
        BATTERY_TOTAL_USE(R.string.battery_usage),
        BATTERY_HOURLY(R.string.battery_usage),
        BACKPACK_WEIGHT(R.string.backpack_weight),
        APP_VERSION(R.string.version),
        SECTION_WEATHER(R.string.menu_weather),
        WIND_EFFECT_AVG(R.string.chart_title_wind_effect),
        WIND_MIN(R.string.label_wind_min),
        WIND_MAX(R.string.label_wind_max),
        TEMP_MIN(R.string.label_temp_min),
        TEMP_MAX(R.string.label_temp_max),
        TOTAL_PRECIPITATION(R.string.label_precip_total),
        MAX_PRECIPITATION(R.string.label_precip_max),
        SECTION_SPORT(R.string.subscription_sport),
        CADENCE(R.string.label_cadence),
        STEP_LENGTH(R.string.label_step_length),
        ASCENT_DISTANCE(R.string.ascent_distance),
        DESCENT_DISTANCE(R.string.descent_distance),
        FLAT_DISTANCE(R.string.flat_distance),
        ASCENT_SPEED(R.string.ascent_speed),
        DESCENT_SPEED(R.string.descent_speed),
        FLAT_SPEED(R.string.flat_speed);

        public final int labelResId;

        PropertyType(int labelResId) {
            this.labelResId = labelResId;
        }

        /**
         * Exactly the eight SECTION_ constants are headers. They take the whole grid row, bind
         * only their caption and get no spacing offsets.
         */
        public boolean isHeader() {
            switch (this) {
                case SECTION_SUMMARY:
                case SECTION_DURATION:
                case SECTION_SPEED:
                case SECTION_DISTANCE:
                case SECTION_EFFORT:
                case SECTION_OTHER:
                case SECTION_WEATHER:
                case SECTION_SPORT:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Rebuilt on every populateItems call from the activity type's maximum speed, and read by the
     * speed and pace rows during binding.
     */
    public SpeedScale speedColorizer;
    /**
     * Colours MET rows; it is also recreated on each populateItems call.
     */
    public MetScale metFormatter;
    public PropertiesAdapter adapter = new PropertiesAdapter();
    /**
     * The differ computes changes against the last submitted list and notifies the adapter, while
     * the adapter itself reads the items field.
     */
    public final AsyncListDiffer<PropertyType> differ = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);
    /**
     * The adapter, the span lookup and the spacing decoration all index this list, not the
     * differ's list, so it has to describe the same rows that were last dispatched.
     */
    public List<PropertyType> items = new ArrayList<>();

    /**
     * Number of grid columns, fixed when the view is created; a header row's span size equals it.
     */
    public int spanCount;
    public GridLayoutManager spanLayoutManager;
    /**
     * Headers return the full span count so they sit alone on their grid line, and every other row
     * takes one column.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int postion) {
            if (items.get(postion).isHeader()) {
                return spanCount;
            } else {
                return 1;
            }
        }
    };

    /**
     * Set by the activity observer and read by populateItems and by every bind, so it must be set
     * before the first list is built.
     */
    public IActivity activity;
    /**
     * Scoped to the host activity and used here for the user and loading state.
     */
    public MapViewModel sharedViewModel;
    /**
     * Scoped to the parent fragment, so it is shared with sibling fragments under that parent and
     * supplies the activity and the derived route statistics.
     */
    public ActivityChartsViewModel viewModel;

    /**
     * Attached only to the MET rows during binding, and opens the MET description destination
     * through the navigation controller found from the binding root.
     */
    public View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Navigation.findNavController((FrameLayout) binding.root).navigate(R.id.metDescriptionFragment, null, null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Column count comes from the screen width in pixels, not from the RecyclerView's width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int spacing = getResources().getDimensionPixelSize(R.dimen.property_value_grid_spacing);
        // Each column needs its fixed width plus one spacing, because the decoration adds spacing
        // to the right of every cell.
        int columnWidth = getResources().getDimensionPixelSize(R.dimen.property_value_grid_width) + spacing;
        // For example, a 1080 px wide display with 16 px spacing and a 160 px column width gives
        // (1080 − 16) / 176 = 6 columns after integer division.
        spanCount = (outMetrics.widthPixels - spacing) / columnWidth;

        binding = FragmentListBinding.inflate(getLayoutInflater());

        // The span lookup is attached before the adapter is set, so header rows span the full
        // width from the first layout pass.
        spanLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        // The spacing decoration takes the same spacing and span count used to size the columns.
        spanLayoutManager.setSpanSizeLookup(spanSizeLookup);
        ((RecyclerView) binding.recyclerView).setLayoutManager(spanLayoutManager);
        ((RecyclerView) binding.recyclerView).addItemDecoration(new GridSpacingDecoration(spacing, spanCount));
        // The same horizontal margin dimension is used as padding on all four sides of the list.
        int padding = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        ((RecyclerView) binding.recyclerView).setPadding(padding, padding, padding, padding);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        // The binding root is returned as the fragment's view, and the navigation click listener
        // looks it up again.
        return (FrameLayout) binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both providers must run before the observers fire, because populateItems reads both view
        // models.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        viewModel = new ViewModelProvider(getParentFragment()).get(ActivityChartsViewModel.class);
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.activity.observe(getViewLifecycleOwner(), new Observer<IActivity>() {
            @Override
            public void onChanged(IActivity iActivity) {
                // The activity field is stored before the rebuild because populateItems and every
                // later bind read it.
                activity = iActivity;
                populateItems();
            }
        });
        // The slices themselves are ignored; a new value only means the derived route statistics
        // may have changed, so the list is rebuilt.
        viewModel.routeSlices.observe(getViewLifecycleOwner(), new Observer<List<?>>() {
            @Override
            public void onChanged(List<?> routeSlices) {
                populateItems();
            }
        });
    }

    /**
     * Rows are appended section by section in display order, and many are included only when their
     * source data exists. The summary section repeats some rows from later sections, so a constant
     * can appear more than once in the list.
     */
    public void populateItems() {
        ActivityType activityType = activity.getActivityType();
        UserReadOnly user = sharedViewModel.user.getValue();
        metFormatter = new MetScale();
        // Dividing by 3.6 turns km/h into m/s; for example, a maximum of 36 km/h gives a colour
        // scale topping out at 10 m/s.
        speedColorizer = new SpeedScale(activityType.maxSpeedKmh / 3.6f);
        // A new list is built on every call instead of clearing the old one, because the old
        // instance was handed to the differ. The field is replaced only when the differ dispatches
        // its changes, so until then the adapter keeps reading the rows on screen.
        List<PropertyType> items = new ArrayList<>();

        // The summary picks a few headline rows; pace or speed is chosen by the activity type, so
        // only one of the two appears here.
        items.add(PropertyType.SECTION_SUMMARY);
        items.add(PropertyType.DURATION_MOVEMENT);
        items.add(PropertyType.DISTANCE);
        items.add(PropertyType.INCLINE);
        if (activityType.usesPace())
            items.add(PropertyType.PACE_AVG);
        else
            items.add(PropertyType.SPEED_AVG);
        // A null MET average or heart-rate average leaves its row out, while calories are left out
        // when zero or negative.
        if (activity.getMetAverage() != null)
            items.add(PropertyType.MET_AVG);
        if (activity.getCalories() > 0)
            items.add(PropertyType.CALORIES);
        if (activity.getHrAverage() != null)
            items.add(PropertyType.HR_AVG);
        // The SPORT subscription adds the average wind effect to the summary as well as the whole
        // sport and weather sections below.
        if (activity.hasSubscription(ActivityType2.SPORT))
            items.add(PropertyType.WIND_EFFECT_AVG);

        // The duration, route and speed sections are always added with all their rows, whatever
        // data is present.
        items.add(PropertyType.SECTION_DURATION);
        items.add(PropertyType.DURATION_MOVEMENT);
        items.add(PropertyType.DURATION);
        items.add(PropertyType.BREAKS);

        items.add(PropertyType.SECTION_DISTANCE);
        items.add(PropertyType.DISTANCE);
        items.add(PropertyType.INCLINE);
        items.add(PropertyType.DECLINE);
        items.add(PropertyType.MIN_ALTITUDE);
        items.add(PropertyType.MAX_ALTITUDE);

        items.add(PropertyType.SECTION_SPEED);
        items.add(PropertyType.SPEED_AVG);
        items.add(PropertyType.SPEED_MAX);
        items.add(PropertyType.PACE_AVG);
        items.add(PropertyType.PACE_MAX);

        // The effort header is always added even when none of its rows qualify, and in that case
        // it appears with nothing under it.
        items.add(PropertyType.SECTION_EFFORT);
        if (activity.getHrAverage() != null)
            items.add(PropertyType.HR_AVG);
        if (viewModel.maxHeartRate.getValue() > 0)
            items.add(PropertyType.HR_MAX);
        if (activity.getMetAverage() != null)
            items.add(PropertyType.MET_AVG);
        if (activity.getMetMax() != null)
            items.add(PropertyType.MET_MAX);
        // The stationary calories row is tied to the activity's own calorie total being positive.
        if (activity.getCalories() > 0) {
            items.add(PropertyType.CALORIES);
            items.add(PropertyType.CALORIES_STATIONARY);
        }
        // A negative SAC scale value leaves the row out; zero and above are shown through
        // SacScale.valueFor.
        if (activity.getSacScale() >= 0)
            items.add(PropertyType.SAC_SCALE);

        if (activity.hasSubscription(ActivityType2.SPORT)) {
            items.add(PropertyType.SECTION_SPORT);
            // Step rows need both a step-counting activity type and a non-null step count, since
            // cadence and step length divide by that count.
            if (activityType.usesStepsCount() && activity.getSteps() != null) {
                items.add(PropertyType.STEPS);
                items.add(PropertyType.CADENCE);
                items.add(PropertyType.STEP_LENGTH);
            }
            items.add(PropertyType.ASCENT_DISTANCE);
            items.add(PropertyType.DESCENT_DISTANCE);
            items.add(PropertyType.FLAT_DISTANCE);
            items.add(PropertyType.ASCENT_SPEED);
            items.add(PropertyType.DESCENT_SPEED);
            items.add(PropertyType.FLAT_SPEED);

            items.add(PropertyType.SECTION_WEATHER);
            items.add(PropertyType.WIND_EFFECT_AVG);
            items.add(PropertyType.WIND_MIN);
            items.add(PropertyType.WIND_MAX);
            items.add(PropertyType.TEMP_MIN);
            items.add(PropertyType.TEMP_MAX);
            items.add(PropertyType.TOTAL_PRECIPITATION);
            items.add(PropertyType.MAX_PRECIPITATION);
        }

        // Both battery rows are always listed and show an empty value when no battery usage is
        // known.
        items.add(PropertyType.SECTION_OTHER);
        items.add(PropertyType.BATTERY_TOTAL_USE);
        items.add(PropertyType.BATTERY_HOURLY);
        // The weight is checked for null before comparing, so a missing weight and a zero weight
        // both hide the row.
        if (activity.getBackpackWeight() != null && activity.getBackpackWeight() > 0)
            items.add(PropertyType.BACKPACK_WEIGHT);
        // Boolean.TRUE.equals treats a null loading state as false, so the version row is added
        // only for an explicit true.
        if (Boolean.TRUE.equals(sharedViewModel.isLoading.getValue()))
            items.add(PropertyType.APP_VERSION);

        // The callback runs after the differ has dispatched its updates, and it then points the
        // field at the newly submitted list.
        differ.submitList(items, () -> this.items = items);
    }

    /**
     * Positions passed in index the items field. View types are 2 for headers, 1 for the large
     * value layout and 0 for the normal value layout, and getItemViewType and onCreateViewHolder
     * must use the same numbers.
     */
    public class PropertiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId;
            LayoutInflater layoutInflater;

            // Each of the three view types inflates its own layout, and every one is wrapped in
            // the same holder class, so all three layouts must provide the views the holder
            // expects.
            if (viewType == 2) { // TYPE_HEADER
                layoutInflater = LayoutInflater.from(parent.getContext());
                layoutId = R.layout.recycler_header_properties_grid;
            } else {
                if (viewType == 1) { // TYPE_BIG_VALUE
                    layoutInflater = LayoutInflater.from(parent.getContext());
                    layoutId = R.layout.grid_item_property_value_big;
                } else {
                    layoutInflater = LayoutInflater.from(parent.getContext());
                    layoutId = R.layout.grid_item_property_value;
                }
            }

            View view = layoutInflater.inflate(layoutId, parent, false);
            return new PropertyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PropertyViewHolder viewHolder = (PropertyViewHolder) holder;
            // The row is read from the items field, which matches the positions the differ last
            // dispatched.
            PropertyType type = items.get(position);
            // Headers set only their section caption and skip the value and click listener
            // entirely.
            if (type.isHeader()) {
                viewHolder.sectionText.setText(type.labelResId);
                return;
            }

            viewHolder.propertyText.setText(type.labelResId);

            // The value stays null whenever the switch has no case for the row or the row's data
            // is missing; setting null text then shows an empty value.
            Spannable value = null;
            // The listener also stays null for most rows, so a recycled holder loses any listener
            // left from a MET row.
            View.OnClickListener clickListener = null;

            switch (type) {
                case DURATION:
                    // Durations are in milliseconds and divided by 1000 before formatting, so
                    // 3,725,000 ms becomes 3725 seconds, formatted with the H:mm:ss pattern.
                    value = new SpannableString(DisplayFormat.formatDuration((int) (activity.getClockDuration() / 1000), "H:mm:ss"));
                    break;
                case DURATION_MOVEMENT:
                    value = new SpannableString(DisplayFormat.formatDuration((int) (activity.getDuration() / 1000), "H:mm:ss"));
                    break;
                case BREAKS:
                    // Break time is wall-clock duration minus moving duration; for example,
                    // 5,400,000 − 4,200,000 ms gives 1200 seconds.
                    long breaksDuration = activity.getClockDuration() - activity.getDuration();
                    value = new SpannableString(DisplayFormat.formatDuration((int) (breaksDuration / 1000), "H:mm:ss"));
                    break;
                case DISTANCE:
                    // All distance rows use the same formatter arguments, so they render alike.
                    value = DisplayFormat.formatDistanceSpan(1, activity.getDistance(), true);
                    break;
                case ASCENT_DISTANCE:
                    // The ascent, descent and flat rows read nullable view-model values and stay
                    // blank until those values arrive.
                    if (viewModel.ascentDistance.getValue() != null)
                        value = DisplayFormat.formatDistanceSpan(1, viewModel.ascentDistance.getValue(), true);
                    break;
                case DESCENT_DISTANCE:
                    if (viewModel.descentDistance.getValue() != null)
                        value = DisplayFormat.formatDistanceSpan(1, viewModel.descentDistance.getValue(), true);
                    break;
                case FLAT_DISTANCE:
                    if (viewModel.flatDistance.getValue() != null)
                        value = DisplayFormat.formatDistanceSpan(1, viewModel.flatDistance.getValue(), true);
                    break;
                // Each terrain speed is formatted and then coloured over its whole text by the
                // speed scale built in populateItems.
                case ASCENT_SPEED:
                    if (viewModel.ascentSpeed.getValue() != null) {
                        value = DisplayFormat.formatSpeed(viewModel.ascentSpeed.getValue().floatValue(), true);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), viewModel.ascentSpeed.getValue().floatValue()));
                        value.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case DESCENT_SPEED:
                    if (viewModel.descentSpeed.getValue() != null) {
                        value = DisplayFormat.formatSpeed(viewModel.descentSpeed.getValue().floatValue(), true);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), viewModel.descentSpeed.getValue().floatValue()));
                        value.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case FLAT_SPEED:
                    if (viewModel.flatSpeed.getValue() != null) {
                        value = DisplayFormat.formatSpeed(viewModel.flatSpeed.getValue().floatValue(), true);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), viewModel.flatSpeed.getValue().floatValue()));
                        value.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                // Average speed is coloured by its own value on the same scale.
                case SPEED_AVG:
                    value = DisplayFormat.formatSpeed((float) activity.getAvgSpeed(), true);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), (float) activity.getAvgSpeed()));
                    value.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case SPEED_MAX:
                    value = DisplayFormat.formatSpeed(viewModel.maxSpeed.getValue().floatValue(), true);
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), (float) activity.getAvgSpeed()));
                    value.setSpan(colorSpan2, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case PACE_AVG:
                    // Pace rows pass the speed to the pace formatter instead of the speed
                    // formatter.
                    value = DisplayFormat.formatPace((float) activity.getAvgSpeed(), true);
                    ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), (float) activity.getAvgSpeed()));
                    value.setSpan(colorSpan3, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case PACE_MAX:
                    value = DisplayFormat.formatPace(viewModel.maxSpeed.getValue().floatValue(), true);
                    ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(speedColorizer.getColor(requireContext(), (float) activity.getAvgSpeed()));
                    value.setSpan(colorSpan4, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // Elevation values are truncated to whole metres by the int cast before formatting
                // with the default locale.
                case INCLINE:
                    value = DisplayFormat.formatLabelAndUnit(
                            String.format(Locale.getDefault(), "%d", (int) activity.getElevationGain()), " m");
                    break;
                // The cast applies before the minus sign, so a loss of 120.7 is shown as -120 m.
                case DECLINE:
                    value = DisplayFormat.formatLabelAndUnit(
                            String.format(Locale.getDefault(), "%d", -(int) activity.getElevationLoss()), " m");
                    break;
                case MIN_ALTITUDE:
                    if (viewModel.minAltitude.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%d", viewModel.minAltitude.getValue().intValue()), " m");
                    break;
                case MAX_ALTITUDE:
                    if (viewModel.maxAltitude.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%d", viewModel.maxAltitude.getValue().intValue()), " m");
                    break;
                // MET rows are the only ones that open the description screen on tap, and their
                // text colour comes from the MET scale.
                case MET_MAX:
                    clickListener = detailClickListener;
                    value = DisplayFormat.formatColoredLabelAndUnit(
                            String.format(Locale.getDefault(), "%.1f", activity.getMetMax()),
                            " MET",
                            metFormatter.getColor(requireContext(), activity.getMetMax())
                    );
                    break;
                case MET_AVG:
                    clickListener = detailClickListener;
                    value = DisplayFormat.formatColoredLabelAndUnit(
                            String.format(Locale.getDefault(), "%.1f", activity.getMetAverage()), " MET",
                            metFormatter.getColor(requireContext(), activity.getMetAverage())
                    );
                    break;
                // The calorie row repeats the positive check it was added under, so the row only
                // fills when the total is above zero.
                case CALORIES:
                    if (activity.getCalories() > 0)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%d", activity.getCalories()), " kcal");
                    break;
                case CALORIES_STATIONARY:
                    // Stationary calories come from the view model; they are shown only when
                    // non-null and positive, truncated to whole kilocalories.
                    if (viewModel.stationaryCalories.getValue() != null && viewModel.stationaryCalories.getValue() > 0)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%d", viewModel.stationaryCalories.getValue().intValue()), " kcal");
                    break;
                case SAC_SCALE:
                    // The stored int is converted through SacScale.valueFor before RouteStats
                    // builds the styled text.
                    value = RouteStats.createSacScaleSpan(requireContext(), SacScale.valueFor(activity.getSacScale()));
                    break;
                case HR_AVG:
                    if (activity.getHrAverage() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", activity.getHrAverage()),
                                " bpm");
                    break;
                case HR_MAX:
                    // Maximum heart rate is shown as a whole number when the view-model value is
                    // non-null and positive.
                    if (viewModel.maxHeartRate.getValue() != null && viewModel.maxHeartRate.getValue() > 0)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%d", viewModel.maxHeartRate.getValue()),
                                " bpm");
                    break;
                case APP_VERSION:
                    // The version number is shown bare, with no unit, formatted with the default
                    // locale.
                    value = new SpannableString(String.format(Locale.getDefault(), "%d", activity.getAppVersion()));
                    break;
                case BATTERY_TOTAL_USE:
                    if (viewModel.batteryUsage.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.0f", viewModel.batteryUsage.getValue()),
                                " %");
                    break;
                case BATTERY_HOURLY:
                    if (viewModel.batteryUsage.getValue() != null) {
                        // Clock duration in milliseconds is converted to hours; for example,
                        // 7,200,000 ms gives 2.0 hours, and 10 % total usage shows as 5.0 %/h.
                        double hours = activity.getClockDuration() / 60d / 60d / 1000d;
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", (viewModel.batteryUsage.getValue() / hours)),
                                " %/h");
                    }
                    break;
                case BACKPACK_WEIGHT:
                    value = DisplayFormat.formatLabelAndUnit(
                            String.format(Locale.getDefault(), "%.0f", activity.getBackpackWeight()),
                            " kg"
                    );
                    break;
                // Step length is total distance divided by step count, so 5000 over 6250 steps
                // shows 0.80 m.
                case STEP_LENGTH:
                    value = DisplayFormat.formatLabelAndUnit(
                            String.format(Locale.getDefault(), "%.2f", activity.getDistance() / activity.getSteps()),
                            " m"
                    );
                    break;
                case CADENCE:
                    // Minutes of moving time come from milliseconds; for example, 1,800,000 ms is
                    // 30 minutes, and 4500 steps then gives 150 /min.
                    double min = (activity.getDuration() / 1000d) / 60d;
                    double strokesPerMin = activity.getSteps() / min;
                    value = DisplayFormat.formatLabelAndUnit(
                            String.format(Locale.getDefault(), "%.0f", strokesPerMin),
                            " /min"
                    );
                    break;
                case STEPS:
                    // The step count uses the abbreviated count formatter, which takes the
                    // context.
                    value = DisplayFormat.formatAbbreviatedCount(requireContext(), activity.getSteps(), true);
                    break;
                // The value is multiplied by 3.6 before display with kmh, so 2.5 becomes 9.0.
                case WIND_EFFECT_AVG:
                    if (viewModel.windEffectAverage.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", viewModel.windEffectAverage.getValue().floatValue() * 3.6f),
                                " kmh"
                        );
                    break;
                case WIND_MIN:
                    if (viewModel.windMin.getValue() != null)
                        value = DisplayFormat.formatSpeed(viewModel.windMin.getValue(), true);
                    break;
                case WIND_MAX:
                    if (viewModel.windMax.getValue() != null)
                        value = DisplayFormat.formatSpeed(viewModel.windMax.getValue(), true);
                    break;
                case TEMP_MIN:
                    if (viewModel.tempMin.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", viewModel.tempMin.getValue()),
                                " °C"
                        );
                    break;
                case TEMP_MAX:
                    if (viewModel.tempMax.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", viewModel.tempMax.getValue()),
                                " °C"
                        );
                    break;
                case TOTAL_PRECIPITATION:
                    if (viewModel.totalPrecipitation.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", viewModel.totalPrecipitation.getValue()),
                                " mm"
                        );
                    break;
                case MAX_PRECIPITATION:
                    // The stored value is multiplied by 60 before it is shown with mm/h; for
                    // example, 0.05 becomes 3.0.
                    if (viewModel.maxPrecipitation.getValue() != null)
                        value = DisplayFormat.formatLabelAndUnit(
                                String.format(Locale.getDefault(), "%.1f", viewModel.maxPrecipitation.getValue() * 60f),
                                " mm/h"
                        );
                    break;
            }
            // Every non-header bind writes both the text and the listener, so nothing from a
            // previous row bound to this holder remains.
            viewHolder.valueText.setText(value);
            viewHolder.itemView.setOnClickListener(clickListener);
        }

        /**
         * Besides headers, fourteen row kinds use the large value layout and every other row uses
         * the normal one.
         */
        @Override
        public int getItemViewType(int position) {
            PropertyType type = items.get(position);
            if (type.isHeader()) {
                return 2;
            } else {
                switch (type) {
                    case DURATION_MOVEMENT:
                    case DISTANCE:
                    case INCLINE:
                    case SPEED_AVG:
                    case PACE_AVG:
                    case WIND_EFFECT_AVG:
                    case MET_AVG:
                    case CALORIES:
                    case ASCENT_DISTANCE:
                    case DESCENT_DISTANCE:
                    case FLAT_DISTANCE:
                    case ASCENT_SPEED:
                    case DESCENT_SPEED:
                    case FLAT_SPEED:
                        return 1;
                    default:
                        return 0;
                }
            }
        }

        /**
         * The count comes from the items field, keeping it in step with the list the differ last
         * dispatched.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Adds spacing to the right of and below each value cell, matching the extra spacing counted
     * into each column's width when the span count was computed.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position is read from the adapter so it can index the items field like the
            // adapter and span lookup do.
            int position = parent.getChildAdapterPosition(view);

            // Headers get no offset so they keep the full row width; nor does a row being removed,
            // which has no adapter position.
            if (position == RecyclerView.NO_POSITION || items.get(position).isHeader())
                return;

            int column = spanLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
            int line = position / spanCount;

            // Only the right and bottom edges get spacing; the top and left sides of the grid rely
            // on the RecyclerView padding set in onCreateView.
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
