/*
 * Opens the detail screen for one remark when its list row is tapped. It navigates through the nav
 * controller of the fragment that owns the adapter and passes the remark's id.
 */
package com.milevio.garlera.ui.remarks;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;

public class RemarkClickListener implements View.OnClickListener {

    public final RemarksFragment.RemarkAdapter adapter;
    public final Remark remark;

    public RemarkClickListener(RemarksFragment.RemarkAdapter adapter, Remark remark) {

        this.adapter = adapter;
        this.remark = remark;
    }

    @Override
    public void onClick(View v) {
        NavHostFragment.findNavController(adapter.fragment).navigate(MainNavDirections.actionGlobalRemarkFragment(remark.id));
    }
}
