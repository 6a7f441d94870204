/*
 * Starts Firebase and the map library once per process, then holds the state that other components
 * read through LiveData. The shown map region is restored from a saved preference. The installed
 * regions come from the BeldaLin DAO, and the signed-in user's profile is fed by a Firestore
 * listener. listenToUser swaps that listener whenever the signed-in user changes, so at most one
 * profile listener is active.
 */
package com.milevio.garlera;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.mapbox.mapboxsdk.Mapbox;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.firestore.UserReadOnly;

import java.util.List;

import app.map.MountainRegion;

/**
 * The application: starts Firebase and the map, and holds what every screen and the recording
 * service share: the signed-in user's profile, the shown map region and the installed regions.
 */
public class OnTrackApp extends Application {

    public final MutableLiveData<UserReadOnly> userLiveData = new MutableLiveData<>();

    public final MutableLiveData<MountainRegion> mapRegionLiveData = new MutableLiveData<>();

    public LiveData<List<BeldaLinRegion>> mapRegions;

    private ListenerRegistration userRegistration;

    @Override
    public void onCreate() {
        // Firebase is initialised here, before any component can call listenToUser, because that
        // method uses FirebaseFirestore.getInstance().
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Mapbox.getInstance(this, null);
        mapRegions = BeldaLin.getInstance(this).getDao().observeRegions();
        // A missing MAP_REGION preference is passed to findByKey as null.
        mapRegionLiveData.setValue(MountainRegion.findByKey(
                PreferenceManager.getDefaultSharedPreferences(this).getString("MAP_REGION", null)));
    }

    /**
     * Follows the profile document users/{uid} of the given user into userLiveData; null signs
     * out and clears it.
     */
    public void listenToUser(FirebaseUser user) {
        // The old listener is removed first; otherwise a previous user's snapshots could keep
        // overwriting userLiveData after a switch of account.
        if (userRegistration != null) {
            userRegistration.remove();
            userRegistration = null;
        }
        if (user == null) {
            // setValue must run on the main thread, so listenToUser must be called from it.
            userLiveData.setValue(null);
            return;
        }
        userRegistration = FirebaseFirestore.getInstance().collection("users").document(user.getUid())
                .addSnapshotListener((snapshot, error) -> {
                    // An error is ignored and the last profile stays posted. A deleted or missing
                    // document posts null, the same as a sign-out.
                    if (error == null && snapshot != null) {
                        userLiveData.setValue(snapshot.exists() ? snapshot.toObject(UserReadOnly.class) : null);
                    }
                });
    }
}
