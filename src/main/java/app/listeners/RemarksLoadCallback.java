/*
 * Handles a successful Firestore query for a place's remarks. It adds to the shared list only the
 * remarks valid for the given date, then updates the remarks button in the bottom sheet.
 */
package app.listeners;

import android.view.View;

import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.PlaceBottomSheet;
import androidx.transition.TransitionManager;

import java.util.Date;
import java.util.List;

public class RemarksLoadCallback implements com.google.android.gms.tasks.OnSuccessListener {
    public final PlaceBottomSheet sheet;
    public final Date date;
    public final List<Remark> remarks;

    public RemarksLoadCallback(PlaceBottomSheet sheet, Date date, List<Remark> remarks) {
        this.sheet = sheet;
        this.date = date;
        this.remarks = remarks;
    }

    @Override
    public void onSuccess(Object o) {
        // Each document is turned into a Remark, and its document id is copied on, since toObject
        // does not fill that field. The caller owns the remarks list; it is appended to here and
        // never cleared.
        for (com.google.firebase.firestore.QueryDocumentSnapshot doc: (com.google.firebase.firestore.QuerySnapshot) o) {
            Remark remark = doc.toObject(Remark.class);
            remark.id = doc.getId();
            if (remark.validForDate(date)) {
                remarks.add(remark);
            }
        }

        // The transition is started before the visibility change, so the show or hide is animated;
        // a null transition uses the platform default.
        TransitionManager.beginDelayedTransition(sheet.binding.layoutRoot, null);
        if (!remarks.isEmpty()) {
            // The button shows how many remarks passed the date filter, for example "2" when two
            // of five documents are valid on that date.
            sheet.binding.buttonRemarks.setText(String.valueOf(remarks.size()));
            sheet.binding.buttonRemarks.setVisibility(View.VISIBLE);
            // The click listener receives this callback, so it can reach the same remarks list and
            // sheet.
            sheet.binding.buttonRemarks.setOnClickListener(new PlaceRemarksClickListener(this));
        } else {
            sheet.binding.buttonRemarks.setVisibility(View.GONE);
        }
    }
}
