package app.listeners;

import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.RouteBottomSheet;

import h9.OnSuccessListener;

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
    com.google.firebase.firestore.i_2 querySnapshot = (com.google.firebase.firestore.i_2) o;
    // Results are dropped while sheet.C() returns null.
    if (sheet.C() != null) {

      for (com.google.firebase.firestore.h_2 result : querySnapshot) {
        Photo p = result.g(Photo.class);
        // The id is set before the contains check so it is part of any comparison Photo.equals
        // makes. Photos already listed are not added twice.
        p.id = result.c();
        if (!photos.contains(p)) {
          photos.add(p);
        }
      }
      // The adapter gets the whole accumulated list, not just this result.
      sheet.photosAdapter.t(photos);
    }
  }
}
