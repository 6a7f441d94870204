/*
 * On Task failure, ignores the exception and sets the held edit fragment back to dirty rather than
 * clean.
 */
package garlera.remarks.nav;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

public class RemarkEditFailListener implements OnFailureListener {
    public final RemarkEditFragment fragment;

    public RemarkEditFailListener(RemarkEditFragment remarkEditFragment) {
        this.fragment = remarkEditFragment;
    }

    @Override
    public void onFailure(Exception e) {
        this.fragment.setDirty(true);
    }
}
