/*
 * Gives each tab of the activity screen's pager its label from its position. TabLayoutMediator
 * calls onConfigureTab once for each tab as it builds the strip.
 */
package app.dispatch;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.ActivityDetailsFragment;

/**
 * Tab configuration of the activity screen's pager (kind 25 of MultiTaskDispatcher, whose tab
 * method the tree does not hold). Positions follow ActivityDetailsFragment.TabPagerAdapter.
 */
public final class ActivityDetailsTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final ActivityDetailsFragment target;

    public ActivityDetailsTabStrategy(ActivityDetailsFragment target) {
        this.target = target;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Positions 1 to 4 get charts, places, ways and nearby users. Position 0, and any other
        // value such as 5, falls through to properties.
        switch (position) {
            case 1:
                tab.setText(R.string.tab_name_charts);
                break;
            case 2:
                tab.setText(R.string.tab_name_places);
                break;
            case 3:
                tab.setText(R.string.tab_name_ways);
                break;
            case 4:
                tab.setText(R.string.tab_name_nearby_users);
                break;
            default:
                tab.setText(R.string.tab_name_properties);
                break;
        }
    }
}
