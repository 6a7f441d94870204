/*
 * Handles the buttons on the way details screen; the action code chosen at construction picks the
 * behaviour. Action 0 toggles the bottom sheet. Action 1 opens the remark editor for this way in
 * the current region. Any other code opens the way's Wikipedia article in a custom tab and logs
 * that the link was opened.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.WayDetailsFragment;
import app.map.MountainRegion;
import app.maps.Analytics;
import app.maps.PlaceUtils;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public final class WayDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final WayDetailsFragment fragment;

    public WayDetailsClickListener(WayDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched explicitly, so every other value falls to the Wikipedia branch.
        switch (this.action) {
            case 0: {
                BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                // In BottomSheetBehavior, 5 is STATE_HIDDEN and 6 is STATE_HALF_EXPANDED. A hidden
                // sheet opens half way, and any other state hides it.
                if (behavior.getState() == 5) {
                    behavior.setState(6);
                    break;
                } else {
                    behavior.setState(5);
                    break;
                }
            }
            case 1: {
                WayDetailsFragment fragment = this.fragment;
                // The remark editor needs a region key, so without a current region nothing
                // happens.
                MountainRegion mountainRegion = fragment.mapViewModel.region.getValue();
                if (mountainRegion != null) {
                    String str = mountainRegion.key;
                    MainNavDirections.ActionGlobalRemarkEditFragment action = MainNavDirections.actionGlobalRemarkEditFragment(str);
                    // The editor takes an array of way ids; here it holds just this way's id.
                    long[] ids = {fragment.way.getId()};
                    action.arguments.put("wayIds", ids);
                    NavHostFragment.findNavController(fragment).navigate(action);
                    break;
                }
                break;
            }
            default: {
                WayDetailsFragment fragment = this.fragment;
                // appendPath encodes the localized wikipedia tag value as a single path segment
                // after the wiki path.
                Uri uri = Uri.parse("https://wikipedia.org/wiki/")
                        .buildUpon()
                        .appendPath(PlaceUtils.getLocalizedValue("wikipedia", fragment.way.getTags()))
                        .build();
                CustomTabsIntent helper = fragment.customTabsIntent;
                Context context = fragment.requireContext();
                // The URI is written into the fragment's shared CustomTabsIntent, so the intent
                // keeps this data after the click.
                helper.intent.setData(uri);
                Intent intent = helper.intent;
                ContextCompat.startActivity(context, intent, null);
                // The opened link is logged with the way's id as a string, its name and the type
                // "way".
                Analytics.logLinkOpened(fragment.requireContext(),"wikipedia",
                        String.valueOf(fragment.way.getId()),
                        fragment.way.getName(), "way");
                break;
            }
        }
    }
}
