/*
 * Merges the documents of a Firestore query into the route sheet's photo list and hands that list
 * to the sheet's thumbnailAdapter.
 */
package app.listeners;

import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.RouteBottomSheet;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public class PhotosLoadedListener implements OnSuccessListener {

  public final RouteBottomSheet sheet;
  public final List photos;

  public PhotosLoadedListener(RouteBottomSheet sheet, List photos) {
    this.sheet = sheet;
    this.photos = photos;
  }

  @Override
  public void onSuccess(Object o) {
    com.google.firebase.firestore.QuerySnapshot querySnapshot = (com.google.firebase.firestore.QuerySnapshot) o;
    // Without a context the results are dropped and the adapter is not touched.
    if (sheet.getContext() != null) {

      for (com.google.firebase.firestore.QueryDocumentSnapshot result : querySnapshot) {
        Photo p = result.toObject(Photo.class);
        // The document id is set on each Photo before the duplicate check below.
        p.id = result.getId();
        // contains relies on Photo.equals to judge duplicates. The list passed to the constructor
        // is grown in place, so it keeps earlier results across calls.
        if (!photos.contains(p)) {
          photos.add(p);
        }
      }
      sheet.thumbnailAdapter.setPhotos(photos);

    }
  }
}
