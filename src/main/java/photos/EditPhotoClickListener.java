/*
 * Handles one of several clicks on the photo editing screen, chosen by the action code given at
 * construction, and works directly on the activity's map, view binding, photo and formData. Codes
 * 0 and 1 set the location access type to friends or public. Code 2 enters map edit mode by
 * enabling map gestures and swapping the edit button for save and cancel. Code 3 saves the map
 * centre as the photo's new location, clears its places and ways, and starts a background reload.
 * Any other code leaves edit mode and calls showLocationOnMap without touching the photo.
 */
package photos;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.ui.photos.EditPhotoActivity;

import java.util.Collections;
import java.util.Objects;

public final class EditPhotoClickListener implements View.OnClickListener {
    /**
     * 0 friends, 1 public, 2 edit, 3 save, any other value cancel.
     */
    public final int action;
    public final EditPhotoActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditPhotoActivity editPhotoActivity = this.activity;
                int i = EditPhotoActivity.DEFAULT_ZERO;
                // A null activity fails here with NullPointerException before setAccessType is
                // reached.
                Objects.requireNonNull(editPhotoActivity);
                editPhotoActivity.setAccessType(LocationAccessType.FRIENDS);
                return;
            case 1:
                EditPhotoActivity editPhotoActivity2 = this.activity;
                int i2 = EditPhotoActivity.DEFAULT_ZERO;
                Objects.requireNonNull(editPhotoActivity2);
                editPhotoActivity2.setAccessType(LocationAccessType.PUBLIC);
                return;
            case 2:
                EditPhotoActivity editPhotoActivity3 = this.activity;
                MapboxMap map = editPhotoActivity3.mapboxMap;
                // Does nothing until mapboxMap is set. Visibility 8 is View.GONE and 0 is
                // View.VISIBLE. Gestures are enabled here and disabled in the save and cancel branches.
                if (map != null) {
                    map.getUiSettings().setAllGesturesEnabled(true);
                    ((MaterialButton) editPhotoActivity3.binding.editButton).setVisibility(8);
                    ((MaterialButton) editPhotoActivity3.binding.saveButton).setVisibility(0);
                    ((MaterialButton) editPhotoActivity3.binding.cancelButton).setVisibility(0);
                    editPhotoActivity3.binding.accessHint.setVisibility(0);
                    return;
                }
                return;
            case 3:
                EditPhotoActivity editPhotoActivity4 = this.activity;
                // Unlike the edit branch there is no null check here, so mapboxMap must already be
                // set.
                editPhotoActivity4.mapboxMap.getUiSettings().setAllGesturesEnabled(false);
                ((MaterialButton) editPhotoActivity4.binding.editButton).setVisibility(0);
                ((MaterialButton) editPhotoActivity4.binding.saveButton).setVisibility(8);
                ((MaterialButton) editPhotoActivity4.binding.cancelButton).setVisibility(8);
                editPhotoActivity4.binding.accessHint.setVisibility(8);
                editPhotoActivity4.binding.mapPin.show();
                // The new location is the camera target, the point at the map centre, not the
                // pin's earlier position.
                LatLng target = editPhotoActivity4.mapboxMap.getCameraPosition().target;
                editPhotoActivity4.photo.setLocation(target.getLatitude(), target.getLongitude());
                // Altitude is set to null because the camera target supplies only latitude and
                // longitude.
                editPhotoActivity4.photo.setAltitude(null);
                // formData receives the same coordinates and geohash as the photo; placeIds and
                // ways are emptied here and refilled by EditPhotoLoadTask, which writes both to
                // the photo and to formData.
                editPhotoActivity4.formData.put("latitude", target.getLatitude());
                editPhotoActivity4.formData.put("longitude", target.getLongitude());
                editPhotoActivity4.formData.put("geohash", editPhotoActivity4.photo.geohash);
                editPhotoActivity4.formData.put("placeIds", Collections.emptyList());
                editPhotoActivity4.formData.put("ways", Collections.emptyList());
                editPhotoActivity4.invalidateOptionsMenu();
                editPhotoActivity4.showLocationOnMap();
                editPhotoActivity4.photo.setPlaceIds(Collections.emptyList());
                editPhotoActivity4.photo.setWays(Collections.emptyList());
                editPhotoActivity4.loadPlaceChips();
                // EditPhotoLoadTask reads the photo's location, so it is submitted only when one
                // exists; otherwise the place and way lists stay empty.
                if (editPhotoActivity4.photo.hasLocation()) {
                    editPhotoActivity4.executor.submit(new EditPhotoLoadTask(editPhotoActivity4));
                    return;
                }
                return;
            default:
                // Cancel branch: the photo and formData are left as they were, and only the
                // controls and map display are reset.
                EditPhotoActivity editPhotoActivity5 = this.activity;
                editPhotoActivity5.mapboxMap.getUiSettings().setAllGesturesEnabled(false);
                ((MaterialButton) editPhotoActivity5.binding.editButton).setVisibility(0);
                ((MaterialButton) editPhotoActivity5.binding.saveButton).setVisibility(8);
                ((MaterialButton) editPhotoActivity5.binding.cancelButton).setVisibility(8);
                editPhotoActivity5.binding.accessHint.setVisibility(8);
                editPhotoActivity5.showLocationOnMap();
                return;
        }
    }

    /**
     * i selects the onClick branch, so one class serves every button on the screen.
     */
    public EditPhotoClickListener(EditPhotoActivity editPhotoActivity, int i) {
        this.action = i;
        this.activity = editPhotoActivity;
    }
}
