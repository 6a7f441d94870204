/*
 * One checked-change listener serves two fragments. Each constructor fixes a type tag and the
 * target, and the callback switches on that tag. For the weight dialog, the new checked state is
 * saved to shared preferences. For the remark editor, any toggle marks the fragment dirty.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.milevio.garlera.ui.WeightInputDialogFragment;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public CheckedChangeListener(WeightInputDialogFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    public CheckedChangeListener(RemarkEditFragment fragment) {
        this.type = 1;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (type) {
            case 0: {
                WeightInputDialogFragment fragment = (WeightInputDialogFragment) target;
                // apply() writes the preference asynchronously. The stored value is the new
                // checked state, not a toggle of the old one.
                fragment.preferences.edit().putBoolean("ASK_FOR_WEIGHT", isChecked).apply();
                break;
            }
            // Only the second constructor sets type 1, so this branch always receives a
            // RemarkEditFragment; the checked value itself is ignored.
            default: {
                RemarkEditFragment fragment = (RemarkEditFragment) target;
                fragment.setDirty(true);
            }
        }
    }
}
