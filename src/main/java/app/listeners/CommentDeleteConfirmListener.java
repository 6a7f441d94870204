package app.listeners;

import android.content.DialogInterface;

import com.google.firebase.firestore.DocumentReference;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.ui.social.CommentsFragment;

import app.maps.Analytics;
import com.google.firebase.firestore.FieldValue;
import social.engage.CommentDeleteFailureListener;
import social.engage.CommentPostNoOpListener;
import com.google.firebase.firestore.WriteBatch;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Deletes a comment once the user confirms the dialog of CommentDeleteListener.
 */
public final class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CommentsFragment target;
    public final Comment data;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentsFragment fragment = (CommentsFragment) target;
        Comment comment = (Comment) data;

        Analytics.logEvent(fragment.requireContext(), "comment_delete", fragment.entityId, null, "activity");
        DocumentReference entityRef = fragment.firestore.document(fragment.entityId);
        DocumentReference ref = entityRef.collection("comments").document(comment.id);
        WriteBatch batch = fragment.firestore.batch();
        Map<String, Object> updates = new HashMap<>();
        SocialEntity entity = fragment.entity;
        // With no loaded entity, both counters are written as 0. A counter that is null on
        // the entity is also set to 0. Otherwise the value from FieldValue.increment(-1L) is written.
        if (entity == null) {
            updates.put("commentsCount", 0);
            updates.put("interactionsCount", 0);
        } else {
            if (entity.commentsCount == null) {
                updates.put("commentsCount", 0);
            } else {
                updates.put("commentsCount", FieldValue.increment(-1L));
            }
            if (fragment.entity.interactionsCount == null) {
                updates.put("interactionsCount", 0);
            } else {
                updates.put("interactionsCount", FieldValue.increment(-1L));
            }
        }
        // lastComment is cleared when it is the comment being deleted.
        if (entity != null && comment.id.equals(entity.lastComment)) {
            updates.put("lastComment", null);
        }
        // The counter update and the comment delete go into one batch, so batch.commit()
        // commits them together.
        batch.update(entityRef, updates);
        batch.delete(ref);
        com.google.android.gms.tasks.Task<Void> task = batch.commit();
        com.google.android.gms.tasks.Task<Void> taskImpl = (com.google.android.gms.tasks.Task<Void>) task;
        Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
        // Failure goes to CommentDeleteFailureListener and success to
        // CommentPostNoOpListener. Both run on the same executor.
        taskImpl.addOnFailureListener(executor, new CommentDeleteFailureListener(fragment));
        taskImpl.addOnSuccessListener(executor, new CommentPostNoOpListener(fragment));
    }

    public CommentDeleteConfirmListener(CommentsFragment fragment, Comment comment) {
        this.target = fragment;
        this.data = comment;
    }
}
