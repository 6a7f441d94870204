/*
 * Declares a conversion from a Mapbox map to a camera position.
 */
package app.camera;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraPositionProvider {
    CameraPosition toCameraPosition(MapboxMap mapboxMap);

}
