/*
 * Navigates from the owner's sheet to the remarks screen and passes every remark the owner holds,
 * wrapped in one Remarks argument.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.Remarks;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the remarks screen with every remark the owner loaded.
 */
public class PlaceRemarksClickListener implements View.OnClickListener {
    /**
     * Supplies both the remarks list and the sheet whose nav controller is used. The list must be
     * non-null when the view is clicked.
     */
    public final RemarksLoadCallback owner;

    public PlaceRemarksClickListener(RemarksLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // prepare navigation
        List<String> remarkIds = new ArrayList<>();
        for (Remark remark: owner.remarks) {
            remarkIds.add(remark.id);
        }
        // The whole list is passed, wrapped in Remarks.
        MainNavDirections.ActionGlobalRemarksFragment action = MainNavDirections.actionGlobalRemarksFragment(new Remarks(owner.remarks));
        // The controller is looked up from owner.sheet, so that fragment must sit in a navigation
        // host.
        NavHostFragment.findNavController(owner.sheet).navigate(action);
    }
}
