package app.gallery.callbacks;

import com.mapbox.mapboxsdk.maps.b0_2;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import app.expressions.MapExpressions;
import app.maps.PlaceUtils;

/** Filters the places layer by place type. */
public final class PlaceFilterCallback implements b0_2.c_2 {

    public final boolean showPlaces;

    public PlaceFilterCallback(boolean showPlaces) {
        this.showPlaces = showPlaces;
    }

    @Override
    public final void e(b0_2 style) {
        SymbolLayer layer = (SymbolLayer) style.h("PLACES_LAYER_ID");
        // A missing places layer is skipped, so this may run before the layer is added.
        if (layer != null) {
            // Only features whose placeType is in the list for showPlaces stay visible.
            layer.e(MapExpressions.in(MapExpressions.get("placeType"),
                    MapExpressions.array(PlaceUtils.placeTypes(showPlaces))));
        }
    }
}
