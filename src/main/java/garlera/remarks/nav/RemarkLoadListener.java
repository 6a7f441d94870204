package garlera.remarks.nav;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.remarks.RemarkFragment;

public class RemarkLoadListener implements OnSuccessListener {
    public final RemarkFragment fragment;

    public RemarkLoadListener(RemarkFragment remarkFragment) {
        this.fragment = remarkFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        this.fragment.remark = snapshot.toObject(Remark.class);
        // The snapshot id is set before bindRemark so the bound remark carries it; for a missing
        // document toObject gives null and nothing is bound.
        if (this.fragment.remark == null) {
            return;
        }
        this.fragment.remark.id = snapshot.getId();
        this.fragment.bindRemark(this.fragment.remark);
    }
}
