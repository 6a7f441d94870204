/*
 * Fits the activity details map camera to the recorded track once the map is ready. A track of two
 * or more points is framed by the fragment's precomputed bounds. A single point is centred at zoom
 * 16, and an empty track leaves the camera alone. Bottom padding grows by the bottom sheet height
 * so the track stays visible above the sheet.
 */
package app.listeners;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.milevio.garlera.R;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public class ActivityFitCameraCallback implements OnMapReadyCallback {
    public final ActivityDetailsFragment fragment;

    public ActivityFitCameraCallback(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // adjust camera
        if (fragment.getContext() == null) {
            // A fragment with no context is detached, and getResources() below would throw, so the
            // camera is left as it is.
            return;
        }
        CameraUpdate position;
        // Two or more points can span an area, so the camera uses the bounds rather than a single
        // centre.
        if (fragment.historicalLocations.size() > 1) {
            float padding = fragment.getResources().getDimension(R.dimen.activity_horizontal_margin);
            // Padding order is left, top, right, bottom; with a 16 px margin and a 400 px bottom
            // sheet the bottom inset is 416 px and the other sides are 16 px.
            position = CameraUpdateFactory.newLatLngBounds(fragment.mapBoundsToLoad, (int) padding,
                    (int) padding, (int) padding,
                    fragment.bottomSheetHeight + (int) padding);
        } else if (!fragment.historicalLocations.isEmpty()) {
            HistoricalLocation location = fragment.historicalLocations.get(0);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude(),
                    location.getAltitude());
            position = CameraUpdateFactory.newLatLngZoom(latLng,16);
        } else {
            // No locations means nothing to fit, so no camera update is made.
            return;
        }

        // Stopping any running camera animation first keeps it from competing with the 300 ms fit
        // animation.
        mapboxMap.cancelTransitions();
        mapboxMap.animateCamera(position, 300, null);
    }
}
