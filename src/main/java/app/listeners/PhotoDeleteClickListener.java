package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.milevio.garlera.ui.gallery.DeleteCompletionCallback;
import com.milevio.garlera.ui.gallery.GalleryActivity;
import com.milevio.garlera.ui.gallery.PhotoCacheCleaner;
import com.milevio.garlera.ui.gallery.PhotoDeleteTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Deletes the photo shown in the photo info screen once the user confirms.
 */
public final class PhotoDeleteClickListener implements DialogInterface.OnClickListener {
  public final GalleryActivity.PhotoInfoFragment target;

  public PhotoDeleteClickListener(GalleryActivity.PhotoInfoFragment photoInfoFragment) {
    super();
    this.target = photoInfoFragment;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    GalleryActivity.PhotoInfoFragment photoInfoFragment = (GalleryActivity.PhotoInfoFragment) this.target;
    Objects.requireNonNull(photoInfoFragment);
    // The same list instance is handed to both the delete transaction and the cache cleaner.
    ArrayList arrayList = new ArrayList();
    Context context = photoInfoFragment.requireContext();
    PhotoCacheCleaner photoCacheCleaner = new PhotoCacheCleaner(photoInfoFragment, context, arrayList);
    Task task = photoInfoFragment.firestore.runTransaction(new PhotoDeleteTransaction(photoInfoFragment, arrayList));
    // Completion and failure handlers are both registered on TaskExecutors.a.
    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteCompletionCallback(photoInfoFragment, photoCacheCleaner));
    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, photoInfoFragment.failureListener);
    return;
  }
}
