/*
 * Handles a successful Firestore query result by turning each returned document into a User,
 * stamping it with its document ID and passing it to the comments fragment's adapter one at a
 * time. After the loop, the whole batch is appended to the list given at construction.
 */
package com.milevio.garlera.ui.social;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.model.firestore.User;

import com.google.android.gms.tasks.OnSuccessListener;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class CommentUsersCallback implements OnSuccessListener {

    public final CommentsFragment commentsFragment;
    public final List userList;

    public CommentUsersCallback(CommentsFragment commentsFragment, List userList) {
        this.commentsFragment = commentsFragment;
        this.userList = userList;
    }

    @Override
    public void onSuccess(Object o) {
        List<User> commenters = new ArrayList<>();

        QuerySnapshot result = (QuerySnapshot) o;
        for (QueryDocumentSnapshot document : result) {
            Timber.d(document.getId() + " => " + document.getData());
            User user = document.toObject(User.class);
            // The document ID is set on the object here so each User carries the key it was stored
            // under.
            user.uid = document.getId();
            commenters.add(user);
            commentsFragment.adapter.onUserLoaded(user);

        }
        userList.addAll(commenters);
    }
}
