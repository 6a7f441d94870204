/*
 * A Firestore snapshot listener that sets the user fragment's isFriend flag to whether the watched
 * document exists, then refreshes the friend buttons. A null snapshot, as delivered with an error,
 * leaves both unchanged.
 */
package app.listeners;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.ui.UserFragment;

import com.google.firebase.firestore.EventListener;

public class UserDocListener implements EventListener {
    public final UserFragment fragment;

    public UserDocListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        if (snapshot != null) {
            fragment.isFriend = snapshot.exists();
            UserFragment.updateFriendButtons(fragment);
        }
    }
}
