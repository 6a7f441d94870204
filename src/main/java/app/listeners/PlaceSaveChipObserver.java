/*
 * Observes a place's saved state and updates the save chip to match. A null value means the place
 * is not saved, so the chip shows the save text and the outline icon. Any other value shows the
 * saved text and the filled icon.
 */
package app.listeners;

import com.google.android.material.chip.Chip;
import com.milevio.garlera.R;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.ui.PlaceBottomSheet;

public class PlaceSaveChipObserver implements androidx.lifecycle.Observer {
    public final Chip chip;

    public PlaceSaveChipObserver(PlaceBottomSheet sheet, Chip chip) {
        this.chip = chip;
    }

    @Override
    public void onChanged(Object o) {
        // The cast is unchecked. The observed data must emit SavedPlace or null, or this line
        // throws ClassCastException.
        SavedPlace savedPlace = (SavedPlace) o;
        // The chip is re-enabled on every emission, whether the place is saved or not.
        chip.setEnabled(true);
        if (savedPlace == null) {
            chip.setText(R.string.action_save);
            chip.setChipIconResource(R.drawable.ic_outline_place_24);
        } else {
            chip.setText(R.string.action_saved);
            chip.setChipIconResource(R.drawable.ic_baseline_place_24);
        }
    }
}
