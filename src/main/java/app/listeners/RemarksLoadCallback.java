package app.listeners;

import android.view.View;

import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.PlaceBottomSheet;
import transition.TransitionHelper;

import java.util.Date;
import java.util.List;

/**
 * Collects remarks from a query result, keeping only those valid for date, and shows a count
 * button when any are left.
 */
public class RemarksLoadCallback implements h9.f_2 {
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
        // Adds to the shared remarks list, which the click listener reads later. Entries already
        // in the list stay.
        for (com.google.firebase.firestore.h_2 doc: (com.google.firebase.firestore.i_2) o) {
            Remark remark = doc.g(Remark.class);
            remark.id = doc.c();
            if (remark.validForDate(date)) {
                remarks.add(remark);
            }
        }

        // Called before the button changes so they fall inside the same transition.
        TransitionHelper.beginDelayed(sheet.binding.layoutRoot, null);
        if (!remarks.isEmpty()) {
            sheet.binding.buttonRemarks.setText(String.valueOf(remarks.size()));
            sheet.binding.buttonRemarks.setVisibility(View.VISIBLE);
            sheet.binding.buttonRemarks.setOnClickListener(new RemarksClickListener2(this));
        } else {
            sheet.binding.buttonRemarks.setVisibility(View.GONE);
        }
    }
}
