/*
 * When a Task fails, sends the held edit fragment's NavController along
 * MainNavDirections.toPopupToDiscover, the same route the delete-success navigator takes.
 */
package garlera.remarks.nav;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.remarks.RemarkEditFragment;

import java.util.Objects;

public class RemarkEditDeleteFailNavigator implements OnFailureListener {
    public final RemarkEditFragment fragment;

    public RemarkEditDeleteFailNavigator(RemarkEditFragment remarkEditFragment) {
        this.fragment = remarkEditFragment;
    }

    @Override
    public void onFailure(Exception e) {
        RemarkEditFragment remarkEditFragment = this.fragment;
        // Fails fast with a NullPointerException if the listener was built with a null fragment,
        // before any NavController lookup is tried.
        Objects.requireNonNull(remarkEditFragment);
        NavHostFragment.findNavController(remarkEditFragment).navigate(MainNavDirections.toPopupToDiscover());
    }
}
