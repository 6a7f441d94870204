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

import e.q_2;
import app.maps.GeoJsonParser;
import app.listeners.PlaceViewHolder;
import imaging.GlideErrorHelper;
import logging.Logger2;
import mapmodel.MapViewModel;
import app.map.MountainRegion;
import viewbinding.FragmentReplaceWaypointBinding;
import viewmodel.UserViewModel;
import yc.e_2;
import yc.j_2;
import z6.o_2;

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

/**
 * Lists users whose location was updated within the last hour in a bottom sheet over the map, and
 * sends their points to the map as markers.
 */
public class UsersGarleRaFragment extends BaseSignedInFragment {

    public FirebaseFirestore firestore;
    public MapViewModel viewModel;
    public FragmentReplaceWaypointBinding binding;
    public ListenerRegistration locationListener;

    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    
    public LocationsAdapter adapter = new LocationsAdapter();
    public Location currentLocation;

    public List<UserLocation> locations = new ArrayList<>();

    public static final DiffUtil.ItemCallback<UserLocation> LOCATION_DIFF_CALLBACK = new DiffUtil.ItemCallback<UserLocation>() {
        @Override
        public boolean a(@NonNull UserLocation oldItem, @NonNull UserLocation newItem) {
            return Objects.equals(oldItem.locationTime, newItem.locationTime);
        }

        @Override
        public boolean b(@NonNull UserLocation oldItem, @NonNull UserLocation newItem) {
            return Objects.equals(oldItem.username, newItem.username);
        };

    };

    public UsersGarleRaFragment() {
        Executors.newSingleThreadExecutor();
    }

    /**
     * Java initializes fields in text order, so adapter, declared above, already exists when this
     * differ is built.
     */
    public final AsyncListDiffer<UserLocation> differ = new AsyncListDiffer<>(adapter, LOCATION_DIFF_CALLBACK);

    @Override
    public View b0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        // A view that was already built is reused as it is, so the setup below runs once per
        // fragment instance.
        if (binding != null) {
            return binding.getRoot();
        }

        this.firestore = FirebaseFirestore.f();
        this.viewModel = new ViewModelProvider(x0()).get(MapViewModel.class);

        binding = FragmentReplaceWaypointBinding.inflate(inflater);

        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(z0(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        this.bottomSheetBehavior = BottomSheetBehavior.from((ConstraintLayout) binding.bottomSheet);
        this.bottomSheetBehavior.F(M()
                .getDimensionPixelSize(R.dimen.route_botom_sheet_peek));
        this.bottomSheetBehavior.D(false);
        BottomSheetBehavior.BottomSheetCallback _bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void b(@NonNull View bottomSheet, int newState) {
                Logger2.debug("onStateChanged: %d", newState);

                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    NavHostFragment.findNavController(UsersGarleRaFragment.this).r();
                }

                // The map is told the visible sheet height for the new state. In the half-expanded
                // state, if A is 0.5 and the sheet is 1200 px tall, 600 is posted.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    int newHeight = 0;
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        newHeight = bottomSheetBehavior.B();
                    }
                    if(newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        newHeight = (int) (bottomSheetBehavior.A * ((ConstraintLayout) binding.bottomSheet).getHeight());
                    }
                    final MapViewModel.BottomSheetStateEvent stateEvent = new MapViewModel.BottomSheetStateEvent(z0());
                    stateEvent.setPeekHeight(newHeight);
                    viewModel.bottomSheetState.l(stateEvent);
                    // Markers are published again after the map learns the new sheet height.
                    publishMarkers();
                }
            }

            @Override
            public void a(@NonNull View bottomSheet, float slideOffset) {
            }
        };
        if (!this.bottomSheetBehavior.Q.contains(_bottomSheetCallback)) {
            this.bottomSheetBehavior.Q.add(_bottomSheetCallback);
        }

        this.bottomSheetBehavior.G(BottomSheetBehavior.STATE_COLLAPSED);

        G0(true);

        return binding.getRoot();
    }

    @Override
    public void a0(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_users_on_trail, menu);
    }

    @Override
    public boolean h0(@NonNull MenuItem item) {
        // Calls the handleExpiredSubscriptions function with an empty data map. The outcome is
        // only logged.
        if (item.getItemId() == R.id.action_handle_expired_subscriptions) {
            final FirebaseFunctions functions = FirebaseHelper.getFunctions();

            final HashMap<String, Object> data = new HashMap<String, Object>();

            final j_2 callOptions = new j_2();
            FirebaseFunctions.h.a
                    .k(new e_2(functions, 0))
                    .k(new o_2(functions, "handleExpiredSubscriptions", data, callOptions))
                    .addOnCompleteListener(new OnCompleteListener<q_2>() {
                        @Override
                        public void onComplete(@NonNull Task<q_2> task) {
                            if (!task.r()) {
                                Logger2.error(task.m(),"handleExpiredSubscriptions failed");
                                return;
                            }
                            Logger2.info("handleExpiredSubscriptions success");
                        }
                    });




            return true;
        }

        super.h0(item);
        return false;
    }



    public class LocationsAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder l(@NonNull ViewGroup parent, int viewType) {
            final View itemView = com.google.android.material.datepicker.h_2.a(parent, R.layout.list_item_search_result, parent, false);

            final PlaceViewHolder placeViewHolder = new PlaceViewHolder(itemView);
            // A null tint list clears any tint from the layout, so user photos keep their own
            // colours.
            placeViewHolder.iconView.setImageTintList(null);

            return placeViewHolder;
        }

        @Override
        public void k(@NonNull RecyclerView.ViewHolder holder, int position) {
            PlaceViewHolder userViewHolder = (PlaceViewHolder) holder;
            // Binding reads the same list of the differ that e() counts.
            UserLocation user = differ.f.get(position);

            userViewHolder.primaryText.setText(user.username);

            final MountainRegion mountainRegion = MountainRegion.findByKeyOr(user.mapRegion, null);

            final SpannableStringBuilder formattedText = new SpannableStringBuilder();
            final ActivityType activityType = user.getActivityType();
            // The secondary line is built only from the parts that are present, separated by " •
            // ".
            if (activityType != null) {
                formattedText.append(N(activityType.labelRes));
            }

            if (mountainRegion != null) {
                formattedText.append(" • ").append(N(GeoJsonParser.getRegionLabelRes(mountainRegion)));
            }

            if (user.activityDistance != null) {
                formattedText.append(" • ").append(DisplayFormat.formatDistance(1, user.activityDistance.doubleValue()));
            }

            if (user.activityDuration != null) {
                // activityDuration is divided by 1000 before it is formatted with "H:mm". For
                // example, 5400000 becomes 5400.
                formattedText.append(" • ").append(DisplayFormat.formatDuration(user.activityDuration / 1000, "H:mm")).append("h");
            }

            // Add elevation gain with pointing-up arrow
            if (user.activityElevationGain != null) {
                // Elevation is appended without the " • " separator.
                formattedText.append(String.format(Locale.getDefault(), " ↑%d m", user.activityElevationGain.intValue()));
            }

            userViewHolder.secondaryText.setText(formattedText);

            RequestBuilder<Drawable> glideRequest;

            // Check if photoThumb is not null
            if (user.photoThumb != null) {
                // Load thumbnail image using Glide
                glideRequest = (RequestBuilder<Drawable>) Glide.with(z0())
                        .load(user.photoThumb)
                        .e();

                glideRequest = (RequestBuilder<Drawable>) GlideErrorHelper.withErrorDrawable(glideRequest, R.drawable.ic_baseline_broken_image_24);
            }
            else {
                // Load default image using Glide
                glideRequest = Glide.with(z0())
                        .load(R.drawable.climber);
            }
            glideRequest.into(userViewHolder.iconView);


            final GeoPoint userPoint = new GeoPoint(user.latitude, user.longitude);
            // The distance is shown only when a current location is known.
            if (currentLocation != null) {

                final GeoPoint currentPoint = new GeoPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
                final double distance = userPoint.distanceToAsDouble(currentPoint);

                userViewHolder.distanceText.setText(DisplayFormat.formatDistance(1, distance));
            } else {
                // Holders are recycled, so clearing the text stops an earlier row's distance from
                // showing.
                userViewHolder.distanceText.setText(null);
            }

            userViewHolder.a.setOnClickListener(new UserLocationClickListener(this, user));
        }

        @Override
        public int e() {
            return differ.f.size();
        }
    }


    /**
     * The one-hour cutoff is computed once here. While the listener stays registered, entries
     * older than an hour are not dropped until m0 runs again.
     */
    @Override
    public void m0() {
        super.m0();

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(java.util.Calendar.HOUR, -1);

        final Date oneHourAgo = cal.getTime();
        this.locationListener = this.firestore
                .b("locations")
                .orderBy("locationTime", Query.Direction.DESCENDING)
                .q("locationTime", oneHourAgo) // Query activities from the last hour
                .e(200)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void a(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException error) {
                        // Firestore passes exactly one of snapshot and error, so snapshot is
                        // non-null on this branch.
                        if (error == null) {
                            List<UserLocation> notEmptyLocations = new ArrayList<>();
                            for (DocumentSnapshot doc : snapshot.h()) {
                                UserLocation userLocation = doc.toObject(UserLocation.class);
                                // Documents that do not map to UserLocation or fail isValid are
                                // skipped. The uid comes from doc.c().
                                if (userLocation != null && userLocation.isValid()) {
                                    userLocation.uid = doc.c();
                                    notEmptyLocations.add(userLocation);
                                }
                            }
                            // Sort the locations by activity duration in descending order
                            notEmptyLocations.sort(new ActivityDurationComparator());

                            if (C() != null) {
                                ((TextView) binding.resultsCountText).setText(getString(R.string.search_results_count, notEmptyLocations.size()));
                                differ.b(notEmptyLocations, null);

                                // locations mirrors the list given to the differ, so
                                // publishMarkers places exactly the listed users.
                                locations.clear();
                                locations.addAll(notEmptyLocations);

                                publishMarkers();
                            }
                        } else {
                            Logger2.error(error, "Listening for user locations update FAILED");
                            failureListener.onFailure(error);
                        }
                    }
                });
    }

    /**
     * Sends the current users' points to the map as one event. This runs after each snapshot and
     * on each collapse or half-expand of the sheet.
     */
    public final void publishMarkers() {
        Set<GeoPoint> nodes = new HashSet<>();
        for (UserLocation location : locations) {
            nodes.add(new GeoPoint(location.latitude, location.longitude));
        }
        viewModel.postEvent(new MapViewModel.SelectNodeEvent(nodes));
    }

    @Override
    public void i0() {
        super.i0();

        // Stops the snapshot listener from m0. It is null if m0 never ran.
        if (this.locationListener != null) {
            locationListener.remove();
        }
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        super.q0(view, savedInstanceState);

        ViewModelProvider provider = new ViewModelProvider(x0());
        provider.get(UserViewModel.class).currentLocation
                .e(Q(), new Observer<Location>() {
                    @Override
                    public void a(Location location) {
                        // The new location only affects rows bound after this. Rows already on
                        // screen keep their old distance.
                        currentLocation = location;
                    }
                });
    }


    /**
     * Orders the longest activity first. For example, 3600000 sorts before 600000.
     */
    public class ActivityDurationComparator implements Comparator<UserLocation> {
        @Override
        public int compare(UserLocation user1, UserLocation user2) {
            // Compare the user locations based on their activity duration in descending order
            return Long.compare(user2.activityDuration, user1.activityDuration);
        }
    }
}
