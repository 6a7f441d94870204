/*
 * Runs one of three style actions once the map style has loaded, chosen by kind. It either toggles
 * the EAWS layers from the fragment's flag, reloads both custom geometry sources over the
 * fragment's region, or filters the users layer by a user id. The owner field holds the fragment
 * for the first two actions and the user id for the third, and the String constructor always
 * selects kind 2.
 */
package app.gallery.callbacks;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import app.maps.GeoJsonParser;
import app.mapstyle.MapUtils;

public final class MapStyleCallback implements Style.OnStyleLoaded {

    public final Object owner;
    public final int kind;

    public MapStyleCallback(MapboxFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    public MapStyleCallback(String itemId) {
        this.kind = 2;
        this.owner = itemId;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        switch (kind) {
            case 0: {
                // Both EAWS layers get the same visibility value, and a layer missing from the
                // style is skipped.
                String visible = ((MapboxFragment) this.owner).eawsVisible ? "visible" : "none";
                // show or hide the EAWS fill layer
                Layer fill = style.getLayer("EAWS_LAYER_ID");
                if (fill != null) fill.setProperties(MapUtils.visibility(visible));
                // show or hide the EAWS symbol layer
                Layer symbol = style.getLayer("EAWS_SYMBOL_LAYER_ID");
                if (symbol != null) symbol.setProperties(MapUtils.visibility(visible));
            } break;

            case 1: {
                MapboxFragment fragment = (MapboxFragment) this.owner;
                // reload both geometry sources for the region's bounds
                LatLngBounds bounds = GeoJsonParser.toBounds(fragment.region);

                fragment.geometrySource.invalidateRegion(bounds);
                fragment.secondGeometrySource.invalidateRegion(bounds);

            } break;

            default: {
                String itemId = (String) this.owner;
                SymbolLayer layer = (SymbolLayer) style.getLayer("USERS_LAYER_ID");

                // A null id makes the filter a literal true, so all users show; otherwise only
                // features whose userId equals the id are drawn.
                layer.setFilter(itemId == null ? Expression.literal(true)
                        : Expression.eq(Expression.get("userId"), itemId));
            } break;
        }
    }
}
