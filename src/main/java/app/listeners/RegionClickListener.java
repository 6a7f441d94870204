package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.ui.MapRegionsFragment;

import app.map.MountainRegion;

/**
 * Toggles a map region from its row and disables the row's action button so repeated taps cannot
 * toggle it again.
 */
public final class RegionClickListener implements View.OnClickListener {
    public final MapRegionsFragment.MapRegionAdapter listener;
    public final MountainRegion mapRegion;
    public final BeldaLinRegion region;
    public final OsmUpdateViewHolder holder;

    @Override
    public final void onClick(View view) {
        MapRegionsFragment.MapRegionAdapter adapter2 = this.listener;
        adapter2.toggleRegion(this.mapRegion, this.region);
        // The holder's button is disabled, not necessarily the clicked view.
        ImageView button = (ImageView) this.holder.binding.buttonAction;
        button.setEnabled(false);
    }

    public RegionClickListener(MapRegionsFragment.MapRegionAdapter listener, MountainRegion mapRegion, BeldaLinRegion region, OsmUpdateViewHolder holder) {
        this.listener = listener;
        this.mapRegion = mapRegion;
        this.region = region;
        this.holder = holder;
    }
}
