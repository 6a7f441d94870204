/*
 * Opens the place screen for a tapped row of the navigate list, passing the place id as a string
 * through the global place action.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Place;

public class NavigatePlaceClickListener implements View.OnClickListener {
    public final NavigateFragment.PlacesAdapter owner;
    public final Place place;

    public NavigatePlaceClickListener(NavigateFragment.PlacesAdapter owner, Place place) {
        this.owner = owner;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        // The controller comes from the adapter's fragment, and getPlaceId() must be non-null
        // because toString() is called on it.
        NavHostFragment.findNavController(owner.fragment)
                .navigate(MainNavDirections.actionGlobalNavPlace(place.getPlaceId().toString()));
    }
}
