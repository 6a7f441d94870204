package app.gallery.callbacks;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.b0_2;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import app.expressions.MapExpressions;
import app.maps.GeoJsonParser;
import app.mapstyle.MapUtils;

/**
 * Owner is a MapboxFragment for kinds 0 and 1 and an item id for kind 2. The fragment constructor
 * must get 0 or 1, or the default branch fails on its String cast.
 */
public final class MapStyleCallback implements b0_2.c_2 {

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
    public final void e(b0_2 style) {
        switch (kind) {
            case 0: {
                // The same visibility value goes to both layers, so they are never shown apart.
                String visible = ((MapboxFragment) this.owner).eawsVisible ? "visible" : "none";
                // show or hide the EAWS fill layer
                Layer fill = style.h("EAWS_LAYER_ID");
                // A missing layer is skipped, so this may run before the EAWS layers are added.
                if (fill != null) fill.d(MapUtils.visibility(visible));
                // show or hide the EAWS symbol layer
                Layer symbol = style.h("EAWS_SYMBOL_LAYER_ID");
                if (symbol != null) symbol.d(MapUtils.visibility(visible));
            } break;

            case 1: {
                MapboxFragment fragment = (MapboxFragment) this.owner;
                // reload both geometry sources for the region's bounds
                LatLngBounds bounds = GeoJsonParser.toBounds(fragment.region);

                // Both sources must already be set; neither is null-checked here.
                fragment.geometrySource.c(bounds);
                fragment.secondGeometrySource.c(bounds);

            } break;

            default: {
                String itemId = (String) this.owner;
                // The users layer must exist, since it is cast and used without a null check.
                SymbolLayer layer = (SymbolLayer) style.h("USERS_LAYER_ID");

                // A null id keeps every user, while a non-null id keeps only features whose userId
                // equals it.
                layer.e(itemId == null ? MapExpressions.literal(true)
                        : MapExpressions.eq(MapExpressions.get("userId"), itemId));
            } break;
        }
    }
}
