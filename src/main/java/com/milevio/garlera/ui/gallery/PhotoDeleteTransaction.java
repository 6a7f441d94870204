/*
 * Firestore transaction body that deletes a photo document and removes references to it. Firestore
 * requires every read in a transaction to come before any write. So it first reads the user
 * document, then the photo if the owner has not loaded it, then each activity the photo lists. It
 * then clears the user's profile or cover photo fields when they point at this photo. Next it
 * removes the photo id from each existing activity's photos array and stamps modifiedDate, and
 * finally it deletes the photo document. The activity ids it finds are appended to the list passed
 * in.
 */
package com.milevio.garlera.ui.gallery;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.firebase.firestore.FieldValue;

public class PhotoDeleteTransaction implements Transaction.Function {
    public final GalleryActivity.PhotoInfoFragment owner;
    public final List activityIds;

    public PhotoDeleteTransaction(GalleryActivity.PhotoInfoFragment owner, List ids) {
        this.owner = owner;
        this.activityIds = ids;
    }

    @Override
    public Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot userSnapshot = transaction.get(owner.userDocument);
        User user = userSnapshot.toObject(User.class);
        List<DocumentSnapshot> activitySnapshots = new ArrayList<>();
        // With no Photo loaded, it is read inside the transaction from
        // users/{author}/photos/{photoId} and stored on the owner.
        if (owner.photo == null) {
            DocumentReference photoRef = owner.firestore.collection("users").document(owner.author).collection("photos").document(owner.photoId);
            DocumentSnapshot photoSnapshot = transaction.get(photoRef);
            owner.photo = photoSnapshot.toObject(Photo.class);
        }
        if (owner.photo != null && owner.photo.getActivities() != null) {
            // The activity ids are appended to the caller's list so the caller can use them once
            // the transaction completes.
            activityIds.addAll(owner.photo.getActivities());
            for (String activityId : owner.photo.getActivities()) {
                DocumentReference activityRef = owner.firestore.collection("users").document(owner.author).collection("activities").document(activityId);
                activitySnapshots.add(transaction.get(activityRef));
            }
        }
        // The profile photo URL, id and thumbnail are cleared together, so none of them is left
        // pointing at the deleted photo.
        if (owner.photoId.equals(user.photoId)) {
            transaction.update(owner.userDocument,
                    "photo", null,
                    "photoId", null,
                    "photoThumb", null);
        }
        if (owner.photoId.equals(user.coverPhotoId)) {
            transaction.update(owner.userDocument, "coverPhotoId", null);
        }
        // Activities that no longer exist are skipped, because updating a missing document fails
        // the whole transaction.
        for (DocumentSnapshot activitySnapshot : activitySnapshots) {
            if (activitySnapshot.exists()) {
                transaction.update(activitySnapshot.getReference(), "photos", FieldValue.arrayRemove(owner.photoId), "modifiedDate", FieldValue.serverTimestamp());
            }
        }
        // The photo document is deleted last, after all the reference updates have been queued.
        transaction.delete(owner.photoDocument);
        return null;
    }
}
