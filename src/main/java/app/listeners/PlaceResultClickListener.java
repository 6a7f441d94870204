package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.ui.DiscoverFragment;

import androidx.navigation.NavDirections;

/**
 * Opens the place of a row in the discover results.
 */
public final class PlaceResultClickListener implements View.OnClickListener {
    public final DiscoverFragment.ResultsAdapter target;
    public final Place data;

    @Override
    public final void onClick(View v) {
        DiscoverFragment.ResultsAdapter resultsAdapter = (DiscoverFragment.ResultsAdapter) target;
        Place place = (Place) data;

        // Opens the place screen, passing the place id as a string.
        NavDirections directions = MainNavDirections.actionGlobalNavPlace(place.getPlaceId().toString());
        DiscoverFragment discoverFragment = resultsAdapter.fragment;

        NavHostFragment.findNavController(discoverFragment).navigate(directions);
    }

    public PlaceResultClickListener(DiscoverFragment.ResultsAdapter resultsAdapter, Place place) {
        target = resultsAdapter;
        data = place;
    }
}
