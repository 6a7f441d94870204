/*
 * Glide target that sets the weather chip icon on the place bottom sheet, reached through the
 * callback's outer field. A loaded bitmap is wrapped in a BitmapDrawable. A cleared or failed load
 * falls back to the generic weather drawable, so the chip always ends with an icon.
 */
package com.milevio.garlera.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milevio.garlera.R;

public class ChipIconTarget extends CustomTarget {
    private final PlaceBottomSheet.WeatherCallback parent;

    public ChipIconTarget(PlaceBottomSheet.WeatherCallback parent) {
        // Integer.MIN_VALUE for width and height is Glide's Target.SIZE_ORIGINAL, so the image is
        // loaded at its original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.parent = parent;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The cast requires the request to decode a Bitmap; any other resource type throws
        // ClassCastException here.
        finalizeChipIcon(new BitmapDrawable(((Bitmap) resource)));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        finalizeChipIcon(null);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        finalizeChipIcon(null);
    }

    private void finalizeChipIcon(@Nullable Drawable loadedIcon) {
        if (loadedIcon != null) {
            parent.outer.binding.weatherChip.setChipIcon(loadedIcon);
        } else {
            parent.outer.binding.weatherChip.setChipIconResource(R.drawable.ic_weather);
        }
    }
}
