// Stand-in for com.mapbox.mapboxsdk.snapshotter.MapSnapshot (Mapbox Maps SDK for Android 9.x): the
// image a MapSnapshotter hands back.
package com.mapbox.mapboxsdk.snapshotter;

import android.graphics.Bitmap;

public class MapSnapshot {

    private final Bitmap bitmap;

    MapSnapshot(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
