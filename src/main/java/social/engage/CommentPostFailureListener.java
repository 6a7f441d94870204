/*
 * Failure callback for posting a comment. It shows an error message on the comment input layout,
 * logs the exception and re-enables the layout, so the user can edit the text and try again
 * without leaving the screen.
 */
package social.engage;

import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.social.CommentsFragment;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

public class CommentPostFailureListener implements OnFailureListener {

    public final CommentsFragment fragment;

    public CommentPostFailureListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        ((TextInputLayout) fragment.binding.commentLayout).setError(fragment.getString(R.string.error_posting_comment));
        Timber.e(e, "Failed to post the comment");
        ((TextInputLayout) fragment.binding.commentLayout).setEnabled(true);
    }
}
