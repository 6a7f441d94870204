// Stand-in for com.mapbox.mapboxsdk.style.layers.LineLayer (Mapbox Maps SDK for Android 9.x): the
// Mapbox map draws through native code that cannot load on a JVM, so the layer only keeps what it
// is given.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
        nativeSetFilter(filter.toArray());
    }

    /**
     * Returns the very Expression last set, or null, whereas the SDK rebuilds an Expression from
     * the native filter.
     */
    public Expression getFilter() {
        return filter;
    }
}
