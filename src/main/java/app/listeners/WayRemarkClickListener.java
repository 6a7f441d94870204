/*
 * Opens the single-remark screen for a way's first remark and passes only its id from the way
 * details fragment.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.WayDetailsFragment;

import java.util.Collection;

/**
 * Opens the first remark of the collection. The collection must be non-empty and hold Remark
 * objects, or the click throws.
 */
public class WayRemarkClickListener implements View.OnClickListener {
    public final WayDetailsFragment fragment;
    /**
     * Raw collection. Its iteration order decides which remark counts as first, for example
     * insertion order for a list.
     */
    public final Collection remarks;

    public WayRemarkClickListener(WayDetailsFragment fragment, Collection remarks) {
        this.fragment = fragment;
        this.remarks = remarks;
    }

    @Override
    public void onClick(View view) {
        // only the first remark is opened
        String remarkId = ((Remark) remarks.iterator().next()).id;
        // Unlike the remarks-list listeners, only the id string goes into the navigation argument.
        MainNavDirections.ActionGlobalRemarkFragment action = MainNavDirections.actionGlobalRemarkFragment(remarkId);
        NavHostFragment.findNavController(fragment).navigate(action);
    }
}
