package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Place;

/**
 * Tapping a place row of the route list opens the screen that replaces that waypoint.
 */
public class RouteNodePlaceClickListener implements View.OnClickListener {
    public final RouteNodesFragment.NodeAdapter owner;
    public final Place place;
    public final RouteNodesFragment.NodeAdapter.NodeViewHolder holder;

    public RouteNodePlaceClickListener(RouteNodesFragment.NodeAdapter owner, Place place, RouteNodesFragment.NodeAdapter.NodeViewHolder holder) {
        this.owner = owner;
        this.place = place;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row position also counts ADD rows, so the waypoint index is looked up by place.
        int index = owner.fragment.routeNodes.indexOf(place);
        if (index < 0) {
            index = holder.getAdapterPosition();
        }
        if (index < 0) {
            return;
        }
        NavHostFragment.findNavController(owner.fragment).navigate(MainNavDirections.toReplaceWaypoint(index));
    }
}
