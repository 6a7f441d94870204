// Stand-in for com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions (Mapbox Maps SDK for
// Android 9.x): the options of a CustomGeometrySource, kept by name like the real map.
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class CustomGeometrySourceOptions extends HashMap<String, Object> {

    public CustomGeometrySourceOptions withTolerance(float tolerance) {
        this.put("tolerance", tolerance);
        return this;
    }

    public CustomGeometrySourceOptions withClip(boolean clip) {
        this.put("clip", clip);
        return this;
    }
}
