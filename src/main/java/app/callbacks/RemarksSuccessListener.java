package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.firestore.Remark;

import java.util.Iterator;
import java.util.List;

import tasks.OnSuccessListener;

public class RemarksSuccessListener implements OnSuccessListener {
    public final List remarks;

    public RemarksSuccessListener(ActivityRecordingService activityRecordingService, List list) {
        this.remarks = list;
    }

    /**
     * Appends every document as a Remark to the given list, with id set after mapping. The list is
     * not cleared, so repeated calls accumulate.
     */
    @Override
    public void onSuccess(Object obj) {
        Iterator<com.google.firebase.firestore.h_2> it = ((com.google.firebase.firestore.i_2) obj).iterator();
        while (((com.google.firebase.firestore.i_2.a_2) it).hasNext()) {
            com.google.firebase.firestore.h_2 next = (com.google.firebase.firestore.h_2) it.next();
            Remark remark = (Remark) next.g(Remark.class);
            remark.id = next.c();
            this.remarks.add(remark);
        }
    }
}
