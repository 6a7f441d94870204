/*
 * Dialog button handler that builds an explicit intent from the package and a class name given as
 * a string, sets the install action and the region key, and starts the service in the foreground.
 * Only the key of the region is sent; the which argument is ignored, so any dialog button wired to
 * this listener starts an install.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import app.map.MountainRegion;

/**
 * Positive button of the "install map region" dialog of the main map: starts the region download
 * service with ACTION_INSTALL_REGION for the tapped region, as PlaceBottomSheet's install dialog
 * does (PlaceRegionInstallClickListener). The service is named by class name, as it is not part of the build.
 */
public final class RegionInstallClickListener implements DialogInterface.OnClickListener {

    public static final String UPDATE_SERVICE = "com.milevio.garlera.BeldaLinUpdateService";

    public final MapboxFragment fragment;
    public final MountainRegion region;
    /**
     * The stored offline region, or null when it was never downloaded.
     */
    public final BeldaLinRegion dbRegion;

    public RegionInstallClickListener(MapboxFragment fragment, MountainRegion region, BeldaLinRegion dbRegion) {
        this.fragment = fragment;
        this.region = region;
        this.dbRegion = dbRegion;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time the button is pressed.
        Context context = fragment.requireContext();
        Intent intent = new Intent();
        intent.setClassName(context, UPDATE_SERVICE);
        // The region key is sent under EXTRA_REGION_NAME together with ACTION_INSTALL_REGION.
        intent.setAction("ACTION_INSTALL_REGION");
        intent.putExtra("EXTRA_REGION_NAME", region.key);
        // A service started with startForegroundService must call startForeground soon after
        // starting, or the system stops it.
        context.startForegroundService(intent);
    }
}
