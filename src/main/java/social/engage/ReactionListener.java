/*
 * Snapshot listener on the current user's reaction document for the reactions screen. Each update
 * stores the reaction in the fragment and sets the reaction button's checked state to match it.
 * Errors are only logged, which leaves the previous state in place.
 */
package social.engage;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.ui.social.ReactionsFragment;

import timber.log.Timber;
import com.google.firebase.firestore.EventListener;

public class ReactionListener implements EventListener {
    public final ReactionsFragment fragment;

    public ReactionListener(ReactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object querySnapshotValue, FirebaseFirestoreException e) {
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) querySnapshotValue;
        if (e != null) {
            Timber.e(e, "Failed to listen for my reaction");
        } else if (documentSnapshot != null) {
            // toObject gives null for a document that does not exist, so a deleted reaction
            // unchecks the button.
            fragment.userReaction = documentSnapshot.toObject(Reaction.class);
            // Detach the toggle listener so updating the checked state does not save a reaction
            ((MaterialButton) fragment.binding.reactionButton).removeOnCheckedChangeListener(fragment.reactionToggleListener);
            ((MaterialButton) fragment.binding.reactionButton).setChecked(fragment.userReaction != null);
            ((MaterialButton) fragment.binding.reactionButton).addOnCheckedChangeListener(fragment.reactionToggleListener);
        }
    }
}
