// Stand-in for com.mapbox.mapboxsdk.snapshotter.MapSnapshotter (Mapbox Maps SDK for Android 9.x):
// the Mapbox map draws through native code that cannot load on a JVM, so this snapshotter keeps its
// options and hands back a plain (blank) bitmap of the requested size on the main thread.
package com.mapbox.mapboxsdk.snapshotter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;

public class MapSnapshotter {

    private final Context context;
    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SnapshotReadyCallback callback;
    private ErrorHandler errorHandler;
    private boolean canceled;

    public MapSnapshotter(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public void start(SnapshotReadyCallback callback) {
        start(callback, null);
    }

    public void start(SnapshotReadyCallback callback, ErrorHandler errorHandler) {
        if (this.callback != null) {
            throw new IllegalStateException("Snapshotter was already started");
        }
        this.callback = callback;
        this.errorHandler = errorHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (canceled || MapSnapshotter.this.callback == null) {
                    return;
                }
                // The bitmap is width by height, ignoring the pixel ratio, region, logo and style
                // builder the options hold, and errorHandler is never called. The real snapshotter
                // renders the styled region at width and height times the pixel ratio and reports
                // failures through errorHandler.
                Bitmap bitmap = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888);
                SnapshotReadyCallback ready = MapSnapshotter.this.callback;
                MapSnapshotter.this.callback = null;
                MapSnapshotter.this.errorHandler = null;
                ready.onSnapshotReady(new MapSnapshot(bitmap));
            }
        });
    }

    public void cancel() {
        canceled = true;
        callback = null;
        errorHandler = null;
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(MapSnapshot snapshot);
    }

    public interface ErrorHandler {
        void onError(String error);
    }

    /** Size, pixel ratio, region, logo and style of a snapshot. */
    public static class Options {

        private float pixelRatio = 1;
        private final int width;
        private final int height;
        private LatLngBounds region;
        private boolean showLogo = true;
        private Style.Builder builder;

        public Options(int width, int height) {
            if (width == 0 || height == 0) {
                throw new IllegalArgumentException("Unable to create a snapshot with width or height set to 0");
            }
            this.width = width;
            this.height = height;
        }

        public Options withPixelRatio(float pixelRatio) {
            this.pixelRatio = pixelRatio;
            return this;
        }

        public Options withRegion(LatLngBounds region) {
            this.region = region;
            return this;
        }

        public Options withLogo(boolean showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        public Options withStyleBuilder(Style.Builder builder) {
            this.builder = builder;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
