/*
 * Observes one of several values for a place bottom sheet and updates one of its buttons, with
 * kind choosing which value and which button. A Boolean shows or hides the feature button or the
 * ways button. A location, together with the stored places and the recording flag, decides whether
 * the navigate button shows. A list sets the plan-route label.
 */
package app.listeners;

import android.location.Location;
import android.view.View;

import androidx.lifecycle.Observer;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.R;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.ui.PlaceBottomSheet;

import app.map.MountainRegion;

import java.util.ArrayList;
import java.util.List;

public final class PlaceBottomSheetObserver implements Observer {
    /**
     * 0 expects a Boolean for the feature button, 1 a Location, 2 a List, and any other kind a
     * Boolean for the ways button; a value of another type fails at the cast in onChanged.
     */
    public final int kind;
    public final PlaceBottomSheet sheet;

    @Override
    public final void onChanged(Object value) {
        boolean isCurrentLocationSavable;
        switch (kind) {
            case 0:
                Boolean saveEnabled = (Boolean) value;
                this.sheet.binding.buttonFeature.setVisibility(Boolean.TRUE.equals(saveEnabled) ? View.VISIBLE : View.GONE);
                break;
            case 1:
                Location location = (Location) value;
                isCurrentLocationSavable = false;

                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    ArrayList<MountainRegion> regions = new ArrayList<>();
                    // Bounds are inclusive, so a point on a shared edge matches every region
                    // touching it. All matches are gathered before the check below.
                    for (MountainRegion region : MountainRegion.values()) {
                        boolean locationMatches = longitude >= region.minLng
                                && longitude <= region.maxLng
                                && latitude >= region.minLat
                                && latitude <= region.maxLat;
                        if (locationMatches) {
                            regions.add(region);
                        }
                    }

                    // the location counts only when it lies inside the currently shown map region
                    for (MountainRegion otherRegion : regions) {
                        if (otherRegion == this.sheet.mapRegion) {
                            isCurrentLocationSavable = true;
                            break;
                        }
                    }
                }
                List<Place> places = this.sheet.offlineViewModel.places.getValue();
                boolean isRouteList = places != null && !places.isEmpty();
                Boolean isRecording = ActivityRecordingService.isRecording.getValue();
                // A null recording flag counts as not recording.
                boolean actionSaveRouteEnabled = isRecording != null && Boolean.TRUE.equals(isRecording);

                // Navigate shows only for a location inside the sheet's map region, and then only
                // when there are no stored places or a recording is running. For example, two
                // places while not recording hide it.
                this.sheet.binding.buttonNavigate.setVisibility(isCurrentLocationSavable && (!isRouteList || actionSaveRouteEnabled) ? View.VISIBLE : View.GONE);
                break;
            case 2:
                List existingRoute = (List) value;
                // Null and empty lists both give the plan-route label.
                boolean isExistingRoute = (existingRoute != null) && !existingRoute.isEmpty();
                int btnTextId = isExistingRoute ? R.string.action_add_to_route : R.string.action_plan_route;
                this.sheet.binding.buttonPlanRoute.setText(btnTextId);
                break;
            default:
                Boolean sourceBannerActive = (Boolean) value;
                this.sheet.binding.buttonWays.setVisibility(Boolean.TRUE.equals(sourceBannerActive) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    public PlaceBottomSheetObserver(PlaceBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }
}
