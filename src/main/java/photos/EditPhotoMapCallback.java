/*
 * One map-ready callback class serves two owners, chosen by which constructor was used. For the
 * photo editing screen it moves the pin source to the photo's coordinates and animates that
 * activity's map camera to them at zoom 12 over 300 ms. For a NestedScrollMapView it only stores
 * the map that became ready.
 */
package photos;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.milevio.garlera.ui.photos.EditPhotoActivity;
import com.milevio.garlera.ui.ui.NestedScrollMapView;

public final class EditPhotoMapCallback implements OnMapReadyCallback {
    /**
     * 0 for an EditPhotoActivity owner and 1 for a NestedScrollMapView; owner is cast according to
     * this value.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onMapReady(MapboxMap map) {
        switch (kind) {
            case 0:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) owner;
                if (editPhotoActivity.pinSource != null) {
                    JsonObject jsonObject = new JsonObject();
                    // Point.fromLngLat takes longitude first, unlike the LatLng below, which takes
                    // latitude first.
                    Point fromLngLat = Point.fromLngLat(editPhotoActivity.photo.getLongitude().doubleValue(), editPhotoActivity.photo.getLatitude().doubleValue());
                    editPhotoActivity.pinSource.setGeoJson(Feature.fromGeometry(fromLngLat, jsonObject));
                }
                CameraUpdate cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(new LatLng(editPhotoActivity.photo.getLatitude().doubleValue(), editPhotoActivity.photo.getLongitude().doubleValue()), 12.0d);
                // The activity's stored map is animated, not the map passed in; the photo needs a
                // latitude and longitude, or doubleValue throws on null.
                MapboxMap activityMap = editPhotoActivity.mapboxMap;
                activityMap.animateCamera(cameraUpdate, 300, null);
                return;
            default:
                ((NestedScrollMapView) owner).map = map;
                return;
        }
    }

    public EditPhotoMapCallback(EditPhotoActivity editPhotoActivity) {
        this.kind = 0;
        this.owner = editPhotoActivity;
    }

    public EditPhotoMapCallback(NestedScrollMapView nestedScrollMapView) {
        this.kind = 1;
        this.owner = nestedScrollMapView;
    }
}
