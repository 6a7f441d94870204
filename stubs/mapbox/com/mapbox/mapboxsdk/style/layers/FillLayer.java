// Stand-in for com.mapbox.mapboxsdk.style.layers.FillLayer (Mapbox Maps SDK for Android 9.x): the
// Mapbox map draws through native code that cannot load on a JVM, so the layer only keeps what it
// is given.
package com.mapbox.mapboxsdk.style.layers;

/**
 * No setFilter or getFilter here, though the SDK's FillLayer has both, so a fill layer's filter
 * always stays unset.
 */
public class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
