/*
 * Applies a tracking state to the map once its style has loaded. The state's ordinal picks a
 * location-component camera mode, zoom and tilt, and the fragment's stored camera mode is either
 * read or overwritten along the way. The padding from the view model's map padding value is used
 * for the reset animation and, for a mode other than 8, for the session passed to setCameraMode.
 * The mode change only reaches the location component while that component is activated.
 */
package app.gallery.callbacks;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import java.util.Objects;

import com.mapbox.mapboxsdk.camera.CameraUpdate;
import timber.log.Timber;
import app.viewmodel.MapViewModel;
import app.math.MathUtils;

public final class CameraModeCallback implements Style.OnStyleLoaded {

    public final MapboxFragment fragment;
    public final MapViewModel.TrackingState trackingState;

    public CameraModeCallback(MapboxFragment fragment, MapViewModel.TrackingState trackingState) {
        this.fragment = fragment;
        this.trackingState = trackingState;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void onStyleLoaded(Style style) {

        MapboxFragment instance = fragment;
        MapViewModel.TrackingState trackingState = this.trackingState;

        LocationComponent control = instance.mapboxMap.getLocationComponent();
        MapViewModel.MapPadding uiMode = instance.viewModel.mapPadding.getValue();

        int cameraMode;
        Double zoomLevel = null;
        double tilt = 0.0;

        // Ordinal 0 keeps the stored mode. Ordinal 1 saves mode 8 as the stored mode and switches
        // to mode 32 at zoom 16 and tilt 60. Every other ordinal selects mode 8 with no zoom and
        // tilt 0.
        int ordinal = trackingState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                cameraMode = 8;
            } else {
                instance.cameraMode = 8;
                cameraMode = 32;
                zoomLevel = 16.0;
                tilt = 60.0;
            }
        } else {
            // keep the stored camera mode and animate the camera back to an untilted position
            cameraMode = instance.cameraMode;
            double bearing = MathUtils.clamp(0.0, 0.0, 60.0);
            // Padding is null when no map padding value has been posted yet.
            double[] padding = uiMode != null ? uiMode.padding() : null;
            MapboxMap map = instance.mapboxMap;
            CameraPosition target = new CameraPosition(null, -1.0, bearing, 0d, padding);
            CameraUpdate update = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(target);
            Objects.requireNonNull(map);
            map.animateCamera(update, 1000, null);
        }

        // Nothing below runs unless the location component is activated, including the stored-mode
        // change for ordinal 0.
        if (control.isLocationComponentActivated()) {
            PayloadSession session = null;

            // A session is built only for a mode other than 8 with a known padding; otherwise null
            // goes to setCameraMode.
            if (!(cameraMode == 8 || uiMode == null)) {
                session = new PayloadSession(fragment, control, uiMode, tilt);
            }

            Timber.d("Apply map setup: %s zoom: %f, bearing: %f, tilt: %f",
                    trackingState.name(), zoomLevel, null, tilt);

            // Tilt is applied while tracking only when neither the new mode nor the component's
            // current mode is 8.
            if (!(cameraMode == 8 || control.getCameraMode() == 8)) {
                Timber.i("Applying tiltWhileTracking(%f) for camera mode: %d", tilt, cameraMode);
                control.tiltWhileTracking(tilt);
            }

            // Cancelling transitions also stops the camera animation started for ordinal 0 if it
            // is still running, before the 1000 ms mode transition starts.
            instance.mapboxMap.cancelTransitions();
            control.setCameraMode(cameraMode, 1000L, zoomLevel, null, tilt, session);
        }
    }
}
