package com.milevio.garlera.ui.gallery;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.User;

import java.util.Arrays;
import java.util.List;

import oc.i_2;

/**
 * Transaction that clears the user's profile and cover fields if they point at this photo, removes
 * the photo from each linked activity, and deletes the photo document.
 */
public class PhotoDeleteTransaction implements Transaction.Function {
    public final GalleryActivity.PhotoInfoFragment owner;
    public final List activityIds;

    public PhotoDeleteTransaction(GalleryActivity.PhotoInfoFragment owner, List ids) {
        this.owner = owner;
        this.activityIds = ids;
    }

    @Override
    public Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot userSnapshot = transaction.a(owner.userDocument);
        User user = userSnapshot.g(User.class);
        // Calling equals on owner.photoId means a null photoId on the user just fails the match.
        if (owner.photoId.equals(user.photoId)) {
            // All three profile photo fields are cleared together, so none points at the deleted
            // photo.
            transaction.c(owner.userDocument,
                    "photo", null,
                    "photoId", null,
                    "photoThumb", null);
        }
        if (owner.photoId.equals(user.coverPhotoId)) {
            transaction.c(owner.userDocument, "coverPhotoId", null);
        }
        // The photo is only fetched when the owner does not already hold it; the fetched value is
        // kept on the owner.
        if (owner.photo == null) {
            DocumentReference photoRef = owner.firestore.b("users").u(owner.author).c("photos").u(owner.photoId);
            DocumentSnapshot photoSnapshot = transaction.a(photoRef);
            owner.photo = photoSnapshot.g(Photo.class);
        }
        if (owner.photo != null && owner.photo.getActivities() != null) {
            // The caller's list receives the linked activity IDs as a side effect, for use after
            // the transaction.
            activityIds.addAll(owner.photo.getActivities());
            for (String activityId : owner.photo.getActivities()) {
                DocumentReference activityRef = owner.firestore.b("users").u(owner.author).c("activities").u(activityId);
                DocumentSnapshot activitySnapshot = transaction.a(activityRef);
                // Activities that no longer exist are skipped instead of written.
                if (activitySnapshot.a()) {
                    transaction.c(activityRef, "photos", new i_2.a_2(Arrays.asList(new Object[] {owner.photoId})), "modifiedDate", i_2.a);
                }
            }
        }
        transaction.delete(owner.photoDocument);
        return null;
    }
}
