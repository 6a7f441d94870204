package com.milevio.garlera.ui.routing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.model.Place;
import com.milevio.garlera.ui.BaseSignedInFragment;

import java.util.List;

import databinding.FragmentReplaceWaypointBinding;

import map.MapViewModel;

import routingargs.ReplaceWaypointFragmentArgs;

import app.viewmodel.RoutePlannerViewModel;

/**
 * Shows the waypoint at the position given in the navigation arguments and stores it, its position
 * and the calling destination in a SavedStateHandle.
 */
public class ReplaceWaypointFragment extends BaseSignedInFragment {

    public RoutePlannerViewModel waypointViewModel;
    public MapViewModel routingViewModel;
    public FragmentReplaceWaypointBinding binding;

    public Place replacingWaypoint;
    public int waypointPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        waypointViewModel = new ViewModelProvider(x0()).get(RoutePlannerViewModel.class);
        routingViewModel = routingViewModel = new ViewModelProvider(x0()).get(MapViewModel.class);

        binding = FragmentReplaceWaypointBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        waypointPosition = ReplaceWaypointFragmentArgs.fromBundle(this.z_3).getWaypointPosition();

        List<Place> trackPoints = waypointViewModel.trackPoints.d();
        // A missing or empty list, or a position outside it, leaves the screen before get() could
        // throw IndexOutOfBoundsException.
        if (trackPoints == null || trackPoints.isEmpty() || waypointPosition < 0 || waypointPosition >= trackPoints.size()) {
            NavHostFragment.findNavController(this).r();
            return;
        }
        replacingWaypoint = trackPoints.get(waypointPosition);
        binding.textViewName.setText(replacingWaypoint.getDisplayName(this.z0()));


        // These string keys are the only link to whoever reads the values back, so their spelling
        // must match on both sides.
        SavedStateHandle savedStateHandle = NavHostFragment.findNavController(this).g().a();
        savedStateHandle.b("REPLACING_WAYPOINT", replacingWaypoint);
        savedStateHandle.b("REPLACING_WAYPOINT_POSITION", waypointPosition);

        int callerDestination = NavHostFragment.findNavController(this).l().u.A;
        savedStateHandle.b("REPLACING_CALLER_DESTINATION", callerDestination);

        // Sent only after the saved state is filled and only for a waypoint that passed the range
        // check.
        routingViewModel.sendEvent(new MapViewModel.SelectNodeEvent(replacingWaypoint.getNode()));

    }
}
