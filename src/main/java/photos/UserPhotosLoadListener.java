package photos;

import com.google.firebase.firestore.h_2;
import com.google.firebase.firestore.i_2;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.photos.LatestPhotosFragment;

import tasks.OnSuccessListener;

import java.util.ArrayList;

public class UserPhotosLoadListener implements OnSuccessListener {
    public final LatestPhotosFragment fragment;

    public UserPhotosLoadListener(LatestPhotosFragment latestPhotosFragment) {
        this.fragment = latestPhotosFragment;
    }

    @Override
    public void onSuccess(Object o) {
        i_2 snapshot = (i_2) o;
        // Results are dropped when C() returns null.
        if (this.fragment.C() != null) {
            ArrayList arrayList = new ArrayList();
            i_2.a_2 iterator = (i_2.a_2) snapshot.iterator();
            while (iterator.hasNext()) {
                h_2 document = (h_2) iterator.next();
                Photo photo = (Photo) document.g(Photo.class);
                // id is set from the document after conversion, overwriting any converted value.
                photo.id = document.c();
                arrayList.add(photo);
            }
            // Photos reach the adapter in snapshot order.
            this.fragment.adapter.t(arrayList);
        }
    }
}
