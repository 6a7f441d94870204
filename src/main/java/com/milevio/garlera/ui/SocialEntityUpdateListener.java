package com.milevio.garlera.ui;

import com.milevio.garlera.model.firestore.SocialEntity;

import events.SnapshotListener;
import logging.Logger;

/**
 * Handled like SocialEntityListener but for SocialUpdateOwner. Errors are only logged and leave
 * the counts unchanged.
 */
public class SocialEntityUpdateListener implements SnapshotListener {
    public final ActivityDetailsFragment.SocialUpdateOwner owner;

    public SocialEntityUpdateListener(ActivityDetailsFragment.SocialUpdateOwner owner) { this.owner = owner; }

    @Override
    public void onEvent(Object snapshot, com.google.firebase.firestore.d_2 exception) {
        if (exception != null) Logger.d(exception);
        else {
            owner.fragment.socialEntity = ((com.google.firebase.firestore.b_2) snapshot).g(SocialEntity.class);
            owner.fragment.updateSocialCounts();
        }
    }
}
