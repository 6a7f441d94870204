/*
 * Runs when the map style finishes loading. It changes the places layer so saved places show a
 * saved marker icon, then keeps the camera target inside the fragment's region when one is set.
 */
package com.milevio.garlera.ui.gallery;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import app.mapstyle.MapUtils;

import app.map.MountainRegion;

import app.maps.GeoJsonParser;

public class StyleLoadedCallback implements Style.OnStyleLoaded
{
    public final MapboxFragment.MapReadyCallback owner;

    public StyleLoadedCallback(MapboxFragment.MapReadyCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStyleLoaded(Style style)
    {
        // The loop applies the same icon rule to every layer id in this array, which here holds
        // one id. The saved ids are read once, so the icons match the saved set as of style load.
        final String[] layers = new String[] { "PLACES_LAYER_ID" };
        final String[] placeIds = owner.fragment.getSavedPlaceIds();
        for (int i = 0; i < layers.length; i++)
        {
            // For each feature, a placeId found in the saved ids gives MARKER_SAVED, and any other
            // feature keeps its own icon property. For example, with saved ids {a, b}, placeId b
            // shows MARKER_SAVED and placeId c keeps its icon.
            style
                .getLayer(layers[i])
                .setProperties(MapUtils.iconImageExpression(
                    Expression.switchCase(
                        Expression.in(
                            Expression.get("placeId"),
                            Expression.literal(placeIds)),
                        new Expression.ExpressionLiteral("MARKER_SAVED"),
                        Expression.get("icon")
                    )
                ));
        }

        MountainRegion region = owner.fragment.region;
        // With no region set, the camera target is left unbounded.
        if (region != null)
        {
            LatLngBounds mapBounds = GeoJsonParser.getBounds(region);
            owner.fragment.mapboxMap.setLatLngBoundsForCameraTarget(mapBounds);
        }
    }
}
