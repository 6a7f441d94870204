/*
 * Another failure callback that ignores the exception; its constructor takes the editing activity
 * and keeps nothing.
 */
package photos;

import com.milevio.garlera.ui.photos.EditPhotoActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class EditPhotoFailureListener implements OnFailureListener {
    public EditPhotoFailureListener(EditPhotoActivity editPhotoActivity) {
    }

    @Override
    public void onFailure(Exception exc) {
        // failures are ignored
    }
}
