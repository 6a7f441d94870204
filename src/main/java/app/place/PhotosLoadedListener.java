/*
 * Turns a successful Firestore photo query into PhotoReferenceData items and hands them to the
 * gallery fragment's Firestore adapter, replacing the loading hint.
 */
package app.place;

import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;

import java.util.ArrayList;
import java.util.List;

public class PhotosLoadedListener implements OnSuccessListener<QuerySnapshot> {

  public final PhotoGalleryFragment fragment;

  public PhotosLoadedListener(PhotoGalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(QuerySnapshot querySnapshot) {
    // A fragment with no context is detached, and its results are dropped.
    if (fragment.getContext() != null) {
      List<PhotoReferenceData> photos = new ArrayList<>();
      for (com.google.firebase.firestore.QueryDocumentSnapshot document : querySnapshot) {
        // Each document is read as a Photo and then given the document id, which the mapped fields
        // do not contain.
        PhotoReferenceData photo = document.toObject(Photo.class);
        photo.id = document.getId();
        photos.add(photo);
      }
      ((TextView) fragment.binding.textViewNoData).setHint(R.string.no_photos);
      fragment.firestoreAdapter.setPhotos((List) photos);
    }
  }
}
