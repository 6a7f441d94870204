package app.dispatch;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.milevio.garlera.ui.PlaceBottomSheet;

/**
 * Tab configuration of the place sheet's pager.
 */
public final class PlaceBottomSheetTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final PlaceBottomSheet target;

    public PlaceBottomSheetTabStrategy(PlaceBottomSheet target) {
        this.target = target;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The first commit keeps no body for this callback, so each tab stays as the mediator
        // creates it, without text or icon.
    }
}
