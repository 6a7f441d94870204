/*
 * One click listener serves two actions, chosen by the constructor used. The map-region
 * constructor toggles a region through the region adapter and disables the clicked view. The
 * place-chip constructor removes a place from the photo editor, drops its chip and records the
 * remaining place ids as a pending change. The three Object fields hold that action's arguments in
 * constructor order and are cast back in onClick.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.ui.MapRegionsFragment;
import com.milevio.garlera.ui.photos.EditPhotoActivity;

import java.util.ArrayList;

import app.callbacks.PlaceIdCollector;
import app.map.MountainRegion;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0 means the map-region toggle and 1 means removing a place chip. onClick treats any non-zero
     * value as the place-chip case.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            EditPhotoActivity.PlaceChipRemover listener = (EditPhotoActivity.PlaceChipRemover) this.first;
            Place place = (Place) this.second;
            Chip chip = (Chip) this.third;
            listener.activity.places.remove(place);
            // The id list is rebuilt from the places left after the removal and is stored under
            // "placeIds", replacing any earlier pending value.
            ArrayList all = new ArrayList();
            listener.activity.places.forEach(new PlaceIdCollector(all));
            ((ChipGroup) listener.activity.binding.chipsPlaces).removeView(chip);
            listener.activity.changes.put("placeIds", all);
            // The options menu is invalidated so it can reflect the new pending change.
            listener.activity.invalidateOptionsMenu();
        } else {
            MapRegionsFragment.MapRegionAdapter listener2 =
                    (MapRegionsFragment.MapRegionAdapter) this.first;
            MountainRegion mapRegion = (MountainRegion) this.second;
            BeldaLinRegion region = (BeldaLinRegion) this.third;
            listener2.toggleRegion(mapRegion, region);
            // The clicked view stays disabled after the toggle; nothing in this listener enables
            // it again.
            view.setEnabled(false);
        }
    }

    public ClickDispatcher(MapRegionsFragment.MapRegionAdapter listener, MountainRegion mapRegion, BeldaLinRegion region) {
        this.kind = 0;
        this.first = listener;
        this.second = mapRegion;
        this.third = region;
    }

    public ClickDispatcher(EditPhotoActivity.PlaceChipRemover listener, Place place, Chip chip) {
        this.kind = 1;
        this.first = listener;
        this.second = place;
        this.third = chip;
    }
}
