/*
 * Holds one shared observer instance. On each change it casts the emitted value to MountainRegion
 * and reads SavedEntitiesFragment.placeCallback into a local variable. It changes no state.
 */
package app.listeners;

import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.ui.SavedEntitiesFragment;
import app.map.MountainRegion;

public final class SavedEntitiesObserver implements androidx.lifecycle.Observer {
    public static final SavedEntitiesObserver INSTANCE = new SavedEntitiesObserver();

    @Override
    public final void onChanged(Object obj) {
        // the selected region itself is not used here
        MountainRegion selectedRegion = (MountainRegion) obj;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<SavedPlace> diffCallback = SavedEntitiesFragment.placeCallback;
    }
}
