package com.milevio.garlera.ui;

import com.milevio.garlera.model.firestore.SocialEntity;

import events.SnapshotListener;
import logging.Logger;

public class SocialEntityListener implements SnapshotListener {
    public final ActivityDetailsFragment.SocialEntityOwner owner;

    public SocialEntityListener(ActivityDetailsFragment.SocialEntityOwner owner) { this.owner = owner; }

    @Override
    public void onEvent(Object snapshot, com.google.firebase.firestore.d_2 exception) {
        // On error only the exception is logged; socialEntity and the displayed counts keep their
        // previous values.
        if (exception != null) Logger.d(exception);
        else {
            owner.fragment.socialEntity = ((com.google.firebase.firestore.b_2) snapshot).g(SocialEntity.class);
            owner.fragment.updateSocialCounts();
        }
    }
}
