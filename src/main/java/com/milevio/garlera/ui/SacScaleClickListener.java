/*
 * Opens SacScaleActivity for the tapped way's SAC scale, passing the enum's ordinal under the
 * "SAC_SCALE_EXTRA" key, so the receiving side must read ordinals against the same SacScale
 * constant order.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.view.View;

import com.milevio.garlera.model.SacScale;

public class SacScaleClickListener implements View.OnClickListener {
    public final RouteBottomSheet.WayAdapter owner;
    public final SacScale sacScale;

    public SacScaleClickListener(RouteBottomSheet.WayAdapter owner, SacScale sacScale) {
        this.owner = owner;
        this.sacScale = sacScale;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.sheet.requireContext(), SacScaleActivity.class);
        intent.putExtra("SAC_SCALE_EXTRA", sacScale.ordinal());
        owner.sheet.startActivity(intent);
    }
}
