package app.listeners;

import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.d_2;
import com.milevio.garlera.ui.UserFragment;

import oc.f_2;

/**
 * Same flow as UserDocListener but sets isRequestSent. Null snapshots are ignored and the error is
 * unused.
 */
public class UserSettingsListener implements f_2 {
    public final UserFragment fragment;

    public UserSettingsListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value, d_2 error) {
        b_2 snapshot = (b_2) value;
        if (snapshot != null) {
            fragment.isRequestSent = snapshot.a();
            UserFragment.updateFriendButtons(fragment);
        }
    }
}
