/*
 * Task failure listener that does nothing; the fragment passed to its constructor is neither
 * stored nor used.
 */
package garlera.remarks.nav;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.ui.remarks.RemarkFragment;

public class RemarkFragmentNoOpFailListener implements OnFailureListener {
    public RemarkFragmentNoOpFailListener(RemarkFragment remarkFragment) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
