/*
 * Applies each Firestore snapshot of the social document to the fragment by mapping it to
 * SocialEntity, storing it in hikeSocial and redrawing the counts; on error it logs through Timber
 * and keeps the old hikeSocial.
 */
package com.milevio.garlera.ui;

import com.milevio.garlera.model.firestore.SocialEntity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import timber.log.Timber;

public class SocialEntityUpdateListener implements EventListener {
    public final ActivityDetailsFragment.SocialUpdateOwner owner;

    public SocialEntityUpdateListener(ActivityDetailsFragment.SocialUpdateOwner owner) { this.owner = owner; }

    @Override
    public void onEvent(Object snapshot, FirebaseFirestoreException exception) {
        if (exception != null) Timber.e(exception);
        else {
            // A snapshot of a missing document maps to null, which updateSocialCounts then sees
            // through hikeSocial.
            owner.fragment.hikeSocial = ((DocumentSnapshot) snapshot).toObject(SocialEntity.class);
            owner.fragment.updateSocialCounts();
        }
    }
}
