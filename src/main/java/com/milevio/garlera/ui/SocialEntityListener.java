/*
 * Listens to a Firestore document and, on each snapshot, replaces the fragment's hikeSocial with
 * the document mapped to SocialEntity and refreshes the shown social counts; errors are only
 * logged and leave the previous value in place.
 */
package com.milevio.garlera.ui;

import com.milevio.garlera.model.firestore.SocialEntity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import timber.log.Timber;

public class SocialEntityListener implements EventListener {
    public final ActivityDetailsFragment.SocialEntityOwner owner;

    public SocialEntityListener(ActivityDetailsFragment.SocialEntityOwner owner) { this.owner = owner; }

    @Override
    public void onEvent(Object snapshot, FirebaseFirestoreException exception) {
        if (exception != null) Timber.e(exception);
        else {
            // toObject returns null for a snapshot whose document does not exist, so hikeSocial
            // can become null here.
            owner.fragment.hikeSocial = ((DocumentSnapshot) snapshot).toObject(SocialEntity.class);
            owner.fragment.updateSocialCounts();
        }
    }
}
