/*
 * Starts a foreground service that installs the map region offered in the place sheet, then puts
 * the sheet into its waiting state. The constructor stores the sheet and the region as Object
 * fields, and onClick casts them back in the branch that kind selects.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.BeldaLinUpdateService;
import com.milevio.garlera.ui.PlaceBottomSheet;

import app.map.MountainRegion;


/**
 * Positive button of the place sheet's "install map region" dialog: installs the map region. The
 * constructor fixes kind to 0, the only case, and the runtime types of target and data.
 */
public final class PlaceRegionInstallClickListener implements DialogInterface.OnClickListener {
    /**
     * Always 0, because the constructor sets it. Any other value would make onClick do nothing.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * which is ignored, so the listener acts the same on whatever dialog button it is attached to.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                PlaceBottomSheet place = (PlaceBottomSheet) target;
                MountainRegion mountainRegion = (MountainRegion) data;

                // The intent names BeldaLinUpdateService directly, and the action string selects
                // the install work.
                Intent intent = new Intent(place.requireContext(), BeldaLinUpdateService.class);
                // The region key is sent under EXTRA_REGION_NAME together with
                // ACTION_INSTALL_REGION.
                intent.setAction("ACTION_INSTALL_REGION");
                intent.putExtra("EXTRA_REGION_NAME", mountainRegion.key);
                // A service started this way must call startForeground soon after it starts, or
                // Android stops the app.
                place.requireContext().startForegroundService(intent);
                place.showAwaitingUpdate();

                break;
            }
        }
    }

    public PlaceRegionInstallClickListener(PlaceBottomSheet place, MountainRegion mountainRegion) {
        this.kind = 0;
        this.target = place;
        this.data = mountainRegion;
    }
}
