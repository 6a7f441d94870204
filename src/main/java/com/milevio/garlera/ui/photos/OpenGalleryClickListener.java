/*
 * Opens the gallery screen when a photo thumbnail in UserPhotosFragment's grid is tapped, starting
 * it on the tapped photo.
 */
package com.milevio.garlera.ui.photos;

import android.content.Intent;
import android.view.View;

import app.listeners.ImageViewHolder;

import com.milevio.garlera.ui.gallery.GalleryActivity;

import java.io.Serializable;

public class OpenGalleryClickListener implements View.OnClickListener {

    public final UserPhotosFragment.PhotoAdapter adapter;
    public final ImageViewHolder holder;

    public OpenGalleryClickListener(UserPhotosFragment.PhotoAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent launchGallery = new Intent(adapter.fragment.requireContext(), GalleryActivity.class);
        // Sends the fragment's mapped photo list, built in loadPhotos, cast to Serializable, with
        // the holder's adapter position as the first item to show.
        launchGallery.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable) adapter.fragment.photos);
        launchGallery.putExtra("EXTRA_CURRENT_ITEM", holder.getAdapterPosition());

        adapter.fragment.startActivity(launchGallery);
    }
}
