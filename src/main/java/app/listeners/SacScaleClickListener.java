/*
 * Opens SacScaleActivity from the activity-details fragment and passes the scale fixed at
 * construction as its ordinal in SAC_SCALE_EXTRA. The extra is always sent, so scale must be
 * non-null, and the receiver must decode it with the same enum order.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.milevio.garlera.ui.SacScaleActivity;

public class SacScaleClickListener implements View.OnClickListener {
    public final ActivityDetailsFragment fragment;
    public final SacScale scale;

    public SacScaleClickListener(ActivityDetailsFragment fragment, SacScale scale) {
        this.fragment = fragment;
        this.scale = scale;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), SacScaleActivity.class);
        intent.putExtra("SAC_SCALE_EXTRA", scale.ordinal());
        fragment.startActivity(intent);
    }
}
