/*
 * Click handler for a comment's reaction button that writes or clears the current user's reaction
 * through Reaction.saveReaction, using the comment's document reference and its social entity.
 * Only after the write succeeds does it cache the new value in the adapter's reactions map and
 * rebind the row, so the button's state follows what was saved. A failed write is only logged and
 * leaves the cache unchanged.
 */
package social.engage;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.databinding.ListItemCommentBinding;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.model.firestore.SocialEntity;

import timber.log.Timber;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class ReactionToggleListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final ListItemCommentBinding binding;
    /**
     * The tuple supplies the comment's document reference for the write.
     */
    public final SocialEntity.SocialTuple tuple;
    /**
     * The social data captured at bind time, which is null when the comment has none.
     */
    public final SocialEntity entity;
    public final Comment comment;
    public final int position;

    public ReactionToggleListener(final CommentsAdapter adapter,
                                  final ListItemCommentBinding binding,
                                  final SocialEntity.SocialTuple tuple,
                                  final SocialEntity entity,
                                  final Comment comment,
                                  int position) {
        this.adapter = adapter;
        this.binding = binding;
        this.tuple = tuple;
        this.entity = entity;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A checked button saves a new reaction, an unchecked one removes it
        final Reaction reaction = ((MaterialButton) binding.reactionButton).isChecked() ? new Reaction() : null;
        // The adapter's context and Firestore instance are passed through to the save.
        Task<Void> taskResult = Reaction.saveReaction(adapter.context, adapter.firestore, tuple.getDocumentReference(), entity, reaction);
        taskResult.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object x) {
                // Storing null records that the user has no reaction, and the adapter binds that
                // as an enabled, unchecked button without loading the reaction again.
                adapter.reactions.put(comment.id, reaction);
                // The position is the index that was bound when this listener was created.
                adapter.notifyItemChanged(position);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.e(e);
            }
        });
    }
}
