package app.listeners;

import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.d_2;
import com.milevio.garlera.ui.UserFragment;

import oc.f_2;

/**
 * Keeps the user screen's friend flag in step with a document snapshot. The error argument is
 * ignored.
 */
public class UserDocListener implements f_2 {
    public final UserFragment fragment;

    public UserDocListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value, d_2 error) {
        b_2 snapshot = (b_2) value;
        // A null snapshot leaves isFriend unchanged and skips the button refresh.
        if (snapshot != null) {
            fragment.isFriend = snapshot.a();
            UserFragment.updateFriendButtons(fragment);
        }
    }
}
