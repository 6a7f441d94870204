package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.MapRegionsFragment;

import app.map.MountainRegion;
import app.viewmodel.MapViewModel;
import androidx.navigation.NavDirections;

/**
 * Shows a row's map region on the discover map.
 */
public final class RegionBoundsClickListener implements View.OnClickListener {
    public final MapRegionsFragment.MapRegionAdapter target;
    public final MountainRegion data;

    @Override
    public final void onClick(View v) {
        MapRegionsFragment.MapRegionAdapter adapter = (MapRegionsFragment.MapRegionAdapter) target;
        MountainRegion mountainRegion = (MountainRegion) data;

        MapRegionsFragment fragment = adapter.fragment;
        MapViewModel viewModel = fragment.updatesViewModel;

        // Bounds are built from the region's max corner and then its min corner. The event
        // is posted before navigating back to discover.
        LatLngBounds bounds = LatLngBounds.from(mountainRegion.maxLat, mountainRegion.maxLng, mountainRegion.minLat, mountainRegion.minLng);
        viewModel.postEvent(new MapViewModel.Event(bounds));
        NavDirections directions = MainNavDirections.toPopupToDiscover();

        NavHostFragment.findNavController(fragment).navigate(directions);
    }

    public RegionBoundsClickListener(MapRegionsFragment.MapRegionAdapter adapter, MountainRegion mountainRegion) {
        target = adapter;
        data = mountainRegion;
    }
}
