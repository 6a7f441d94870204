/*
 * On each click, logs an "install_rescue_app" analytics event and then passes the region's
 * emergency package to MapUtils.openPlayStore. Both calls use the fragment's context, and
 * requireContext throws if the fragment is detached when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.milevio.garlera.ui.DiscoverFragment;

import app.maps.Analytics;
import app.map.MountainRegion;
import app.mapstyle.MapUtils;

public class RescueAppInstallListener implements View.OnClickListener {
    public final DiscoverFragment fragment;
    public final MountainRegion region;

    public RescueAppInstallListener(DiscoverFragment fragment, MountainRegion region) {
        this.fragment = fragment;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent(fragment.requireContext(), "install_rescue_app", null, null, null);
        MapUtils.openPlayStore(fragment.requireContext(), region.getEmergencyPackage());
    }
}
