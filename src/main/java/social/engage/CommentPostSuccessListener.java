/*
 * Success callback for posting a comment that resets the input. It clears any error shown on the
 * comment layout, empties the text field and re-enables the layout, leaving the form ready for the
 * next comment.
 */
package social.engage;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.ui.social.CommentsFragment;

import com.google.android.gms.tasks.OnSuccessListener;

public class CommentPostSuccessListener implements OnSuccessListener {
    public final CommentsFragment fragment;

    public CommentPostSuccessListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ((TextInputLayout) fragment.binding.commentLayout).setError(null);
        ((TextInputEditText) fragment.binding.commentInput).getText().clear();
        ((TextInputLayout) fragment.binding.commentLayout).setEnabled(true);
    }
}
