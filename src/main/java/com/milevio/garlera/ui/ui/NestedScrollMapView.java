package com.milevio.garlera.ui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.x_2;

import photos.EditPhotoMapCallback;

public class NestedScrollMapView extends MapView {

    public x_2 map;

    public NestedScrollMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The map field stays null until it is set elsewhere, and touches pass through unchanged
        // until then.
        b(new EditPhotoMapCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Parent interception is switched only when all six map.b flags are true; otherwise this
        // view leaves the parent alone.
        if (map != null && map.b.k && map.b.l && map.b.m && map.b.n && map.b.p && map.b.q) {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    Logger.log("locked");
                    // Disallow ScrollView to intercept touch events.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    Logger.log("unlocked");
                    // Allow ScrollView to intercept touch events.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        // The event always reaches the MapView, whether or not the parent was locked.
        return super.dispatchTouchEvent(ev);
    }
}
