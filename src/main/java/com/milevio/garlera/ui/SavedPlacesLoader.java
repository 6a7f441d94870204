package com.milevio.garlera.ui;

import android.os.Handler;
import android.os.Looper;

import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.SavedPlace;

import java.util.ArrayList;
import java.util.List;

import app.maps.RunnableTask;

/**
 * Runs on the fragment's executor: looks up every saved place in the OSM database, puts it into
 * placesById and then hands the list over to the main thread, where it is submitted to the places
 * list. Saved places that no longer resolve in the OSM database are left out, because their rows
 * could not be bound.
 */
public class SavedPlacesLoader implements Runnable {
    public final SavedEntitiesFragment fragment;
    public final List<SavedPlace> savedPlaces;
    public final OsmDatabaseDao dao;

    public SavedPlacesLoader(SavedEntitiesFragment fragment, List<SavedPlace> savedPlaces, OsmDatabaseDao dao) {
        this.fragment = fragment;
        this.savedPlaces = savedPlaces;
        this.dao = dao;
    }

    @Override
    public void run() {
        final List<SavedPlace> found = new ArrayList<>();
        for (SavedPlace savedPlace : savedPlaces) {
            Place place;
            try {
                place = dao.getPlace(new PlaceId(savedPlace.placeId));
            } catch (IllegalArgumentException e) {
                place = null;
            }
            if (place != null) {
                fragment.placesById.put(savedPlace.placeId, place);
                found.add(savedPlace);
            }
        }
        new Handler(Looper.getMainLooper()).post(new RunnableTask(this, found));
    }
}
