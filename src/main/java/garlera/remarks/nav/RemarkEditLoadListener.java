/*
 * Maps a loaded Firestore DocumentSnapshot to a Remark, stores it in the edit fragment's remark
 * field, binds it to the fragment and then clears the dirty flag, so the just-loaded contents
 * start out unmodified.
 */
package garlera.remarks.nav;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

public class RemarkEditLoadListener implements OnSuccessListener {
    public final RemarkEditFragment fragment;

    public RemarkEditLoadListener(RemarkEditFragment remarkEditFragment) {
        this.fragment = remarkEditFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        this.fragment.remark = snapshot.toObject(Remark.class);
        this.fragment.bindRemark(this.fragment.remark);
        this.fragment.setDirty(false);
    }
}
