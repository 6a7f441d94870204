/*
 * Handles a button press in a dialog shown from the place bottom sheet. Both index values lead to
 * the same result: the sheet's navigation controller navigates up. The pressed button, given as
 * which, is not read.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.ui.PlaceBottomSheet;

public final class PlaceBottomSheetClickListener implements DialogInterface.OnClickListener {
    public final PlaceBottomSheet sheet;
    public final int index;

    public PlaceBottomSheetClickListener(PlaceBottomSheet sheet, int index) {
        this.index = index;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (index) {
            case 0:
                NavHostFragment.findNavController(PlaceBottomSheetClickListener.this.sheet).navigateUp();
                break;
            default:
                NavHostFragment.findNavController(PlaceBottomSheetClickListener.this.sheet).navigateUp();
                break;
        }
    }
}
