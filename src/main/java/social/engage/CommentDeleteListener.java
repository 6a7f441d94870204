/*
 * Click listener for a comment's delete button that asks for confirmation before anything is
 * removed. It reaches the fragment through the adapter, which must be the fragment's
 * CommentsListAdapter, and builds a dialog. The dialog's OK button hands the comment to
 * CommentDeleteConfirmListener, while Cancel does nothing.
 */
package social.engage;

import android.app.AlertDialog;
import android.view.View;

import app.listeners.CommentDeleteConfirmListener;

import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.ui.social.CommentsFragment;

import java.util.Objects;

public class CommentDeleteListener implements View.OnClickListener {
    public final CommentsAdapter adapter;

    public final Comment comment;

    public CommentDeleteListener(final CommentsAdapter adapter,
                                 final Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException for any other adapter type, and requireNonNull then
        // rejects an adapter that has no fragment.
        CommentsFragment fragment = ((CommentsFragment.CommentsListAdapter) adapter).fragment;
        Objects.requireNonNull(fragment);
        // Ask for confirmation before deleting the comment
        new AlertDialog.Builder(fragment.requireContext()).setMessage(fragment.getString(R.string.confirm_delete))
                .setNegativeButton(fragment.getString(android.R.string.cancel), NoOpDialogClickListener.INSTANCE)
                .setPositiveButton(fragment.getString(android.R.string.ok), new CommentDeleteConfirmListener(fragment, comment)).create().show();
    }
}
