/*
 * Restricts the places layer, once the style has loaded, to features whose placeType is in the
 * name list PlaceUtils returns for the showPlaces flag. If the style has no places layer, nothing
 * changes.
 */
package app.gallery.callbacks;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import app.maps.PlaceUtils;

/** Filters the places layer by place type. */
public final class PlaceFilterCallback implements Style.OnStyleLoaded {

    public final boolean showPlaces;

    public PlaceFilterCallback(boolean showPlaces) {
        this.showPlaces = showPlaces;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        SymbolLayer layer = (SymbolLayer) style.getLayer("PLACES_LAYER_ID");
        if (layer != null) {
            layer.setFilter(Expression.in(Expression.get("placeType"),
                    Expression.literal(PlaceUtils.getNamesForLayer(showPlaces))));
        }
    }
}
