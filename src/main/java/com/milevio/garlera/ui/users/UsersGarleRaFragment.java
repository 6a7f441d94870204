/*
 * Lists users whose location was updated in the last hour in a bottom sheet over a map, and feeds
 * their positions to the activity-scoped MapViewModel as markers. While the fragment is resumed, a
 * Firestore snapshot listener on the locations collection turns each update into valid
 * UserLocation objects, sorts them with the longest activity first, submits them to an
 * AsyncListDiffer that drives LocationsAdapter, and copies them into locations for publishMarkers.
 * Changes of the bottom sheet state set the map's bottom padding and re-post markers, and hiding
 * the sheet navigates up. The menu can call the handleExpiredSubscriptions cloud function.
 */
package com.milevio.garlera.ui.users;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.ui.BaseSignedInFragment;

import org.osmdroid.util.GeoPoint;

import com.google.firebase.functions.HttpsCallableResult;
import app.maps.GeoJsonParser;
import app.listeners.PlaceViewHolder;
import timber.log.Timber;
import app.viewmodel.MapViewModel;
import app.map.MountainRegion;
import com.milevio.garlera.databinding.FragmentUsersGarleRaBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

public class UsersGarleRaFragment extends BaseSignedInFragment {

    public FirebaseFirestore firestore;
    public MapViewModel viewModel;
    public FragmentUsersGarleRaBinding binding;
    /**
     * Set in onResume and removed in onPause, so at most one snapshot listener is active while the
     * fragment is resumed.
     */
    public ListenerRegistration locationListener;

    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    
    public LocationsAdapter adapter = new LocationsAdapter();
    /**
     * Updated by the location observer from onViewCreated; it stays null until a location arrives.
     */
    public Location currentLocation;

    /**
     * Copy of the list last submitted to the differ, read by publishMarkers.
     */
    public List<UserLocation> locations = new ArrayList<>();

    public static final DiffUtil.ItemCallback<UserLocation> LOCATION_DIFF_CALLBACK = new DiffUtil.ItemCallback<UserLocation>() {
        @Override
        public boolean areContentsTheSame(@NonNull UserLocation oldItem, @NonNull UserLocation newItem) {
            // Contents count as unchanged as long as locationTime is equal, so a row is redrawn
            // only when its location time changes.
            return Objects.equals(oldItem.locationTime, newItem.locationTime);
        }

        @Override
        public boolean areItemsTheSame(@NonNull UserLocation oldItem, @NonNull UserLocation newItem) {
            // The same username is taken as the same row, so moves and updates are matched by
            // name.
            return Objects.equals(oldItem.username, newItem.username);
        };

    };

    public UsersGarleRaFragment() {
        Executors.newSingleThreadExecutor();
    }

    /**
     * Declared after adapter because field initializers run in order; if it came first, the differ
     * would get a null adapter.
     */
    public final AsyncListDiffer<UserLocation> differ = new AsyncListDiffer<>(adapter, LOCATION_DIFF_CALLBACK);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        // The binding is kept across view recreation, so the existing view is returned and the
        // bottom sheet setup runs only once.
        if (binding != null) {
            return binding.getRoot();
        }

        this.firestore = FirebaseFirestore.getInstance();
        this.viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        binding = FragmentUsersGarleRaBinding.inflate(inflater);

        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        this.bottomSheetBehavior = BottomSheetBehavior.from((ConstraintLayout) binding.bottomSheet);
        this.bottomSheetBehavior.setPeekHeight(getResources()
                .getDimensionPixelSize(R.dimen.route_botom_sheet_peek));
        // Turning off fit-to-contents allows the half-expanded state used for padding below.
        this.bottomSheetBehavior.setFitToContents(false);
        BottomSheetBehavior.BottomSheetCallback _bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Timber.d("onStateChanged: %d", newState);

                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    NavHostFragment.findNavController(UsersGarleRaFragment.this).navigateUp();
                }

                // Only collapsed and half-expanded states change the map padding; other states
                // such as expanded leave it as it is.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    int newHeight = 0;
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        newHeight = bottomSheetBehavior.getPeekHeight();
                    }
                    if(newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        // Half-expanded padding is the ratio times the sheet height: 0.5 of a 1200
                        // px sheet gives 600 px.
                        newHeight = (int) (bottomSheetBehavior.getHalfExpandedRatio() * ((ConstraintLayout) binding.bottomSheet).getHeight());
                    }
                    final MapViewModel.MapPadding stateEvent = new MapViewModel.MapPadding(requireContext());
                    stateEvent.setBottomPadding(newHeight);
                    viewModel.mapPadding.setValue(stateEvent);
                    // Markers are posted again after the padding change.
                    publishMarkers();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
            this.bottomSheetBehavior.addBottomSheetCallback(_bottomSheetCallback);

        // The sheet starts collapsed at its peek height.
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_users_on_trail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_handle_expired_subscriptions) {
            final FirebaseFunctions functions = FirebaseHelper.getFunctions();

            final HashMap<String, Object> data = new HashMap<String, Object>();

            // Calls the function with an empty map; the result is only logged, and the list is not
            // refreshed.
            functions.getHttpsCallable("handleExpiredSubscriptions").call(data)
                    .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                        @Override
                        public void onComplete(@NonNull Task<HttpsCallableResult> task) {
                            if (!task.isSuccessful()) {
                                Timber.e(task.getException(),"handleExpiredSubscriptions failed");
                                return;
                            }
                            Timber.i("handleExpiredSubscriptions success");
                        }
                    });




            return true;
        }

        // Other items go to the base class, but false is returned whatever it decides.
        super.onOptionsItemSelected(item);
        return false;
    }



    public class LocationsAdapter extends RecyclerView.Adapter {

        /**
         * Reference to the outer fragment the adapter belongs to.
         */
        public final UsersGarleRaFragment fragment = UsersGarleRaFragment.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);

            final PlaceViewHolder placeViewHolder = new PlaceViewHolder(itemView);
            // Clearing the tint lets avatars and the default image keep their own colors.
            placeViewHolder.iconView.setImageTintList(null);

            return placeViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PlaceViewHolder userViewHolder = (PlaceViewHolder) holder;
            // Reads the differ's current list, the same list getItemCount counts, so positions
            // stay consistent.
            UserLocation user = differ.getCurrentList().get(position);

            userViewHolder.primaryText.setText(user.username);

            // An unknown region key gives null, and the region is then left out of the text.
            final MountainRegion mountainRegion = MountainRegion.findByKeyOr(user.mapRegion, null);

            // Parts are joined with bullets, e.g. activity • region • distance • duration h ↑850
            // m; without an activity type the text starts with a bullet, and the elevation gets no
            // bullet before it.
            final SpannableStringBuilder formattedText = new SpannableStringBuilder();
            final ActivityType activityType = user.getActivityType();
            if (activityType != null) {
                formattedText.append(getString(activityType.labelRes));
            }

            if (mountainRegion != null) {
                formattedText.append(" • ").append(getString(GeoJsonParser.getRegionLabelRes(mountainRegion)));
            }

            if (user.activityDistance != null) {
                formattedText.append(" • ").append(DisplayFormat.formatDistance(1, user.activityDistance.doubleValue()));
            }

            if (user.activityDuration != null) {
                // Duration is stored in milliseconds and passed in seconds: 5,400,000 ms becomes
                // 5400 s before formatting.
                formattedText.append(" • ").append(DisplayFormat.formatDuration(user.activityDuration / 1000, "H:mm")).append("h");
            }

            // Add elevation gain with pointing-up arrow
            if (user.activityElevationGain != null) {
                formattedText.append(String.format(Locale.getDefault(), " ↑%d m", user.activityElevationGain.intValue()));
            }

            userViewHolder.secondaryText.setText(formattedText);

            RequestBuilder<Drawable> glideRequest;

            // Check if photoThumb is not null
            if (user.photoThumb != null) {
                // Load thumbnail image using Glide
                glideRequest = (RequestBuilder<Drawable>) Glide.with(requireContext())
                        .load(user.photoThumb)
                        .circleCrop();

                // A thumbnail that fails to load is replaced by the broken-image icon.
                glideRequest = glideRequest.error(R.drawable.ic_baseline_broken_image_24);
            }
            else {
                // Load default image using Glide
                glideRequest = Glide.with(requireContext())
                        .load(R.drawable.climber);
            }
            glideRequest.into(userViewHolder.iconView);


            final GeoPoint userPoint = new GeoPoint(user.latitude, user.longitude);
            if (currentLocation != null) {

                final GeoPoint currentPoint = new GeoPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
                // Straight-line distance in meters between the shown user and the device location.
                final double distance = userPoint.distanceToAsDouble(currentPoint);

                userViewHolder.distanceText.setText(DisplayFormat.formatDistance(1, distance));
            } else {
                // Without a device location the distance is cleared, so a recycled row keeps no
                // stale value.
                userViewHolder.distanceText.setText(null);
            }

            userViewHolder.itemView.setOnClickListener(new UserLocationClickListener(this, user));
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(java.util.Calendar.HOUR, -1);

        final Date oneHourAgo = cal.getTime();
        // Listens to the 200 most recent locations newer than one hour before this resume, newest
        // first; the window is fixed at registration and only moves on the next resume.
        this.locationListener = this.firestore
                .collection("locations")
                .orderBy("locationTime", Query.Direction.DESCENDING)
                .whereGreaterThan("locationTime", oneHourAgo) // Query activities from the last hour
                .limit(200)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException error) {
                        if (error == null) {
                            List<UserLocation> notEmptyLocations = new ArrayList<>();
                            // Invalid or unreadable documents are skipped, and each kept location
                            // gets its document id as uid.
                            for (DocumentSnapshot doc : snapshot.getDocuments()) {
                                UserLocation userLocation = doc.toObject(UserLocation.class);
                                if (userLocation != null && userLocation.isValid()) {
                                    userLocation.uid = doc.getId();
                                    notEmptyLocations.add(userLocation);
                                }
                            }
                            // Sort the locations by activity duration in descending order
                            notEmptyLocations.sort(new ActivityDurationComparator());

                            // Snapshots that arrive after the fragment is detached from its
                            // context leave the screen and markers untouched.
                            if (getContext() != null) {
                                ((TextView) binding.resultsCountText).setText(getString(R.string.search_results_count, notEmptyLocations.size()));
                                differ.submitList(notEmptyLocations, null);

                                locations.clear();
                                // The marker source is replaced with the same list the differ
                                // shows.
                                locations.addAll(notEmptyLocations);

                                publishMarkers();
                            }
                        } else {
                            Timber.e(error, "Listening for user locations update FAILED");
                            failureListener.onFailure(error);
                        }
                    }
                });
    }

    /**
     * Collects the positions of all listed users into a set and posts them to the map as one
     * event.
     */
    public final void publishMarkers() {
        // A set of GeoPoints may merge users at the same coordinates into one marker.
        Set<GeoPoint> nodes = new HashSet<>();
        for (UserLocation location : locations) {
            nodes.add(new GeoPoint(location.latitude, location.longitude));
        }
        viewModel.postEvent(new MapViewModel.SelectNodeEvent(nodes));
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.locationListener != null) {
            // Removing the listener here avoids a second listener when onResume registers a new
            // one.
            locationListener.remove();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        // Only keeps currentLocation up to date; rows already bound show their distance only when
        // they are bound again.
        provider.get(MapViewModel.class).location
                .observe(getViewLifecycleOwner(), new Observer<Location>() {
                    @Override
                    public void onChanged(Location location) {
                        currentLocation = location;
                    }
                });
    }


    public class ActivityDurationComparator implements Comparator<UserLocation> {
        @Override
        public int compare(UserLocation user1, UserLocation user2) {
            // Compare the user locations based on their activity duration in descending order
            long duration1 = user1.activityDuration != null ? user1.activityDuration : 0L;
            long duration2 = user2.activityDuration != null ? user2.activityDuration : 0L;
            // Arguments are swapped so larger durations come first: 3,600,000 against 0 gives a
            // negative result, placing that user earlier.
            return Long.compare(duration2, duration1);
        }
    }
}
