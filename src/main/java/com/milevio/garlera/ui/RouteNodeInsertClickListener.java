/*
 * Removes the tapped row's place from the planned route. The row's position gives its item, the
 * item's place gives its waypoint index, and the shortened list goes back through setPlaces.
 */
package com.milevio.garlera.ui;

import android.view.View;

import com.milevio.garlera.model.Place;

import java.util.List;

/**
 * The remove button of a place row: takes that place out of the planned route.
 */
public class RouteNodeInsertClickListener implements View.OnClickListener {
    public final RouteNodesFragment.NodeAdapter owner;
    public final RouteNodesFragment.NodeAdapter.NodeViewHolder holder;

    public RouteNodeInsertClickListener(RouteNodesFragment.NodeAdapter owner, RouteNodesFragment.NodeAdapter.NodeViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        List<RouteNodesFragment.NodeItem> items = owner.fragment.nodeDiffer.getCurrentList();
        // A position of -1 (no position) or one past the current list ends the tap without any
        // change.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Place place = items.get(position).place;
        // Row positions also count ADD rows, so the waypoint index is found by place in
        // routeNodes.
        int index = owner.fragment.routeNodes.indexOf(place);
        if (index < 0) {
            return;
        }
        List<Place> places = owner.fragment.routePlanViewModel.getPlaces();
        places.remove(index);
        owner.fragment.routePlanViewModel.setPlaces(places, null);
    }
}
