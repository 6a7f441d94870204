/*
 * Turns the documents of a query result into Photo objects, each given its document id, and passes
 * the whole list to the fragment adapter's setPhotos.
 */
package photos;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.photos.LatestPhotosFragment;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Iterator;

public class UserPhotosLoadListener implements OnSuccessListener {
    public final LatestPhotosFragment fragment;

    public UserPhotosLoadListener(LatestPhotosFragment latestPhotosFragment) {
        this.fragment = latestPhotosFragment;
    }

    @Override
    public void onSuccess(Object o) {
        QuerySnapshot snapshot = (QuerySnapshot) o;
        // A fragment with no context is not attached, so the result is dropped and no adapter work
        // is done.
        if (this.fragment.getContext() != null) {
            ArrayList arrayList = new ArrayList();
            Iterator<QueryDocumentSnapshot> iterator = snapshot.iterator();
            while (iterator.hasNext()) {
                QueryDocumentSnapshot document = (QueryDocumentSnapshot) iterator.next();
                Photo photo = (Photo) document.toObject(Photo.class);
                // The id is set from the snapshot after toObject, replacing whatever the mapping
                // put there.
                photo.id = document.getId();
                arrayList.add(photo);
            }
            this.fragment.adapter.setPhotos(arrayList);
        }
    }
}
