/*
 * Turns a reaction button's checked state into a Firestore write: checked saves a new Reaction,
 * unchecked passes null, and a failed write goes to the fragment's shared failure listener.
 */
package com.milevio.garlera.ui;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.model.firestore.Reaction;

public class ReactionToggleListener implements MaterialButton.OnCheckedChangeListener {
    public final ActivityDetailsFragment.ReactionOwner owner;

    public ReactionToggleListener(ActivityDetailsFragment.ReactionOwner owner) { this.owner = owner; }

    @Override
    public void onCheckedChanged(MaterialButton button, boolean isChecked) {
        ActivityDetailsFragment fragment = owner.fragment;
        // save reaction
        Reaction reaction = isChecked ? new Reaction() : null;
        // Reads the fragment's activityReference and hikeSocial at toggle time; requireContext
        // throws IllegalStateException if the fragment is no longer attached.
        Reaction.saveReaction(fragment.requireContext(), fragment.firestoreDb, fragment.activityReference, fragment.hikeSocial, reaction)
                .addOnFailureListener(fragment.failureListener);
    }
}
