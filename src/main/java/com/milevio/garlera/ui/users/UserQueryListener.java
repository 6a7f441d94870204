/*
 * Each search result document is turned into a User whose uid is the document id. The section
 * decoration is then removed, the empty-state text is set to the no-results message, and the users
 * are handed to the fragment's adapter. The adapter shows them in place of the combined list.
 */
package com.milevio.garlera.ui.users;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users found by a username search in place of the invitations and friends. The section
 * headers belong to that combined list, so they are taken off until it is shown again.
 */
public class UserQueryListener implements OnSuccessListener<QuerySnapshot> {

    /**
     * The fragment's binding, section decoration and adapter are all reached through this
     * reference each time a result arrives.
     */
    public final UsersFragment fragment;

    public UserQueryListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(QuerySnapshot result) {
        List<User> users = new ArrayList<>();
        for (QueryDocumentSnapshot document : result) {
            User user = document.toObject(User.class);
            // uid is set from the document id, so every user in the list carries the key it was
            // stored under.
            user.uid = document.getId();
            users.add(user);
        }
        ((RecyclerView) fragment.binding.recyclerView).removeItemDecoration(fragment.sectionDecoration);
        // Visible only while the list is empty, see onListChanged.
        ((TextView) fragment.binding.statusText).setText(R.string.no_search_results);
        // The no-results text is set before the list is replaced, so an empty result already has
        // the right message in place.
        fragment.adapter.showUsers(users);
    }
}
