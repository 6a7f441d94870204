/*
 * Turns each snapshot of the comments query into the list that CommentsFragment shows. Every
 * document becomes a tuple of its Comment, the same data mapped as a SocialEntity, and its
 * reference. The tuples are sorted newest first, stored on the fragment and submitted to the
 * adapter. Authors missing from the adapter's user map are collected and fetched through
 * CommentsFragment.loadUsers.
 */
package com.milevio.garlera.ui.social;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.SocialEntity;

import social.engage.CommentsAdapter;
import social.engage.ScrollToTopRunnable;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.firebase.firestore.EventListener;
import timber.log.Timber;

public class CommentsListener implements EventListener {

    public final CommentsFragment fragment;

    public CommentsListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        // On error the value is not used: the error is only logged, and the displayed list stays
        // as it was.
        QuerySnapshot snapshot = (QuerySnapshot) value;
        if (error == null) {
            List<SocialEntity.SocialTuple<Comment>> tuples = new ArrayList<>();
            // A set, so an author with many comments counts once toward a batch; for example, 23
            // distinct unknown authors give queries of 10 and 10 inside the loop and one of 3
            // after it.
            Set<String> userIds = new HashSet<>();
            for (QueryDocumentSnapshot doc : snapshot) {
                Comment comment = doc.toObject(Comment.class);
                SocialEntity entity = doc.toObject(SocialEntity.class);
                comment.id = doc.getId();
                comment.path = doc.getReference().getPath();
                // Under pending writes, a missing c_time is set to the device's current time, because
                // commentComparator dereferences c_time.
                if (doc.getMetadata().hasPendingWrites() && comment.c_time == null) {
                    comment.c_time = new Timestamp(new Date());
                }
                tuples.add(new SocialEntity.SocialTuple<Comment>(comment, entity, doc.getReference()));
                CommentsAdapter adapter = fragment.adapter;
                if (!adapter.users.containsKey(comment.author)) {
                    // Unknown authors are loaded in batches of ten
                    userIds.add(comment.author);
                    if (userIds.size() == 10) {
                        CommentsFragment.loadUsers(fragment, new ArrayList<>(userIds), fragment.users);
                        userIds.clear();
                    }
                }
            }
            tuples.sort(fragment.commentComparator);
            fragment.comments = tuples;
            CommentsAdapter adapter = fragment.adapter;
            // The runnable runs once the differ has committed this list.
            adapter.differ.submitList(tuples, new ScrollToTopRunnable(adapter));
            if (!userIds.isEmpty()) {
                CommentsFragment.loadUsers(fragment, new ArrayList<>(userIds), fragment.users);
            }
        } else {
            Timber.e(error);
        }
    }
}
