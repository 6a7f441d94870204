/*
 * Pushes a prepared feature collection into one of the fragment's GeoJSON sources when run. Kind 0
 * replaces the places source data, and every other kind replaces the routes source data.
 */
package app.gallery.callbacks;

import com.mapbox.geojson.FeatureCollection;
import com.milevio.garlera.ui.gallery.MapboxFragment;

public final class FeatureUpdateRunnable implements Runnable {

    public final MapboxFragment fragment;
    public final FeatureCollection features;
    public final int kind;

    public FeatureUpdateRunnable(MapboxFragment fragment, FeatureCollection features, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.features = features;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: fragment.placesSource.setGeoJson(features); break;
            default: fragment.routesSource.setGeoJson(features); break;
        }
    }

}
