/*
 * Adapts the generic sync flow to viewed places, stored as Firestore documents named by place id
 * under the signed-in user. Remote records become local rows with the viewed date converted from
 * Timestamp to epoch milliseconds. Local rows go back with the viewed date and modified time
 * wrapped as Date values.
 */
package com.milevio.garlera.model.firestore.sync;

import android.content.Context;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.firestore.ViewedPlaceFB;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.google.firebase.firestore.CollectionReference;

public class SyncViewedPlaces extends SyncTask<ViewedPlace,ViewedPlaceFB> {

    public SyncViewedPlaces(Context context) {
        super(context);
    }

    public SyncViewedPlaces(Context context, ExecutorService executorService) {
        super(context, executorService);
    }

    @Override
    public CollectionReference getRemoteCollection() {
        // Requires a signed-in user; the uid is read from the current user without a null check.
        return getFirebaseFirestore().collection("users").document(getFirebaseUser().getUid()).collection("viewed_places");
    }

    @Override
    public DocumentReference getRemoteDocumentReference(ViewedPlace localEntity) {
        return getRemoteCollection().document(localEntity.placeId);
    }

    @Override
    public ViewedPlace convert(ViewedPlaceFB syncEntity,ViewedPlace localVersion) {
        // Built from the remote record alone; the local version passed in is not read.
        ViewedPlace viewedPlace = new ViewedPlace(syncEntity.placeId,syncEntity.mapRegion,syncEntity.viewedDate.toDate().getTime());
        // performSync assigns modifiedTimestamp again from the same remote date after this
        // returns.
        viewedPlace.modifiedTimestamp = syncEntity.modifiedDate.toDate().getTime();
        return viewedPlace;
    }

    @Override
    public ViewedPlaceFB convert(ViewedPlace localEntity) {
        return new ViewedPlaceFB(localEntity.placeId,localEntity.mapRegion,new Date(localEntity.viewedDate), localEntity.name,localEntity.getSynchronizedDate(),new Date(localEntity.modifiedTimestamp));
    }

    @Override
    public ViewedPlaceFB remoteEntityFromDocumentSnapshot(DocumentSnapshot snapshot) {
        ViewedPlaceFB viewedPlaceFB = snapshot.toObject(ViewedPlaceFB.class);
        // The place id comes from the document id, since documents are named by place id.
        viewedPlaceFB.placeId = snapshot.getId();
        return viewedPlaceFB;
    }

    @Override
    public ViewedPlace findLocalCopy(ViewedPlaceFB remoteEntity, DocumentSnapshot snapshot) {
        return getAppDatabase().getPlaceDao().getViewedPlace(remoteEntity.placeId);
    }

    @Override
    public void store(ViewedPlace localPlace) {
        getAppDatabase().getPlaceDao().insertViewedPlace(localPlace);
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.VIEWED_PLACES;
    }

    @Override
    public List<ViewedPlace> getLocalEntitiesToUpload() {
        return getAppDatabase().getPlaceDao().getViewedPlaces();
    }

    @Override
    public void updateAfterUploaded(ViewedPlace localPlace) {
        // Records the synchronized time set during upload against the place id.
        getAppDatabase().getPlaceDao().markViewedPlaceSynchronized(localPlace.placeId,localPlace.synchronizedTimestamp);
    }
}
