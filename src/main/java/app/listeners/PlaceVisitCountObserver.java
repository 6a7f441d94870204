/*
 * Observes a place's visit count and shows the visits line in the place bottom sheet only when the
 * count is positive. For a null or zero count the line is hidden entirely.
 */
package app.listeners;

import android.view.View;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.PlaceBottomSheet;

public class PlaceVisitCountObserver implements androidx.lifecycle.Observer {
    public final PlaceBottomSheet sheet;

    public PlaceVisitCountObserver(PlaceBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onChanged(Object o) {
        Integer count = (Integer) o;
        if (count != null && count > 0) {
            sheet.binding.textViewVisits.setVisibility(View.VISIBLE);
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. A count of 3 selects the "other" form and fills it with 3.
            sheet.binding.textViewVisits.setText(sheet.getResources().getQuantityString(R.plurals.visits_count, count, count));
        } else {
            sheet.binding.textViewVisits.setVisibility(View.GONE);
        }
    }
}
