/*
 * Opens the place screen for a tapped search result, passing the place id as a string through the
 * global place action and the results fragment's nav controller.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Place;

public class SearchPlaceClickListener implements View.OnClickListener {
    public final SearchResultsFragment.ResultsAdapter owner;
    public final Place place;

    public SearchPlaceClickListener(SearchResultsFragment.ResultsAdapter owner, Place place) {
        this.owner = owner;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        // place.getPlaceId() must be non-null here, since toString() is called on it before
        // navigating.
        MainNavDirections.ActionGlobalNavPlace action = MainNavDirections.actionGlobalNavPlace(place.getPlaceId().toString());
        NavHostFragment.findNavController(owner.fragment).navigate(action);
    }
}
