/*
 * Carries a fragment and a marker list to the main thread and shows the markers there.
 */
package app.gallery.callbacks;

import com.mapbox.geojson.Feature;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import java.util.List;

/**
 * Posted to the main thread by FeatureBuildRunnable once the waypoint markers are built: hands
 * them to the map.
 */
public final class BoundsUtils implements Runnable {

    public final MapboxFragment fragment;
    public final List<Feature> markers;

    public BoundsUtils(MapboxFragment fragment, List<Feature> markers) {
        this.fragment = fragment;
        this.markers = markers;
    }

    @Override
    public void run() {
        // Passes the same list reference it was constructed with, so changes made to that list
        // before run reach the map.
        fragment.showMarkers(markers);
    }
}
