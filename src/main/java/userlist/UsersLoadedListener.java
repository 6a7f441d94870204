/*
 * Converts one Firestore query batch of user documents into User objects, appends them to a
 * caller-chosen list, then asks the fragment to redisplay.
 */
package userlist;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.users.UsersFragment;

import java.util.List;

/**
 * Receives one batch of users loaded by id (friends or invitations), adds them to the list they
 * were loaded for, and shows the combined list again.
 */
public class UsersLoadedListener implements OnSuccessListener<QuerySnapshot> {

    public final UsersFragment fragment;
    public final List<User> targetCollection;

    public UsersLoadedListener(UsersFragment fragment, List<User> targetCollection) {
        this.fragment = fragment;
        this.targetCollection = targetCollection;
    }

    @Override
    public void onSuccess(QuerySnapshot result) {
        for (QueryDocumentSnapshot document : result) {
            User user = document.toObject(User.class);
            // The uid is set from the document id after toObject, so it replaces whatever toObject
            // put there.
            user.uid = document.getId();
            targetCollection.add(user);
        }
        // Runs once per batch, so each batch of friends or invitations triggers its own redraw of
        // the combined list.
        fragment.showCombinedList();
    }
}
