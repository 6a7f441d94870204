/*
 * Waits for a Mapbox style to finish loading, then places one photo's marker on it through
 * GeoJsonParser, using the photo's author and id and the thumbnail path derived from that id under
 * the loader's storage reference.
 */
package com.milevio.garlera.ui;

import app.maps.GeoJsonParser;
import com.mapbox.mapboxsdk.maps.Style;

import com.milevio.garlera.model.firestore.Photo;

public class PhotoMapReadyCallback implements Style.OnStyleLoaded {
    public final ActivityDetailsFragment.PhotoLoader parentListener;
    public final Photo photo;

    public PhotoMapReadyCallback(ActivityDetailsFragment.PhotoLoader parentListener, Photo photo) {
        this.parentListener = parentListener;
        this.photo = photo;
    }

    @Override
    public void onStyleLoaded(Style mapboxMap) {
        GeoJsonParser.loadPhotoMarker(
                parentListener.fragment,
                photo.author,
                photo.id,
                parentListener.storage.child(Photo.getThumbReference(photo.id)),
                mapboxMap
        );
    }
}
