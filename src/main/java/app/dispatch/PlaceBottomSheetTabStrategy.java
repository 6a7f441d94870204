/*
 * Labels each tab of the place sheet's pager by turning its position into a PlaceBottomSheet.TAB
 * constant; TabLayoutMediator calls it for every tab it creates.
 */
package app.dispatch;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.milevio.garlera.R;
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
        // Positions follow PlaceBottomSheet.TAB, the order of the sheet's TabsAdapter.
        switch (PlaceBottomSheet.TAB.values()[position]) {
            // Indexing values() throws ArrayIndexOutOfBoundsException for a position at or past
            // the number of TAB constants, before any case is tested.
            case WIKIPEDIA:
                tab.setText(R.string.tab_name_wikipedia);
                break;
            case PROPERTIES:
                tab.setText(R.string.tab_name_properties);
                break;
            case WEATHER:
                tab.setText(R.string.tab_name_weather);
                break;
            case PHOTOS:
                tab.setText(R.string.tab_name_photos);
                break;
            // Every constant other than the four above gets the visits label.
            default:
                tab.setText(R.string.tab_name_visits);
                break;
        }
    }
}
