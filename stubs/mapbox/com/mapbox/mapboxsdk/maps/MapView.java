// Stand-in for com.mapbox.mapboxsdk.maps.MapView (Mapbox Maps SDK for Android 9.x): the Mapbox map
// draws through native code that cannot load on a JVM, so this is a plain FrameLayout that layouts
// can hold. It hands out one MapboxMap (on the main thread, like the real view once its renderer is
// up), turns a tap into the map's click listeners, and keeps the lifecycle calls as no-ops.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnMapReadyCallback> awaitingMap = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;
    private PointF downPoint;

    public MapView(Context context) {
        super(context);
        initialize();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setClickable(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                List<OnMapReadyCallback> callbacks = new ArrayList<>(awaitingMap);
                awaitingMap.clear();
                if (destroyed) {
                    return;
                }
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(mapboxMap);
                }
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) {
            callback.onMapReady(mapboxMap);
        } else {
            awaitingMap.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        awaitingMap.clear();
        mapboxMap.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The SDK reads every gesture through its own detector. This stub knows only a tap: the finger
     * must lift within 10 pixels of where it went down. Drags, flings and pinches never move the
     * camera here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (downPoint != null && Math.abs(event.getX() - downPoint.x) < 10
                        && Math.abs(event.getY() - downPoint.y) < 10) {
                    mapboxMap.onTap(new PointF(event.getX(), event.getY()));
                    performClick();
                }
                downPoint = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
