/*
 * On click, navigates from the adapter's fragment through the global place action, passing the
 * bound place's id as a string, so the place screen opens for the tapped row.
 */
package charts;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Place;

public class PlaceClickListener implements View.OnClickListener {
    public final PlaceListFragment.PlaceAdapter adapter;
    public final Place place;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NavHostFragment.findNavController(this.adapter.fragment).navigate(MainNavDirections.actionGlobalNavPlace(this.place.getPlaceId().toString()));
    }

    public PlaceClickListener(PlaceListFragment.PlaceAdapter placeAdapter, Place place) {
        this.adapter = placeAdapter;
        this.place = place;
    }
}
