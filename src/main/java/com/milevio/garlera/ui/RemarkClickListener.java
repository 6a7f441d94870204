/*
 * Opens the remark screen for a clicked way. It navigates from the way adapter's sheet and passes
 * the id of the first remark in the collection.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;

import java.util.Collection;

public class RemarkClickListener implements View.OnClickListener {
    private final RouteBottomSheet.WayAdapter owner;
    private final Collection<Remark> remarks;

    public RemarkClickListener(RouteBottomSheet.WayAdapter owner, Collection<Remark> remarks) {
        this.owner = owner;
        this.remarks = remarks;
    }

    @Override
    public void onClick(View _v) {
        // Only the iterator's first element is used. An empty collection makes next() throw
        // NoSuchElementException, so at least one remark is required.
        final MainNavDirections.ActionGlobalRemarkFragment action = MainNavDirections.actionGlobalRemarkFragment(remarks.iterator().next().id);
        NavHostFragment.findNavController(owner.sheet
).navigate(action);
    }
}
