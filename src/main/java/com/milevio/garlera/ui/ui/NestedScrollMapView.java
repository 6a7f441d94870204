/*
 * A map view that, while its map has all gestures enabled, stops its parent from intercepting
 * touches from finger-down to finger-up, so drags pan the map instead of scrolling the container.
 */
package com.milevio.garlera.ui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import photos.EditPhotoMapCallback;

public class NestedScrollMapView extends MapView {

    public MapboxMap map;

    public NestedScrollMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The map field stays null until set by outside code, and until then every touch passes on
        // unchanged.
        getMapAsync(new EditPhotoMapCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (map != null && map.getUiSettings().areAllGesturesEnabled()) {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    Timber.d("locked");
                    // Disallow ScrollView to intercept touch events.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    Timber.d("unlocked");
                    // Allow ScrollView to intercept touch events.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        // The event always reaches the map itself; only the parent's interception is toggled.
        return super.dispatchTouchEvent(ev);
    }
}
