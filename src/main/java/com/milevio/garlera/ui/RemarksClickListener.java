/*
 * On click, wraps the row's remark collection in a Remarks object and navigates from the owning
 * bottom sheet to the global remarks destination with it as the argument.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.Remarks;

import java.util.ArrayList;
import java.util.Collection;

public class RemarksClickListener implements View.OnClickListener {
    public final Collection remarks;
    public final RouteBottomSheet.WayAdapter owner;

    public RemarksClickListener(RouteBottomSheet.WayAdapter owner, Collection remarks) {
        this.owner = owner;
        this.remarks = remarks;
    }

    @Override
    public void onClick(View v) {
        ArrayList ids = new ArrayList<>();
        // Every element is cast to Remark, so a collection holding any other type throws
        // ClassCastException here.
        for (Object item : remarks)
            ids.add(((Remark)item).id);
        MainNavDirections.ActionGlobalRemarksFragment mainNavAction = MainNavDirections.actionGlobalRemarksFragment(
new Remarks(remarks));
        // The nav controller is found from the sheet fragment, so the sheet must still be hosted
        // by a NavHostFragment when the click arrives.
        NavHostFragment.findNavController(owner.sheet)
                .navigate(mainNavAction);
    }
}
