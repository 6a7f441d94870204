/*
 * Success callback for posting a comment that ignores both the fragment and the result and does
 * nothing.
 */
package social.engage;

import com.milevio.garlera.ui.social.CommentsFragment;

import com.google.android.gms.tasks.OnSuccessListener;

public class CommentPostNoOpListener implements OnSuccessListener {
    public CommentPostNoOpListener(CommentsFragment fragment) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
