/*
 * Listens to a Firestore query and publishes its documents as Remark objects on the main view
 * model. Each event without an error replaces the published collection with a new one built from
 * the snapshot. An event with an error is logged and leaves the last published value in place.
 */
package app.callbacks;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.model.firestore.Remark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.firebase.firestore.EventListener;

import timber.log.Timber;

public class RemarksLoadListener implements EventListener {
    public final MainActivity activity;

    public RemarksLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onEvent(Object obj, com.google.firebase.firestore.FirebaseFirestoreException error) {
        com.google.firebase.firestore.QuerySnapshot snapshot = (com.google.firebase.firestore.QuerySnapshot) obj;
        if (error == null) {
            // A new list for each event means the published collection holds exactly the current
            // snapshot, including an empty one when no documents match.
            List<Remark> arrayList = new ArrayList<>();
            Iterator<com.google.firebase.firestore.QueryDocumentSnapshot> it = snapshot.iterator();
            while (it.hasNext()) {
                com.google.firebase.firestore.QueryDocumentSnapshot next = (com.google.firebase.firestore.QueryDocumentSnapshot) it.next();
                Timber.d(next.getId() + " => " + next.getData());
                Remark remark = (Remark) next.toObject(Remark.class);
                remark.id = next.getId();
                arrayList.add(remark);
            }
            // Observers get a read-only view, so they cannot change the list behind the view
            // model.
            this.activity.mainViewModel.remarks.setValue(Collections.unmodifiableCollection(arrayList));
            return;
        }
        Timber.e(error, "Error getting documents.");
    }
}
