/*
 * Failure callback that logs the exception and nothing else; it ignores the adapter it is given.
 */
package social.engage;

import timber.log.Timber;
import com.google.android.gms.tasks.OnFailureListener;

public class LogFailureListener implements OnFailureListener {
    public LogFailureListener(CommentsAdapter adapter) {
    }

    @Override
    public void onFailure(Exception e) {
        Timber.e(e);
    }
}
