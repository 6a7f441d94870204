/*
 * Snapshot listener on the reactions collection that rebuilds the fragment's list of reacting
 * users whenever the collection changes. Document ids serve as user ids: each reaction is stored
 * under its id, cached users are added directly, and the others are fetched through
 * ReactionsFragment.loadUsers in groups of at most ten. refreshUsers runs here only when there are
 * no reactions or when some users came from the cache.
 */
package social.engage;

import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.ui.social.ReactionsFragment;

import java.util.ArrayList;

import timber.log.Timber;
import com.google.firebase.firestore.EventListener;

public class ReactionsListListener implements EventListener {
    public final ReactionsFragment fragment;

    public ReactionsListListener(ReactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object querySnapshotValue, FirebaseFirestoreException e) {
        QuerySnapshot querySnapshot = (QuerySnapshot) querySnapshotValue;
        if (e != null) {
            ((TextView) fragment.binding.errorView).setText(R.string.error_reading_data);
            Timber.e(e, "Error listening to reactions");
            return;
        }

        // Both collections are cleared first so that removed reactions disappear, while usersById
        // is kept across events as the user cache.
        fragment.users.clear();
        fragment.reactionsByUser.clear();

        // Users not cached yet are loaded in batches of ten
        ArrayList<String> userIds = new ArrayList<>();
        for (QueryDocumentSnapshot doc : querySnapshot) {
            final Reaction reaction = doc.toObject(Reaction.class);

            fragment.reactionsByUser.put(doc.getId(), reaction);
            if (fragment.usersById.containsKey(doc.getId())) {
                fragment.users.add(fragment.usersById.get(doc.getId()));
            } else {
                userIds.add(doc.getId());
                // For example, 23 uncached ids lead to loads of 10 and 10 inside the loop, then a
                // load of the remaining 3 after it.
                if (userIds.size() == 10) {
                    ReactionsFragment.loadUsers(fragment, userIds, fragment.users);
                    userIds.clear();
                }
            }
        }
        if (!userIds.isEmpty()) {
            ReactionsFragment.loadUsers(fragment, userIds, fragment.users);
        }

        // An empty snapshot still triggers a refresh, so the list shows no users.
        if (querySnapshot.isEmpty() || !fragment.users.isEmpty()) {
            ReactionsFragment.refreshUsers(fragment);
        }
    }
}
