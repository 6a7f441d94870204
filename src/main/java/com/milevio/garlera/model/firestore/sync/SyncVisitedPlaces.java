/*
 * Adapts the generic sync flow to visited places, which, unlike the other place kinds, live under
 * generated Firestore document ids instead of place ids. The generated id is kept locally as
 * externalId, and download uses it to find the local copy. The local visitedPlaceId identifies
 * rows when they are marked synchronized. Each visited place also refers to a recorded activity by
 * its external id, which is resolved to a local activity id on download.
 */
package com.milevio.garlera.model.firestore.sync;

import android.content.Context;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.model.firestore.VisitedPlaceFB;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.google.firebase.firestore.CollectionReference;

public class SyncVisitedPlaces extends SyncTask<VisitedPlace,VisitedPlaceFB> {

    public SyncVisitedPlaces(Context context) {
        super(context);
    }

    public SyncVisitedPlaces(Context context, ExecutorService executorService) {
        super(context, executorService);
    }

    @Override
    public CollectionReference getRemoteCollection() {
        // Requires a signed-in user; the uid is read from the current user without a null check.
        return getFirebaseFirestore().collection("users").document(getFirebaseUser().getUid()).collection("visited_places");
    }

    @Override
    public DocumentReference getRemoteDocumentReference(VisitedPlace localEntity) {
        // Reusing the stored id makes later uploads overwrite the same document.
        if(localEntity.externalId!=null) {
            return getRemoteCollection().document(localEntity.externalId);
        } else {
            // Not uploaded yet: let Firestore generate the document id
            return getRemoteCollection().document();
        }
    }

    @Override
    public VisitedPlace convert(VisitedPlaceFB remoteEntity,VisitedPlace local) {
        // The activity must already be stored locally under that external id, since its activityId
        // is read without a null check.
        final RecordedActivity rActivity = getAppDatabase().getRouteDao().getByExternalId(remoteEntity.activityExternalId);
        final VisitedPlace newPlace = new VisitedPlace(remoteEntity.placeId,rActivity.activityId,remoteEntity.name,remoteEntity.mapRegion,remoteEntity.visitedDate.toDate().getTime());
        newPlace.activityExternalId = remoteEntity.activityExternalId;
        newPlace.activityType = remoteEntity.activityType;
        if(local!=null) {
            // Keeps the existing local row id, so the stored entity has the same identity as the
            // row it replaces.
            newPlace.visitedPlaceId = local.visitedPlaceId;
        }
        return newPlace;
    }

    @Override
    public VisitedPlaceFB convert(VisitedPlace localEntity) {
        VisitedPlaceFB visitedPlaceFB = new VisitedPlaceFB(localEntity.placeId,localEntity.mapRegion,new Date(localEntity.visitedDate), localEntity.name,localEntity.getSynchronizedDate(),localEntity.getModifiedDate(),localEntity.activityType);
        visitedPlaceFB.activityExternalId = localEntity.activityExternalId;
        return visitedPlaceFB;
    }


    @Override
    public VisitedPlaceFB remoteEntityFromDocumentSnapshot(DocumentSnapshot snapshot) {
        VisitedPlaceFB visitedPlaceFB = snapshot.toObject(VisitedPlaceFB.class);
        // Unlike the other place kinds, placeId is left as read from the document fields, because
        // the document id is generated and is not a place id.
        return visitedPlaceFB;
    }

    @Override
    public VisitedPlace findLocalCopy(VisitedPlaceFB remoteEntity,DocumentSnapshot snapshot) {
        // Looks the row up by the document id, which matches the externalId recorded on upload.
        return getAppDatabase().getPlaceDao().getVisitedPlace(snapshot.getId());
    }

    @Override
    public void store(VisitedPlace localPlace) {
        getAppDatabase().getPlaceDao().insertVisitedPlace(localPlace);
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.VISITED_PLACES;
    }

    @Override
    public List<VisitedPlace> getLocalEntitiesToUpload() {
        return getAppDatabase().getPlaceDao().getAllVisitedPlaces();
    }

    @Override
    public void updateAfterUploaded(VisitedPlace localPlace) {
        getAppDatabase().getPlaceDao().markVisitedPlaceSynchronized(localPlace.visitedPlaceId,localPlace.synchronizedTimestamp);
    }
}
