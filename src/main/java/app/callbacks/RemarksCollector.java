package app.callbacks;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.model.firestore.Remark;

import java.util.Iterator;
import java.util.List;

import tasks.OnSuccessListener;

public class RemarksCollector implements OnSuccessListener {
    public final List remarks;

    public RemarksCollector(ActivityRecordingService activityRecordingService, List list) {
        this.remarks = list;
    }

    /**
     * Adds every document to the shared list without clearing it first. The id is assigned after
     * mapping, overriding any mapped value.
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
