/*
 * A Firestore snapshot listener that records whether the watched document exists in the user
 * fragment's isRequestSent flag, then redraws the friend buttons from the fragment's state. A null
 * snapshot ignores the error and changes nothing.
 */
package app.listeners;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.ui.UserFragment;

import com.google.firebase.firestore.EventListener;

public class UserSettingsListener implements EventListener {
    public final UserFragment fragment;

    public UserSettingsListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        if (snapshot != null) {
            fragment.isRequestSent = snapshot.exists();
            UserFragment.updateFriendButtons(fragment);
        }
    }
}
