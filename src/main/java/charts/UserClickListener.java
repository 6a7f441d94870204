/*
 * Toggles the shared selection: tapping a row whose uid is not selected selects it, and tapping
 * the selected row clears the selection to null. The fragment's own selectedUid changes only when
 * the view model's observer delivers the new value.
 */
package charts;

import android.view.View;

import com.milevio.garlera.model.NearbyUserRecord;

public class UserClickListener implements View.OnClickListener {
    public final NearbyUsersFragment.NearbyUserAdapter adapter;
    public final NearbyUserRecord record;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!this.record.uid.equals(this.adapter.fragment.selectedUid)) {
            this.adapter.fragment.viewModel.selectedUid.setValue(this.record.uid);
        } else {
            this.adapter.fragment.viewModel.selectedUid.setValue(null);
        }
    }

    public UserClickListener(NearbyUsersFragment.NearbyUserAdapter nearbyUserAdapter, NearbyUserRecord nearbyUserRecord) {
        this.adapter = nearbyUserAdapter;
        this.record = nearbyUserRecord;
    }
}
