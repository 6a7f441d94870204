/*
 * Applies tracking padding and tilt to the location component after a camera transition finishes,
 * using the values captured when the listener was created.
 */
package app.gallery.callbacks;

import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.OnLocationCameraTransitionListener;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import app.viewmodel.MapViewModel;

/**
 * Finishes a camera-mode change of the main map (CameraModeCallback): once the location camera
 * has moved to the tracking mode, the tracked position is kept clear of the map insets and the
 * tracking tilt is set. A canceled change leaves the component as it is.
 */
public final class PayloadSession implements OnLocationCameraTransitionListener {

    public final MapboxFragment fragment;
    public final LocationComponent control;
    public final MapViewModel.MapPadding padding;
    public final double tilt;

    public PayloadSession(MapboxFragment fragment, LocationComponent control, MapViewModel.MapPadding padding,
                          double tilt) {
        this.fragment = fragment;
        this.control = control;
        this.padding = padding;
        this.tilt = tilt;
    }

    @Override
    public void onLocationCameraTransitionFinished(int cameraMode) {
        // The map may be gone when the transition ends after the view was destroyed.
        if (fragment.mapboxMap == null || !control.isLocationComponentActivated()) {
            return;
        }
        // Padding is applied first, then tilt. Both use the values fixed at construction, not the
        // map's state when the transition ends.
        control.paddingWhileTracking(padding.padding());
        // Mapbox takes the tilt in degrees.
        control.tiltWhileTracking(tilt);
    }

    @Override
    public void onLocationCameraTransitionCanceled(int cameraMode) {
    }
}
