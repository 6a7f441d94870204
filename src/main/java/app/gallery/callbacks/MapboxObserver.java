/*
 * Routes LiveData changes to MapboxFragment, with kind telling which update to run on the new
 * value. Kinds 0 and 1 refresh the EAWS layer and ignore the value, while kinds 2 and 3 refresh
 * the location component once the map exists. Kind 4 reloads the geometry sources after an update.
 * The remaining kinds forward the value, in pairs, to showGeoPoint, updateRoutes, showPlace or
 * showUserLocation.
 */
package app.gallery.callbacks;

import androidx.lifecycle.Observer;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.eaws.RatingResponse;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.beldalin.UpdateStatus;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import java.util.List;
import java.util.Objects;

import org.osmdroid.util.GeoPoint;
import app.map.MountainRegion;

import org.wololo.geojson.FeatureCollection;

public final class MapboxObserver implements Observer {

    public final int kind;
    public final MapboxFragment fragment;

    public MapboxObserver(MapboxFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p) {

        switch (kind) {

            case 0: {
                MapboxFragment instance = fragment;
                FeatureCollection collection = (FeatureCollection) p;
                // The cast value is not used; the change only triggers the layer refresh.
                instance.updateEawsLayer();
            } break;

            case 1: {
                MapboxFragment instance = fragment;
                RatingResponse rating = (RatingResponse) p;
                instance.updateEawsLayer();
            } break;

            case 2: {
                MapboxFragment instance = fragment;
                LocationAccessType access = (LocationAccessType) p;
                // Changes that arrive before mapboxMap is set are ignored.
                if (instance.mapboxMap != null) {
                    instance.updateLocationComponent();
                }
            } break;

            case 3: {
                MapboxFragment instance = fragment;
                Boolean mapView = (Boolean) p;
                if (instance.mapboxMap != null) {
                    instance.updateLocationComponent();
                }
            } break;

            case 4: {
                MapboxFragment instance = fragment;
                UpdateStatus status = (UpdateStatus) p;
                Objects.requireNonNull(instance);
                // once the update has finished, reload both geometry sources for the region
                if (status == null) {
                    MountainRegion nextRegion = instance.region;
                    if (nextRegion != null) {
                        // LatLngBounds.from takes north, east, south and west, so the region's
                        // maxima come first.
                        LatLngBounds nextBounds = LatLngBounds.from(nextRegion.maxLat, nextRegion.maxLng,
                                nextRegion.minLat, nextRegion.minLng);
                        CustomGeometrySource exact = instance.geometrySource;
                        // Either source may not exist yet, so each one is checked and invalidated
                        // on its own.
                        if (exact != null) {
                            exact.invalidateRegion(nextBounds);
                        }
                        CustomGeometrySource clustered = instance.secondGeometrySource;
                        if (clustered != null) {
                            clustered.invalidateRegion(nextBounds);
                        }
                    }
                }
            } break;

            // Kinds 5 to 12 come in pairs that call the same method, and any kind above 11 lands
            // on showUserLocation through the default branch.
            case 5: fragment.showGeoPoint((GeoPoint) p); break;
            case 6: fragment.showGeoPoint((GeoPoint) p); break;
            case 7: MapboxFragment.updateRoutes(fragment, (List) p); break;
            case 8: MapboxFragment.updateRoutes(fragment, (List) p); break;
            case 9: fragment.showPlace((Place) p); break;
            case 10: fragment.showPlace((Place) p); break;
            case 11: fragment.showUserLocation((UserLocation) p); break;
            default: fragment.showUserLocation((UserLocation) p); break;
        }
    }
}
