package app.listeners;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.ui.UserFragment;

/**
 * Firestore errors are ignored here, and a null snapshot leaves the fragment unchanged.
 */
public class UserDocumentListener implements EventListener {
    public final UserFragment fragment;

    @Override
    public void onEvent(@Nullable Object value, @Nullable FirebaseFirestoreException error) {
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        if (snapshot != null) {
            // Whether the request document holds data (the map is null for a missing document) is
            // stored before the friend buttons are redrawn from it.
            fragment.hasIncomingRequest = snapshot.getData() != null;
            UserFragment.updateFriendButtons(fragment);
        }
    }

    public UserDocumentListener(UserFragment fragment) {
        this.fragment = fragment;
    }
}
