/*
 * Navigates from the way details fragment to the remarks screen and hands over the way's whole
 * remark collection, wrapped in one Remarks argument.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.Remarks;
import com.milevio.garlera.ui.WayDetailsFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Opens the remarks screen with every remark of the way.
 */
public class WayRemarkListClickListener implements View.OnClickListener {
    public final WayDetailsFragment fragment;
    /**
     * Raw collection that should hold only Remark objects. It is handed to Remarks unchanged.
     */
    public final Collection remarks;

    @Override
    public void onClick(View view) {
        ArrayList list = new ArrayList();
        Iterator itr = remarks.iterator();
        while(itr.hasNext()) {
            // Each element is cast as it is read, so an element that is not a Remark throws
            // ClassCastException and ends the click before navigation.
            Remark next = (Remark)itr.next();
            list.add(next.id);
        }
        // The whole collection is wrapped in Remarks so it travels as one navigation argument.
        MainNavDirections.ActionGlobalRemarksFragment action = MainNavDirections.actionGlobalRemarksFragment(new Remarks(remarks));
        // A null fragment fails here with NullPointerException before any navigation happens.
        NavHostFragment.findNavController(Objects.requireNonNull(fragment)).navigate(action);
    }
    /**
     * Neither argument is checked here. A null fragment fails only when the view is clicked.
     */
    public WayRemarkListClickListener(WayDetailsFragment fragment, Collection remarks) {
        this.fragment = fragment;
        this.remarks = remarks;
    }
}
