package app.callbacks;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.model.firestore.Remark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import listeners.SnapshotListener;

import logging.Logger;

public class RemarksLoadListener implements SnapshotListener {
    public final MainActivity activity;

    public RemarksLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * On success, publishes an unmodifiable collection of every document, so an empty snapshot
     * publishes an empty one. On error, it only logs and leaves remarks unchanged.
     */
    @Override
    public void onEvent(Object obj, com.google.firebase.firestore.d_2 error) {
        com.google.firebase.firestore.i_2 snapshot = (com.google.firebase.firestore.i_2) obj;
        if (error == null) {
            List<Remark> arrayList = new ArrayList<>();
            Iterator<com.google.firebase.firestore.h_2> it = snapshot.iterator();
            while (((com.google.firebase.firestore.i_2.a_2) it).hasNext()) {
                com.google.firebase.firestore.h_2 next = (com.google.firebase.firestore.h_2) it.next();
                Logger.debug(next.c() + " => " + next.i());
                Remark remark = (Remark) next.g(Remark.class);
                // id is set after mapping, so it overrides any value the mapping produced.
                remark.id = next.c();
                arrayList.add(remark);
            }
            this.activity.mainViewModel.remarks.l(Collections.unmodifiableCollection(arrayList));
            return;
        }
        Logger.error(error, "Error getting documents.");
    }
}
