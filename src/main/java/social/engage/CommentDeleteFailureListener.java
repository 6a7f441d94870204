/*
 * Failure callback for a comment deletion task. It logs the exception and shows a long toast with
 * the app's generic failure message, using the fragment's context, so the user sees that the
 * deletion failed while the details go to the log.
 */
package social.engage;

import android.widget.Toast;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.social.CommentsFragment;

import timber.log.Timber;
import com.google.android.gms.tasks.OnFailureListener;

public class CommentDeleteFailureListener implements OnFailureListener {

    public final CommentsFragment fragment;

    public CommentDeleteFailureListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        Timber.e(e, "Failed to delete the comment");
        Toast.makeText(fragment.getContext(), R.string.default_failed_message, Toast.LENGTH_LONG).show();
    }
}
