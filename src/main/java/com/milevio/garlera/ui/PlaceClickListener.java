/*
 * On click, calls the fragment's addCurrentLocation before appending the tapped place to the route
 * plan view model, so any entry that call adds comes ahead of the place.
 */
package com.milevio.garlera.ui;

import android.view.View;

import com.milevio.garlera.model.Place;

public class PlaceClickListener implements View.OnClickListener {
    public final Place place;
    public final RouteNodesFragment.SearchAdapter owner;

    public PlaceClickListener(RouteNodesFragment.SearchAdapter owner, Place place) {
        this.owner = owner;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.addCurrentLocation();
        owner.fragment.routePlanViewModel.appendPlace(place);
    }
}
