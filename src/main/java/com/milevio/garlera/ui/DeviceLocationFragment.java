/*
 * Shows the device's own readings on one screen and keeps them live while it is visible.
 * onCreateView wires the binding, the view model, the sensor and location managers and the click
 * handlers, and onViewCreated observes the shared location and user. onResume registers sensors
 * and location updates, and onPause removes them again. Each location fix passes through the view
 * model into showLocation, which refreshes coordinates, accuracy, declination, compass, sun and
 * moon and, with SPORT, the forecast. Rotation-vector events drive updateCompass, whose angles
 * animateTo eases through animatedValues. The barometer reading kept in pressure feeds
 * calibrateAltitude, which stores a sea level pressure in the preferences.
 */
package com.milevio.garlera.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.firestore.UserReadOnly;

import org.osmdroid.util.GeoPoint;
import org.shredzone.commons.suncalc.MoonTimes;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.databinding.CompassLayoutBinding;
import app.listeners.AnimatorValueListener;
import app.listeners.DeviceLocationArgs;
import app.listeners.DeviceLocationClickListener;
import app.listeners.DeviceLocationFailureListener;
import app.listeners.DeviceLocationSuccessListener;
import app.map.MountainRegion;
import app.maps.GeoUtils;
import app.viewmodel.MapViewModel;
import ca.rmen.sunrisesunset.SunriseSunset;
import moon.MoonIllumination;
import subscriptions.ActivityType2;
import timber.log.Timber;
import weather.WeatherAdapter;

/**
 * The device's own position and sensors: compass (with the direction to a marked place), pitch
 * and roll, the location with its accuracy, altitude calibration of the barometer, sun and moon
 * times, the weather forecast at the position (SPORT) and the share and rescue actions.
 * Arguments (DeviceLocationArgs): mark, a place to point at, and section, SECTION_WEATHER or
 * SECTION_LOCATION, the part to scroll to.
 */
public class DeviceLocationFragment extends BaseSignedInFragment implements SensorEventListener, LocationListener {

    /**
     * Values of the section argument. Any non-null section other than SECTION_WEATHER scrolls to
     * the location header.
     */
    public static final String SECTION_WEATHER = "SECTION_WEATHER";
    public static final String SECTION_LOCATION = "SECTION_LOCATION";

    /**
     * Indexes of animatedValues: the rotation of the compass dial and that of the pointer to the
     * marked place, in degrees.
     */
    public static final int DIAL = 0;
    public static final int MARK = 1;

    /**
     * A failed forecast is asked for again only after this time.
     */
    public static final long WEATHER_RETRY_MS = 60 * 1000L;

    /**
     * Set in onCreateView. showLocation, updateSunAndMoon and the sensor callbacks return early
     * while it is null.
     */
    public CompassLayoutBinding binding;
    /**
     * Scoped to the activity, so location, user and region are the same objects the other
     * fragments of that activity see.
     */
    public MapViewModel viewModel;
    /**
     * The map region at the device's position, else the one shown on the map; it picks the
     * rescue app.
     */
    public MountainRegion region;
    /**
     * The place the pointer aims at, taken from the arguments. Null hides azimuthImage and leaves
     * the distance and bearing out of the heading text.
     */
    public Place mark;
    public String section;

    /**
     * Horizontal list of days; a click on a day loads the forecast for that day's index.
     */
    public WeatherAdapter forecastAdapter;
    /**
     * The last forecast handed to this screen, null until one arrives. While it is null the hourly
     * chart stays hidden, and refreshWeather waits WEATHER_RETRY_MS after each request.
     */
    public WeatherLoader.Forecast weatherData;
    /**
     * Set by loadWeather. While true, loadWeather and refreshWeather start no request, so requests
     * never run in parallel.
     */
    public boolean weatherUpdating;
    /**
     * Day index of the last request. refreshWeather reuses it, so an automatic refresh keeps the
     * day the user picked.
     */
    public int weatherDay;
    /**
     * Wall-clock time of the last request. It is 0 at first, so the first refresh is never held
     * back by WEATHER_RETRY_MS.
     */
    public long weatherRequestedAt;
    public final Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Current values of the running rotation animations, written by AnimatorValueListener.
     */
    public final float[] animatedValues = new float[2];
    /**
     * The running animation for each index. It is cancelled before a new one starts for that
     * index, and in onPause.
     */
    public final ValueAnimator[] animators = new ValueAnimator[2];

    public SensorManager sensorManager;
    public LocationManager locationManager;
    public SharedPreferences preferences;
    /**
     * A 3x3 rotation matrix filled from the rotation vector, then read by getOrientation.
     */
    public float[] rotationMatrix = new float[9];
    /**
     * Azimuth, pitch and roll in radians, in the order getOrientation writes them.
     */
    public float[] orientation = new float[3];
    /**
     * Degrees between magnetic and true north at the last fix, positive to the east. It is 0 until
     * showLocation has run, so the heading is magnetic until then.
     */
    public float declination;
    /**
     * Heading in degrees from true north, kept within [0, 360).
     */
    public float azimuth;
    /**
     * The last barometer reading in hPa, 0 while there is none.
     */
    public float pressure;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_location, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);

        Bundle arguments = getArguments();
        // fromBundle needs a Bundle, so a missing argument bundle is replaced by an empty one and
        // the args object is still built.
        DeviceLocationArgs args = DeviceLocationArgs.fromBundle(arguments != null ? arguments : new Bundle());
        mark = args.getMark();
        section = args.getSection();
        // Starts as the map's region. showLocation replaces it with the region at the device's
        // position whenever one is found there.
        region = viewModel.region.getValue();

        // Modes 0 and 4 share the position, 1 sends the extended position, 2 the weather, 3 the
        // rescue app, 5 and 6 the accuracy settings and 7 the forecast page in the browser.
        binding.sendPositionChip.setOnClickListener(new DeviceLocationClickListener(this, 0));
        binding.sendExtendedPositionButton.setOnClickListener(new DeviceLocationClickListener(this, 1));
        binding.weatherButton.setOnClickListener(new DeviceLocationClickListener(this, 2));
        binding.rescueAppButton.setOnClickListener(new DeviceLocationClickListener(this, 3));
        // The binding field is null when the layout in use has no such view, so this row is set up
        // only where it exists.
        if (binding.actionItem != null) {
            binding.actionItem.setTitle(getString(R.string.my_position));
            binding.actionItem.getRoot().setOnClickListener(new DeviceLocationClickListener(this, 4));
        }
        binding.locationAccuracyLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        binding.locationAccuracyLayout.setEndIconDrawable(R.drawable.ic_baseline_settings_suggest_24);
        binding.locationAccuracyLayout.setEndIconOnClickListener(new DeviceLocationClickListener(this, 5));
        binding.vertAccLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        binding.vertAccLayout.setEndIconDrawable(R.drawable.ic_baseline_settings_suggest_24);
        binding.vertAccLayout.setEndIconOnClickListener(new DeviceLocationClickListener(this, 6));
        binding.fullWeatherText.setOnClickListener(new DeviceLocationClickListener(this, 7));
        // Nothing in the program saves the position as a place from here.
        binding.saveChip.setVisibility(View.GONE);
        binding.addPlaceChip.setVisibility(View.GONE);

        // Shown to users without SPORT in place of the forecast. It opens the subscription details
        // for SPORT.
        binding.activateWeatherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(DeviceLocationFragment.this)
                        .navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT"));
            }
        });
        binding.logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.meteoblue_url))));
            }
        });

        forecastAdapter = new WeatherAdapter();
        forecastAdapter.listener = new WeatherAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(WeatherLoader.DayForecast day, int index) {
                loadWeather(index);
            }
        };
        binding.weatherRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.weatherRecycler.setAdapter(forecastAdapter);

        binding.compassImage.setImageResource(R.drawable.ic_compass_circular_tool);
        binding.azimuthImage.setImageResource(R.drawable.ic_baseline_navigation_24);
        // The pointer is shown only when a place to aim at was passed.
        binding.azimuthImage.setVisibility(mark != null ? View.VISIBLE : View.GONE);
        binding.pitchSlider.setValueFrom(-90f);
        binding.pitchSlider.setValueTo(90f);
        binding.pitchSlider.setValue(0f);
        // The sliders only display pitch and roll, so disabling them keeps the user from dragging
        // them. Their ranges match the clamping in onSensorChanged.
        binding.pitchSlider.setEnabled(false);
        binding.rollSlider.setValueFrom(-180f);
        binding.rollSlider.setValueTo(180f);
        binding.rollSlider.setValue(0f);
        binding.rollSlider.setEnabled(false);

        // Fields of sensors that the device lacks are hidden.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
            binding.pressureLayout.setVisibility(View.GONE);
        }
        hideFieldWithoutSensor(binding.temperatureInput, Sensor.TYPE_AMBIENT_TEMPERATURE);
        hideFieldWithoutSensor(binding.humidityInput, Sensor.TYPE_RELATIVE_HUMIDITY);
        hideFieldWithoutSensor(binding.stepsCounterInput, Sensor.TYPE_STEP_COUNTER);
        // Hidden until onAccuracyChanged reports a low-accuracy magnetometer.
        binding.calibrateImage.setVisibility(View.GONE);

        // Entering the known altitude calibrates the barometer.
        binding.altitudeInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the Done action; any other action gets the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                calibrateAltitude();
                v.clearFocus();
                return true;
            }
            return false;
        });
        // Leaving the field also calibrates, so an altitude entered without pressing Done still
        // counts.
        binding.altitudeInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calibrateAltitude();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers follow the view lifecycle, so they stop with the view and are not added
        // twice when the view is recreated.
        viewModel.location.observe(getViewLifecycleOwner(), new Observer<Location>() {
            @Override
            public void onChanged(Location location) {
                showLocation(location);
            }
        });
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
            @Override
            public void onChanged(UserReadOnly user) {
                // SPORT shows the forecast in place of the activate button.
                boolean sport = viewModel.hasSubscription(ActivityType2.SPORT);
                binding.weatherRecycler.setVisibility(sport ? View.VISIBLE : View.GONE);
                // The hourly chart needs both SPORT and a loaded forecast.
                binding.weatherHourlyChart.setVisibility(sport && weatherData != null ? View.VISIBLE : View.GONE);
                binding.activateWeatherButton.setVisibility(sport ? View.GONE : View.VISIBLE);
                Location location = viewModel.location.getValue();
                if (sport && location != null) {
                    // Gaining SPORT while a position is known loads the forecast without waiting
                    // for the next fix.
                    refreshWeather(location);
                }
            }
        });
        if (section != null) {
            // Posted so it runs after layout, when target.getTop() holds the real offset. Before
            // layout that value is 0 and the screen would not scroll.
            binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    View target = SECTION_WEATHER.equals(section) ? binding.weatherHeaderText : binding.headerDeviceLocationText;
                    binding.scrollView.scrollTo(0, target.getTop());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSensor skips sensors the device lacks. Compass and tilt use the faster UI rate,
        // while the environment readings use the normal rate.
        registerSensor(Sensor.TYPE_ROTATION_VECTOR, SensorManager.SENSOR_DELAY_UI);
        registerSensor(Sensor.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_DELAY_UI);
        registerSensor(Sensor.TYPE_PRESSURE, SensorManager.SENSOR_DELAY_NORMAL);
        registerSensor(Sensor.TYPE_AMBIENT_TEMPERATURE, SensorManager.SENSOR_DELAY_NORMAL);
        registerSensor(Sensor.TYPE_RELATIVE_HUMIDITY, SensorManager.SENSOR_DELAY_NORMAL);
        registerSensor(Sensor.TYPE_STEP_COUNTER, SensorManager.SENSOR_DELAY_NORMAL);
        startLocationUpdates();
        // Sun and moon are drawn from the location the view model already holds, without waiting
        // for a fix.
        updateSunAndMoon(viewModel.location.getValue());
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterListener(this) drops every sensor registered in onResume in one call. Without
        // this and removeUpdates, the sensors and the location providers would keep running while
        // the screen is hidden.
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(this);
        // updateSunAndMoon restarts the countdown on the next resume.
        binding.chronometer.stop();
        // Cancelling here stops half-finished rotations from touching the views of a paused
        // screen.
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    /**
     * Registers this fragment for the default sensor of the type; a missing sensor is skipped
     * without error.
     */
    public void registerSensor(int type, int delay) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, delay);
        }
    }

    /**
     * Hides the field of a reading whose sensor the device lacks. It hides the nearest
     * TextInputLayout above the input, so label and box go together, or the input alone when there
     * is none.
     */
    public void hideFieldWithoutSensor(View input, int type) {
        if (sensorManager.getDefaultSensor(type) != null) {
            return;
        }
        ViewParent parent = input.getParent();
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        ((View) (parent != null ? parent : input)).setVisibility(View.GONE);
    }

    /**
     * The device location from the GPS and network providers while the screen is shown; each fix
     * goes to the shared view model.
     */
    public void startLocationUpdates() {
        // Without fine location permission nothing is requested, and the screen shows only
        // whatever location the view model already holds.
        if (!hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            return;
        }
        try {
            // The last GPS fix seeds the view model only when it holds no location, so it never
            // replaces a newer fix.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null && viewModel.location.getValue() == null) {
                viewModel.location.setValue(last);
            }
            // Both providers report to onLocationChanged every second, with no distance threshold.
            // Providers the device does not have are skipped, because requestLocationUpdates
            // rejects an unknown provider.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A permission revoked between the check and the request, or a provider error, is only
            // logged, and the screen keeps its current location.
            Timber.w(e);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Example: after a GPS fix at 10:00:00, a network fix at 10:00:20 is dropped, while one at
        // 10:00:31 replaces it. A network fix stamped earlier than the GPS fix gives a negative
        // difference and is dropped too.
        Location current = viewModel.location.getValue();
        // A network fix does not replace a more accurate recent GPS one.
        if (current != null && LocationManager.NETWORK_PROVIDER.equals(location.getProvider())
                && LocationManager.GPS_PROVIDER.equals(current.getProvider())
                && location.getTime() - current.getTime() < 30 * 1000L) {
            return;
        }
        // The observer set in onViewCreated then calls showLocation with this fix.
        viewModel.location.setValue(location);
    }

    /**
     * This and the next two callbacks are required by LocationListener; changes in provider state
     * need no action on this screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    public void showLocation(Location location) {
        if (binding == null) {
            return;
        }
        if (location == null) {
            binding.accuracyText.setText(R.string.no_data);
            return;
        }
        // Outside every known region the previous region is kept.
        MountainRegion here = MountainRegion.findAt(location.getLatitude(), location.getLongitude());
        if (here != null) {
            region = here;
        }
        // Declination at the fix. onSensorChanged adds it to the sensor heading to turn magnetic
        // north into true north.
        declination = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), location.getTime()).getDeclination();

        String coordinates = GeoUtils.formatCoordinates(location.getLatitude(), location.getLongitude());
        binding.locationInput.setText(coordinates);
        if (binding.actionItem != null) {
            binding.actionItem.setSubtitle(coordinates);
        }
        if (location.hasAccuracy()) {
            binding.locationAccuracyInput.setText(String.format(Locale.getDefault(), "%.0f m", location.getAccuracy()));
            // Example: an accuracy of 25 m against a required 20 m sets the low-accuracy error and
            // prefixes the summary with that label, while 15 m shows the plain accuracy label.
            int required = preferences.getInt("TRACKING_LOCATION_ACCURACY", getResources().getInteger(R.integer.default_location_accuracy));
            boolean low = location.getAccuracy() > required;
            binding.locationAccuracyLayout.setError(low ? getString(R.string.location_low_accuracy) : null);
            binding.accuracyText.setText(getString(low ? R.string.location_low_accuracy : R.string.label_location_accuracy)
                    + String.format(Locale.getDefault(), ": %.0f m", location.getAccuracy()));
        } else {
            binding.locationAccuracyInput.setText(R.string.no_data);
            binding.accuracyText.setText(R.string.no_data);
        }
        // The altitude is not written while the field has focus, so a value being typed for
        // calibration is not overwritten.
        if (location.hasAltitude() && !binding.altitudeInput.hasFocus()) {
            binding.altitudeInput.setText(String.format(Locale.getDefault(), "%.0f", location.getAltitude()));
        }
        // Vertical accuracy exists only from API 26 (O), so older devices always show no data
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
            binding.vertAccInput.setText(String.format(Locale.getDefault(), "%.0f m", location.getVerticalAccuracyMeters()));
            int required = preferences.getInt("TRACKING_VERTICAL_ACCURACY", getResources().getInteger(R.integer.default_vertical_accuracy));
            binding.vertAccLayout.setError(location.getVerticalAccuracyMeters() > required ? getString(R.string.altitude_low_accuracy) : null);
        } else {
            binding.vertAccInput.setText(R.string.no_data);
            binding.vertAccLayout.setError(null);
        }
        binding.timeInput.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(location.getTime())));

        // The compass is redrawn because the distance and bearing to the mark depend on the new
        // position.
        updateCompass();
        updateSunAndMoon(location);
        // The forecast is refreshed only for SPORT users, and refreshWeather decides whether a
        // request is due.
        if (viewModel.hasSubscription(ActivityType2.SPORT)) {
            refreshWeather(location);
        }
    }

    /**
     * Shares the position at once as plain text: the time and coordinates and a geo: link. The
     * extended position, with the trails and places around, is sent by ShareLocationTask.
     */
    public void shareLocation() {
        // Nothing is shared before a first fix.
        Location location = viewModel.location.getValue();
        if (location == null) {
            return;
        }
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        String text = getString(R.string.my_position_at, dateFormat.format(new Date(location.getTime())),
                GeoUtils.formatCoordinates(location.getLatitude(), location.getLongitude()))
                + "\n\n" + GeoUtils.formatGeoUri(location.getLatitude(), location.getLongitude());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
    }

    /**
     * Opens the weather forecast page of the position in a custom tab, as the map screens do for
     * users without the in-app forecast.
     */
    public void openPositionInBrowser() {
        Location location = viewModel.location.getValue();
        if (location == null) {
            return;
        }
        String url = WeatherLoader.buildUrl(requireContext(), new GeoPoint(location));
        new CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url));
    }

    /**
     * Loads the forecast with the hours of the given day (0 is today) at the device position.
     */
    public void loadWeather(int day) {
        Location location = viewModel.location.getValue();
        // Returns without a request when there is no position, a request is already running or the
        // user lacks SPORT.
        if (location == null || weatherUpdating || !viewModel.hasSubscription(ActivityType2.SPORT)) {
            return;
        }
        // weatherUpdating blocks parallel requests, and the day and time are kept for
        // refreshWeather.
        weatherUpdating = true;
        weatherDay = day;
        weatherRequestedAt = System.currentTimeMillis();
        // Both listeners are tied to the activity, so they are removed when it stops, and both
        // receive this fragment to apply the result.
        WeatherLoader.loadForecast(requireContext(), new GeoPoint(location), day)
                .addOnSuccessListener(requireActivity(), new DeviceLocationSuccessListener(this))
                .addOnFailureListener(requireActivity(), new DeviceLocationFailureListener(this));
    }

    public void refreshWeather(Location location) {
        long now = System.currentTimeMillis();
        // && binds tighter than ||, so a running request always blocks. Without a forecast, a new
        // request also waits one minute: a failure 20 s ago blocks, while one 70 s ago lets a new
        // request go out.
        if (weatherUpdating || now - weatherRequestedAt < WEATHER_RETRY_MS && weatherData == null) {
            return;
        }
        // With a forecast present, weatherData.shouldRefresh decides for this position, time and
        // day; without one, a load starts at once.
        if (weatherData == null || weatherData.shouldRefresh(new GeoPoint(location), now, weatherDay)) {
            loadWeather(weatherDay);
        }
    }

    /**
     * Marks the current time on the hourly chart when the shown day is today. The chart's x axis
     * is the hour of the day in the forecast's time zone.
     */
    public void updateTimeLimitLine() {
        XAxis xAxis = binding.weatherHourlyChart.getXAxis();
        // Old lines are cleared first, so at most one time mark remains.
        xAxis.removeAllLimitLines();
        if (weatherData != null && weatherData.selectedDay >= 0) {
            WeatherLoader.DayForecast day = weatherData.getDay(weatherData.selectedDay);
            long now = System.currentTimeMillis();
            // The mark is drawn only when the current time falls within the shown day.
            if (now >= day.startTime && now < day.endTime) {
                Calendar calendar = Calendar.getInstance(weatherData.getTimeZone());
                calendar.setTimeInMillis(now);
                // Example: 14:30 in the forecast's time zone gives x = 14 + 30/60 = 14.5.
                LimitLine line = new LimitLine(calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f);
                line.setLineColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor));
                xAxis.addLimitLine(line);
            }
        }
        // invalidate redraws the chart with the changed limit lines.
        binding.weatherHourlyChart.invalidate();
    }

    /**
     * Sunrise, sunset and civil twilight of today at the position, the part of the day gone, a
     * countdown to sunset, and the moon's rise, set and illumination.
     */
    public void updateSunAndMoon(Location location) {
        if (location == null || binding == null) {
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        Calendar now = Calendar.getInstance();
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(requireContext());
        Calendar[] sun = SunriseSunset.getSunriseSunset(now, lat, lng);
        // A null result shows no data for both times and hides the countdown.
        if (sun != null) {
            binding.sunriseText.setText(timeFormat.format(sun[0].getTime()));
            binding.sunsetText.setText(timeFormat.format(sun[1].getTime()));
            long dayLength = sun[1].getTimeInMillis() - sun[0].getTimeInMillis();
            long gone = now.getTimeInMillis() - sun[0].getTimeInMillis();
            binding.sunsetProgress.setMax(100);
            // Example: sunrise 06:00, sunset 18:00 and now 09:00 give 3 h × 100 / 12 h = 25.
            // Before sunrise the negative value clamps to 0, and after sunset it clamps to 100.
            binding.sunsetProgress.setProgress(dayLength > 0 ? (int) Math.max(0, Math.min(100, gone * 100 / dayLength)) : 0);
            long untilSunset = sun[1].getTimeInMillis() - now.getTimeInMillis();
            // The countdown mode of Chronometer needs API 24 (N). A base in the future makes the
            // display count down to sunset. After sunset, or on older devices, it is hidden.
            if (untilSunset > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.chronometer.setBase(SystemClock.elapsedRealtime() + untilSunset);
                binding.chronometer.setCountDown(true);
                binding.chronometer.start();
                binding.chronometer.setVisibility(View.VISIBLE);
            } else {
                binding.chronometer.stop();
                binding.chronometer.setVisibility(View.GONE);
            }
        } else {
            binding.sunriseText.setText(R.string.no_data);
            binding.sunsetText.setText(R.string.no_data);
            binding.chronometer.setVisibility(View.GONE);
        }
        Calendar[] twilight = SunriseSunset.getCivilTwilight(now, lat, lng);
        binding.twilightInput.setText(twilight != null
                ? timeFormat.format(twilight[0].getTime()) + " - " + timeFormat.format(twilight[1].getTime())
                : getString(R.string.no_data));

        // Moon times start at local midnight, so rise and set belong to today rather than the next
        // 24 hours from now.
        Calendar dayStart = (Calendar) now.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        MoonTimes moonTimes = MoonTimes.compute().on(dayStart).at(lat, lng).oneDay().execute();
        StringBuilder riseSet = new StringBuilder();
        if (moonTimes.getRise() != null) {
            // An up arrow marks the rise and a down arrow the set. Either may be missing on a
            // given day, and the text is no data when both are.
            riseSet.append('\u2191').append(timeFormat.format(Date.from(moonTimes.getRise().toInstant())));
        }
        if (moonTimes.getSet() != null) {
            if (riseSet.length() > 0) {
                riseSet.append(' ');
            }
            riseSet.append('\u2193').append(timeFormat.format(Date.from(moonTimes.getSet().toInstant())));
        }
        binding.moonRiseInput.setText(riseSet.length() > 0 ? riseSet.toString() : getString(R.string.no_data));
        MoonIllumination.IlluminationCalculator moonCalculator = new MoonIllumination.IlluminationCalculator();
        moonCalculator.on(now);
        MoonIllumination moon = moonCalculator.execute();
        // fraction is scaled to a percentage, so 0.42 shows as 42% followed by the phase name.
        binding.moonIlluminationInput.setText(String.format(Locale.getDefault(), "%.0f%% (%s)", 100 * moon.fraction, moon.getPhase()));
        binding.moonPhaseMask.setPhase(moon.phaseAngle);
    }

    /**
     * Stores the barometer calibration that the recording service uses for the altitude: the sea
     * level pressure that gives the entered altitude at the current pressure.
     */
    public void calibrateAltitude() {
        CharSequence text = binding.altitudeInput.getText();
        // Without a barometer reading, or with an empty field, nothing is stored.
        if (pressure <= 0 || TextUtils.isEmpty(text)) {
            return;
        }
        float altitude;
        try {
            // A comma is accepted as the decimal separator, so "1234,5" reads as 1234.5. Text that
            // does not parse is ignored silently.
            altitude = Float.parseFloat(text.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return;
        }
        // Example: 900 hPa at an entered 1000 m gives 1 − 1000/44330 ≈ 0.9774, raised to 5.255 ≈
        // 0.887, so 900 / 0.887 ≈ 1014.7 hPa is stored.
        float seaLevelPressure = (float) (pressure / Math.pow(1.0 - altitude / 44330.0, 5.255));
        preferences.edit()
                .putFloat("ALTITUDE_SEA_LEVEL_PRESSURE", seaLevelPressure)
                .putFloat("ALTITUDE_CALIBRATION", altitude)
                .putLong("ALTITUDE_CALIBRATION_DATE", System.currentTimeMillis())
                .apply();
        Toast.makeText(requireContext(), getString(R.string.altitude_calibrated, seaLevelPressure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (binding == null) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR: {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                SensorManager.getOrientation(rotationMatrix, orientation);
                // getOrientation gives the azimuth within [−180°, 180°], and adding 360 before the
                // modulo keeps the result positive. Example: −170° with a declination of 3° gives
                // (−167 + 360) % 360 = 193°.
                azimuth = (float) ((Math.toDegrees(orientation[0]) + declination + 360) % 360);
                float pitch = (float) Math.toDegrees(orientation[1]);
                float roll = (float) Math.toDegrees(orientation[2]);
                binding.pitchText.setText(String.format(Locale.getDefault(), "%.0f\u00b0", pitch));
                binding.rollText.setText(String.format(Locale.getDefault(), "%.0f\u00b0", roll));
                // Clamped to the slider ranges set in onCreateView, since Slider rejects a value
                // outside its range.
                binding.pitchSlider.setValue(Math.max(-90f, Math.min(90f, Math.round(pitch))));
                binding.rollSlider.setValue(Math.max(-180f, Math.min(180f, Math.round(roll))));
                updateCompass();
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                // Magnitude of the three axes in µT; for example (30, 0, 40) gives 50 µT.
                double strength = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                        + event.values[2] * event.values[2]);
                binding.magneticFieldText.setText(String.format(Locale.getDefault(), "%.0f \u00b5T", strength));
                // The accuracy of each event is passed on, so the calibration hint follows it even
                // when the system does not call onAccuracyChanged itself.
                onAccuracyChanged(event.sensor, event.accuracy);
                break;
            }
            case Sensor.TYPE_PRESSURE:
                // Kept for calibrateAltitude, which needs a positive reading.
                pressure = event.values[0];
                binding.pressureInput.setText(String.format(Locale.getDefault(), "%.1f hPa", pressure));
                break;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                binding.temperatureInput.setText(String.format(Locale.getDefault(), "%.1f \u00b0C", event.values[0]));
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                binding.humidityInput.setText(String.format(Locale.getDefault(), "%.0f%%", event.values[0]));
                break;
            case Sensor.TYPE_STEP_COUNTER:
                binding.stepsCounterInput.setText(String.format(Locale.getDefault(), "%.0f", event.values[0]));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // An unreliable magnetometer asks the user to calibrate it (figure-eight motion).
        if (binding != null && sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // UNRELIABLE and LOW rank below MEDIUM and show the hint, while MEDIUM and HIGH hide
            // it.
            binding.calibrateImage.setVisibility(accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns the dial to the heading and the pointer to the marked place, and writes the heading
     * (and the distance and bearing of the place).
     */
    public void updateCompass() {
        // Begins with the heading and its compass point, for example "193° S".
        StringBuilder text = new StringBuilder(String.format(Locale.getDefault(), "%.0f\u00b0 %s", azimuth, cardinal(azimuth)));
        // The dial turns against the heading, so its north mark keeps pointing to true north.
        animateTo(DIAL, -azimuth);
        Location location = viewModel.location.getValue();
        if (mark != null && location != null) {
            Location target = new Location("mark");
            target.setLatitude(mark.getLatitude());
            target.setLongitude(mark.getLongitude());
            // bearingTo returns −180° to 180°, and adding 360 before the modulo brings the bearing
            // into [0, 360).
            float bearing = (location.bearingTo(target) + 360) % 360;
            float distance = location.distanceTo(target);
            // The pointer angle is relative to the heading: a bearing of 90° with a heading of 30°
            // turns it 60° clockwise from the top.
            animateTo(MARK, bearing - azimuth);
            // Example: 1234 m shows as "1.2 km" and 850 m as "850 m", followed by the bearing in
            // degrees.
            text.append(" \u00b7 ").append(mark.getDisplayName(requireContext())).append(' ')
                    .append(distance >= 1000 ? String.format(Locale.getDefault(), "%.1f km", distance / 1000)
                            : String.format(Locale.getDefault(), "%.0f m", distance))
                    .append(String.format(Locale.getDefault(), " %.0f\u00b0", bearing));
        }
        binding.orientationText.setText(text);
    }

    /**
     * Animates animatedValues[index] to the target angle the short way round; changes below a
     * degree are skipped.
     */
    public void animateTo(int index, float target) {
        float current = animatedValues[index];
        // Maps the difference into [−180, 180). The +540 keeps the value positive after Java's
        // signed %. Example: from 10° to 350° gives ((340 + 540) % 360) − 180 = −20, so the
        // animation goes 10° → −10° instead of turning 340° the long way.
        float delta = ((target - current) % 360 + 540) % 360 - 180;
        // Skipping changes below a degree keeps sensor noise from restarting the animation on
        // every event.
        if (Math.abs(delta) < 1) {
            return;
        }
        // The new animation starts from the value the old one had reached, so cancelling it causes
        // no jump.
        if (animators[index] != null) {
            animators[index].cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(current, current + delta);
        animator.setDuration(200);
        // Added first, so the value is written into animatedValues before the next listener
        // applies both angles to the views.
        animator.addUpdateListener(new AnimatorValueListener(this, index));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                binding.compassImage.setRotation(animatedValues[DIAL]);
                binding.compassNorthSouthImage.setRotation(animatedValues[DIAL]);
                binding.azimuthImage.setRotation(animatedValues[MARK]);
            }
        });
        animators[index] = animator;
        animator.start();
    }

    public static String cardinal(float degrees) {
        String[] names = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // Normalizes into [0, 360) and rounds to the nearest of eight 45° sectors; % 8 folds the
        // top sector back to N. Examples: 350° gives round(7.78) = 8 → N, 22.4° gives N and 22.5°
        // rounds up to NE.
        return names[Math.round(((degrees % 360) + 360) % 360 / 45f) % 8];
    }
}
