// Stand-in for com.mapbox.mapboxsdk.style.layers.Property (Mapbox Maps SDK for Android 9.x): the
// string values of the layer properties.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {

    public static final String VISIBLE = "visible";
    public static final String NONE = "none";
    public static final String LINE_CAP_ROUND = "round";
    public static final String ICON_ANCHOR_CENTER = "center";

    private Property() {
    }
}
