package app.listeners;

import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.ui.SavedEntitiesFragment;
import app.map.MountainRegion;

/**
 * A single shared instance with no state. Each update only reads the value and the diff callback.
 */
public final class SavedEntitiesObserver implements androidx.lifecycle.u_2 {
    public static final SavedEntitiesObserver INSTANCE = new SavedEntitiesObserver();

    @Override
    public final void a(Object obj) {
        // the selected region itself is not used here
        MountainRegion selectedRegion = (MountainRegion) obj;
        androidx.recyclerview.widget.q_2.d_2<SavedPlace> diffCallback = SavedEntitiesFragment.DIFF_CALLBACK;
    }
}
