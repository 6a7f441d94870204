/*
 * Starts the gallery screen from a photo thumbnail. It passes the owning fragment's full photo
 * list as a Serializable extra and the clicked holder's adapter position as the item to show
 * first.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.view.View;

import com.milevio.garlera.ui.gallery.GalleryActivity;

import java.io.Serializable;

public class OpenGalleryListener implements View.OnClickListener {
    private final UserFragment.PhotoAdapter owner;
    private final UserFragment.PhotoAdapter.PhotoViewHolder positionProvider;

    public OpenGalleryListener(UserFragment.PhotoAdapter owner, UserFragment.PhotoAdapter.PhotoViewHolder positionProvider) {
        this.owner = owner;
        this.positionProvider = positionProvider;
    }

    @Override
    public void onClick(View _v) {
        Intent intent = new Intent(owner.outer.requireContext(), GalleryActivity.class);
        intent.putExtra("EXTRA_PHOTOS", (Serializable) owner.outer.photos);
        // If the holder is being rebound, getAdapterPosition() returns RecyclerView.NO_POSITION
        // (-1), and that value is passed on unchanged.
        intent.putExtra("EXTRA_CURRENT_ITEM", positionProvider.getAdapterPosition());
        owner.outer.startActivity(intent);
    }
}
