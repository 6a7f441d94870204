/*
 * Navigates from a route bottom sheet to the remarks screen and passes the route's remarks
 * collection wrapped in one Remarks argument.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.Remarks;
import com.milevio.garlera.ui.RouteBottomSheet;

import java.util.ArrayList;
import java.util.Collection;

public class RouteRemarksClickListener implements View.OnClickListener {
    public final RouteBottomSheet sheet;
    /**
     * Raw collection that must hold only Remark items, or the cast in onClick fails.
     */
    public final Collection remarks;

    public RouteRemarksClickListener(RouteBottomSheet sheet, Collection remarks) {
        this.sheet = sheet;
        this.remarks = remarks;
    }

    @Override
    public void onClick(View view) {
      ArrayList<String> remarkIds = new ArrayList<>();
      // The cast to Collection<Remark> is not checked at runtime. Each element is cast as the loop
      // reads it, so the first element that is not a Remark throws ClassCastException before any
      // navigation.
      for (Remark marker : (Collection<Remark>) remarks) {
        remarkIds.add(marker.id);
      }
      // The whole remarks collection is handed on, wrapped in Remarks.
      MainNavDirections.ActionGlobalRemarksFragment action =
              MainNavDirections.actionGlobalRemarksFragment(new Remarks(remarks));
      // The nav controller is found from the sheet, so the sheet must be attached to a navigation
      // host.
      NavHostFragment.findNavController(sheet).navigate(action);

    }
}
