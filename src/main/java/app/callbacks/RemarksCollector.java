/*
 * Turns each document of a Firestore query result into a Remark and appends it to a list supplied
 * by the caller.
 */
package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.firestore.Remark;

import java.util.Iterator;
import java.util.List;

import com.google.android.gms.tasks.OnSuccessListener;

public class RemarksCollector implements OnSuccessListener {
    /**
     * This is the caller's own list. It is filled in place and never cleared here, so the results
     * of repeated calls pile up.
     */
    public final List remarks;

    public RemarksCollector(ActivityRecordingService activityRecordingService, List list) {
        this.remarks = list;
    }

    @Override
    public void onSuccess(Object obj) {
        Iterator<com.google.firebase.firestore.QueryDocumentSnapshot> it = ((com.google.firebase.firestore.QuerySnapshot) obj).iterator();
        while (it.hasNext()) {
            com.google.firebase.firestore.QueryDocumentSnapshot next = (com.google.firebase.firestore.QueryDocumentSnapshot) it.next();
            Remark remark = (Remark) next.toObject(Remark.class);
            // The document id is copied onto the remark after mapping, so each Remark carries its
            // Firestore id.
            remark.id = next.getId();
            this.remarks.add(remark);
        }
    }
}
