package com.milevio.garlera.ui;

import app.maps.GeoJsonParser;

import com.milevio.garlera.model.firestore.Photo;

/**
 * Keeps one photo until the map arrives, then shows it with the author, id and thumbnail reference
 * derived from photo.id.
 */
public class PhotoMapReadyCallback implements com.mapbox.mapboxsdk.maps.b0_2.c_2 {
    public final ActivityDetailsFragment.PhotoLoader parentListener;
    public final Photo photo;

    public PhotoMapReadyCallback(ActivityDetailsFragment.PhotoLoader parentListener, Photo photo) {
        this.parentListener = parentListener;
        this.photo = photo;
    }

    @Override
    public void e(com.mapbox.mapboxsdk.maps.b0_2 mapboxMap) {
        GeoJsonParser.showPhotoOnMap(
                parentListener.fragment,
                photo.author,
                photo.id,
                parentListener.storage.e(Photo.getThumbReference(photo.id)),
                mapboxMap
        );
    }
}
