/*
 * On Task failure, discards the exception and sets the held edit fragment back to dirty, exactly
 * as the other edit failure listener does.
 */
package garlera.remarks.nav;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

public class RemarkEditSaveFailListener implements OnFailureListener {
    public final RemarkEditFragment fragment;

    public RemarkEditSaveFailListener(RemarkEditFragment remarkEditFragment) {
        this.fragment = remarkEditFragment;
    }

    @Override
    public void onFailure(Exception e) {
        this.fragment.setDirty(true);
    }
}
