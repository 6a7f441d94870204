package app.maps;

import com.milevio.garlera.ui.SavedPlacesLoader;

import java.util.List;

// Submits the loaded places to the saved places list
public final class SavedPlacesSubmitTask implements Runnable {

    public final SavedPlacesLoader target;
    public final List payload;

    public SavedPlacesSubmitTask(final SavedPlacesLoader loader, final List places) {
        target = loader;
        payload = places;
    }

    @Override public void run() {
        ((SavedPlacesLoader) target).fragment.placesAdapter.fragment.placesDiffer
                .submitList((List) payload, null);
    }
}
