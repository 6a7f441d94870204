package com.milevio.garlera.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the pictogram of the current hour on the place sheet's weather chip.
 */
public class WeatherRequestListener extends CustomTarget<Bitmap> {
    public final PlaceBottomSheet sheet;

    public WeatherRequestListener(PlaceBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        sheet.binding.chipWeather.setChipIcon(new BitmapDrawable(sheet.getResources(), resource));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
