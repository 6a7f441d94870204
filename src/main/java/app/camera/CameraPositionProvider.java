package app.camera;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.x_2;

/**
 * Builds the camera position to apply to the given map.
 */
public interface CameraPositionProvider {
    CameraPosition toCameraPosition(x_2 mapboxMap);

}
