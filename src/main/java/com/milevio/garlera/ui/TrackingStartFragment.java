/*
 * Sets up and starts an outdoor activity recording. The user picks an activity type with chips or
 * a picker dialog, edits a recording name, and sees the status of GPS, battery optimisation,
 * location sharing and health settings. A list of unfinished recordings from the database lets the
 * user resume one instead of starting fresh. The fragment binds to ActivityRecordingService
 * between onStart and onStop to learn which activity is being recorded. The start path runs from
 * the start button or IME action through ensurePermissions to startTracking, which either updates
 * the current activity or inserts a new one, and then to openRecording, which starts the service
 * and navigates away. The chosen type is mirrored between the activityType field,
 * trackingViewModel.activityType and the start button icon, and onViewCreated must run before
 * onResume because updateMenuBadges reads bluetoothAdapter.
 */
package com.milevio.garlera.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.icu.text.DateFormat;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.RouteInfo;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.settings.SettingsFragment;

import app.callbacks.TrackingStartUserObserver;
import com.milevio.garlera.databinding.IncludeActivityTypeChipsBinding;
import com.milevio.garlera.databinding.FragmentStartTrackingBinding;
import app.listeners.HeartRateSensorListener;
import app.listeners.PlaceViewHolder;
import app.listeners.SensorPermissionClickListener;
import app.listeners.TrackingStartClickListener;
import app.listeners.TrackingStartMenuListener;
import timber.log.Timber;
import app.map.MountainRegion;
import utils.HeartRateSensor;
import app.maps.SynchronizableDiffCallback;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

/**
 * Implements three callback interfaces: toolbar menu clicks, the activity type picker's result,
 * and preference changes. The preference listener is registered only from the end of onResume
 * until onPause.
 */
public class TrackingStartFragment extends BaseSignedInFragment implements Toolbar.OnMenuItemClickListener,
        ActivityTypePickerDialog.ActivityTypeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public FragmentStartTrackingBinding binding;
    public FloatingActionButton startButton;
    public AppDatabase database;
    /**
     * Set by nameWatcher on any text change made while the watcher is attached. Once it is true,
     * updateNameField stops overwriting the user's text. Nothing in this class sets it back to
     * false.
     */
    public boolean nameEdited = false;
    /**
     * True from onServiceConnected until disconnection or onStop. onStop calls unbindService only
     * while this flag is true.
     */
    public boolean serviceBound = false;
    /**
     * Type given to the next recording. Every writer also updates trackingViewModel.activityType
     * and the start button icon so the three stay in step.
     */
    public ActivityType activityType = ActivityType.HIKE;
    /**
     * Unfinished activity chosen for resuming. When it is non-null, startTracking updates this row
     * instead of inserting a new one.
     */
    public RecordedActivity currentActivity;
    /**
     * Captured once in onCreateView. It supplies both the default name's date and the new
     * activity's departure, so a screen opened at 9:00 and started at 9:20 records 9:00.
     */
    public Date startDate;
    public MapViewModel userViewModel;
    public RoutePlannerViewModel trackingViewModel;
    public ActivityAdapter adapter = new ActivityAdapter();
    /**
     * Holds the displayed snapshot of unfinished activities. The adapter, setCurrentActivity and
     * headerCallback all read getCurrentList, so they index the same list.
     */
    public final AsyncListDiffer<RecordedActivity> differ = new AsyncListDiffer<>(adapter, ITEM_CALLBACK);
    /**
     * Detached while updateNameField writes text programmatically, so only user edits mark the
     * name as edited.
     */
    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            nameEdited = true;
            // The start button is enabled only when the name is non-empty and GPS was reported
            // enabled at the last onResume.
            binding.timeLayout.setEnabled(!TextUtils.isEmpty(editable) && gpsEnabled);
        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to the recording service; pick up the activity it is recording
            ActivityRecordingService.LocalBinder binder = (ActivityRecordingService.LocalBinder) service;
            serviceBound = true;
            // Reads the activity the service is currently recording; it may be null if nothing is
            // being recorded.
            RecordedActivity activity = binder.getService().getActivity();
            // The callback can arrive after the fragment has detached, and setCurrentActivity
            // touches views and resources, so it is skipped in that case.
            if (getContext() != null) {
                setCurrentActivity(activity);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };
    /**
     * Maps the checked chip to an activity type. The three fixed chips apply the type immediately.
     * The more-activities chip defers: it opens the picker (SPORT subscription) or the
     * subscription page, and returns without applying anything.
     */
    public ChipGroup.OnCheckedChangeListener chipCheckListener = new ChipGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(@NonNull ChipGroup chipGroup, int i) {
            switch (i) {
                case R.id.buttonHike:
                    activityType = ActivityType.HIKE;
                    break;
                case R.id.buttonBicycle:
                    activityType = ActivityType.BICYCLE;
                    break;
                case R.id.buttonSkitour:
                    activityType = ActivityType.SKITOUR;
                    break;
                // Any other id also lands here, including the no-selection id ChipGroup reports
                // when a chip is unchecked.
                case R.id.buttonMoreActivities:
                default:
                    if (userViewModel.hasSubscription(ActivityType2.SPORT)) {
                        new ActivityTypePickerDialog().show(getChildFragmentManager(), "ActivityTypesDialog");
                    } else {
                        NavHostFragment.findNavController(TrackingStartFragment.this).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT"));
                    }
                    // Returning skips the icon, view-model and name updates.
                    // onActivityTypeSelected or onCancel performs them once the picker closes.
                    return;
            }
            startButton.setImageResource(activityType.iconRes);
            trackingViewModel.activityType.setValue(activityType);
            updateNameField();
        }
    };
    /**
     * Refreshed only in onResume, and only while location permission is held. Otherwise it keeps
     * its previous value, which is false on a fresh fragment.
     */
    public boolean gpsEnabled;
    public LocationManager locationManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The database, view models and startDate must be set before any observer or
        // updateNameField below runs.
        database = AppDatabase.getInstance(requireContext());
        userViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        trackingViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
        startDate = new Date();

        // Inflated without a parent; the view returned to the framework is binding.scrollView, not
        // this root.
        View rootView = inflater.inflate(R.layout.fragment_start_tracking, null, false);
        binding = FragmentStartTrackingBinding.bind(rootView);
        binding.descriptionInput.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.descriptionInput.setAdapter(adapter);
        // The decoration draws one sticky header, sized by this dimension, at position 0 when
        // headerCallback says so.
        int headerOffset = getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(headerOffset, true, headerCallback);
        binding.descriptionInput.addItemDecoration(decoration);
        (startButton = binding.timeLayout).setOnClickListener(new TrackingStartClickListener(this, 0));
        // Fills the name field before any observer fires, using the default HIKE type and
        // startDate.
        updateNameField();
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // While a route is selected, the three fixed type chips are disabled. The more-activities
        // chip stays enabled.
        trackingViewModel.selectedRoute.observe(getViewLifecycleOwner(), new Observer<Route>() {
            @Override
            public void onChanged(Route route) {
                IncludeActivityTypeChipsBinding categoryLayout = binding.categoryLayout;
                Chip buttonHike = categoryLayout.buttonHike;
                Chip buttonBicycle = categoryLayout.buttonBicycle;
                Chip buttonSkitour = categoryLayout.buttonSkitour;
                buttonHike.setEnabled(route == null);
                buttonBicycle.setEnabled(route == null);
                buttonSkitour.setEnabled(route == null);
            }
        });
        binding.noteInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                // The Go action acts only when the start button would. It consumes the action even
                // when permissions are missing; startTracking then runs from
                // onRequestPermissionsResult with request code 2.
                if (action == EditorInfo.IME_ACTION_GO && startButton.isEnabled()) {
                    if (ensurePermissions()) {
                        startTracking();
                    }
                    return true;
                }
                return false;
            }
        });
        // binding.checkBox is the toolbar whose menu items are handled in onMenuItemClick.
        binding.checkBox.setOnMenuItemClickListener(this);
        ChipGroup chipGroup = binding.categoryLayout.chipGroup;
        chipGroup.setOnCheckedChangeListener(chipCheckListener);
        Chip moreChip = binding.categoryLayout.buttonMoreActivities;
        // Keeps the chips in sync with the shared type. It is also how a type restored from the
        // view model or a resumed activity reaches the UI.
        trackingViewModel.activityType.observe(getViewLifecycleOwner(), new Observer<ActivityType>() {
            @Override
            public void onChanged(ActivityType activityType) {
                // The more-activities chip is reset each time, so a previously chosen extended
                // type's icon and label do not remain after switching back to a fixed type.
                moreChip.setChipIconResource(R.drawable.ic_sport_icon);
                moreChip.setText(R.string.more);
                // The listener is detached so that check() below does not re-enter
                // chipCheckListener. Re-entering would reopen the picker for an extended type or
                // post the type again.
                chipGroup.setOnCheckedChangeListener(null);
                @IdRes int chipId;
                switch (activityType) {
                    case HIKE:
                        chipId = R.id.buttonHike;
                        break;
                    case BICYCLE:
                        chipId = R.id.buttonBicycle;
                        break;
                    case SKITOUR:
                        chipId = R.id.buttonSkitour;
                        break;
                    // Every type except the three fixed ones is shown on the more-activities chip
                    // with its own icon and label.
                    default:
                        chipId = R.id.buttonMoreActivities;
                        moreChip.setChipIconResource(activityType.iconRes);
                        moreChip.setText(activityType.labelRes);
                        break;
                }
                chipGroup.check(chipId);
                TrackingStartFragment.this.activityType = activityType;
                startButton.setImageResource(activityType.iconRes);
                updateNameField();
                // Reattached last, so only user taps reach chipCheckListener.
                chipGroup.setOnCheckedChangeListener(chipCheckListener);
            }
        });
        moreChip.setVisibility(View.VISIBLE);

        // Observes the unfinished activities offered for resuming.
        database.getRouteDao().observeActive().observe(getViewLifecycleOwner(), new TrackingStartUiUpdater(this) {
            @Override
            public void onChanged(List<RecordedActivity> recordedActivities) {
                // Inside the anonymous updater, this is the TrackingStartUiUpdater, not the
                // fragment; the task reaches the fragment through its field.
                differ.submitList(recordedActivities, new TrackingStartVisibilityTask(this));
                // Reapplies the current activity so that its row highlight and the name field are
                // recomputed for the changed list.
                setCurrentActivity(currentActivity);
            }
        });
        userViewModel.user.observe(getViewLifecycleOwner(), new TrackingStartUserObserver(this));
        // Without the HEALTH subscription, the hydrate tip is removed from both flippers so the
        // icon and text flippers keep the same child count.
        if (!userViewModel.hasSubscription(ActivityType2.HEALTH)) {
            ((ViewFlipper) binding.valueInput.viewFlipperIcons).removeView(binding.valueInput.imageViewHydrateTip);
            ((ViewFlipper) binding.valueInput.viewFlipperText).removeView(binding.valueInput.textViewHydrateTip);
        }
        binding.detailInput.setOnClickListener(new TrackingStartClickListener(this, 1));
        // Entries follow LocationAccessType.values() order. locationItemClickListener maps a
        // clicked position back through the same order, so the two must not diverge.
        ArrayList<CharSequence> entries = new ArrayList<>();

        for (LocationAccessType type : LocationAccessType.values()) {
            entries.add(getString(type.labelRes));
        }
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, entries);
        binding.dropdown.setAdapter(arrayAdapter);
        binding.dropdown.setOnItemClickListener(locationItemClickListener);
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // This is null on devices without a barometer; updateAltitudeButton then keeps the
        // altitude control hidden.
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        binding.amountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().signIn();
            }
        });
        binding.fieldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(TrackingStartFragment.this).navigate(R.id.usersFragment, null, null);
            }
        });
        // packageName and powerManager are cached here for the battery optimisation check in
        // onResume.
        packageName = requireContext().getPackageName();
        powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
        binding.summaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI makes the system request target this app.
                intent.setData(Uri.parse("package:" + TrackingStartFragment.this.packageName));
                startActivity(intent);
            }
        });
        binding.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        // Used in onResume to read whether the GPS provider is enabled.
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        return binding.scrollView;
    }

    /**
     * Receives the unfinished activities; TrackingStartVisibilityTask reaches the fragment through
     * it once the list is shown.
     */
    public abstract static class TrackingStartUiUpdater implements Observer<List<RecordedActivity>> {
        public final TrackingStartFragment fragment;

        public TrackingStartUiUpdater(TrackingStartFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Stores the activity to resume, adopts its type unless a route is selected, and moves the row
     * highlight. Example: highlight at row 2 with the new activity at row 0 redraws row 2, then
     * row 0. A null activity leaves the type unchanged and clears the highlight to -1.
     */
    public void setCurrentActivity(RecordedActivity activity) {
        int currentIndex = -1;
        currentActivity = activity;
        if (currentActivity != null) {
            RouteInfo r = trackingViewModel.selectedRoute.getValue();
            // A selected route fixes the activity type, so the activity's own type is adopted only
            // when no route is selected.
            if (r == null) {
                activityType = currentActivity.getActivityType();
                trackingViewModel.activityType.setValue(activityType);
                startButton.setImageResource(activityType.iconRes);
            }
            if (currentActivity.getActivityStatus() == RecordedActivity.ActivityStatus.RUNNING) {

            } else if (currentActivity.getActivityStatus() == RecordedActivity.ActivityStatus.PAUSED) {

            }
            // indexOf relies on RecordedActivity.equals and yields -1 when the activity is not in
            // the displayed list.
            currentIndex = differ.getCurrentList().indexOf(activity);
        }
        // If the name was not edited, the field now shows the current activity's name.
        updateNameField();
        // The previously highlighted row is redrawn so that it loses its selected state.
        if (selectedPosition >= 0) {
            adapter.notifyItemChanged(selectedPosition);
        }
        selectedPosition = currentIndex;
        adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Binds unfinished activities from the differ's current list. A row is drawn as selected when
     * its position equals selectedPosition, and clicks are handled by
     * RecordedActivitySelectClickListener.
     */
    public class ActivityAdapter extends RecyclerView.Adapter<PlaceViewHolder> {
        public final TrackingStartFragment fragment = TrackingStartFragment.this;
        @NonNull
        @Override
        public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
            return new PlaceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
            RecordedActivity activity = differ.getCurrentList().get(position);
            SpannableStringBuilder summary = new SpannableStringBuilder();
            holder.iconView.setImageResource(activity.getActivityType().iconRes);
            holder.primaryText.setText(activity.name);
            // Gives relative text with minute resolution, for example "5 minutes ago". Departures
            // older than a week fall back to an absolute date.
            summary.append(DateUtils.getRelativeDateTimeString(requireContext(), activity.departure, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0));
            holder.secondaryText.setText(summary);
            holder.distanceText.setText(DisplayFormat.formatDistance(1, activity.distance));
            holder.itemView.setOnClickListener(new RecordedActivitySelectClickListener(this, activity));
            // Setting selected on the row drives its highlighted drawable state for the resumed
            // activity.
            holder.itemView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }
    }

    /**
     * Builds the runtime permission set for the device's API level. Each newer level replaces the
     * array entirely: below Q only fine location is needed, API 31 and 32 need five permissions,
     * and API 33+ needs seven. Missing permissions are requested with code 2 and false is
     * returned, so callers start tracking only on true.
     */
    public final boolean ensurePermissions() {
        String[] permissions = LOCATION_PERMISSIONS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.NEARBY_WIFI_DEVICES,
                    Manifest.permission.POST_NOTIFICATIONS,
            };
        }
        boolean hasPermissions = hasPermissions(permissions);
        if (!hasPermissions) {
            // The result arrives in onRequestPermissionsResult, which calls startTracking once
            // fine location is held.
            requestPermissions(permissions, 2);
        }
        return hasPermissions;
    }

    /**
     * Used by onResume and by the code 2 result branch. That branch checks only this permission,
     * not the full set requested.
     */
    public static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    public static final DiffUtil.ItemCallback<RecordedActivity> ITEM_CALLBACK = new SynchronizableDiffCallback<RecordedActivity>();


    /**
     * Adapter position of the highlighted row, or -1 for none.
     */
    public int selectedPosition = -1;

    /**
     * Default pressure sensor, or null; it is the only condition on the device side for showing
     * the altitude control.
     */
    public Sensor pressureSensor;


    /**
     * Either prompts for body weight first or starts recording. The prompt appears only when
     * enabled, not already shown by this fragment, the user has HEALTH, and no weight was entered
     * on the current calendar day. Otherwise it resumes currentActivity or inserts a new activity,
     * and then calls openRecording.
     */
    public void startTracking() {
        Long lastDate = preferences.getLong("LAST_WEIGHT_INPUT_DATE", 0);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(new Date());
        Date last = new Date(lastDate);
        Calendar recordCalender = Calendar.getInstance();
        recordCalender.setTime(last);
        // Compares era, year and day-of-year in the default time zone. Example: last input at
        // 23:50 and now at 00:10 are different days, so the prompt shows. A stored 0 means 1970
        // and always counts as a different day.
        boolean sameDay = lastCalendar.get(Calendar.ERA) == recordCalender.get(Calendar.ERA) &&
                lastCalendar.get(Calendar.YEAR) == recordCalender.get(Calendar.YEAR) &&
                lastCalendar.get(Calendar.DAY_OF_YEAR) == recordCalender.get(Calendar.DAY_OF_YEAR);
        if (askForWeight && !weightDialogShown && userViewModel.hasSubscription(ActivityType2.HEALTH) && !sameDay) {
            WeightInputDialogFragment weightDialog = new WeightInputDialogFragment();
            weightDialog.valuesListener = new TrackingStartLocationListener(this);
            weightDialog.show(getChildFragmentManager(), "WeightDialog");
            // This flag is never cleared here, so the prompt appears at most once per fragment
            // instance. The menu weight dialog also sets it.
            weightDialogShown = true;
        } else {
            // Disabling the button blocks a second start while the insert is pending. onResume and
            // nameWatcher can enable it again.
            binding.timeLayout.setEnabled(false);
            if (currentActivity != null) {
                // The resume path writes the name and type back to the existing row and reuses its
                // id.
                currentActivity.name = binding.noteInput.getText().toString();
                currentActivity.setActivityType(activityType);
                database.getRouteDao().updateMetadata(currentActivity.activityId,
                        currentActivity.name, this.activityType.getBaseType().name(), currentActivity.activityTypeEx);
                openRecording(currentActivity.activityId);
            } else {
                // Region resolution: keep the stored region while it contains the current
                // location, otherwise use the region found at the location. With no location, or
                // no region at the location, the result is null. Example: stored region A
                // containing the fix, with region B also found there, keeps A.
                MountainRegion storedRegion = userViewModel.region.getValue();
                Location loc = userViewModel.location.getValue();
                if (storedRegion != null && loc != null && !storedRegion.contains(loc.getLatitude(), loc.getLongitude())) {
                    storedRegion = null;
                }
                if (loc != null) {
                    MountainRegion detectedRegion = MountainRegion.findAt(loc.getLatitude(), loc.getLongitude());
                    if (detectedRegion != null && storedRegion == null) {
                        storedRegion = detectedRegion;
                    } else if (detectedRegion != null && detectedRegion != storedRegion) {
                        // keep the stored region only while it still contains the location
                        if (!storedRegion.contains(loc.getLatitude(), loc.getLongitude())) {
                            storedRegion = detectedRegion;
                        }
                    } else if (detectedRegion == null) {
                        storedRegion = null;
                    }
                } else {
                    storedRegion = null;
                }
                String region = null;
                if (storedRegion != null) {
                    region = storedRegion.key;
                }
                // The activity is named from the field, carries the region key (or null), and
                // departs at startDate rather than at the tap time.
                RecordedActivity newActivity = new RecordedActivity(
                        binding.noteInput.getText().toString(), region, startDate.getTime());
                newActivity.generateFirebaseIds();
                // The max heart rate is copied only when configured in settings.
                Integer maxHr = SettingsFragment.getMaxHeartRate(preferences, null);
                if (maxHr != null) {
                    newActivity.hrMax = maxHr.floatValue();
                }
                UserReadOnly user = userViewModel.user.getValue();
                if (user != null && user.hasSubscriptions()) {
                    newActivity.setSubscriptions(user.getSubscriptions());
                }
                // An unparseable backpack weight is logged and skipped; the activity is still
                // created without it.
                try {
                    String weight = preferences.getString("USER_BACKPACK_WEIGHT", null);
                    if (weight != null) {
                        newActivity.backpackWeight = Double.valueOf(Double.parseDouble(weight)).floatValue();
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                // The access level is only set for a signed-in user; for them onResume has already
                // filled locationAccessType.
                if (getCurrentUser() != null) {
                    newActivity.accessLevel = locationAccessType.level;
                }
                newActivity.setActivityType(activityType);
                // Stores the device's time zone ID with the activity.
                newActivity.timezone = TimeZone.getDefault().getID();
                // The insert yields the new row id asynchronously. The listener runs on the main
                // executor because openRecording uses the activity, navigation and toasts.
                ListenableFuture<Long> insertResult = database.getRouteDao().insert(newActivity);
                insertResult.addListener(() -> {
                    try {
                        openRecording(insertResult.get());
                    } catch (ExecutionException | InterruptedException e) {
                        // If the insert fails, the error is logged and no recording starts.
                        Timber.e(e, "Can't store activity");
                        e.printStackTrace();
                    }
                }, ContextCompat.getMainExecutor(requireContext()));
            }
        }
    }

    /**
     * Starts the recording service for the row id and selected route, then navigates to the
     * navigation screen. A signed-out user's share setting is cleared first. The toast is shown
     * only if the fragment still has a context after navigating.
     */
    public final void openRecording(Long id) {
        if (getCurrentUser() == null) {
            locationAccessType = null;
        }
        ActivityRecordingService.startRecording(requireActivity(), id, trackingViewModel.selectedRoute.getValue());
        NavHostFragment.findNavController(this).navigate(R.id.action_global_navigateFragment, null, null);
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, R.string.activity_tracking_disclaimer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the name field unless the user edited it. Priority is the current activity's name,
     * then the route name plus start date, then the type label plus start date. Example: a route
     * named Ridge gives "Ridge " followed by startDate in medium date and short time. An empty
     * stored name falls through to the type label.
     */
    public final void updateNameField() {
        if (nameEdited) {
            return;
        }
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        String dateString = dateFormat.format(startDate);
        String note = null;
        Route r = trackingViewModel.selectedRoute.getValue();
        if (currentActivity != null) {
            note = currentActivity.name;
        } else if (r != null && r.getName() != null) {
            note = r.getName() + " " + dateString;
        }
        if (TextUtils.isEmpty(note)) {
            note = getString(activityType.labelRes) + " " + dateString;
        }
        // The watcher is removed around setText so that this programmatic change does not set
        // nameEdited.
        binding.noteInput.removeTextChangedListener(nameWatcher);
        binding.noteInput.setText(note);
        binding.noteInput.addTextChangedListener(nameWatcher);
    }

    /**
     * Rebuilds the three toolbar action views. Weight badges show the stored value only with
     * HEALTH. The heart-rate badge shows when a BLE sensor address is saved, with "!" if Bluetooth
     * is off, and otherwise "..." until a reading arrives. It relies on bluetoothAdapter from
     * onViewCreated, which runs before onResume.
     */
    public void updateMenuBadges() {
        Menu menu = binding.checkBox.getMenu();
        MenuItem actionWeight = menu.findItem(R.id.action_user_weight);
        MenuItem actionBackpackWeight = menu.findItem(R.id.action_backpack_weight);
        MenuItem actionHR = menu.findItem(R.id.action_choose_hr);
        boolean hasHealthSubscription = userViewModel.hasSubscription(ActivityType2.HEALTH);
        String userWeight = preferences.getString("USER_WEIGHT", null);
        String userBackpackWeight = preferences.getString("USER_BACKPACK_WEIGHT", null);
        {
            View view = actionWeight.getActionView();
            TextView notificationBadge = view.findViewById(R.id.notificationBadge);
            ImageView imageView = view.findViewById(R.id.notificationIcon);
            imageView.setImageResource(R.drawable.ic_weight_scale);
            view.setOnClickListener(new TrackingStartMenuListener(this, actionWeight, 0));
            if (!TextUtils.isEmpty(userWeight) && hasHealthSubscription) {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationBadge.setText(userWeight);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        }
        {
            View view = actionBackpackWeight.getActionView();
            TextView notificationBadge = view.findViewById(R.id.notificationBadge);
            ImageView imageView = view.findViewById(R.id.notificationIcon);
            imageView.setImageResource(R.drawable.ic_backpack);
            view.setOnClickListener(new TrackingStartMenuListener(this, actionBackpackWeight, 1));
            if (!TextUtils.isEmpty(userBackpackWeight) && hasHealthSubscription) {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationBadge.setText(userBackpackWeight);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        }
        {
            View view = actionHR.getActionView();
            // Kept in a field so the heart-rate observer in onViewCreated can update this badge.
            heartRateBadge = view.findViewById(R.id.notificationBadge);
            ImageView imageView = view.findViewById(R.id.notificationIcon);
            imageView.setImageResource(R.drawable.ic_heartbeat);
            heartRateBadge.setText("...");
            // Only presence is checked; the saved address itself is not read here.
            if (preferences.contains("BLE_HR_SENSOR_ADDRESS")) {
                heartRateBadge.setVisibility(View.VISIBLE);
                // This assumes bluetoothAdapter is non-null; on devices without Bluetooth the menu
                // item is hidden, but this action view is still read.
                if (!bluetoothAdapter.isEnabled()) {
                    heartRateBadge.setText("!");
                }
            } else {
                heartRateBadge.setVisibility(View.GONE);
            }
            view.setOnClickListener(new TrackingStartMenuListener(this, actionHR, 2));
        }
    }

    /**
     * The picker closed without a choice. Posting the unchanged type makes the observer re-check
     * its matching chip, which undoes the tap on the more-activities chip.
     */
    @Override
    public void onCancel() {
        startButton.setImageResource(activityType.iconRes);
        trackingViewModel.activityType.setValue(activityType);
        updateNameField();
    }

    @Override
    public boolean onActivityTypeSelected(ActivityType activityType) {
        this.activityType = activityType;
        startButton.setImageResource(activityType.iconRes);
        trackingViewModel.activityType.setValue(activityType);
        updateNameField();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2 && hasPermissions(LOCATION_PERMISSIONS)) {
            startTracking();
        }
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Lists every sensor name and preselects the one matching the stored HR_SENSOR name.
            // If several sensors share that name, the last one wins; with no match, the field is
            // cleared.
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            String selectedName = preferences.getString("HR_SENSOR", null);
            List<String> names = new ArrayList<>();
            heartRateSensor = null;
            for (Sensor sensor : sensors) {
                names.add(sensor.getName());
                if (sensor.getName().equals(selectedName)) {
                    heartRateSensor = sensor;
                }
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, names);
            binding.dateLayout.setAdapter(arrayAdapter);
            if (heartRateSensor != null) {
                binding.dateLayout.setText(heartRateSensor.getName(), false);
            } else {
                binding.dateLayout.setText(null, false);
            }
            binding.dateLayout.setOnClickListener(new SensorPermissionClickListener(this));
            binding.dateLayout.setOnItemSelectedListener(new HeartRateSensorListener(this, sensors));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration at the end of onResume, so preference callbacks only arrive
        // while the fragment is resumed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Recomputes everything that depends on state outside the fragment: sign-in, share setting,
     * battery optimisation, location permission, GPS state and altitude calibration.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateMenuBadges();
        boolean hasUser = getCurrentUser() != null;
        if (hasUser) {
            // An unknown or missing stored name falls back to the service's default access type.
            locationAccessType = LocationAccessType.forName(preferences.getString("LOCATION_UPLOAD_ACCESS_TYPE", ActivityRecordingService.DEFAULT_ACCESS_TYPE.name()), ActivityRecordingService.DEFAULT_ACCESS_TYPE);
            binding.dropdown.setText(getString(locationAccessType.labelRes), false);
            binding.inputLayout.setHint(R.string.access_to_my_location);
            binding.inputLayout.setEnabled(true);
            binding.amountLayout.setVisibility(View.GONE);
        } else {
            binding.inputLayout.setHint(R.string.login_to_share_your_location);
            binding.inputLayout.setEnabled(false);
            binding.dropdown.setText(null);
            binding.amountLayout.setVisibility(View.VISIBLE);
        }
        updateShareButton();
        // The battery optimisation hint, which opens the system request on click, shows only while
        // the app is still optimised.
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            binding.summaryText.setVisibility(View.VISIBLE);
        } else {
            binding.summaryText.setVisibility(View.GONE);
        }
        // Without permission, gpsEnabled keeps its earlier value and the GPS warning below
        // reflects that value.
        if (hasPermissions(LOCATION_PERMISSIONS)) {
            locationManager.getProvider(LocationManager.GPS_PROVIDER);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            requestPermissions(LOCATION_PERMISSIONS, 4);
        }
        if (!gpsEnabled) {
            binding.statusText.setVisibility(View.VISIBLE);
        } else {
            binding.statusText.setVisibility(View.GONE);
        }
        // This mirrors nameWatcher's rule: the button needs both GPS enabled and a non-empty name.
        binding.timeLayout.setEnabled(gpsEnabled && !TextUtils.isEmpty(binding.noteInput.getText()));
        // Read on every resume so that a settings change applies to the next startTracking.
        askForWeight = preferences.getBoolean("ASK_FOR_WEIGHT", getResources().getBoolean(R.bool.default_tracking_ask_weight));
        updateAltitudeButton();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Shows the altitude control only with a pressure sensor, the SPORT subscription, and a
     * calibration more than five minutes old. Example: calibrated 3 minutes ago gives 180000 ms,
     * under 300000 ms, so it is hidden. Never calibrated means the stored value is 0, so it is
     * shown.
     */
    public void updateAltitudeButton() {
        if (pressureSensor != null && userViewModel.hasSubscription(ActivityType2.SPORT)) {
            long altitudeCalibrationDate = preferences.getLong("ALTITUDE_CALIBRATION_DATE", 0);
            binding.extraInput.setVisibility(System.currentTimeMillis() - altitudeCalibrationDate > DateUtils.MINUTE_IN_MILLIS * 5 ? View.VISIBLE : View.GONE);
        } else {
            binding.extraInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only calibration changes matter here, so the control hides right after a calibration is
        // saved.
        if ("ALTITUDE_CALIBRATION_DATE".equals(key)) {
            updateAltitudeButton();
        }
    }

    /**
     * The friends chooser is shown only for a signed-in user sharing with FRIENDS.
     */
    public final void updateShareButton() {
        if (getCurrentUser() != null && locationAccessType == LocationAccessType.FRIENDS) {
            binding.fieldLayout.setVisibility(View.VISIBLE);
        } else {
            binding.fieldLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bind to the recording service
        Intent intent = new Intent(requireContext(), ActivityRecordingService.class);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then delivers its
        // current activity.
        requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding happens only after a connection was reported. The flag is cleared so that a
        // later onStop does not unbind twice.
        if (serviceBound) {
            requireContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes live heart rate into the badge built by updateMenuBadges. The badge is null until
        // onResume first runs, so readings before that are dropped. Invalid or null readings show
        // "-".
        ActivityRecordingService.heartRateReading.observe(getViewLifecycleOwner(), new Observer<HeartRateSensor.Reading>() {
            @Override
            public void onChanged(HeartRateSensor.Reading data) {
                if (heartRateBadge != null) {
                    if (data != null && data.isValid()) {
                        heartRateBadge.setText(String.format("%d", data.heartRate));
                    } else {
                        heartRateBadge.setText("-");
                    }
                }
            }
        });
        BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null on devices without Bluetooth; the heart-rate menu item is then
        // hidden.
        bluetoothAdapter = bluetoothManager.getAdapter();
        binding.checkBox.getMenu().findItem(R.id.action_choose_hr).setVisible(bluetoothAdapter != null);
    }

    public SensorManager sensorManager;

    public TextView heartRateBadge;

    public Sensor heartRateSensor;
    public boolean askForWeight;
    public SharedPreferences preferences;
    public String packageName;
    public PowerManager powerManager;
    public boolean weightDialogShown = false;
    public LocationAccessType locationAccessType;

    /**
     * Handles toolbar items. Returning true consumes the click, and unknown ids return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.action_settings_tracking:
                MainNavDirections.ActionGlobalNavSettings nav = MainNavDirections.actionGlobalNavSettings();
                // The settings screen receives a preference key to scroll to, so it opens at the
                // tracking section.
                nav.arguments.put("scrollToPreference", "CATEGORY_TRACKING");
                NavHostFragment.findNavController(this).navigate(nav);
                return true;
            case R.id.action_backpack_weight:
            // Both weight items open the same dialog, which refreshes the badges once values are
            // set. Without HEALTH, the subscription page opens instead.
            case R.id.action_user_weight: {
                if (!userViewModel.hasSubscription(ActivityType2.HEALTH)) {
                    NavHostFragment.findNavController(this).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("HEALTH"));
                    return true;
                }
                WeightInputDialogFragment weightDialog = new WeightInputDialogFragment();
                weightDialog.valuesListener = new WeightInputDialogFragment.OnValuesSetListener() {
                    @Override
                    public void onValuesSet(Double weight, Double backpackWeight) {
                        updateMenuBadges();
                    }
                };
                weightDialog.show(getChildFragmentManager(), "WeightDialog");
                weightDialogShown = true;
                return true;
            }
            case R.id.action_choose_hr: {
                // Without HEALTH, Bluetooth being off leads to the enable request first; with
                // Bluetooth on, the subscription page opens. With HEALTH, the BLE scan screen
                // opens.
                if (!userViewModel.hasSubscription(ActivityType2.HEALTH)) {
                    if (bluetoothAdapter.isEnabled()) {
                        NavHostFragment.findNavController(this).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("HEALTH"));
                    } else {
                        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    }
                    return true;
                }
                NavHostFragment.findNavController(this).navigate(new ActionOnlyNavDirections(R.id.action_global_scanBleDevicesFragment));
                return true;
            }
        }
        return false;
    }

    /**
     * The position indexes LocationAccessType.values() in the same order used to build the
     * dropdown entries. The choice is saved under the key onResume reads back.
     */
    public AdapterView.OnItemClickListener locationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            locationAccessType = LocationAccessType.values()[position];
            updateShareButton();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TrackingStartFragment.this.requireContext());
            preferences.edit().putString("LOCATION_UPLOAD_ACCESS_TYPE", locationAccessType.name()).apply();
        }
    };

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Gives the list a single header, at position 0 titled as resuming unfinished activities, and
     * only while there is at least one unfinished activity.
     */
    public StickyHeaderDecoration.HeaderCallbacks headerCallback = new StickyHeaderDecoration.HeaderCallbacks() {
        @Override
        public boolean isHeaderPosition(int position) {
            if (position == 0) {
                return !differ.getCurrentList().isEmpty();
            } else {
                return false;
            }
        }

        @Override
        public CharSequence getHeaderTitle(int position) {
            if (position == 0) {
                return getString(R.string.tracking_resume_unfinished);
            } else {
                return null;
            }
        }


    };
}
