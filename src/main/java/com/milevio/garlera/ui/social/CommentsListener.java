package com.milevio.garlera.ui.social;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.SocialEntity;

import social.CommentsAdapter;
import social.engage.ScrollToTopRunnable;

import gb.j_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oc.f_2;

/**
 * Rebuilds the whole comment list on every snapshot of the comments query.
 */
public class CommentsListener implements f_2 {

    public final CommentsFragment fragment;

    public CommentsListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value, FirebaseFirestoreException error) {
        QuerySnapshot snapshot = (QuerySnapshot) value;
        // On error the current list is left untouched and the error is only logged.
        if (error == null) {
            List<SocialEntity.SocialTuple<Comment>> tuples = new ArrayList<>();
            Set<String> userIds = new HashSet<>();
            for (QueryDocumentSnapshot doc : snapshot) {
                Comment comment = doc.g(Comment.class);
                SocialEntity entity = doc.g(SocialEntity.class);
                comment.id = doc.c();
                comment.path = doc.e().h();
                // Under doc.d.a, a missing c_time is set to the device's current time, because
                // commentComparator dereferences c_time.
                if (doc.d.a && comment.c_time == null) {
                    comment.c_time = new j_2(new Date());
                }
                tuples.add(new SocialEntity.SocialTuple<Comment>(comment, entity, doc.e()));
                CommentsAdapter adapter = fragment.adapter;
                // Authors already in adapter.users are skipped. userIds is a set, so each author
                // is queued at most once per snapshot, and any remainder under ten is sent after
                // the loop.
                if (!adapter.users.containsKey(comment.author)) {
                    // Unknown authors are loaded in batches of ten
                    userIds.add(comment.author);
                    if (userIds.size() == 10) {
                        CommentsFragment.loadUsers(fragment, new ArrayList<>(userIds), fragment.users);
                        userIds.clear();
                    }
                }
            }
            // Sorted locally as well, so comments given a local time still fall into order.
            tuples.sort(fragment.commentComparator);
            fragment.comments = tuples;
            CommentsAdapter adapter = fragment.adapter;
            adapter.differ.b(tuples, new ScrollToTopRunnable(adapter));
            if (!userIds.isEmpty()) {
                CommentsFragment.loadUsers(fragment, new ArrayList<>(userIds), fragment.users);
            }
        } else {
            bn.a_2.d(error);
        }
    }
}
