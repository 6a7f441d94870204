/*
 * Takes the image labels found for the photo and records them on the edit screen. The activity's
 * labels list is cleared, then refilled with every label's text in lowercase. Chips are rebuilt
 * from the new labels only when the photo is missing or has no saved labels; otherwise the
 * existing chips stay.
 */
package photos;

import android.content.Context;
import android.widget.CheckBox;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.photos.EditPhotoActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;

import com.google.mlkit.vision.label.ImageLabel;

public class LabelsSuccessListener implements OnSuccessListener {
    public final Context context;
    public final EditPhotoActivity activity;

    public LabelsSuccessListener(EditPhotoActivity editPhotoActivity, Context context2) {
        this.activity = editPhotoActivity;
        this.context = context2;
    }

    @Override
    public void onSuccess(Object body) {
        List<ImageLabel> list = (List<ImageLabel>) body;
        Photo photo = this.activity.photo;
        // Decided once before the loop so chip removal and chip creation follow the same rule.
        boolean isEmpty = photo == null || photo.getLabels().isEmpty();
        if (isEmpty) {
            ((ChipGroup) this.activity.binding.labelGroup).removeAllViews();
        }
        this.activity.labels.clear();
        for (ImageLabel term : list) {
            if (isEmpty) {
                CheckBox chip1 = new Chip(this.context, null);
                chip1.setText(term.getText());
                ((ChipGroup) this.activity.binding.labelGroup).addView(chip1);
            }
            // Locale.ROOT makes the lowercasing the same whatever the device locale is.
            this.activity.labels.add(term.getText().toLowerCase(Locale.ROOT));
        }
    }
}
