package app.maps;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.PlaceBottomSheet;

import app.listeners.PlaceWaysLoader;

import java.util.Iterator;
import java.util.Set;

// Opens the ways of the sheet's place once their ids are loaded
public final class PlaceWaysNavigateTask implements Runnable {

    public final PlaceWaysLoader target;
    public final Set payload;

    public PlaceWaysNavigateTask(final PlaceWaysLoader loader, final Set wayIds) {
        target = loader;
        payload = wayIds;
    }

    @Override public void run() {
        final PlaceWaysLoader loader = (PlaceWaysLoader) target;
        final Set<Long> wayIds = (Set<Long>) payload;
        final MainNavDirections.ActionGlobalRemarkEditFragment directions =
                MainNavDirections.actionGlobalRemarkEditFragment(loader.sheet.mapRegion.key);
        // With no way ids the "wayIds" argument is left out rather than set to an empty array.
        if (!wayIds.isEmpty()) {
            final long[] ids = new long[wayIds.size()];
            final Iterator<Long> iterator = wayIds.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                ids[i] = iterator.next();
                i++;
            }
            directions.arguments.put("wayIds", ids);
        }
        // placeIds always has exactly one element, the current place.
        final String[] placeIds = {loader.sheet.place.getPlaceId().toString()};
        directions.arguments.put("placeIds", placeIds);
        final PlaceBottomSheet sheet = loader.sheet;
        NavHostFragment.findNavController(sheet).navigate(directions);
        // The button is enabled again only after the navigation call returns.
        loader.sheet.binding.showWaysButton.setEnabled(true);
    }
}
