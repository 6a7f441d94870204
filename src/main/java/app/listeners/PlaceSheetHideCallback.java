/*
 * On success of the task it listens to, marks the place sheet as not starred, refreshes the star
 * state and re-enables the star button.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.milevio.garlera.ui.PlaceBottomSheet;

public class PlaceSheetHideCallback implements OnSuccessListener {
    public final PlaceBottomSheet sheet;

    @Override
    public void onSuccess(Object obj) {
        sheet.starred = false;
        sheet.updateStarred();
        sheet.binding.buttonStar.setEnabled(true);
    }
    public PlaceSheetHideCallback(PlaceBottomSheet sheet) {
        this.sheet = sheet;
    }

}
