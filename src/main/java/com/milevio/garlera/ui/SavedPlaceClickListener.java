/*
 * Turns a tap on a saved place into navigation to the place destination, which
 * actionGlobalNavPlace builds from that saved place's placeId.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.db.SavedPlace;

/**
 * Opens the place screen for one saved place of the list.
 */
public class SavedPlaceClickListener implements View.OnClickListener {
    public final SavedEntitiesFragment.PlacesAdapter owner;
    public final SavedPlace savedPlace;

    public SavedPlaceClickListener(SavedEntitiesFragment.PlacesAdapter owner, SavedPlace savedPlace) {
        this.owner = owner;
        this.savedPlace = savedPlace;
    }

    @Override
    public void onClick(View v) {
        MainNavDirections.ActionGlobalNavPlace action = MainNavDirections.actionGlobalNavPlace(savedPlace.placeId);
        // The nav controller comes from the adapter's fragment, owner.fragment, and the tapped
        // view is not used.
        NavHostFragment.findNavController(owner.fragment).navigate(action);
    }
}
