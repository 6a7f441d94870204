/*
 * On Task success, ignores the result object and navigates the held edit fragment along
 * MainNavDirections.toPopupToDiscover; the delete-failure navigator takes the identical route, so
 * both outcomes end in the same navigation.
 */
package garlera.remarks.nav;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

import java.util.Objects;

public class RemarkEditDeleteSuccessNavigator implements OnSuccessListener {
    public final RemarkEditFragment fragment;

    public RemarkEditDeleteSuccessNavigator(RemarkEditFragment remarkEditFragment) {
        this.fragment = remarkEditFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        RemarkEditFragment remarkEditFragment = this.fragment;
        // A null fragment raises NullPointerException here.
        Objects.requireNonNull(remarkEditFragment);
        NavHostFragment.findNavController(remarkEditFragment).navigate(MainNavDirections.toPopupToDiscover());
    }
}
