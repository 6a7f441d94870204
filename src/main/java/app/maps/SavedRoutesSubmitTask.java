package app.maps;

import com.milevio.garlera.ui.SavedRoutesLoader;

import java.util.List;

// Submits the loaded routes to the saved routes list
public final class SavedRoutesSubmitTask implements Runnable {

    public final SavedRoutesLoader target;
    public final List payload;

    public SavedRoutesSubmitTask(final SavedRoutesLoader loader, final List routes) {
        target = loader;
        payload = routes;
    }

    @Override public void run() {
        ((SavedRoutesLoader) target).fragment.routesAdapter.fragment.routesDiffer
                .submitList((List) payload, null);
    }
}
