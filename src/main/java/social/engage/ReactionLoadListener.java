/*
 * Success callback for the read of the current user's reaction to one comment. It caches the
 * result in the adapter's reactions map under the comment id and rebinds the row, which then
 * enables the reaction button with the matching checked state.
 */
package social.engage;

import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.Reaction;

import com.google.android.gms.tasks.OnSuccessListener;

public class ReactionLoadListener implements OnSuccessListener {
    public final CommentsAdapter adapter;
    public final Comment comment;
    public final int position;

    public ReactionLoadListener(CommentsAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object documentSnapshotValue) {
        final DocumentSnapshot documentSnapshot = (DocumentSnapshot) documentSnapshotValue;
        if (documentSnapshot.exists()) {
            final Reaction reaction = documentSnapshot.toObject(Reaction.class);
            adapter.reactions.put(comment.id, reaction);
        } else {
            // A null entry records that the user has no reaction, so the rebind does not start
            // another read.
            adapter.reactions.put(comment.id, null);
        }
        adapter.notifyItemChanged(position);
    }
}
