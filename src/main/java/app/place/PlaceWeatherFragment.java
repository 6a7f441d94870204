/*
 * Shows a place's weather tab: a sideways list of daily forecasts, an hourly chart for the
 * selected day, and that day's sun, twilight, moon and golden hour times in the place's zone.
 * onCreateView binds every view by id, wires the click handlers, and takes one view model from the
 * parent fragment and one from the activity. onViewCreated then observes three values: a user
 * change toggles the views each subscription unlocks, a new place is stored and the times are
 * redrawn, and a new forecast refills the list and the chart. selectedDate ties these together:
 * the day list sets it and updateTimeDisplay reads it.
 */
package app.place;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.ChartRenderer;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.ui.MoonPhaseMaskView;

import com.milevio.garlera.databinding.TabWeatherBinding;
import weather.WeatherAdapter;
import app.viewmodel.MapViewModel;
import androidx.browser.customtabs.CustomTabsIntent;
import app.map.MountainRegion;
import ca.rmen.sunrisesunset.SunriseSunset;
import org.shredzone.commons.suncalc.SunTimes;
import org.shredzone.commons.suncalc.MoonTimes;
import moon.MoonIllumination;
import subscriptions.ActivityType2;
import androidx.viewbinding.ViewBindings;

import java.text.DateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * All state lives in public fields: binding, both view models, hourlyAdapter and customTabsHelper
 * are set in onCreateView, while place is set only when the place observer first fires.
 */
public class PlaceWeatherFragment extends Fragment {
    public static final int NO_OFFSET = 0;

    /**
     * Obtained from the parent fragment's ViewModelProvider, so it is the same instance that
     * anything else asking that parent receives.
     */
    public PlaceViewModel viewModel;
    /**
     * The last value from viewModel.place. It stays null until that observer first fires, and
     * updateTimeDisplay fails if called before then.
     */
    public Place place;
    /**
     * The start time, in epoch milliseconds, of the chosen day; null means now. A day click sets
     * it, and both updateTimeDisplay and the date picker read it.
     */
    public Long selectedDate;
    /**
     * The adapter of the sideways day list; its listener writes selectedDate.
     */
    public WeatherAdapter hourlyAdapter;
    /**
     * Built by hand in onCreateView from views found by id, and null before that; every other
     * method reaches views only through it.
     */
    public TabWeatherBinding binding;
    /**
     * Scoped to the activity, so fragments of the same activity share its subscription checks and
     * user data.
     */
    public MapViewModel accessViewModel;
    public CustomTabsIntent customTabsHelper;

    /**
     * Refreshes the date header and the sun, twilight and moon fields for place. place and binding
     * must already be set. A null selectedDate means the current moment.
     */
    public final void updateTimeDisplay() {
        final double lat = place.getLatitude();
        final double lng = place.getLongitude();
        // a place inside a known region is shown in that region's time zone
        TimeZone tz = TimeZone.getDefault();
        // findAt returns null outside every region, and the device's default zone is then kept.
        final MountainRegion region = MountainRegion.findAt(lat, lng);
        if (region != null) {
            String zoneId;
            // The zone is chosen by the region's ordinal, so reordering the MountainRegion
            // constants changes which zone each region gets. Any region not listed falls back to
            // Europe/Warsaw.
            switch (region.ordinal()) {
                case 11:
                    zoneId = "America/Los_Angeles";
                    break;
                case 12:
                case 13:
                case 14:
                    zoneId = "Europe/Rome";
                    break;
                case 15:
                    zoneId = "Europe/Zagreb";
                    break;
                case 16:
                    zoneId = "Europe/Vienna";
                    break;
                default:
                    zoneId = "Europe/Warsaw";
                    break;
            }
            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a mistyped zone
            // id would silently shift every time shown for that region.
            tz = TimeZone.getTimeZone(zoneId);
        }
        // Both formatters use the place's zone, so times are shown in the place's local time, not
        // the device's.
        final DateFormat df = android.text.format.DateFormat.getLongDateFormat(requireContext());
        df.setTimeZone(tz);
        final DateFormat tf = android.text.format.DateFormat.getTimeFormat(requireContext());
        tf.setTimeZone(tz);
        final Calendar dateTime = Calendar.getInstance(tz);
        // The calendar is in tz, so the header date is the selected moment's calendar day at the
        // place.
        if (selectedDate != null) dateTime.setTimeInMillis(selectedDate);
        ((TextView) binding.headerDate).setText(df.format(dateTime.getTime()));
        // Returns sunrise at index 0 and sunset at index 1, or null when the sun neither rises nor
        // sets that day; the null checks below depend on this.
        Calendar[] sunTimes = SunriseSunset.getSunriseSunset(dateTime, lat, lng);
        // An altitude of -6 degrees gives civil dawn and dusk.
        Calendar[] dawnDusk = SunriseSunset.getSunriseSunset(dateTime, lat, lng, -6.);
        // officialTimes feeds only the day length, so the length always uses the standard sunrise
        // and sunset, never the -6 degree bounds.
        Calendar[] officialTimes = SunriseSunset.getSunriseSunset(dateTime, lat, lng);
        // With no sunrise or sunset, as in polar day or night, day length is taken from the
        // season. It is 24 h when lat > 0 and MONTH is 3 to 10 (zero-based, April to November), or
        // when lat <= 0 and MONTH is outside that range, and 0 otherwise. Latitude 0 counts as
        // southern, so lat 78 in June gives 24 h. The length is shown in seconds, e.g. 55800000 ms
        // becomes 55800 (15 h 30 min).
        long officialDaylightMs = officialTimes == null ?
                ((lat > 0 && dateTime.get(Calendar.MONTH) >= 3 && dateTime.get(Calendar.MONTH) <= 10)
                        || (!(lat > 0) && (dateTime.get(Calendar.MONTH) < 3 || dateTime.get(Calendar.MONTH) > 10))
                        ? DateUtils.DAY_IN_MILLIS : 0) :
                officialTimes[1].getTimeInMillis() - officialTimes[0].getTimeInMillis();
        // Only the rise and set part falls back to no_data; the day length is appended in both
        // branches, taken from the season rule when no times exist.
        if (sunTimes == null)
            ((TextInputEditText) binding.textViewSunriseSunset).setText(String.format("%s (%s)",
                    getString(R.string.no_data), DisplayFormat.formatDurationAdaptive(officialDaylightMs / 1000, true)));
        else
            ((TextInputEditText) binding.textViewSunriseSunset).setText(String.format("%s - %s (%s)",
                    tf.format(sunTimes[0].getTime()), tf.format(sunTimes[1].getTime()),
                    DisplayFormat.formatDurationAdaptive(officialDaylightMs / 1000, true)));
        // A null dawnDusk means the day has no civil dawn or dusk, and both twilight times are
        // then replaced by a single no_data.
        if (dawnDusk == null)
            ((TextInputEditText) binding.textViewTwilight).setText(getString(R.string.no_data));
        else
            ((TextInputEditText) binding.textViewTwilight).setText(String.format("%s - %s",
                    tf.format(dawnDusk[0].getTime()), tf.format(dawnDusk[1].getTime())));
        // The builders below count from the start of the selected day in tz, not from its time of
        // day, so every reading covers the same calendar day.
        final Calendar dayStart = org.apache.commons.lang3.time.DateUtils.truncate(dateTime, Calendar.DATE);
        // This builder computes moon rise and set at the place. oneDay limits the search to the 24
        // hours from dayStart, so either value can come back null.
        MoonTimes.Parameters sunBuilder = MoonTimes.compute();
        sunBuilder.latitude(lat);
        sunBuilder.longitude(lng);
        // The rise and the set may fall in either order within that day, which the riseSet choice
        // below handles.
        MoonTimes sunCalc = sunBuilder.timezone(tz).on(dayStart).oneDay().execute();
        MoonIllumination.IlluminationCalculator moonBuilder = new MoonIllumination.IlluminationCalculator();
        // Illumination is computed with no observer position; only the zone and the day are set.
        moonBuilder.clearLocation();
        MoonIllumination moon = moonBuilder.timezone(tz).on(dayStart).execute();
        // With GOLDEN_HOUR, rise and set are the moments the sun crosses the golden-hour altitude;
        // oneDay makes either one null when that crossing does not happen within the day.
        SunTimes.Parameters goldenBuilder = SunTimes.compute();
        goldenBuilder.latitude(lat);
        goldenBuilder.longitude(lng);
        SunTimes goldenTimes = goldenBuilder.timezone(tz).on(dayStart).oneDay()
                .twilight(SunTimes.Twilight.GOLDEN_HOUR).execute();
        // Blue hour uses a lower sun altitude, so its rise comes before the golden rise and its
        // set after the golden set; these give the morning and evening windows below.
        SunTimes.Parameters blueBuilder = SunTimes.compute();
        blueBuilder.latitude(lat);
        blueBuilder.longitude(lng);
        SunTimes blueTimes = blueBuilder.timezone(tz).on(dayStart).oneDay()
                .twilight(SunTimes.Twilight.BLUE_HOUR).execute();
        // A fixed 24-hour pattern, unlike tf above, which follows the device's 12- or 24-hour
        // setting.
        DateTimeFormatter tff = DateTimeFormatter.ofPattern("HH:mm");
        // Rise and set are listed in the order they happen that day, e.g. a set at 09:12 and a
        // rise at 21:40 show the set first; a day with only one of them shows that one, and a day
        // with neither shows no_data. fraction runs from 0 to 1 and is shown as a whole percent,
        // e.g. 0.734 gives 73%.
        final String riseSet = sunCalc.getRise() == null || sunCalc.getSet() == null ?
                (sunCalc.getRise() != null ? '\u2191' + sunCalc.getRise().format(tff) :
                        sunCalc.getSet() != null ? '\u2193' + sunCalc.getSet().format(tff) : getString(R.string.no_data)) :
                (sunCalc.getRise().isBefore(sunCalc.getSet())?
                '\u2191' + sunCalc.getRise().format(tff) + " " + '\u2193' + sunCalc.getSet().format(tff) :
                '\u2193' + sunCalc.getSet().format(tff) + " " + '\u2191' + sunCalc.getRise().format(tff));
        ((TextInputEditText) binding.textViewMoonRise).setText(riseSet);
        ((TextInputEditText) binding.textViewMoonIllumination).setText(String.format(Locale.getDefault(), "%.0f%% (%s)", 100 * moon.fraction, moon.getPhase()));
        ((MoonPhaseMaskView) binding.moonPhaseMaskView).setPhase(moon.phaseAngle);

        // If any blue or golden bound is missing, no_data is shown instead. Otherwise the morning
        // window runs from blue rise to golden rise and the evening window from golden set to blue
        // set.
        if (blueTimes.getRise() == null || blueTimes.getSet() == null || goldenTimes.getRise() == null || goldenTimes.getSet() == null)
            ((TextInputEditText) binding.textViewGoldenHour).setText(getString(R.string.no_data));
        else
            ((TextInputEditText) binding.textViewGoldenHour).setText(String.format(Locale.getDefault(), "%s - %s, %s - %s",
                    blueTimes.getRise().format(tff), goldenTimes.getRise().format(tff),
                    goldenTimes.getSet().format(tff), blueTimes.getSet().format(tff)));
    }

    /**
     * Inflates the layout, binds its views by hand and wires the listeners. If any required view
     * is missing, it throws NullPointerException instead of returning a half-bound view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root gets no parent layout params.
        final View view = inflater.inflate(R.layout.tab_weather, null, false);
        // id keeps the last id looked up, so the exception names the first view that was missing.
        int id;
        // every view of the layout is required; a missing one is reported by its id
        bind:
        {
            // When adding a view, assign id before its lookup and break out of bind when the
            // lookup returns null; otherwise the error names the wrong view.
            id = R.id.buttonActivateWeather;
            final MaterialButton buttonActivateWeather = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (buttonActivateWeather == null) break bind;
            id = R.id.chartWeatherHourly;
            final CombinedChart chartWeatherHourly = (CombinedChart) ViewBindings.findChildViewById(view, id);
            if (chartWeatherHourly == null) break bind;
            id = R.id.frameNighsky;
            final FrameLayout frameNighsky = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameNighsky == null) break bind;
            id = R.id.headerDate;
            final TextView headerDate = (TextView) ViewBindings.findChildViewById(view, id);
            if (headerDate == null) break bind;
            id = R.id.imageViewLogo;
            final ImageView imageViewLogo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageViewLogo == null) break bind;
            id = R.id.moonPhaseMaskView;
            final MoonPhaseMaskView moonPhaseMaskView = (MoonPhaseMaskView) ViewBindings.findChildViewById(view, id);
            if (moonPhaseMaskView == null) break bind;
            // The layout root must be a NestedScrollView. It is passed to the binding as both the
            // root and the scroll view.
            final NestedScrollView rootView = (NestedScrollView) view;
            id = R.id.recyclerViewWeather;
            final RecyclerView recyclerViewWeather = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerViewWeather == null) break bind;
            id = R.id.textLayoutGoldenHour;
            final TextInputLayout textLayoutGoldenHour = (TextInputLayout) ViewBindings.findChildViewById(view, id);
            if (textLayoutGoldenHour == null) break bind;
            id = R.id.textViewGoldenHour;
            final TextInputEditText textViewGoldenHour = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (textViewGoldenHour == null) break bind;
            id = R.id.textViewMoonIllumination;
            final TextInputEditText textViewMoonIllumination = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (textViewMoonIllumination == null) break bind;
            id = R.id.textViewMoonRise;
            final TextInputEditText textViewMoonRise = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (textViewMoonRise == null) break bind;
            id = R.id.textViewSunriseSunset;
            final TextInputEditText textViewSunriseSunset = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (textViewSunriseSunset == null) break bind;
            id = R.id.textViewTwilight;
            final TextInputEditText textViewTwilight = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (textViewTwilight == null) break bind;
            id = R.id.textViewWeatherPlaceName;
            final TextView textViewWeatherPlaceName = (TextView) ViewBindings.findChildViewById(view, id);
            if (textViewWeatherPlaceName == null) break bind;
            // rootView is passed twice, as the root and as the scroll view. Several arguments
            // share a type, such as the five TextInputEditText views, so swapping two of them
            // compiles and binds the wrong fields.
            binding = new TabWeatherBinding(rootView, buttonActivateWeather, chartWeatherHourly, frameNighsky,
                    headerDate, imageViewLogo, moonPhaseMaskView, rootView, recyclerViewWeather, textLayoutGoldenHour,
                    textViewGoldenHour, textViewMoonIllumination, textViewMoonRise, textViewSunriseSunset,
                    textViewTwilight, textViewWeatherPlaceName);

            requireContext();
            // Orientation 0 is horizontal, so the daily forecasts scroll sideways.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 0, false);

            // requireParentFragment throws when this fragment has no parent fragment, so the tab
            // must be hosted inside one.
            viewModel = new ViewModelProvider(requireParentFragment()).get(PlaceViewModel.class);
            // requireActivity ties accessViewModel to the hosting activity.
            accessViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
            // The divider follows the layout manager's horizontal orientation, so it draws
            // vertical lines between the days.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), linearLayoutManager.getOrientation());
            // A new adapter is created for each view, and the forecast observer refills it after
            // every recreation.
            hourlyAdapter = new WeatherAdapter();
            ((RecyclerView) binding.recyclerViewWeather).setAdapter(hourlyAdapter);
            ((RecyclerView) binding.recyclerViewWeather).setLayoutManager(linearLayoutManager);
            ((RecyclerView) binding.recyclerViewWeather).addItemDecoration(dividerItemDecoration);
            ((MaterialButton) binding.buttonActivateWeather).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the plan, the button leads to the SPORT subscription details.
                    final MainNavDirections.ActionGlobalSubscriptionDetailsFragment action = MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT");
                    // Uses the parent fragment as the start point; findNavController walks up from
                    // it to the nearest NavHostFragment.
                    NavHostFragment.findNavController(requireParentFragment()).navigate(action);
                }
            });
            ((ImageView) binding.imageViewLogo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address comes from a string resource; startActivity throws
                    // ActivityNotFoundException when no app on the device can open it.
                    final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.meteoblue_url)));
                    startActivity(i);
                }
            });
            // custom tab intent without a session, with instant apps enabled and sharing off
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // A fresh intent never has the session key, so this branch always adds it with a null
            // binder. The key's presence is what marks the intent as a custom tab request.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                final Bundle extras = new Bundle();
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);
            }
            // These extras are first set on a plain intent and are then copied into the custom
            // tab's intent at customTabsHelper.
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.putExtras(new Bundle());
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            // Built with default options; putExtras then merges every extra prepared above into
            // its intent, and for a key set on both, the value from intent wins.
            customTabsHelper = new CustomTabsIntent.Builder().build();
            customTabsHelper.intent.putExtras(intent);
            // Assigned to the adapter's public field, so only one listener exists at a time, and
            // each new view replaces the previous one.
            hourlyAdapter.listener = new WeatherAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(WeatherLoader.DayForecast day, int index) {
                    // selectedDate must be set before updateTimeDisplay reads it. The day's index
                    // is then published through tabIndex.
                    selectedDate = day.startTime;
                    updateTimeDisplay();
                    // tabIndex lives on the parent-scoped view model, so other observers of that
                    // model receive the chosen day's index.
                    viewModel.tabIndex.setValue(index);
                }
            };
            ((TextView) binding.headerDate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (accessViewModel.hasSubscription(ActivityType2.SPORT)) {
                        if (!accessViewModel.hasSubscription(ActivityType2.SPORT)) {
                            final MainNavDirections.ActionGlobalSubscriptionDetailsFragment action = MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT");
                            NavHostFragment.findNavController(requireParentFragment()).navigate(action);
                        } else {
                            // Unlike updateTimeDisplay, the picker uses the device's zone. It
                            // opens on the selected date, or on today when none is set.
                            final TimeZone tz = TimeZone.getDefault();
                            final Calendar calendar = Calendar.getInstance(tz);
                            if (selectedDate != null) calendar.setTimeInMillis(selectedDate);

                            // setStart stops the picker from paging to months before the current
                            // one, and setOpenAt shows the month of the selected or current date
                            // first.
                            CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();
                            calendarConstraints.setStart(System.currentTimeMillis());
                            calendarConstraints.setOpenAt(calendar.getTimeInMillis());
                            final CalendarConstraints constraints = calendarConstraints.build();

                            MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                            builder.setSelection(calendar.getTimeInMillis());
                            builder.setCalendarConstraints(constraints);
                            builder.setTitleText("Pick date");
                            final MaterialDatePicker picker = builder.build();
                            // show commits the dialog through the child fragment manager under the
                            // tag pick_date; the commit runs asynchronously, so the listener added
                            // next is in place before the user can confirm.
                            picker.show(getChildFragmentManager(), "pick_date");
                            // The listener gets the same zone, so the picked day is read in the
                            // zone the picker used.
                            SelectedDateListener listener = new SelectedDateListener(PlaceWeatherFragment.this, tz);

                            // Runs only when the user confirms, so cancelling the picker leaves
                            // selectedDate as it was.
                            picker.addOnPositiveButtonClickListener(listener);
                        }
                    } else {
                        // Without SPORT the date cannot be picked; tapping it goes to the
                        // subscription details instead.
                        final MainNavDirections.ActionGlobalSubscriptionDetailsFragment action = MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT");
                        NavHostFragment.findNavController(requireParentFragment()).navigate(action);
                    }
                }
            });
            // binding.root is the inflated view itself, so the caller receives the same object
            // that was searched above.
            return (NestedScrollView) binding.root;
        }
        // Reached only when a required view is missing. The message carries that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * All three observers use the view's lifecycle owner, so they stop with this view, are
     * registered again for a new view, and receive the current values at once. They rely on
     * viewModel and accessViewModel, which onCreateView always sets first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fires with the current user as soon as the view starts, so the initial visibility of the
        // subscription views comes from here rather than from the layout.
        accessViewModel.user.observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
            @Override
            public void onChanged(@Nullable UserReadOnly user) {
                // Runs on every user change. SPORT shows the hourly list in place of the activate
                // button, and EXPLORER shows the golden hour field and the night sky frame.
                if (accessViewModel.hasSubscription(ActivityType2.SPORT)) {
                    ((RecyclerView) binding.recyclerViewWeather).setVisibility(View.VISIBLE);
                    ((MaterialButton) binding.buttonActivateWeather).setVisibility(View.GONE);
                } else {
                    ((RecyclerView) binding.recyclerViewWeather).setVisibility(View.GONE);
                    ((MaterialButton) binding.buttonActivateWeather).setVisibility(View.VISIBLE);
                }
                // EXPLORER is checked independently of SPORT, so a user may have either set of
                // views shown, both or neither.
                if (accessViewModel.hasSubscription(ActivityType2.EXPLORER)) {
                    ((TextInputLayout) binding.textLayoutGoldenHour).setVisibility(View.VISIBLE);
                    ((FrameLayout) binding.frameNighsky).setVisibility(View.VISIBLE);
                } else {
                    ((TextInputLayout) binding.textLayoutGoldenHour).setVisibility(View.GONE);
                    ((FrameLayout) binding.frameNighsky).setVisibility(View.GONE);
                }
            }
        });
        // The name's click listener is replaced on every place change, so it always holds the
        // latest place; place must not be null, since getDisplayName is called on it directly.
        viewModel.place.observe(getViewLifecycleOwner(), place -> {
            // The sun and moon fields follow the shown place; its name opens the forecast of the
            // selected day.
            this.place = place;
            ((TextView) binding.textViewWeatherPlaceName).setText(place.getDisplayName(requireContext()));
            ((TextView) binding.textViewWeatherPlaceName).setOnClickListener(new PlaceMapClickListener(this, place));
            // Runs after place is stored, which updateTimeDisplay requires. selectedDate is not
            // reset, so a new place opens on the previously selected day.
            updateTimeDisplay();
        });

        // The whole forecast arrives at once, and the selected day is picked from it by index.
        viewModel.filter.observe(getViewLifecycleOwner(), new Observer<WeatherLoader.Forecast>() {
            @Override
            public void onChanged(WeatherLoader.Forecast forecast) {
                // A null forecast clears the days and hides the chart. A negative selectedDay
                // updates the days but leaves the chart and the selected time as they were.
                if (forecast != null) {
                    hourlyAdapter.submitList(forecast.days);
                    if (forecast.selectedDay < 0) return;
                    WeatherLoader.DayForecast selectedDay = forecast.getDay(forecast.selectedDay);
                    // Marks the matching day in the list by its start time, not by its position.
                    hourlyAdapter.setSelectedTime(selectedDay.startTime);

                    // The same bitmapCache map, owned by the fragment, is passed to every render.
                    ChartRenderer.render(PlaceWeatherFragment.this, requireContext(), binding.chartWeatherHourly, selectedDay.hours, bitmapCache);
                    // Makes the chart visible again after a null forecast has hidden it.
                    binding.chartWeatherHourly.setVisibility(View.VISIBLE);
                } else {
                    hourlyAdapter.submitList(Collections.emptyList());
                    binding.chartWeatherHourly.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created with the fragment instance, not with its view, so entries outlive view recreation
     * and are reused by later renders.
     */
    public final Map<String, Bitmap> bitmapCache = new HashMap<>();
}
