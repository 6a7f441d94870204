/*
 * Fits the GPX import preview map to the imported track once the map is ready. Two or more points
 * are framed by the fragment's route bounds. A single point is centred at zoom 16, and no points
 * leaves the camera unchanged. The top padding includes the app bar height so the track is not
 * drawn under it.
 */
package app.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.milevio.garlera.R;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.ui.ImportActivityGPXFragment;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

public class ImportFitCameraCallback implements com.mapbox.mapboxsdk.maps.OnMapReadyCallback {
    public final ImportActivityGPXFragment fragment;

    public ImportFitCameraCallback(ImportActivityGPXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap) {
        CameraUpdate position;
        if (fragment.historicalLocations.size() > 1) {
            float padding = fragment.getResources().getDimension(R.dimen.activity_horizontal_margin);
            // Padding order is left, top, right, bottom; with a 16 px margin and a 56 px tall app
            // bar the top inset is 72 px and the others are 16 px. If the app bar has not been
            // laid out yet, getHeight() returns 0.
            position = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngBounds(fragment.routeBounds, (int) padding, ((AppBarLayout) fragment.binding.appBarLayout).getHeight() + (int) padding, (int) padding, (int) padding);
        } else if (!fragment.historicalLocations.isEmpty()) {
            HistoricalLocation location = fragment.historicalLocations.get(0);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude(), location.getAltitude());
            position = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(latLng, 16);
        } else {
            // An empty track has nothing to fit, so the camera is not moved.
            return;
        }

        mapboxMap.animateCamera(position, 300, null);
    }
}
