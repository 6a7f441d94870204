// Stand-in for com.mapbox.mapboxsdk.style.layers.Layer (Mapbox Maps SDK for Android 9.x): the
// Mapbox map draws through native code that cannot load on a JVM, so a layer only keeps its ids,
// zoom range, filter and properties. Property values are the tree's keyvalue.KeyValuePair (the
// SDK's PropertyValue). nativeSetFilter/nativeSetMaxZoom, protected native methods in the SDK, are
// public here because the project's code calls them by name.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.LinkedHashMap;

import keyvalue.FirstPair;
import keyvalue.KeyValuePair;

public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final LinkedHashMap<String, KeyValuePair<?>> properties = new LinkedHashMap<>();
    private float minZoom = 0;
    private float maxZoom = 24;
    Expression filter;
    Object[] rawFilter;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    /** The source the layer draws (null for layers without one). */
    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(KeyValuePair<?>... properties) {
        for (KeyValuePair<?> property : properties) {
            if (property != null) {
                this.properties.put(property.key, property);
            }
        }
    }

    /** The value last set for the named property, or null. */
    public KeyValuePair<?> getProperty(String name) {
        return properties.get(name);
    }

    @SuppressWarnings("unchecked")
    public KeyValuePair<String> getVisibility() {
        KeyValuePair<?> visibility = properties.get("visibility");
        return visibility != null ? (KeyValuePair<String>) visibility : new FirstPair<>("visibility", "visible");
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /**
     * Neither zoom setter checks the calling thread here, whereas the SDK's Layer first calls
     * checkThread.
     */
    public void setMinZoom(float zoom) {
        this.minZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        nativeSetMaxZoom(zoom);
    }

    public void nativeSetMaxZoom(float zoom) {
        this.maxZoom = zoom;
    }

    public void nativeSetFilter(Object[] filter) {
        this.rawFilter = filter;
    }
}
