/*
 * Maps every document in a Firestore query result to a Remark, copies in the document id and adds
 * it to the list passed at construction.
 */
package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.firestore.Remark;

import java.util.Iterator;
import java.util.List;

import com.google.android.gms.tasks.OnSuccessListener;

public class RemarksSuccessListener implements OnSuccessListener {
    /**
     * The list is shared with the caller and appended to on each success without clearing. An
     * empty result adds nothing, and a repeated call adds duplicates.
     */
    public final List remarks;

    public RemarksSuccessListener(ActivityRecordingService activityRecordingService, List list) {
        this.remarks = list;
    }

    @Override
    public void onSuccess(Object obj) {
        Iterator<com.google.firebase.firestore.QueryDocumentSnapshot> it = ((com.google.firebase.firestore.QuerySnapshot) obj).iterator();
        while (it.hasNext()) {
            com.google.firebase.firestore.QueryDocumentSnapshot next = (com.google.firebase.firestore.QueryDocumentSnapshot) it.next();
            Remark remark = (Remark) next.toObject(Remark.class);
            remark.id = next.getId();
            this.remarks.add(remark);
        }
    }
}
