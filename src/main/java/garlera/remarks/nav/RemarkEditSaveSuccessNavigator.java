/*
 * On Task success, navigates the held edit fragment along MainNavDirections.toPopupToDiscover,
 * ignoring the result object; both delete listeners use the same route. A null fragment makes
 * requireNonNull throw NullPointerException before the NavController lookup.
 */
package garlera.remarks.nav;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

import java.util.Objects;

public class RemarkEditSaveSuccessNavigator implements OnSuccessListener {
    public final RemarkEditFragment fragment;

    public RemarkEditSaveSuccessNavigator(RemarkEditFragment remarkEditFragment) {
        this.fragment = remarkEditFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        RemarkEditFragment remarkEditFragment = this.fragment;
        Objects.requireNonNull(remarkEditFragment);
        NavHostFragment.findNavController(remarkEditFragment).navigate(MainNavDirections.toPopupToDiscover());
    }
}
