package app.listeners;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.milevio.garlera.R;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import app.camera.CameraPositionProvider;

/**
 * Frames the recorded track on the map for the activity details screen.
 */
public class ActivityFitCameraCallback implements com.mapbox.mapboxsdk.maps.a0_2 {
    public final ActivityDetailsFragment fragment;

    public ActivityFitCameraCallback(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.mapbox.mapboxsdk.maps.x_2 mapboxMap) {
        // adjust camera
        if (fragment.C() == null) {
            return;
        }
        CameraPositionProvider position;
        // With two or more points, fit the track bounds. The last padding value adds peekHeight to
        // the margin.
        if (fragment.locations.size() > 1) {
            float padding = fragment.M().getDimension(R.dimen.activity_horizontal_margin);
            position = com.mapbox.mapboxsdk.camera.a_2.d(fragment.trackBounds, (int) padding,
                    (int) padding, (int) padding,
                    fragment.peekHeight + (int) padding);
        } else if (!fragment.locations.isEmpty()) {
            // A single point has no bounds to fit, so the camera targets that point directly.
            HistoricalLocation location = fragment.locations.get(0);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude(),
                    location.getAltitude());
            position = com.mapbox.mapboxsdk.camera.a_2.e(latLng,16);
        } else {
            // With no locations, the camera is left as it is.
            return;
        }

        mapboxMap.m();
        mapboxMap.d.a(mapboxMap, position, 300, null);
    }
}
