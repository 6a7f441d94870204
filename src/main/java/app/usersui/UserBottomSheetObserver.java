/*
 * One observer class serves several live values of the user bottom sheet, chosen by kind. Kind 0
 * stores the current mountain region. Kind 1 shows the chip only while the device location lies
 * inside that region. Kind 2 sets the chip icon from an activity type. Any other kind stores the
 * device location and refreshes the distance text.
 */
package app.usersui;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.map.MountainRegion;

import com.google.android.material.chip.Chip;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.ui.users.UserBottomSheet;

public final class UserBottomSheetObserver implements Observer {
    public final int kind;
    public final UserBottomSheet sheet;

    public UserBottomSheetObserver(UserBottomSheet userBottomSheet, int i) {
        this.kind = i;
        this.sheet = userBottomSheet;
    }

    @Override
    public final void onChanged(Object obj) {
        Location location;
        boolean z;

        switch (this.kind) {
            case 0:
                // The region is only stored, so chip visibility is not rechecked until the next
                // location value arrives.
                this.sheet.settingsProvider = (MountainRegion) obj;
                return;
            case 1:
                UserBottomSheet userBottomSheet = this.sheet;
                location = (Location) obj;
                // This uses the region last stored by kind 0, so until one arrives the chip is
                // hidden. LatLngBounds.from takes north, east, south and west, and visibility 0 is
                // VISIBLE while 8 is GONE.
                MountainRegion region = userBottomSheet.settingsProvider;
                // The chip is only shown while the current location lies inside the region
                z = location != null && region != null
                        && LatLngBounds.from(region.maxLat, region.maxLng, region.minLat, region.minLng).contains(new LatLng(location.getLatitude(), location.getLongitude()));
                ((Chip) userBottomSheet.binding.chip).setVisibility(z ? 0 : 8);
                return;
            case 2:
                ((Chip) this.sheet.binding.chip).setChipIconResource(((ActivityType) obj).iconRes);
                return;
            default:
                UserBottomSheet userBottomSheet2 = this.sheet;
                // The location must be stored before updateDistanceText runs, since that method is
                // called straight after.
                userBottomSheet2.myLocation = (Location) obj;
                userBottomSheet2.updateDistanceText();
                return;
        }
    }
}
