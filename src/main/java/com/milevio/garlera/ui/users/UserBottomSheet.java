/*
 * Shows a bottom sheet about one other user: it fetches that user's profile document and shows the
 * user's last known position, activity figures and device readings. Location data comes from three
 * sources: the location passed in the arguments, a Firestore snapshot listener on the user's
 * location document while live and resumed, and the recording service's nearby-user list. All
 * three go through updateUserLocation, which keeps the newest accepted location in userLocation
 * and publishes it to the shared map view model. updateDistanceText combines that position with
 * myLocation to show distance and climb. The snapshot listener is attached in onResume and removed
 * in onPause, and onStop clears the shared location.
 */
package com.milevio.garlera.ui.users;

import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.ui.BaseSignedInFragment;

import com.milevio.garlera.databinding.BottomSheetUserBinding;
import app.maps.Analytics;
import app.maps.GeoUtils;
import app.map.MountainRegion;
import app.usersui.UserBottomSheetArgs;
import app.usersui.UserBottomSheetClickHandler;
import app.usersui.UserBottomSheetObserver;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import timber.log.Timber;

import geoid.GeoidModel;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.UserDocumentListener;

public class UserBottomSheet extends BaseSignedInFragment {
  /**
   * Passed as resource id 0 to the compound drawable setter, which leaves the top, end and bottom
   * sides without a drawable.
   */
  public static final int DEFAULT_VALUE = 0;
  public BottomSheetUserBinding binding;

  /**
   * Position built from the latest accepted location, with altitude only when the location has
   * one; while it is null the distance text stays empty.
   */
  public GeoPointNode userNode;
  /**
   * Newest location accepted by updateUserLocation; its time is the threshold against which later
   * updates are compared.
   */
  public UserLocation userLocation;
  public String userId;
  public FirebaseFirestore firestore;
  public MapViewModel mapViewModel;
  public BottomSheetBehavior<ConstraintLayout> sheetBehavior;
  /**
   * Location from the arguments; when non-null, the live listener leaves the display as it is
   * instead of disabling actions on an empty or invalid snapshot.
   */
  public UserLocation initialLocation;
  /**
   * Held between onResume and onPause so the snapshot listener can be removed; null while paused.
   */
  public ListenerRegistration locationListener;
  /**
   * Read from the arguments in onViewCreated, which runs before onResume, so the listener decision
   * there sees the argument value.
   */
  public boolean isLive;
  /**
   * Own device position; updateDistanceText shows nothing while this is null.
   */
  public Location myLocation;
  public DateFormat dateFormat;
  public MountainRegion settingsProvider;
  public MapViewModel sharedViewModel;
  public User user;
  public GeoidModel geoidModel;

  public RoutePlannerViewModel nearbyViewModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; the returned root view is attached by the fragment machinery.
    binding = BottomSheetUserBinding.inflate(inflater, null, false);
    firestore = FirebaseFirestore.getInstance();
    mapViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
    nearbyViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
    sheetBehavior = BottomSheetBehavior.from(binding.userBottomSheet);
    // Same dimension as the map bottom padding set in updateUserLocation, so the map padding
    // matches the collapsed sheet.
    sheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.place_botom_sheet_peek));
    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    userId = UserBottomSheetArgs.fromBundle(getArguments()).getUid();
    // The profile document is fetched once per view creation, and its result is delivered on the
    // main thread to UserDocumentListener.
    Task<DocumentSnapshot> query = firestore.collection("users").document(userId).get();
    query.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UserDocumentListener(this));
    sharedViewModel.location.observe(getViewLifecycleOwner(), new UserBottomSheetObserver(this, 3));
    dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    // Every control gets the same handler class, told apart by the integer index.
    binding.chipRoute.setOnClickListener(new UserBottomSheetClickHandler(this, 0));
    binding.chipNavigate.setOnClickListener(new UserBottomSheetClickHandler(this, 1));
    binding.chipUserDetails.setOnClickListener(new UserBottomSheetClickHandler(this, 2));
    binding.imageView.setOnClickListener(new UserBottomSheetClickHandler(this, 3));
    binding.chipDriveDirections.setOnClickListener(new UserBottomSheetClickHandler(this, 4));
    return binding.getRoot();
  }

  public void updateDistanceText() {
    // Both positions are required. As a worked example, a user at 1250 m and a device at 1000 m
    // append ↑250m. A user altitude of exactly 0 adds no climb part.
    if (myLocation != null && userNode != null) {
      SpannableStringBuilder ss = new SpannableStringBuilder();
      ss.append(getString(R.string.distance_from_you)).append(": ")
          .append(DisplayFormat.formatDistance(1, userNode.distanceToAsDouble(new GeoPointNode(myLocation))));
      if (userNode.getAltitude() != 0 && myLocation.hasAltitude()) {
        ss.append(" ").append(String.format(Locale.getDefault(), "\u2191%dm", (int) (userNode.getAltitude() - myLocation.getAltitude())));
      }
      if (userLocation != null) {
        // formatSameDayTime shows only the time for a fix taken today and the date otherwise.
        ss.append(" \u2022 ").append(android.text.format.DateUtils.formatSameDayTime(userLocation.locationTime.toDate().getTime(), System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.MEDIUM));
      }
      binding.textViewDistance.setText(ss);
    } else {
      binding.textViewDistance.setText(null);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Removing and nulling here pairs with the registration in onResume, so each resumed period
    // has at most one active listener.
    if (locationListener != null) {
      locationListener.remove();
      locationListener = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isLive) {
      // Live mode: follow the user's location document while the sheet is shown
      locationListener = firestore.collection("locations").document(userId).addSnapshotListener(new EventListener<DocumentSnapshot>() {
        @Override
        public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException exception) {
          // An error falls through to the end, which disables the actions and hides the activity
          // icon.
          if (exception != null) {
            Timber.e(exception, "Listening for user location update FAILED");
          } else {
            // The field is only updated through updateUserLocation, which skips locations older
            // than the one already shown.
            UserLocation location = snapshot.toObject(UserLocation.class);
            if (location != null && location.isValid()) {
              updateUserLocation(location);
              setActionsEnabled(UserBottomSheet.this, true);
              return;
            } else {
              // With an argument location present, an empty or invalid snapshot leaves the current
              // display and actions unchanged.
              if (initialLocation != null)
                return;
              Timber.w("User location is null");
            }
          }
          setActionsEnabled(UserBottomSheet.this, false);
          binding.imageViewActivityTypeIcon.setVisibility(View.GONE);
        }
      });
    }
  }

  /**
   * Only the route, navigate and drive-direction chips are toggled; the details chip and the image
   * stay clickable.
   */
  public static void setActionsEnabled(UserBottomSheet sheet, boolean value) {
    sheet.binding.chipRoute.setEnabled(value);
    sheet.binding.chipNavigate.setEnabled(value);
    sheet.binding.chipDriveDirections.setEnabled(value);
  }

  public void updateUserLocation(UserLocation location) {
    // Null or invalid locations are dropped without touching the display.
    if (location != null && location.isValid()) {
      // Ignore updates older than the location already shown
      if (userLocation != null && location.isOlderThan(userLocation.locationTime.toDate().getTime())) {
        return;
      }
      userLocation = location;
      // Publishing here lets other observers of userLocation follow the accepted location; onStop
      // resets it to null.
      sharedViewModel.userLocation.setValue(location);
      MapViewModel.MapPadding config = new MapViewModel.MapPadding(requireContext());
      config.setBottomPadding(getResources().getDimensionPixelSize(R.dimen.place_botom_sheet_peek));
      mapViewModel.mapPadding.setValue(config);
      userNode = new GeoPointNode(location.latitude, location.longitude);
      if (location.altitude != null) {
        userNode.setAltitude(location.altitude);
      }
      SpannableStringBuilder ss = new SpannableStringBuilder();
      ActivityType activityType = location.getActivityType();
      if (activityType != null) {
        ss.append(getString(activityType.labelRes));
        binding.textViewActivityType.setCompoundDrawablesRelativeWithIntrinsicBounds(activityType.iconRes, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
        binding.imageViewActivityTypeIcon.setImageResource(activityType.iconRes);
        binding.imageViewActivityTypeIcon.setVisibility(View.VISIBLE);
      } else {
        binding.imageViewActivityTypeIcon.setVisibility(View.GONE);
      }
      if (location.activityDistance != null) {
        ss.append(" \u2022 ").append(DisplayFormat.formatDistance(1, location.activityDistance));
      }
      if (location.activityDuration != null) {
        // The duration is divided by 1000 before formatting, so 5400000 is passed as 5400.
        ss.append(" \u2022 ").append(DisplayFormat.formatDuration(location.activityDuration / 1000, "H:mm"));
        ss.append("h");
      }
      if (location.activityElevationGain != null) {
        // The gain is truncated, so 312.8 gives ↑312 m.
        ss.append(String.format(Locale.getDefault(), " \u2191%d m", location.activityElevationGain.intValue()));
      }
      binding.textViewActivityType.setText(ss);
      // Posted after userNode is rebuilt, so the event carries the new position.
      mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(userNode));
      binding.textViewLocation.setText(GeoUtils.formatCoordinates(location.latitude, location.longitude));
      if (location.altitude != null) {
        // Altitude is shown relative to the geoid
        double geoidHeight = 0f;
        // Without both coordinates the geoid height stays 0 and the raw altitude is shown.
        if (!(location.longitude == null || location.latitude == null)) {
          geoidHeight = geoidModel.getGeoidHeight(location.longitude, location.latitude, location.altitude);
        }
        // Worked example: altitude 1200 with a geoid height of 47.3 gives (int) 1152.7, shown as
        // 1152 m. Locale.ROOT keeps ASCII digits.
        binding.textViewAltitude.setText(String.format(Locale.ROOT, "%d m", (int) (location.altitude - geoidHeight)));
      } else {
        binding.textViewAltitude.setText(null);
      }
      if (location.speed != null) {
        binding.textViewSpeed.setText(DisplayFormat.formatSpeed(location.speed, false));
      } else {
        binding.textViewSpeed.setText(null);
      }
      if (location.bearing != null) {
        binding.textViewBearing.setText(String.format(Locale.getDefault(), "%.0f\u00b0", location.bearing));
      } else {
        binding.textViewBearing.setText(null);
      }
      if (location.batteryLevel != null) {
        // The battery value is shown as stored, rounded, so 82.4 gives 82%.
        binding.textViewBattery.setText(String.format(Locale.getDefault(), "%.0f%%", location.batteryLevel));
      } else {
        binding.textViewBattery.setText(null);
      }
      if (location.mobileSignalLevel != null) {
        // The signal value is multiplied by 100, so 0.75 gives 75%.
        binding.textViewGsm.setText(String.format(Locale.getDefault(), "%.0f%%", location.mobileSignalLevel * 100));
      } else {
        binding.textViewGsm.setText(null);
      }
      if (location.locationTime != null) {
        Date date = location.locationTime.toDate();
        binding.textViewDate.setText(dateFormat.format(date));
      } else {
        binding.textViewDate.setText(null);
      }
      // Runs last so the distance line uses the new userNode and userLocation.
      updateDistanceText();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clears the shared location so observers stop showing this user once the sheet is no longer
    // visible.
    sharedViewModel.userLocation.setValue(null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    sharedViewModel.region.observe(getViewLifecycleOwner(), new UserBottomSheetObserver(this, 0));
    sharedViewModel.location.observe(getViewLifecycleOwner(), new UserBottomSheetObserver(this, 1));
    nearbyViewModel.activityType.observe(getViewLifecycleOwner(), new UserBottomSheetObserver(this, 2));
    // The geoid model must exist before updateUserLocation runs below. If reading the asset fails,
    // the error is only logged and the model object is kept.
    geoidModel = new GeoidModel();
    try {
      geoidModel.load(requireContext().getAssets().open("egm180.nor"));
    } catch (IOException e) {
      Timber.e(e);
    }
    initialLocation = UserBottomSheetArgs.fromBundle(getArguments()).getLocation();
    isLive = UserBottomSheetArgs.fromBundle(getArguments()).isLive();
    // Only a valid argument location is shown at once; live updates may later replace it with
    // newer data.
    if (initialLocation != null && initialLocation.isValid()) {
      updateUserLocation(initialLocation);
    }
    ActivityRecordingService.nearbyUsers.observe(getViewLifecycleOwner(), new Observer<List<NearbyUserRecord>>() {
      @Override
      public void onChanged(List<NearbyUserRecord> list) {
        if (isLive) {
          // Each matching record with locations is passed on, and the age check in
          // updateUserLocation decides which one stays shown.
          for (NearbyUserRecord user : list) {
            if (userId.equals(user.uid) && user.hasLocations()) {
              updateUserLocation(user.getLastLocation());
            }
          }
        }
      }
    });
    if (isLive) {
      binding.textViewLive.setVisibility(View.VISIBLE);
    } else {
      binding.textViewLive.setVisibility(View.GONE);
    }
  }

  public final void shareUser(String method) {
    // Dereferences user without a check, so user must be assigned before this is called.
    Analytics.logEvent(requireContext(), method, userId, user.getName(), "user");
  }
}
