package photos;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.a0_2;
import com.mapbox.mapboxsdk.maps.x_2;
import app.camera.CameraPositionProvider;
import com.milevio.garlera.ui.photos.EditPhotoActivity;
import com.milevio.garlera.ui.ui.NestedScrollMapView;

/**
 * kind is fixed by the constructor: 0 for an EditPhotoActivity owner, 1 for a NestedScrollMapView
 * owner.
 */
public final class EditPhotoMapCallback implements a0_2 {
    public final int kind;
    public final Object owner;

    @Override
    public final void a(x_2 map) {
        switch (kind) {
            case 0:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) owner;
                if (editPhotoActivity.pinSource != null) {
                    JsonObject jsonObject = new JsonObject();
                    // Point.fromLngLat takes longitude first, while the LatLng below takes
                    // latitude first. Both require the photo's latitude and longitude to be
                    // non-null.
                    Point fromLngLat = Point.fromLngLat(editPhotoActivity.photo.getLongitude().doubleValue(), editPhotoActivity.photo.getLatitude().doubleValue());
                    editPhotoActivity.pinSource.a(Feature.fromGeometry(fromLngLat, jsonObject));
                }
                CameraPositionProvider cameraUpdate = com.mapbox.mapboxsdk.camera.a_2.e(new LatLng(editPhotoActivity.photo.getLatitude().doubleValue(), editPhotoActivity.photo.getLongitude().doubleValue()), 12.0d);
                x_2 activityMap = editPhotoActivity.mapboxMap;
                activityMap.m();
                activityMap.d.a(activityMap, cameraUpdate, 300, null);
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
