/*
 * Adapts the generic sync flow to saved places, each stored as a Firestore document under the
 * signed-in user whose id is the place id. Download turns documents into local rows through
 * convert and store, matched by that id. Upload reads rows from the place DAO, converts them back
 * and marks them synchronized once the write succeeds. The planned arrival is converted between
 * epoch milliseconds locally and a Firestore Timestamp remotely.
 */
package com.milevio.garlera.model.firestore.sync;

import android.content.Context;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.firestore.SavedPlaceFB;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.google.firebase.firestore.CollectionReference;

public class SyncSavedPlaces extends SyncTask<SavedPlace,SavedPlaceFB> {

    public SyncSavedPlaces(Context context) {
        super(context);
    }

    public SyncSavedPlaces(Context context, ExecutorService executorService) {
        super(context,executorService);
    }


    @Override
    public CollectionReference getRemoteCollection() {
        // Requires a signed-in user, because the uid is read from the current user without a null
        // check.
        return getFirebaseFirestore().collection("users").document(getFirebaseUser().getUid()).collection("saved_places");
    }

    @Override
    public DocumentReference getRemoteDocumentReference(SavedPlace localEntity) {
        // Keying documents by place id gives each place one fixed document, so uploads overwrite
        // it rather than adding new ones.
        return getRemoteCollection().document(localEntity.placeId);
    }

    @Override
    public SavedPlace convert(SavedPlaceFB remoteEntity, SavedPlace local) {
        // The local copy is ignored; performSync fills in the modified, synchronized, external id
        // and deleted fields after this returns.
        SavedPlace newPlace = new SavedPlace(remoteEntity.placeId, remoteEntity.mapRegion);
        if(remoteEntity.plannedArrival!=null) {
            newPlace.plannedArrival = remoteEntity.plannedArrival.toDate().getTime();
        }
        return newPlace;
    }

    @Override
    public SavedPlaceFB convert(SavedPlace localEntity) {
        SavedPlaceFB remotePlace = new SavedPlaceFB(localEntity.placeId,localEntity.mapRegion,localEntity.getSynchronizedDate(),localEntity.getModifiedDate());
        if(localEntity.plannedArrival !=null) {
            remotePlace.plannedArrival = new Timestamp(new Date(localEntity.plannedArrival));
        }
        return remotePlace;
    }

    @Override
    public SavedPlaceFB remoteEntityFromDocumentSnapshot(DocumentSnapshot snapshot) {
        SavedPlaceFB remoteEntity = snapshot.toObject(SavedPlaceFB.class);
        // The place id comes from the document id, not the stored fields, which matches how
        // getRemoteDocumentReference names documents.
        remoteEntity.placeId = snapshot.getId();
        return remoteEntity;
    }

    @Override
    public SavedPlace findLocalCopy(SavedPlaceFB remoteEntity, DocumentSnapshot snapshot) {
        return getAppDatabase().getPlaceDao().getSavedPlace(remoteEntity.placeId);
    }

    @Override
    public void store(SavedPlace localPlace) {
        getAppDatabase().getPlaceDao().insertSavedPlace(localPlace);
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.SAVED_PLACES;
    }

    @Override
    public List<SavedPlace> getLocalEntitiesToUpload() {
        return getAppDatabase().getPlaceDao().getSavedPlaces();
    }

    @Override
    public void updateAfterUploaded(SavedPlace localPlace) {
        // synchronizedTimestamp here is the value uploadEntities copied from modifiedTimestamp
        // before the write.
        getAppDatabase().getPlaceDao().markSavedPlaceSynchronized(localPlace.placeId,localPlace.synchronizedTimestamp);
    }
}
