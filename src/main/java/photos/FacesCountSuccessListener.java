/*
 * Receives the list of faces found in the photo and shows their number on the editing screen. The
 * count is stored on the activity. When hasRestrictedFaceCount is false, the badge is tinted red
 * and the public option is removed from the access choices. The badge then fades in with a
 * tooltip, and the buttons are refreshed.
 */
package photos;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.photos.EditPhotoActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public class FacesCountSuccessListener implements OnSuccessListener {
    public final EditPhotoActivity activity;

    public FacesCountSuccessListener(EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // Only the size of the list is used; its elements are never read.
        List<?> list = (List<?>) o;
        this.activity.facesCount = list.size();
        if (!this.activity.hasRestrictedFaceCount()) {
            this.activity.binding.facesCountView.setBackgroundResource(R.drawable.rounded_rectangle_red_overlay);
            EditPhotoActivity editPhotoActivity = this.activity;
            editPhotoActivity.accessAdapter.remove(editPhotoActivity.getString(R.string.access_type_public));
        }
        EditPhotoActivity editPhotoActivity2 = this.activity;
        editPhotoActivity2.binding.facesCountView.setText(String.valueOf(editPhotoActivity2.facesCount));
        // Visibility 0 is View.VISIBLE; alpha starts at 0 so the badge fades in to full opacity.
        this.activity.binding.facesCountView.setVisibility(0);
        this.activity.binding.facesCountView.setAlpha(0.0f);
        this.activity.binding.facesCountView.animate().alpha(1.0f);
        EditPhotoActivity editPhotoActivity3 = this.activity;
        editPhotoActivity3.binding.facesCountView.setTooltipText(editPhotoActivity3.getString(R.string.faces_detected_count, new Object[]{Integer.valueOf(editPhotoActivity3.facesCount)}));
        this.activity.updateButtonVisibility();
    }
}
