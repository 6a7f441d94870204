/*
 * Turns one Firestore query result of user documents into User objects for the reactions screen,
 * feeding both the fragment's uid lookup map and a caller-supplied list, then redraws once per
 * batch.
 */
package social;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.social.ReactionsFragment;

import java.util.List;

/**
 * Receives one batch of the users who reacted: each is cached by uid in the fragment, added to
 * the given list, and the list on screen is refreshed.
 */
public class ReactionUsersCallback implements OnSuccessListener<QuerySnapshot> {

    public final ReactionsFragment fragment;
    public final List<User> selectedUsers;

    public ReactionUsersCallback(ReactionsFragment fragment, List<User> selectedUsers) {
        this.fragment = fragment;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public void onSuccess(QuerySnapshot result) {
        for (QueryDocumentSnapshot document : result) {
            User user = document.toObject(User.class);
            // The uid is the document id, so it is set before the user becomes a map key; a uid
            // seen again replaces the earlier map entry.
            user.uid = document.getId();
            fragment.usersById.put(user.uid, user);
            selectedUsers.add(user);
        }
        // The refresh runs once after the whole batch rather than once per user.
        ReactionsFragment.refreshUsers(fragment);
    }
}
