/*
 * Shows the waypoint chosen for replacement and hands it on to later screens. onCreateView fetches
 * two activity-scoped view models and inflates the binding. onViewCreated reads the position from
 * the navigation arguments, looks the place up in the planner's LiveData list and shows its name.
 * It then stores the place, the position and the caller's destination id in this back stack
 * entry's SavedStateHandle, and posts a node-selection event to the map view model.
 */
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

import com.milevio.garlera.databinding.FragmentReplaceWaypointBinding;

import app.viewmodel.MapViewModel;

import routingargs.ReplaceWaypointFragmentArgs;

import app.viewmodel.RoutePlannerViewModel;

public class ReplaceWaypointFragment extends BaseSignedInFragment {

    public RoutePlannerViewModel waypointViewModel;
    public MapViewModel routingViewModel;
    public FragmentReplaceWaypointBinding binding;

    public Place replacingWaypoint;
    public int waypointPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both view models are scoped to the activity, so they are the same instances that other
        // fragments of that activity see.
        waypointViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
        routingViewModel = routingViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        binding = FragmentReplaceWaypointBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        waypointPosition = ReplaceWaypointFragmentArgs.fromBundle(this.getArguments()).getWaypointPosition();

        List<Place> trackPoints = waypointViewModel.places.getValue();
        // Leaves before touching the binding when the list is missing or the position falls
        // outside 0..size-1; with three places, position 3 navigates up.
        if (trackPoints == null || trackPoints.isEmpty() || waypointPosition < 0 || waypointPosition >= trackPoints.size()) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }
        replacingWaypoint = trackPoints.get(waypointPosition);
        binding.textViewName.setText(replacingWaypoint.getDisplayName(this.requireContext()));


        // Values are written to the current entry, which is this fragment's own, under fixed
        // string keys that any reader must match exactly.
        SavedStateHandle savedStateHandle = NavHostFragment.findNavController(this).getCurrentBackStackEntry().getSavedStateHandle();
        savedStateHandle.set("REPLACING_WAYPOINT", replacingWaypoint);
        savedStateHandle.set("REPLACING_WAYPOINT_POSITION", waypointPosition);

        int callerDestination = NavHostFragment.findNavController(this).getPreviousBackStackEntry().getDestination().getId();
        savedStateHandle.set("REPLACING_CALLER_DESTINATION", callerDestination);

        routingViewModel.postEvent(new MapViewModel.SelectNodeEvent(replacingWaypoint.getNode()));

    }
}
